/*
 * Supplies default scaffold content insets as the system bar insets, read inside composition.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable

object ScaffoldDefaults {

    val contentWindowInsets: WindowInsets
        @Composable get() = WindowInsets.systemBars

}
