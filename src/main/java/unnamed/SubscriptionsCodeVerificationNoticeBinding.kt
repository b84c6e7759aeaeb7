/*
 * Inflates or binds the code verification notice layout and returns its title, call-to-action
 * button and support button as typed fields. inflate creates the layout with no parent and passes
 * it to bind, which looks each view up by id on the root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent

/** Typed views of the activity_subscriptions_code_verification_notice layout: its title and two buttons. */
class SubscriptionsCodeVerificationNoticeBinding private constructor(
    val root: View,
    val title: TextView,
    val ctaButton: PrimaryButtonComponent,
    val supportButton: SecondaryButtonComponent,
) {

    companion object {
        /**
         * JvmStatic lets Java callers reach inflate as a static method on the class, without going
         * through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SubscriptionsCodeVerificationNoticeBinding =
            bind(inflater.inflate(R.layout.activity_subscriptions_code_verification_notice, null, false))

        @JvmStatic
        fun bind(rootView: View): SubscriptionsCodeVerificationNoticeBinding = SubscriptionsCodeVerificationNoticeBinding(
            rootView,
            rootView.findViewById(R.id.title),
            rootView.findViewById(R.id.cta_button),
            rootView.findViewById(R.id.support_button),
        )
    }
}
