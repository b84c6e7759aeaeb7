package unnamed

/**
 * A form field that checks its own input against its validations.
 */
interface ValidatableField {
    fun isValid(): Boolean
}
