/*
 * Gives the history disclaimer layout a typed holder: inflate inflates the layout and passes the
 * result to bind, which finds the label view by R.id.label.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvezo.empark.R

/** Typed views of the history_disclaimer layout: the disclaimer text under the history list. */
class DisclaimerBinding private constructor(val root: View, val label: TextView) {

    companion object {
        /**
         * With attachToParent true and a parent given, LayoutInflater returns the parent, so root
         * is then the parent, not the disclaimer view.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DisclaimerBinding =
            bind(inflater.inflate(R.layout.history_disclaimer, parent, attachToParent))

        @JvmStatic
        fun bind(rootView: View): DisclaimerBinding = DisclaimerBinding(rootView, rootView.findViewById(R.id.label))
    }
}
