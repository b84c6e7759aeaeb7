/*
 * Streams one pass's detail view model, wrapped in Resource, by pass id.
 */
package unnamed


import io.reactivex.Observable
interface PassRepository {
    fun observePass(passId: String): Observable<Resource<OnStreetPassDetailViewModel>>
}
