/*
 * Converts primitive arrays into boxed Kotlin arrays of the same length and order, one function
 * per element type; each public box function hands off to a private copy function.
 */
package unnamed

object PrimitiveArrays {

    val tag: String = LogTags.tagWithPrefix("Data")

    fun boxBooleans(value: BooleanArray): Array<Boolean> = copyBooleans(value)

    fun boxBytes(value: ByteArray): Array<Byte> = copyBytes(value)

    fun boxDoubles(value: DoubleArray): Array<Double> = copyDoubles(value)

    fun boxFloats(value: FloatArray): Array<Float> = copyFloats(value)

    fun boxInts(value: IntArray): Array<Int> = copyInts(value)

    fun boxLongs(value: LongArray): Array<Long> = copyLongs(value)

    /**
     * Each copy allocates a new array and boxes it element by element, so an empty input gives an
     * empty array and later writes to either array do not reach the other.
     */
    private fun copyBooleans(value: BooleanArray): Array<Boolean> {
        return Array(value.size) { value[it] }
    }

    private fun copyBytes(value: ByteArray): Array<Byte> {
        return Array(value.size) { value[it] }
    }

    private fun copyDoubles(value: DoubleArray): Array<Double> {
        return Array(value.size) { value[it] }
    }

    private fun copyFloats(value: FloatArray): Array<Float> {
        return Array(value.size) { value[it] }
    }

    private fun copyInts(value: IntArray): Array<Int> {
        return Array(value.size) { value[it] }
    }

    private fun copyLongs(value: LongArray): Array<Long> {
        return Array(value.size) { value[it] }
    }
}
