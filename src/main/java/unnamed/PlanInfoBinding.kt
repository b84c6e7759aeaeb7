package unnamed

import android.view.View
import android.widget.TextView
import com.solvezo.empark.R

/** Typed views of the plan_info layout (the chosen plan on the subscription setup screen): name, discount label, price and full price. */
class PlanInfoBinding private constructor(
    val root: View,
    val planName: TextView,
    val statusLabel: TextView,
    val price: TextView,
    val strikeThroughPrice: TextView,
) {

    companion object {
        @JvmStatic
        fun bind(rootView: View): PlanInfoBinding = PlanInfoBinding(
            rootView,
            rootView.findViewById(R.id.plan_name),
            rootView.findViewById(R.id.status_label),
            rootView.findViewById(R.id.price),
            rootView.findViewById(R.id.strike_through_price),
        )
    }
}
