package unnamed

import java.io.IOException

/**
 * A [ByteSource] which forwards calls to another source. Useful for wrapping another source and
 * decorating the content as it is read.
 */
abstract class ForwardingSource(
    @get:JvmName("delegate")
    val delegate: ByteSource
) : ByteSource {

  @Throws(IOException::class)
  override fun close() = delegate.close()

  @Throws(IOException::class)
  override fun read(sink: Buffer, byteCount: Long) = delegate.read(sink, byteCount)

  override fun timeout() = delegate.timeout()

  /**
   * Prints the concrete subclass name, not ForwardingSource, followed by the delegate's own string
   * form.
   */
  override fun toString() = "${javaClass.simpleName}($delegate)"

  /**
   * JvmName keeps this function from clashing on the JVM with the property getter, which is also
   * named delegate.
   */
  @JvmName("_deprecated_delegate")
  @Deprecated("Use the delegate property")
  fun delegate(): ByteSource = delegate
}
