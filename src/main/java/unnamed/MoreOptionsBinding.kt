/*
 * Inflates the more_options layout without a parent and binds its recycler view by id; bind looks
 * the list up with findViewById and does not check the result for null itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R

/** Typed views of the more_options layout: the list of options. */
class MoreOptionsBinding private constructor(val root: View, val recyclerView: RecyclerView) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MoreOptionsBinding = bind(inflater.inflate(R.layout.more_options, null, false))

        @JvmStatic
        fun bind(rootView: View): MoreOptionsBinding =
            MoreOptionsBinding(rootView, rootView.findViewById(R.id.recycler_view))
    }
}
