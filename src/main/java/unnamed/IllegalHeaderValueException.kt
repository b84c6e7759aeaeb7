/*
 * Builds a message naming the bad character at position and the low eight bits of its code.
 */
package unnamed

class IllegalHeaderValueException(private val headerValue: String, private val position: Int) :
    IllegalArgumentException(
        "Header value '$headerValue' contains illegal character '${headerValue[position]}'" +
            " (code ${(headerValue[position].code and 0xFF)})"
    )
