package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import com.solvezo.empark.presentation.design_system.list.ListItemCompactToggleComponent

/** Typed views of the vehicle_detail layout: plate, description and country fields, the express entry toggle and its section, and the save and delete buttons. */
class VehicleDetailBinding private constructor(
    val root: View,
    val mainLayout: LinearLayout,
    val carPlate: FormTextFieldComponent,
    val carDescription: FormTextFieldComponent,
    val country: FormDropDownFieldComponent,
    val expressEntryHeader: TextView,
    val expressEntrySection: LinearLayout,
    val expressEntrySwitch: ListItemCompactToggleComponent,
    val saveButton: Button,
    val deleteButton: Button,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VehicleDetailBinding = bind(inflater.inflate(R.layout.vehicle_detail, null, false))

        @JvmStatic
        fun bind(rootView: View): VehicleDetailBinding = VehicleDetailBinding(
            rootView,
            rootView.findViewById(R.id.main_layout),
            rootView.findViewById(R.id.car_plate),
            rootView.findViewById(R.id.car_description),
            rootView.findViewById(R.id.country),
            rootView.findViewById(R.id.express_entry_header),
            rootView.findViewById(R.id.express_entry_section),
            rootView.findViewById(R.id.express_entry_switch),
            rootView.findViewById(R.id.save_button),
            rootView.findViewById(R.id.delete_button),
        )
    }
}
