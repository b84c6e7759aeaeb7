/*
 * Checks form input and builds localized error messages from string resources. A password change
 * is checked in a fixed order: the current password must be non-empty, then the new password and
 * its confirmation must each be non-empty and at least 6 characters, then the two must be equal.
 * The first failing check returns a FormFieldValidation carrying its message, and later checks are
 * skipped. Passing every check returns one built with no arguments.
 */
package unnamed

import android.util.Patterns
import com.solvezo.empark.R
import kotlin.jvm.JvmStatic

object FormValidator {
    private fun validateCurrentPassword(stringsManager: LocalizedResources, currentPassword: String?): FormFieldValidation {
        if (currentPassword.isNullOrEmpty()) {
            // The mandatory-field template is formatted with the localized field title, so the
            // message names the empty field.
            return FormFieldValidation(
                String.format(
                    stringsManager.getString(R.string.common_invalid_field_obligatory_android),
                    stringsManager.getString(R.string.account_changepassword_currentpassword_cell_title)
                )
            )
        }
        return FormFieldValidation()
    }

    private fun validateNewPasswords(stringsManager: LocalizedResources, newPassword: String?, newPasswordConfirmation: String?): FormFieldValidation {
        val validationNewPassword = validatePassword(
            stringsManager,
            stringsManager.getString(R.string.account_changepassword_newpassword_cell_title),
            newPassword
        )
        // The first failure wins: if both new fields are empty, only the new password's
        // mandatory-field message is returned.
        if (!validationNewPassword.isValid) {
            return validationNewPassword
        }
        val validationConfirmationPassword = validatePassword(
            stringsManager,
            stringsManager.getString(R.string.account_changepassword_confirmpassword_cell_title),
            newPasswordConfirmation
        )
        if (!validationConfirmationPassword.isValid) {
            return validationConfirmationPassword
        }
        // Both values have passed validatePassword, so neither is null or empty here, and a
        // mismatch such as abcdef against abcdeg is reported.
        if (newPassword!=newPasswordConfirmation){
            return FormFieldValidation(
                stringsManager.getString(R.string.account_password_dont_match_error)
            )
        }
        return FormFieldValidation()
    }

    private fun validatePassword(stringsManager: LocalizedResources, fieldName: String, password: String?): FormFieldValidation {
        if (password.isNullOrEmpty()) {
            return FormFieldValidation(
                String.format(
                    stringsManager.getString(R.string.common_invalid_field_obligatory_android),
                    fieldName
                )
            )
        } else if (password.length < 6) {
            // The length counts the String's chars, so 5 characters fail and 6 pass.
            return FormFieldValidation(stringsManager.getString(R.string.common_password_too_short_error))
        }
        return FormFieldValidation()
    }

    /**
     * Exposed as a static method to Java callers.
     */
    @JvmStatic
    fun isValidEmail(email: String?): Boolean {
        // Null or empty input returns false before the platform email pattern is applied.
        return if (email.isNullOrEmpty()) {
            false
        } else Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun getEmailErrorMessage(stringsManager: LocalizedResources): String {
        return String.format(
            stringsManager.getString(R.string.common_invalid_field_android),
            stringsManager.getString(R.string.common_email_cell_title)
        )
    }

    fun getMandatoryFieldMessage(stringsManager: LocalizedResources): String {
        return stringsManager.getString(R.string.common_mandatory_field_message)
    }

    fun validatePasswordChange(stringsManager: LocalizedResources, currentPassword: String?, newPassword: String?, newPasswordConfirmation: String?): FormFieldValidation {
        val validationCurrentPassword = validateCurrentPassword(stringsManager, currentPassword)
        if (!validationCurrentPassword.isValid) {
            return validationCurrentPassword
        }
        return validateNewPasswords(stringsManager, newPassword, newPasswordConfirmation)
    }
}
