package unnamed

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * Read-only, so it only reads composition locals and emits nothing.
 */
@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int): String {
    // Read so that the string is re-resolved when the configuration changes
    LocalConfiguration.current
    val context = LocalContext.current
    // getString throws if id names no string resource.
    return context.resources.getString(id)
}
