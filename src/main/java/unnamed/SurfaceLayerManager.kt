package unnamed

import android.content.ComponentCallbacks2
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

/**
 * Creates and releases [GraphicsLayer] instances for [ownerView].
 *
 * When a layer has to be drawn through a [FallbackView], that view is created once
 * and added as a child to [ownerView].
 */
internal class SurfaceLayerManager(private val ownerView: ViewGroup) : LayerHost {
    private val lock = Any()
    private var fallbackView: FallbackView? = null
    private val callbacks: ComponentCallbacks2? = null
    /**
     * Only the first call creates and attaches the view; later calls reuse it, so ownerView never
     * gets a second one.
     */
    private fun ViewGroup.getOrCreateFallbackView(): FallbackView {
        return fallbackView ?: OverlayView(context).also {
            addView(it)
            fallbackView = it
        }
    }

    companion object {
        /**
         * Whether [ViewLayerImpl] is tried below API 29; cleared once creating one fails.
         */
        private var useRenderNode: Boolean = true
    }

    /**
     * Below API 29 every layer gets -1 as its drawing id.
     */
    private fun View.drawingId() =
        if (Build.VERSION.SDK_INT >= 29) DrawingIdHelper.getDrawingId(this) else -1L

    /**
     * Holding the lock means concurrent calls on this manager cannot both add a fallback view to
     * ownerView.
     */
    override fun createLayer(): GraphicsLayer {
        synchronized(lock) {
            val drawingId = ownerView.drawingId()
            val graphicsLayerImpl =
                if (Build.VERSION.SDK_INT >= 29) GraphicsLayerImplV29(drawingId)
                else if (useRenderNode) {
                    runCatching {
                        ViewLayerImpl(ownerView, drawingId)
                    }.onFailure {
                        // The flag lives in the companion object, so after one failure every
                        // manager skips ViewLayerImpl.
                        useRenderNode = false
                    }.getOrElse {
                        // The call that failed also falls back, so createLayer still returns a
                        // layer.
                        GraphicsLayerImpl2(ownerView.getOrCreateFallbackView(), drawingId)
                    }
                } else GraphicsLayerImpl2(ownerView.getOrCreateFallbackView(), drawingId)
            return GraphicsLayer(graphicsLayerImpl, null)
        }
    }

    override fun destroyLayer(layer: GraphicsLayer) {
        synchronized(lock) {
            layer.release()
        }
    }

    /**
     * Helper class for holding static methods so that they cannot be accidentally invoked
     * below Android Q
     */
    @RequiresApi(29)
    private object DrawingIdHelper {
        @JvmStatic
        @DoNotInline
        fun getDrawingId(view: View): Long {
            return view.uniqueDrawingId
        }
    }

}
