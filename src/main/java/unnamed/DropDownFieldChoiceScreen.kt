/*
 * Describes a route to FormDropDownFieldChoiceSelectionActivity that carries the drop-down's
 * title, header, choices, current selection and a modal app bar type as Serializable arguments
 * keyed by ScreenArgumentKey.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldChoiceSelectionActivity
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent

import java.io.Serializable

class DropDownFieldChoiceScreen(
    title: String,
    header: String,
    choices: List<FormDropDownFieldComponent.Choice>,
    selectedChoice: FormDropDownFieldComponent.Choice?
) : ActivityRoutes(FormDropDownFieldChoiceSelectionActivity::class.java), ExtraProvidingRoute {

    /**
     * Built once at construction. Choices are copied into an ArrayList because that type is
     * Serializable, and the selected choice entry is null when nothing is chosen.
     */
    private val argumentMap: Map<ScreenArgumentKey, Serializable?> = kotlin.collections.mapOf(
        ScreenArgumentKey.DROP_DOWN_TITLE to title,
        ScreenArgumentKey.DROP_DOWN_HEADER to header,
        ScreenArgumentKey.DROP_DOWN_CHOICES to ArrayList(choices),
        ScreenArgumentKey.DROP_DOWN_SELECTED_CHOICE to selectedChoice,
        ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL
    )

    /**
     * Returns the same map on every read.
     */
    override val arguments: Map<ScreenArgumentKey, Serializable?> get() = argumentMap
}
