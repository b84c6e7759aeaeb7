/*
 * Requests an auth setup of a given type and emits a wrapped result.
 */
package unnamed

import io.reactivex.Observable

interface AuthSetupRepository {
    fun requestAuthSetup(authSetupType: AuthSetupType): Observable<Resource<Unit>>
}
