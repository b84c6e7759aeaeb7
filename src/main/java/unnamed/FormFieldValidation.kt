package unnamed

/**
 * Model class for a form field's validation
 *
 * @property isValid Gets whether the field is valid
 * @property errorMessage Gets the error message for a non-valid field
 */
data class FormFieldValidation(val errorMessage: String? = null, ) {

    /**
     * Valid exactly when there is no error message. Because it is derived, copy() can never leave
     * it out of step.
     */
    val isValid: Boolean
        get() = errorMessage == null
}
