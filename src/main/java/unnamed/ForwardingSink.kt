/*
 * A base ByteSink that passes write, flush, timeout and close straight to the wrapped sink.
 * Subclasses override only the calls they need to intercept.
 */
package unnamed

abstract class ForwardingSink(
    @get:JvmName("delegate")
    val delegate: ByteSink
) : ByteSink {
    @Deprecated(
        message = "moved to val",
        replaceWith = ReplaceWith(expression = "delegate"),
        level = DeprecationLevel.ERROR
    )
    /**
     * With level ERROR, any call to this is a compile error that points to the delegate property.
     */
    fun _deprecated_delegate(): ByteSink = delegate

    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    override fun flush() {
        delegate.flush()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun close() {
        delegate.close()
    }

    override fun toString(): String {
        // For a subclass named Foo this yields "Foo(" plus the delegate's own string, plus ")".
        return "${this::class.java.simpleName}($delegate)"
    }
}
