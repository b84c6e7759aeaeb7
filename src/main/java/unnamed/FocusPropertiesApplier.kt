/*
 * Single-method interface that receives a k from androidx.compose.ui.focus to apply.
 */
package unnamed

import androidx.compose.ui.focus.k

interface FocusPropertiesApplier {
    fun applyFocusProperties(focusProperties: k)
}
