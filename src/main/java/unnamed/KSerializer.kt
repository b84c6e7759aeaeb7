/*
 * Joins serialization and deserialization strategies over one shared descriptor.
 */
package unnamed

interface KSerializer<T> : SerializationStrategy<T>, DeserializationStrategy<T> {
    override val descriptor: SerialDescriptor
}
