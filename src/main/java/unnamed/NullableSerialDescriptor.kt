/*
 * Wraps a serial descriptor to mark its type as nullable. It reports isNullable as true, appends
 * "?" to the serial name and forwards every other query to original. Element names are collected
 * once, at construction.
 */
package unnamed

internal class NullableSerialDescriptor(val original: SerialDescriptor) : SerialDescriptor, NameSetProvider {
    /**
     * Example: an original named "Point" yields "Point?".
     */
    override val serialName: String = "${original.serialName}?"

    private val elementNames = collectElementNames(original)

    override fun getNames(): Set<String> = elementNames

    override val isNullable: Boolean get() = true

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)

    override fun getElementsCount(): Int = original.getElementsCount()

    override fun getElementName(index: Int): String = original.getElementName(index)

    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)

    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)

    override val annotations: List<Annotation> get() = original.annotations

    override val kind: SerialKind get() = original.kind

    override val isInline: Boolean get() = original.isInline

    /**
     * Equality depends only on original, so two wrappers of equal descriptors are equal. hashCode
     * multiplies the hash of original by 31, which keeps it consistent with this rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableSerialDescriptor) return false
        if (original != other.original) return false
        return true
    }

    override fun hashCode(): Int {
        return original.hashCode() * 31
    }

    override fun toString(): String {
        return "$original?"
    }
}
