/*
 * Hands readIfAbsent to ElementReadMarker as its callback and forwards index marking and
 * next-index queries to it. The callback flags an element that is required yet nullable, and
 * isAbsent reports the most recent result.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class ReadTracker(descriptor: SerialDescriptor) {
    private val reader = ElementReadMarker(descriptor, ::readIfAbsent)

    fun isAbsent(): Boolean = isAbsent

    private var isAbsent = false

    private fun readIfAbsent(descriptor: SerialDescriptor, index: Int): Boolean {
        isAbsent = !descriptor.isElementOptional(index)
                && descriptor.getElementDescriptor(index).isNullable
        return isAbsent
    }

    fun readIndex(index: Int) {
        reader.mark(index)
    }

    fun getCount(): Int {
        return reader.nextIndex()
    }
}
