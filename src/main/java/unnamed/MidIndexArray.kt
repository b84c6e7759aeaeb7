package unnamed

// Indexes are offset into the second half of the backing array.
@JvmInline
private value class MidIndexArray(private val array: IntArray) {
    /**
     * Index 0 maps to size / 2; with size 8, index -2 reads array[2].
     */
    fun getAtMid(index: Int): Int {
        return array[index + midpoint()]
    }
    private fun midpoint() = array.size / 2

    fun setAtMid(index: Int, value: Int) {
        array[index + midpoint()] = value
    }

}
