/*
 * Wraps the offenses_detail layout. inflate inflates it with no parent, and bind looks up its four
 * views by id. The constructor is private, so instances come only from these two functions.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import com.solvezo.empark.R
import com.solvezo.empark.common.components.detail.DetailInfoComponent

/** Typed views of the offenses_detail layout: the offense's detail sections, its paid label and the loading view. */
class OffensesDetailBinding private constructor(
    val root: View,
    val scrollView: ScrollView,
    val detailInfo: DetailInfoComponent,
    val loadingView: View,
    val paidLabel: View
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OffensesDetailBinding = bind(inflater.inflate(R.layout.offenses_detail, null, false))

        /**
         * Each lookup feeds a non-null property, so a missing view throws a NullPointerException
         * here without naming the id.
         */
        @JvmStatic
        fun bind(rootView: View): OffensesDetailBinding = OffensesDetailBinding(
            rootView,
            rootView.findViewById(R.id.scroll_view),
            rootView.findViewById(R.id.detail_info),
            rootView.findViewById(R.id.loading_view),
            rootView.findViewById(R.id.paid_label)
        )
    }
}
