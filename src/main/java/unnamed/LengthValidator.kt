/*
 * Input field that checks a string's length against optional bounds, parses it as an Int and
 * passes the value with its length to the setter through wrapResult. Equal bounds make the field
 * fixed-length.
 */
package unnamed

class LengthValidator<Receiver>(
    private val minLength: Int?,
    private val maxLength: Int?,
    private val setter: PropertyAccessor<Receiver, ParsedInput>,
    name: String
) :
    InputField<Receiver>(
        fixedLength = if (minLength == maxLength) minLength else null,
        name = name
    ) {

    init {
        // A non-null minimum must lie in 1 to 9, or construction throws.
        if (minLength != null && minLength !in 1..9) {
            throw IllegalArgumentException("Invalid length for field $name: $description")
        }
    }

    override fun validate(storage: Receiver, input: String): MappedResult? =
        when {
            // Length checks run before parsing, so "12" with minLength 3 yields TooShort(3) even
            // though it is numeric.
            minLength != null && input.length < minLength ->
                MappedResult.TooShort(minLength)
            maxLength != null && input.length > maxLength ->
                MappedResult.TooLong(maxLength)
            else -> {
                val value = input.toIntOrNull()
                if (value == null) MappedResult.TooLong(9)
                else wrapResult(setter, storage, ParsedInput(value, input.length))
            }
        }
}
