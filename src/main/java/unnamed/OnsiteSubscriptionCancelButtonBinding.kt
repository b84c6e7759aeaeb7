package unnamed

import android.view.View
import android.widget.TextView
import com.solvezo.empark.R

/** Typed views of the included onsite_subscription_cancel_button layout: the clickable row and its text. */
class OnsiteSubscriptionCancelButtonBinding private constructor(
    val root: View,
    val cancelButtonText: TextView,
) {

    companion object {
        @JvmStatic
        fun bind(rootView: View): OnsiteSubscriptionCancelButtonBinding = OnsiteSubscriptionCancelButtonBinding(
            rootView,
            rootView.findViewById(R.id.cancel_button_text),
        )
    }
}
