/*
 * Reads rows through next, with nullable string, long and boolean getters by column index.
 */
package unnamed

internal interface RowReader {
    fun next(): ValueHolder<Boolean>

    fun getString(index: Int): String?

    fun getLong(index: Int): Long?

    fun getBoolean(index: Int): Boolean?
}
