package unnamed

import android.view.View
import android.widget.TextView
import com.solvezo.empark.R

/** Typed views of the included onsite_subscription_button layout: the clickable row and its label. */
class OnsiteSubscriptionButtonBinding private constructor(
    val root: View,
    val buttonLabel: TextView,
) {

    companion object {
        @JvmStatic
        fun bind(rootView: View): OnsiteSubscriptionButtonBinding = OnsiteSubscriptionButtonBinding(
            rootView,
            rootView.findViewById(R.id.button_label),
        )
    }
}
