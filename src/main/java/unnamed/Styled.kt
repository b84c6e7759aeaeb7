/*
 * Deprecated Job subtype that exposes a style property as a ByteReadChannel.
 */
package unnamed

@Deprecated("")
public interface Styled : Job {

    public val style: ByteReadChannel

}
