/*
 * Gives the tariff screen typed access to its list and its retry view. inflate inflates
 * activity_tariff without a parent, and bind finds both views by id on the root, taking their
 * types from the constructor parameters.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.R

/** Typed views of the activity_tariff layout: the tariff detail list and its retry view. */
class ActivityTariffBinding private constructor(
    val root: View,
    val recyclerView: RecyclerView,
    val retryComponent: RetryComponent
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTariffBinding = bind(inflater.inflate(R.layout.activity_tariff, null, false))

        @JvmStatic
        fun bind(rootView: View): ActivityTariffBinding = ActivityTariffBinding(
            rootView,
            rootView.findViewById(R.id.recycler_view),
            rootView.findViewById(R.id.retry_component)
        )
    }
}
