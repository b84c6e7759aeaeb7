/*
 * Contract for personal data: saving and loading a PersonalDataModel and fetching user info as
 * Observables of Resource, plus updateAttributes, which returns nothing.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.auth.models.IamUserInfoResponse

interface PersonalDataApi {
    fun savePersonalData(personalData: PersonalDataModel): Observable<Resource<*>>
    fun getPersonalData(): Observable<Resource<PersonalDataModel>>
    fun userInfo(): Observable<Resource<IamUserInfoResponse>>
    fun updateAttributes(changedInputAttributes: Map<FormFieldLabel, String>)
}
