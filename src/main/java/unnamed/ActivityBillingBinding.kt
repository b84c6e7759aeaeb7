/*
 * Typed access to the activity_billing layout. The private constructor leaves inflate and bind as
 * the only ways to create it. bind passes the root followed by ten lookups, in exactly the order
 * the eleven constructor parameters are declared.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent

/** Typed views of the activity_billing layout: the billing data fields and the save button. */
class ActivityBillingBinding private constructor(
    val root: View,
    val mainLayout: LinearLayout,
    val nameField: FormTextFieldComponent,
    val fiscalNumberField: FormTextFieldComponent,
    val fiscalCountryField: FormDropDownFieldComponent,
    val addressField: FormTextFieldComponent,
    val cityField: FormTextFieldComponent,
    val regionField: FormTextFieldComponent,
    val zipCodeField: FormTextFieldComponent,
    val countryField: FormDropDownFieldComponent,
    val saveButton: Button,
) {

    companion object {
        /**
         * The layout is inflated without a parent; the caller adds the root to a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBillingBinding = bind(inflater.inflate(R.layout.activity_billing, null, false))

        /**
         * Text and dropdown fields are told apart only by their parameter types, so an id moved to
         * the wrong slot fails the cast or wires the wrong field. No lookup is checked for null
         * here.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityBillingBinding = ActivityBillingBinding(
            rootView,
            rootView.findViewById(R.id.main_layout),
            rootView.findViewById(R.id.name_field),
            rootView.findViewById(R.id.fiscal_number_field),
            rootView.findViewById(R.id.fiscal_country_field),
            rootView.findViewById(R.id.address_field),
            rootView.findViewById(R.id.city_field),
            rootView.findViewById(R.id.region_field),
            rootView.findViewById(R.id.zip_code_field),
            rootView.findViewById(R.id.country_field),
            rootView.findViewById(R.id.save_button),
        )
    }
}
