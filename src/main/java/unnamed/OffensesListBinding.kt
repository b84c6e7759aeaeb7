/*
 * Wraps the offenses_list layout. inflate inflates it with no parent, and bind finds the recycler
 * view by id and keeps it with the root. A missing recycler view throws at the non-null
 * constructor parameter.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R

/** Typed views of the offenses_list layout: the list of found offenses. */
class OffensesListBinding private constructor(val root: View, val recyclerView: RecyclerView) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OffensesListBinding = bind(inflater.inflate(R.layout.offenses_list, null, false))

        @JvmStatic
        fun bind(rootView: View): OffensesListBinding =
            OffensesListBinding(rootView, rootView.findViewById(R.id.recycler_view))
    }
}
