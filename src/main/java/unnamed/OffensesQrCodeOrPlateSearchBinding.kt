/*
 * Gives typed access to the offenses_qr_code_or_plate_search layout: inflate builds the layout and
 * hands its root to bind, which looks up the scroll view, banner, scan button and vehicle search
 * button by id and stores them with the root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent

/** Typed views of offenses_qr_code_or_plate_search: the camera banner, scan and plate search buttons. */
class OffensesQrCodeOrPlateSearchBinding private constructor(
    val root: View,
    val scrollView: ScrollView,
    val banner: BannerComponent,
    val scanButton: PrimaryButtonComponent,
    val vehicleSearch: SecondaryButtonComponent
) {

    companion object {
        /**
         * Inflating with a null parent leaves the root without parent layout params, and the
         * caller has to add root to a container itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OffensesQrCodeOrPlateSearchBinding =
            bind(inflater.inflate(R.layout.offenses_qr_code_or_plate_search, null, false))

        @JvmStatic
        fun bind(rootView: View): OffensesQrCodeOrPlateSearchBinding = OffensesQrCodeOrPlateSearchBinding(
            rootView,
            rootView.findViewById(R.id.scroll_view),
            rootView.findViewById(R.id.banner),
            rootView.findViewById(R.id.scan_button),
            rootView.findViewById(R.id.vehicle_search)
        )
    }
}
