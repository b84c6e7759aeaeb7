/*
 * Wraps android.widget.Magnifier behind the MagnifierHandle interface, yet isSupported always
 * returns false. createMagnifier ignores every styling argument and builds a default Magnifier on
 * the view. The wrapper forwards dismiss, update and size directly.
 */
package unnamed

import android.view.View
import android.widget.Magnifier

object MagnifierFactory : PlatformMagnifier {
    open class MagnifierWrapper(private val magnifier: Magnifier) : MagnifierHandle {
        override fun dismiss() {
            magnifier.dismiss()
        }

        /**
         * magnifierCenter and zoom are ignored; only the source point is passed to the platform
         * magnifier.
         */
        override fun show(sourceCenter: Offset, magnifierCenter: Offset, zoom: Float) {
            magnifier.show(sourceCenter.x, sourceCenter.y)
        }

        override fun update() {
            magnifier.update()
        }

        override fun getSize(): IntSize {
            return IntSize(magnifier.width, magnifier.height)
        }

        fun getMagnifier(): Magnifier {
            return magnifier
        }
    }

    override fun isSupported(): Boolean {
        return false
    }


    override fun createMagnifier(
        view: View,
        useTextDefault: Boolean,
        size: Long,
        cornerRadius: Float,
        elevation: Float,
        clippingEnabled: Boolean,
        density: Density,
        initialZoom: Float
    ): MagnifierWrapper {
        return MagnifierWrapper(Magnifier(view))
    }
}
