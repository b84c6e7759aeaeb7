/*
 * Gives ParameterBundle a shared default: every default() call returns the same EmptyHeaders
 * value.
 */
package unnamed

interface ParameterBundle : HeaderValues {

    companion object {
        private val DEFAULT: ParameterBundle = EmptyHeaders

        fun default(): ParameterBundle = DEFAULT
    }
}
