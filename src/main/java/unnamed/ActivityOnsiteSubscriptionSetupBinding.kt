/*
 * Builds one object holding the onsite subscription form's views, including a nested binding for
 * the subscribe button. inflate creates the tree from activity_onsite_subscription_setup with no
 * parent and passes it to bind, which looks up each view by id in constructor order. The subscribe
 * button is the one child not stored as found: it is first wrapped by
 * OnsiteSubscriptionButtonBinding.bind, so anything that call throws surfaces from this bind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.solvezo.empark.R

/**
 * Typed views of the activity_onsite_subscription_setup layout: the car park and vehicles rows,
 * the card number field, the info button and the subscribe button.
 */
class ActivityOnsiteSubscriptionSetupBinding private constructor(
    val root: View,
    val scrollView: ScrollView,
    val geoCenterCell: View,
    val geoCenterIcon: ImageView,
    val geoCenterName: TextView,
    val vehiclesCell: View,
    val vehiclesIcon: ImageView,
    val vehiclesTitle: TextView,
    val vehiclePlate: TextView,
    val vehicleDescription: TextView,
    val cardNumberIcon: ImageView,
    val cardNumberInput: EditText,
    val infoButton: View,
    val subscribeButton: OnsiteSubscriptionButtonBinding,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityOnsiteSubscriptionSetupBinding =
            bind(inflater.inflate(R.layout.activity_onsite_subscription_setup, null, false))

        /**
         * Argument order must match the constructor, because each findViewById infers its type
         * from the parameter at that position. Swapping two TextView lines would compile and store
         * the wrong views.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityOnsiteSubscriptionSetupBinding = ActivityOnsiteSubscriptionSetupBinding(
            rootView,
            rootView.findViewById(R.id.scroll_view),
            rootView.findViewById(R.id.geo_center_cell),
            rootView.findViewById(R.id.geo_center_icon),
            rootView.findViewById(R.id.geo_center_name),
            rootView.findViewById(R.id.vehicles_cell),
            rootView.findViewById(R.id.vehicles_icon),
            rootView.findViewById(R.id.vehicles_title),
            rootView.findViewById(R.id.vehicle_plate),
            rootView.findViewById(R.id.vehicle_description),
            rootView.findViewById(R.id.card_number_icon),
            rootView.findViewById(R.id.card_number_input),
            rootView.findViewById(R.id.info_button),
            OnsiteSubscriptionButtonBinding.bind(rootView.findViewById(R.id.subscribe_button)),
        )
    }
}
