package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Map descriptor named kotlin.collections.LinkedHashMap, built from the given key and value
 * descriptors.
 */
class LinkedHashMapDescriptor(keyDesc: SerialDescriptor, valueDesc: SerialDescriptor) : MapClassSerialDescriptor("kotlin.collections.LinkedHashMap", keyDesc, valueDesc)
