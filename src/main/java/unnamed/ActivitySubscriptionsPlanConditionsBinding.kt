/*
 * Gives the plan conditions screen typed access to its title, its conditions container and its
 * continue button. inflate inflates activity_subscriptions_plan_conditions with no parent and
 * calls bind. bind finds each view by id on the root and takes its type from the matching
 * constructor parameter.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent

/** Typed views of the activity_subscriptions_plan_conditions layout: title, conditions list and continue button. */
class ActivitySubscriptionsPlanConditionsBinding private constructor(
    val root: View,
    val titleText: TextView,
    val conditionsContainer: LinearLayout,
    val continueButton: PrimaryButtonComponent,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySubscriptionsPlanConditionsBinding =
            bind(inflater.inflate(R.layout.activity_subscriptions_plan_conditions, null, false))

        /**
         * The arguments must stay in constructor order, since each findViewById call takes its
         * type from the parameter in that position.
         */
        @JvmStatic
        fun bind(rootView: View): ActivitySubscriptionsPlanConditionsBinding = ActivitySubscriptionsPlanConditionsBinding(
            rootView,
            rootView.findViewById(R.id.title_text),
            rootView.findViewById(R.id.conditions_container),
            rootView.findViewById(R.id.continue_button),
        )
    }
}
