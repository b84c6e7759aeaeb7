/*
 * Immutable value holding one image URL, compared by value.
 */
package unnamed

internal data class Image(val url: String)
