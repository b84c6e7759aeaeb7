/*
 * Lists three ways an array's elements can be laid out.
 */
package unnamed

enum class ArrayFormat {
    WHITESPACE_SEPARATED,
    ARRAY_WRAPPED,
    AUTO_DETECT,
}
