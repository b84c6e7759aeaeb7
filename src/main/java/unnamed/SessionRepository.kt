/*
 * Loads one off-street session's details by id as an Observable Resource.
 */
package unnamed


import io.reactivex.Observable
interface SessionRepository {

    fun fetchSession(sessionId: String): Observable<Resource<OffStreetSessionDetailModel>>
}
