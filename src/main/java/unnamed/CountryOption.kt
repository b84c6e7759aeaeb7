package unnamed

/**
 * A country that can be chosen: its code and its visible name.
 */
data class CountryOption(val code: String, val name: String)
