package unnamed

/**
 * Container that holds registered converters.
 */
public interface ContentRegistry {
    /**
     * configuration runs with the converter as receiver and defaults to doing nothing.
     */
    public fun <T : ContentConverter> register(
        contentType: MediaType2,
        converter: T,
        configuration: T.() -> Unit = {}
    )
}
