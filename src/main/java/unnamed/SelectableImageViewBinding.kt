/*
 * Gives typed access to the box and image of selectable_image_view. inflate creates the layout
 * unattached and adds it to the parent only when asked and a parent exists. bind then looks up
 * both views under the root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent

/** Typed views of the selectable_image_view layout: a box holding one image. */
class SelectableImageViewBinding private constructor(val root: View, val box: BoxComponent, val image: ImageView) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectableImageViewBinding {
            val root = inflater.inflate(R.layout.selectable_image_view, parent, false)
            // With a null parent, the request to attach is ignored and the view stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): SelectableImageViewBinding =
            SelectableImageViewBinding(rootView, rootView.findViewById(R.id.box), rootView.findViewById(R.id.image))
    }
}
