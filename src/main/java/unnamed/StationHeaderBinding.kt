/*
 * Wraps the station_header layout with typed views for the header. inflate builds the layout, adds
 * it to parent only when asked, and passes the root to bind. bind looks each view up by id in that
 * root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent

/** Typed views of the station_header layout: the charging station detail header. */
class StationHeaderBinding private constructor(
    private val rootView: View,
    val ownerImage: ImageView,
    val statusLabel: StatusLabelComponent,
    val statusContainer: View,
    val contentHeader: ContentHeaderComponent,
    val directionsBtn: View,
    val banner: PulseView
) {

    fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StationHeaderBinding {
            // Passing parent without attaching still lets its layout params apply to the root; the
            // actual attach happens through addView below.
            val root = inflater.inflate(R.layout.station_header, parent, false)
            // With a null parent, attachToParent is ignored and the root stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): StationHeaderBinding =
            StationHeaderBinding(
                rootView,
                rootView.findViewById(R.id.owner_image),
                rootView.findViewById(R.id.status_label),
                rootView.findViewById(R.id.status_container),
                rootView.findViewById(R.id.content_header),
                rootView.findViewById(R.id.directions_btn),
                rootView.findViewById(R.id.banner)
            )
    }
}
