/*
 * Reads an int property prefixed with io.ktor.utils.io. A missing, forbidden or non-numeric value
 * gives the default.
 */
package unnamed

internal fun getIntSystemProperty(name: String, default: Int): Int {
  val value = try {
    System.getProperty("io.ktor.utils.io.$name")
  } catch (e: SecurityException) {
    null
  } ?: return default
  return value.toIntOrNull() ?: default
}
