/*
 * Wraps the history list root and its recycler view. inflate builds a fresh view; bind wraps one
 * that already exists.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R

/** Typed views of the history_list layout: the list of history entries. */
class HistoryListBinding private constructor(val root: View, val recyclerView: RecyclerView) {

    companion object {
        /**
         * A null parent means the root's own layout attributes are dropped, and whoever attaches
         * the view supplies new ones.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HistoryListBinding = bind(inflater.inflate(R.layout.history_list, null, false))

        /**
         * Throws a NullPointerException when the view has no recycler_view.
         */
        @JvmStatic
        fun bind(rootView: View): HistoryListBinding =
            HistoryListBinding(rootView, rootView.findViewById(R.id.recycler_view))
    }
}
