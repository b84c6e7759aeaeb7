/*
 * Collects the setup form's header, five actionable rows, info component and submit button into
 * one object built by a single bind call. inflate creates the tree with no parent and hands it to
 * bind, which looks up every view by id in constructor order. Each findViewById call takes its
 * type argument from the matching constructor parameter, so a view of a different class fails with
 * ClassCastException.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.common.components.AdditionalInfoComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.electric_vehicle.station_detail.components.ChargingStationDetailHeaderComponent
import com.solvezo.empark.R

/** Typed views of the activity_electric_vehicle_setup layout: the charging session setup form. */
internal class ActivityElectricVehicleSetupBinding private constructor(
    val root: View,
    val stationHeader: ChargingStationDetailHeaderComponent,
    val connectorTypeCell: ListItemStandardActionableComponent,
    val connectorNameCell: ListItemStandardActionableComponent,
    val tariffCell: ListItemStandardActionableComponent,
    val vehicleCell: ListItemStandardActionableComponent,
    val paymentMethodCell: ListItemStandardActionableComponent,
    val additionalInfo: AdditionalInfoComponent,
    val submitButton: PrimaryButtonComponent
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityElectricVehicleSetupBinding = bind(inflater.inflate(R.layout.activity_electric_vehicle_setup, null, false))

        @JvmStatic
        fun bind(rootView: View): ActivityElectricVehicleSetupBinding = ActivityElectricVehicleSetupBinding(
            rootView,
            rootView.findViewById(R.id.station_header),
            rootView.findViewById(R.id.connector_type_cell),
            rootView.findViewById(R.id.connector_name_cell),
            rootView.findViewById(R.id.tariff_cell),
            rootView.findViewById(R.id.vehicle_cell),
            rootView.findViewById(R.id.payment_method_cell),
            rootView.findViewById(R.id.additional_info),
            rootView.findViewById(R.id.submit_button)
        )
    }
}
