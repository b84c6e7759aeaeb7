/*
 * Holds the offenses_reference_search layout's views as typed properties: inflate builds the
 * layout with no parent and passes its root to bind, which finds mainLayout, the reference field
 * and the search button by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent

/** Typed views of the offenses_reference_search layout: the reference field and the search button. */
class ReferenceSearchBinding private constructor(
    val root: View,
    val mainLayout: ViewGroup,
    val referenceField: FormTextFieldComponent,
    val searchButton: PrimaryButtonComponent
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ReferenceSearchBinding =
            bind(inflater.inflate(R.layout.offenses_reference_search, null, false))

        /**
         * findViewById also checks rootView itself; each result takes the type of its constructor
         * parameter.
         */
        @JvmStatic
        fun bind(rootView: View): ReferenceSearchBinding = ReferenceSearchBinding(
            rootView,
            rootView.findViewById(R.id.main_layout),
            rootView.findViewById(R.id.reference_field),
            rootView.findViewById(R.id.search_button)
        )
    }
}
