/*
 * Pairs the root view with its list. Both inflate and bind end in the private constructor.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R

/** Typed views of the history_invoices layout: the list of invoices. */
class HistoryInvoicesBinding private constructor(val root: View, val recyclerView: RecyclerView) {

    companion object {
        /**
         * With a null parent, the root's layout attributes from the XML are ignored until a
         * container adds the view.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HistoryInvoicesBinding = bind(inflater.inflate(R.layout.history_invoices, null, false))

        @JvmStatic
        fun bind(rootView: View): HistoryInvoicesBinding =
            HistoryInvoicesBinding(rootView, rootView.findViewById(R.id.recycler_view))
    }
}
