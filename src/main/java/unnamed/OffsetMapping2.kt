/*
 * Maps offsets between original and transformed positions in both directions; IDENTITY returns
 * every offset unchanged.
 */
package unnamed

interface OffsetMapping2 {
    fun originalOffset(offset: Int): Int
    fun transformedOffset(offset: Int): Int

    companion object {
        val IDENTITY: OffsetMapping2 = object : OffsetMapping2 {
            override fun originalOffset(offset: Int): Int = offset

            override fun transformedOffset(offset: Int): Int = offset
        }
    }
}
