/*
 * Builds dropdown popup window flags from the edit label and the accessibility state.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp

object ExposedDropdownMenuDefaults {
    /**
     * Horizontal-only padding for dropdown items.
     */
    private val defaultPadding: PaddingValues =
        PaddingValues(dropdownItemHorizontalPadding, 0.dp)

    @Composable
    fun popupProperties(editLabel: EditLabel): PopupProperties {
        // Since && binds tighter than ||, flag 8 is set for PrimaryEditable regardless, but for
        // SecondaryEditable only with accessibility off; 32 also needs accessibility off.
        val accessibilityEnabled by rememberAccessibilityEnabledState()
        // Window flags: 131072 alt focusable IM, 262144 watch outside touch, 32 not touch modal, 8 not focusable
        return PopupProperties(
            flags = ((if (!accessibilityEnabled) 131072 or 262144 or 32 else 131072 or 262144) or (if ((editLabel == EditLabel.Companion.getPrimaryEditable()) || (editLabel == EditLabel.Companion.getSecondaryEditable()) && !accessibilityEnabled) 8 else 0))
        )
    }
}
