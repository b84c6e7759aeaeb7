/*
 * inflate creates the layout with no parent and passes its root to bind. bind finds the main
 * layout, the three password fields and the save button by id and hands them to the private
 * constructor, so every instance comes from bind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent

/** Typed views of the change_password layout: the three password fields and the save button. */
class ChangePasswordBinding private constructor(
    val root: View,
    val mainLayout: LinearLayout,
    val currentPasswordField: FormTextFieldComponent,
    val newPasswordField: FormTextFieldComponent,
    val confirmPasswordField: FormTextFieldComponent,
    val saveButton: Button,
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ChangePasswordBinding = bind(inflater.inflate(R.layout.change_password, null, false))

        /**
         * Each findViewById takes its view type from the matching constructor parameter, so a view
         * of another class under that id throws ClassCastException.
         */
        @JvmStatic
        fun bind(rootView: View): ChangePasswordBinding = ChangePasswordBinding(
            rootView,
            rootView.findViewById(R.id.main_layout),
            rootView.findViewById(R.id.current_password_field),
            rootView.findViewById(R.id.new_password_field),
            rootView.findViewById(R.id.confirm_password_field),
            rootView.findViewById(R.id.save_button),
        )
    }
}
