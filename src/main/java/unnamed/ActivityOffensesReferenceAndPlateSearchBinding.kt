/*
 * Gives the offense search screen typed access to its main layout, reference field, vehicle row
 * and search button. inflate creates the view tree with no parent and passes the root to bind.
 * bind calls findViewById once per child in constructor order. Each call's type comes from the
 * parameter it fills, so an id bound to a different view class fails with ClassCastException when
 * the instance is built.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent

/** Typed views of activity_offenses_reference_and_plate_search: reference field, vehicle row, search button. */
class ActivityOffensesReferenceAndPlateSearchBinding private constructor(
    val root: View,
    val mainLayout: ViewGroup,
    val referenceField: FormTextFieldComponent,
    val vehicleField: ListItemStandardActionableComponent,
    val searchButton: PrimaryButtonComponent
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityOffensesReferenceAndPlateSearchBinding =
            bind(inflater.inflate(R.layout.activity_offenses_reference_and_plate_search, null, false))

        @JvmStatic
        fun bind(rootView: View): ActivityOffensesReferenceAndPlateSearchBinding = ActivityOffensesReferenceAndPlateSearchBinding(
            rootView,
            rootView.findViewById(R.id.main_layout),
            rootView.findViewById(R.id.reference_field),
            rootView.findViewById(R.id.vehicle_field),
            rootView.findViewById(R.id.search_button)
        )
    }
}
