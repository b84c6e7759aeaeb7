/*
 * Declares the login contract, which emits the outcome as an Observable of Resource.
 */
package unnamed


import io.reactivex.Observable
interface AuthApi {
    fun login(countryCode: String?, email: String, password: String): Observable<Resource<*>>
}
