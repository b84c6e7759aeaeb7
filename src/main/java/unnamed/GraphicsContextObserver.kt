/*
 * Holds one graphics state obtained from the LayerHost at construction and releases it when the
 * observer is forgotten or abandoned; being remembered does nothing.
 */
package unnamed

private class GraphicsContextObserver(private val graphicsContext: LayerHost) :
    RememberObserver {
    val graphicsState = graphicsContext.obtainGraphicsState()
    override fun onRemembered() {
        // no-op
    }

    override fun onForgotten() {
        graphicsContext.releaseGraphicsState(graphicsState)
    }

    override fun onAbandoned() {
        graphicsContext.releaseGraphicsState(graphicsState)
    }
}
