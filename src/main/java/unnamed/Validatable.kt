package unnamed

/**
 * A form component that can tell whether its current input is valid.
 */
interface Validatable {
    fun isValid(): Boolean
}
