/*
 * Exposes an error kind and optional message as a ResponseError whose type string is the kind's
 * enum name.
 */
package unnamed

class ErrorInfo2(
    type: ErrorType,
    override val message: String?
) : ResponseError {

    private val errorType: ErrorType = type

    override val type: String
        get() = errorType.name

    enum class ErrorType {
        DEFAULT
    }
}
