/*
 * Holds the layout's root and its empty-state view. Build it with inflate, or with bind on a view
 * that is already inflated.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent

/** Typed views of the history_empty_state layout: the empty state row of the history list. */
class HistoryEmptyStateBinding private constructor(val root: View, val emptyLayout: EmptyStateComponent) {

    companion object {
        /**
         * Unlike the other history bindings, inflate takes a parent and an attach flag, so the
         * root gets layout params generated by that parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): HistoryEmptyStateBinding =
            bind(inflater.inflate(R.layout.history_empty_state, parent, attachToParent))

        /**
         * If the view has no empty_layout, the null from findViewById fails at the non-null
         * constructor parameter.
         */
        @JvmStatic
        fun bind(rootView: View): HistoryEmptyStateBinding =
            HistoryEmptyStateBinding(rootView, rootView.findViewById(R.id.empty_layout))
    }
}
