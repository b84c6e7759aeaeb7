package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent

/** Typed views of the vehicles_list layout: the list, its empty and retry states and the add button. */
class VehiclesListBinding private constructor(
    val root: View,
    val listContainer: View,
    val recyclerView: RecyclerView,
    val emptyState: View,
    val retryComponent: RetryComponent,
    val addFab: FloatingActionButton,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VehiclesListBinding = bind(inflater.inflate(R.layout.vehicles_list, null, false))

        @JvmStatic
        fun bind(rootView: View): VehiclesListBinding = VehiclesListBinding(
            rootView,
            rootView.findViewById(R.id.list_container),
            rootView.findViewById(R.id.recycler_view),
            rootView.findViewById(R.id.empty_state),
            rootView.findViewById(R.id.retry_component),
            rootView.findViewById(R.id.add_fab),
        )
    }
}
