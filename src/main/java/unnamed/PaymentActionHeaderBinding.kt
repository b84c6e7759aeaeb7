package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvezo.empark.R

/**
 * Typed views of the history_payment_action_header layout: the invoices action row at the top of
 * the history list; actionContent holds the action's icon and title.
 */
class PaymentActionHeaderBinding private constructor(
    val root: View,
    val actionLabel: View,
    val actionContent: ActionContent
) {
    class ActionContent(val icon: ImageView, val title: TextView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PaymentActionHeaderBinding =
            bind(inflater.inflate(R.layout.history_payment_action_header, parent, attachToParent))

        @JvmStatic
        fun bind(rootView: View): PaymentActionHeaderBinding = PaymentActionHeaderBinding(
            rootView,
            rootView.findViewById(R.id.action_label),
            ActionContent(rootView.findViewById(R.id.icon), rootView.findViewById(R.id.title))
        )
    }
}
