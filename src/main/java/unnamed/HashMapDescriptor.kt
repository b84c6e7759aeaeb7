/*
 * Describes a serialized HashMap by its key and value descriptors.
 */
package unnamed

class HashMapDescriptor(
    keyDesc: SerialDescriptor,
    valueDesc: SerialDescriptor
) : MapClassSerialDescriptor("kotlin.collections.HashMap", keyDesc, valueDesc)
