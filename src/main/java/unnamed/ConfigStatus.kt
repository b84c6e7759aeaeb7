/*
 * Enum of configuration states, each carrying a string value; only Open exists.
 */
package unnamed

enum class ConfigStatus(val value: String) {
    Open("open")
}
