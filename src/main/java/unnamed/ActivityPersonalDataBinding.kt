/*
 * Gives the personal data screen typed access to its profile form. bind looks up each of the
 * eleven views by id on the given root and passes them, in declaration order, to the private
 * constructor. inflate inflates activity_personal_data with no parent and then calls bind. Unlike
 * the Java bindings here, no view is checked for absence, and the root is kept as a plain View
 * with no cast.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent

/** Typed views of the activity_personal_data layout: the profile fields, the last login line and the save button. */
class ActivityPersonalDataBinding private constructor(
    val root: View,
    val mainLayout: LinearLayout,
    val nameInput: FormTextFieldComponent,
    val emailInput: FormTextFieldComponent,
    val countryDropDown: FormDropDownFieldComponent,
    val languageDropDown: FormDropDownFieldComponent,
    val addressInput: FormTextFieldComponent,
    val cityInput: FormTextFieldComponent,
    val zipCodeInput: FormTextFieldComponent,
    val lastLoginLayout: LinearLayout,
    val lastLoginText: TextView,
    val saveButton: Button,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPersonalDataBinding = bind(inflater.inflate(R.layout.activity_personal_data, null, false))

        /**
         * Each findViewById call takes its type argument from the constructor parameter in the
         * same position, so the arguments must stay in parameter order.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityPersonalDataBinding = ActivityPersonalDataBinding(
            rootView,
            rootView.findViewById(R.id.main_layout),
            rootView.findViewById(R.id.name_input),
            rootView.findViewById(R.id.email_input),
            rootView.findViewById(R.id.country_drop_down),
            rootView.findViewById(R.id.language_drop_down),
            rootView.findViewById(R.id.address_input),
            rootView.findViewById(R.id.city_input),
            rootView.findViewById(R.id.zip_code_input),
            rootView.findViewById(R.id.last_login_layout),
            rootView.findViewById(R.id.last_login_text),
            rootView.findViewById(R.id.save_button),
        )
    }
}
