/*
 * Three outcomes a map place search can report back to its caller.
 */
package unnamed

enum class MapSearchResultType { OK, CANCELED, ERROR }
