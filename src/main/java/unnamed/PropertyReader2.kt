package unnamed

/**
 * Parses an integer property, in case of any error returns [defaultValue].
 */
fun getIntProperty(name: String, defaultValue: Int): Int {
    return try {
        // Reads "io.ktor.utils.io.<name>"; a missing or non-integer value yields defaultValue.
        System.getProperty("io.ktor.utils.io.$name")?.toIntOrNull() ?: defaultValue
    } catch (cause: SecurityException) {
        defaultValue
    }
}
