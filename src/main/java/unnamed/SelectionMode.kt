/*
 * Three modes: None, Selection and Cursor.
 */
package unnamed

internal enum class SelectionMode { None, Selection, Cursor }
