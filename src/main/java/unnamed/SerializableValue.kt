package unnamed

/**
 * Sealed value whose string form is the one returned by [describe].
 */
@PY1(with = SerializableValueSerializer::class)
sealed class SerializableValue : KM0() {
    companion object {
        fun serializer(): KN0<SerializableValue> {
            return SerializableValueSerializer
        }
    }

    abstract fun describe(): String

    /**
     * Subclasses should override describe rather than toString, because toString always delegates
     * to describe.
     */
    override fun toString(): String = describe()
}
