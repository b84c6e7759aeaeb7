/*
 * Descriptor for an inline class with exactly one element, built on the plugin-generated
 * descriptor but with its own equality.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@PublishedApi
internal class InlineSerialDescriptor(name: String, generatedSerializer: GeneratedSerializer<*>) :

    PluginGeneratedSerialDescriptor(name, generatedSerializer, 1) {

    /**
     * Tells formats to treat the single wrapped element as the value itself.
     */
    override val isInline: Boolean = true

    override fun equals(other: Any?): Boolean {
        // Equal only to another inline descriptor with the same serial name, type parameters,
        // element count, and matching element names and kinds.
        return this === other ||

                other is InlineSerialDescriptor && serialName == (other as SerialDescriptor).serialName && isInline == other.isInline && typeParameterDescriptors.contentEquals(other.typeParameterDescriptors) && elementsCount == other.elementsCount && (0 until elementsCount).all {
            getElementDescriptor(it).serialName == other.getElementDescriptor(it).serialName &&

                    getElementDescriptor(it).kind == other.getElementDescriptor(it).kind
        }
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31
    }
}
