/*
 * Writes JSON primitives through a JsonSink and keeps a first flag. Byte, short, int and long
 * values are widened to Long and written with writeLong; double, float and boolean go out as their
 * toString text through writeRaw. The flag starts true, is cleared by beginObject or beginArray,
 * restored by reset, and subclasses can set it through setFirst.
 */
package unnamed

/**
 * Forwards the writing methods to [JsonSink].
 */
open class ValueWriter(@JvmField val writer: JsonSink) {

    fun isFirst(): Boolean = first

    private var first: Boolean = true

    open fun reset() {

        first = true
    }

    open fun beginObject() {

        first = false
    }

    open fun beginArray() {

        first = false
    }

    open fun writeByte(v: Byte) {

        writer.writeLong(v.toLong())
    }

    fun writeChar(v: Char) {

        writer.writeChar(v)
    }

    open fun writeDouble(v: Double) {

        writer.writeRaw(v.toString())
    }

    open fun writeFloat(v: Float) {

        writer.writeRaw(v.toString())
    }

    open fun writeInt(v: Int) {

        writer.writeLong(v.toLong())
    }

    open fun writeLong(v: Long) {

        writer.writeLong(v)
    }

    fun writeRaw(v: String) {

        writer.writeRaw(v)
    }

    open fun writeShort(v: Short) {

        writer.writeLong(v.toLong())
    }

    open fun writeBoolean(v: Boolean) {

        writer.writeRaw(v.toString())
    }

    open fun writeString(value: String) {

        writer.writeString(value)
    }

    protected fun setFirst(b: Boolean) {

        this.first = b
    }

    open fun onStart() {
    }

    open fun onEnd() {
    }
}
