/*
 * Enum with the two values Ltr and Rtl and no extra state.
 */
package unnamed

enum class TextDirection { Ltr, Rtl, }
