/*
 * Password change contract: one call validates nullable form inputs, the other emits Resource
 * states through an Observable.
 */
package unnamed


import io.reactivex.Observable
interface PasswordChanger {
    fun changePassword(
        currentPassword: String?,
        newPassword: String?,
        newPasswordConfirmation: String?
    ): FormFieldValidation

    fun changePasswordFlow(
        currentPassword: String,
        newPassword: String
    ): Observable<Resource<Unit>>
}
