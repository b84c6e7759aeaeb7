/*
 * Wraps the root of the charging station map layout and looks up no child, so bind only stores the
 * view it is given.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import com.solvezo.empark.R

/** Typed views of the activity_electric_vehicle_map layout: the charging station map screen. */
class ActivityElectricVehicleMapBinding private constructor(
    val root: View
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityElectricVehicleMapBinding = bind(inflater.inflate(R.layout.activity_electric_vehicle_map, null, false))

        @JvmStatic
        fun bind(rootView: View): ActivityElectricVehicleMapBinding = ActivityElectricVehicleMapBinding(
            rootView
        )
    }
}
