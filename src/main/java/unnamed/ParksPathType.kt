/*
 * Pairs each parks path kind with its lowercase string value.
 */
package unnamed

enum class ParksPathType(val value: String) {
    Map("map"),
    Open("open")
}
