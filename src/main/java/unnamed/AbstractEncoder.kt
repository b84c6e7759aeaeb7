package unnamed

/**
 * Base [Encoder] and [CompositeEncoder] that forwards each `encodeXxxElement` call to the matching
 * `encodeXxx` method when [shouldEncodeElement] allows it.
 */
abstract class AbstractEncoder : Encoder, CompositeEncoder {

    /**
     * Nested structures reuse this same encoder. Subclasses needing per-structure state must
     * override this.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder = this

    /**
     * Nothing to close, since beginStructure opened nothing new.
     */
    override fun endStructure(descriptor: SerialDescriptor) {}

    /**
     * This is the single filter behind every encodeXxxElement method. Returning false drops the
     * element entirely, with no placeholder written.
     */
    open fun shouldEncodeElement(descriptor: SerialDescriptor, index: Int) = true

    /**
     * Same as [encodeString], skipped when [shouldEncodeElement] returns `false`.
     */
    final override fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String) {
        if (shouldEncodeElement(descriptor, index)) encodeString(value)
    }

    /**
     * Same as [encodeInt], skipped when [shouldEncodeElement] returns `false`.
     */
    final override fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int) {
        if (shouldEncodeElement(descriptor, index)) encodeInt(value)
    }

    /**
     * Same as [encodeByte], skipped when [shouldEncodeElement] returns `false`.
     */
    final override fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte) {
        if (shouldEncodeElement(descriptor, index)) encodeByte(value)
    }

    /**
     * Same as [encodeShort], skipped when [shouldEncodeElement] returns `false`.
     */
    final override fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short) {
        if (shouldEncodeElement(descriptor, index)) encodeShort(value)
    }

    /**
     * Same as [encodeLong], skipped when [shouldEncodeElement] returns `false`.
     */
    final override fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long) {
        if (shouldEncodeElement(descriptor, index)) encodeLong(value)
    }

    /**
     * Same as [encodeFloat], skipped when [shouldEncodeElement] returns `false`.
     */
    final override fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float) {
        if (shouldEncodeElement(descriptor, index)) encodeFloat(value)
    }

    /**
     * Same as [encodeDouble], skipped when [shouldEncodeElement] returns `false`.
     */
    final override fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double) {
        if (shouldEncodeElement(descriptor, index)) encodeDouble(value)
    }

    /**
     * Same as [encodeBoolean], skipped when [shouldEncodeElement] returns `false`.
     */
    final override fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean) {
        if (shouldEncodeElement(descriptor, index)) encodeBoolean(value)
    }

    /**
     * Same as [encodeChar], skipped when [shouldEncodeElement] returns `false`.
     */
    final override fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char) {
        if (shouldEncodeElement(descriptor, index)) encodeChar(value)
    }

    /**
     * Encodes a nullable value through [encodeSerializableObject], skipped when [shouldEncodeElement] returns `false`.
     */
    override fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: EntitySerializer<T>,
        value: T?
    ) {
        // Unlike the other element methods, nullable values go through encodeSerializableObject,
        // so subclasses can change how null elements are written.
        if (shouldEncodeElement(descriptor, index))
            encodeSerializableObject(serializer, value)
    }

    /**
     * Same as [encodeSerializableValue], skipped when [shouldEncodeElement] returns `false`.
     */
    override fun <T> encodeSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: EntitySerializer<T>, value: T) {
        if (shouldEncodeElement(descriptor, index))
            encodeSerializableValue(serializer, value)
    }

    /**
     * Default implementation returns `this`.
     */
    override fun encodeInline(descriptor: SerialDescriptor): Encoder = this

    /**
     * Returns an encoder for the element's descriptor, or [NoOpEncoder] when [shouldEncodeElement] returns `false`.
     */
    final override fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder {
        // The element's own descriptor is passed, not the parent's. A skipped element still needs
        // an encoder to hand back, hence NoOpEncoder, which writes nothing.
        return if (shouldEncodeElement(descriptor, index)) encodeInline(descriptor.getElementDescriptor(index))
        else NoOpEncoder
    }

    /**
     * The default defers to the interface's encodeNullableSerializableValue. Override this to
     * customise nullable elements without touching encodeNullableSerializableElement.
     */
    open fun <T : Any> encodeSerializableObject(serializer: EntitySerializer<T>, value: T?) {
        super.encodeNullableSerializableValue(serializer, value)
    }

    /**
     * These primitive writers are what every concrete encoder must supply; all element methods
     * funnel into them.
     */
    abstract override fun encodeInt(value: Int)

    abstract override fun encodeString(value: String)

    abstract override fun encodeDouble(value: Double)

    abstract override fun encodeByte(value: Byte)

    abstract override fun encodeLong(value: Long)

    abstract override fun encodeShort(value: Short)

    abstract override fun encodeBoolean(value: Boolean)

    abstract override fun encodeFloat(value: Float)

    abstract override fun encodeChar(value: Char)
}
