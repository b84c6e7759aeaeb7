/*
 * Stores editable text in one char array split around a free gap: text before the gap sits in [0,
 * gapStart) and text after it in [gapEnd, capacity). replace first grows the array if the gap is
 * too small. It then moves the gap so it covers the replaced range and writes the new text at the
 * gap start. Reads map logical indexes around the gap, so the gap never shows in charAt, length or
 * toString.
 */
package unnamed

internal class GapBuffer(initBuffer: CharArray, initGapStart: Int, initGapEnd: Int) {
    private var capacity: Int = initBuffer.size
    private var buffer = initBuffer
    private var gapStart = initGapStart
    private var gapEnd = initGapEnd

    /**
     * Doubles until the added room covers what the gap lacks. For example, with capacity 8, a gap
     * of 2 and a request of 5, 3 more are needed and 16 adds 8. The tail after the gap is copied
     * to the end of the new array, so the gap widens in place.
     */
    private fun requestCapacity(requestSize: Int) {
        var newCapacity = capacity * 2
        while (newCapacity - capacity < (requestSize - gapLength)) {
            newCapacity *= 2
        }

        val newBuffer = CharArray(newCapacity)
        buffer.copyInto(newBuffer, 0, 0, gapStart)

        val afterBufferLength = capacity - gapEnd
        val newAfterBufferStart = newCapacity - afterBufferLength
        buffer.copyInto(newBuffer, newAfterBufferStart, gapEnd, capacity)

        buffer = newBuffer
        gapEnd = newAfterBufferStart
        capacity = newCapacity
    }

    /**
     * Skips the gap by appending the two stored runs in order.
     */
    fun appendTo(builder: StringBuilder) {
        builder.append(buffer, 0, gapStart)
        builder.append(buffer, gapEnd, capacity - gapEnd)
    }

    override fun toString(): String {
        return StringBuilder().also { appendTo(it) }.toString()
    }

    /**
     * Arguments are logical text positions. Afterwards the gap starts at newGapStart and swallows
     * the text between the two positions, so that text counts as removed.
     */
    private fun moveGap(newGapStart: Int, newGapEnd: Int) {
        val currentGapStart = gapStart

        if (newGapStart < currentGapStart && newGapEnd <= currentGapStart) {
            // |-----ns-----ne----------gs----ge---------|
            // result:
            // |-----ns-----gs----ge----------ne---------|
            val range = currentGapStart - newGapEnd
            buffer.copyInto(
                destination = buffer,
                destinationOffset = gapEnd - range,
                startIndex = newGapEnd,
                endIndex = newGapEnd + range
            )
            gapStart = newGapStart
            gapEnd -= range
        } else if (newGapStart < currentGapStart && newGapEnd >= currentGapStart) {
            // |-----ns-----gs----------ne----ge---------|
            // result:
            // |-----ns------ne----ge-----gs-------------|
            gapEnd = newGapEnd + gapLength
            gapStart = newGapStart
        } else {
            // |-----gs----ge-----ns----------ne---------|
            // result:
            // |--------------gs----ge-----ns-----ne------|
            val newNewGapStart = newGapStart + gapLength
            val newNewGapEnd = newGapEnd + gapLength
            val range = newNewGapStart - gapEnd
            buffer.copyInto(
                destination = buffer,
                destinationOffset = gapStart,
                startIndex = gapEnd,
                endIndex = newNewGapStart
            )
            gapStart += range
            gapEnd = newNewGapEnd
        }
    }

    private val gapLength: Int
        get() = gapEnd - gapStart

    /**
     * Indexes at or past gapStart skip the gap; with a gap of [3, 6), index 4 reads slot 7.
     */
    fun charAt(index: Int): Char {
        if (index < gapStart) {
            return buffer.get(index)
        } else {
            return buffer.get((index - gapStart) + gapEnd)
        }

    }

    fun length() = capacity - gapLength

    fun replace(start: Int, end: Int, text: String) {
        // Only need to requestCapacity if the new text can't fit in the gap...
        //      |-----gs----ge-----------------------|
        //|-----ns------------ne----------------------------------|
        val requiredExtraSize = text.length - (end - start)
        // requiredExtraSize is how much the text grows; replacing 2 chars with 5 needs 3.
        // Shrinking edits give a negative value and never grow the array.
        if (requiredExtraSize > gapLength) {
            requestCapacity(requiredExtraSize)
        }
        moveGap(start, end)
        // After moveGap the replaced range lies inside the gap, so writing at gapStart and
        // advancing it fills the gap's front with the new text.
        val writeAt = gapStart
        text.copy(buffer, writeAt)
        gapStart += text.length
    }
}
