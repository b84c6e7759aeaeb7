package unnamed

/**
 * Success stores the element itself, and failure stores a Failed marker. Closed extends Failed, so
 * a closed result is also a failure.
 */
@JvmInline
public value class ChannelResult<out T>@PublishedApi internal constructor(
    private val value: Any?
) {
    /**
     * Returns `true` if [this] contains a successfully sent or received element.
     * An instance of [ChannelResult] that represents failure returns `false`.
     */
    public val isSuccess: Boolean get() = value !is Failed

    /**
     * Returns `true` if [this] is closed for sending or receiving that produces this failed result.
     */
    public val isClosed: Boolean get() = value is Closed

    /**
     * Returns the encapsulated value if this instance represents [success][ChannelResult.isSuccess] or `null`
     * if it is a failure.
     */
    @Suppress("UNCHECKED_CAST")
    public fun getOrNull(): T? = if (value is Failed) null else value as T

    /**
     * Returns the cause of a closed result, or `null` if this result is not closed.
     */
    public fun exceptionOrNull(): Throwable? = (value as? Closed)?.cause

    /**
     * A plain failure prints as "Value(Failed)", and a closed one prints as "Closed(cause)".
     */
    override fun toString(): String = if (value is Closed) value.toString() else "Value($value)"

    public companion object {
        /**
         * One shared marker, since a plain failure carries no data.
         */
        private val failed = Failed()

        /**
         * Returns a [ChannelResult] that represents a successfully sent or received [value].
         */
        public fun <E> success(value: E): ChannelResult<E> = ChannelResult(value)

        /**
         * Returns a [ChannelResult] that represents a failed sending or receiving.
         */
        public fun <E> failure(): ChannelResult<E> = ChannelResult(failed)

        /**
         * Returns a [ChannelResult] that represents a closed channel with the given [cause].
         */
        public fun <E> closed(cause: Throwable?): ChannelResult<E> = ChannelResult(Closed(cause))
    }

    /**
     * Marks a failed result.
     */
    internal open class Failed {
        override fun toString(): String = "Failed"
    }

    internal class Closed(@JvmField val cause: Throwable?) : Failed() {
        /**
         * Closed results with equal causes compare equal, including two null causes.
         */
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause

        override fun hashCode(): Int = cause?.hashCode() ?: 0

        override fun toString(): String = "Closed($cause)"
    }
}
