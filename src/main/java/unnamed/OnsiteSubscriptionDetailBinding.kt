/*
 * Binds the activity_onsite_subscription_detail layout to typed fields: inflate builds it without
 * a parent and bind looks each view up by id under the given root, passing them in constructor
 * order. The cancel button is an included layout, so its found root goes on to
 * OnsiteSubscriptionCancelButtonBinding.bind, which reads cancel_button_text inside it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.solvezo.empark.R

/**
 * Typed views of the activity_onsite_subscription_detail layout: description, status, car park,
 * start date and time, card number, the vehicles row and the cancel button.
 */
class OnsiteSubscriptionDetailBinding private constructor(
    val root: View,
    val scrollView: ScrollView,
    val descriptionText: TextView,
    val statusText: TextView,
    val geoCenterText: TextView,
    val startDateText: TextView,
    val startTimeText: TextView,
    val cardNumberText: TextView,
    val vehiclesLayout: View,
    val vehiclesTitleText: TextView,
    val plateText: TextView,
    val vehicleDescriptionText: TextView,
    val chevronImage: ImageView,
    val cancellableGroup: View,
    val cancelButtonLayout: OnsiteSubscriptionCancelButtonBinding,
) {

    companion object {
        /**
         * With a null parent the root gets no parent layout params, and the caller must attach
         * root itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OnsiteSubscriptionDetailBinding =
            bind(inflater.inflate(R.layout.activity_onsite_subscription_detail, null, false))

        /**
         * vehiclesLayout and cancellableGroup are typed as plain View, so any view type under
         * vehicles_layout and cancellable_group fits; the other lookups must match their declared
         * widget types.
         */
        @JvmStatic
        fun bind(rootView: View): OnsiteSubscriptionDetailBinding = OnsiteSubscriptionDetailBinding(
            rootView,
            rootView.findViewById(R.id.scroll_view),
            rootView.findViewById(R.id.description_text),
            rootView.findViewById(R.id.status_text),
            rootView.findViewById(R.id.geo_center_text),
            rootView.findViewById(R.id.start_date_text),
            rootView.findViewById(R.id.start_time_text),
            rootView.findViewById(R.id.card_number_text),
            rootView.findViewById(R.id.vehicles_layout),
            rootView.findViewById(R.id.vehicles_title_text),
            rootView.findViewById(R.id.plate_text),
            rootView.findViewById(R.id.vehicle_description_text),
            rootView.findViewById(R.id.chevron_image),
            rootView.findViewById(R.id.cancellable_group),
            OnsiteSubscriptionCancelButtonBinding.bind(rootView.findViewById(R.id.cancel_button_layout)),
        )
    }
}
