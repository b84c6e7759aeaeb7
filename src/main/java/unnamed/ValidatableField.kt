package unnamed

/**
 * A form field that checks its own input against its validations.
 */
interface ValidatableField : Validatable {
    override fun isValid(): Boolean
}
