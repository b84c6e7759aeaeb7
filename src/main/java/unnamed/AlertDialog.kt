/*
 * Exposes an alert dialog composable that passes every argument unchanged, in the same order, to
 * showAlertDialogContent.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Only onDismissRequest and confirmButton are required; the dismissButton, icon, title and text
 * slots default to null, the styling to AlertDialogDefaults values and properties to a new
 * DialogProperties.
 */
@Composable
fun showAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
    shape: OutlineProvider = AlertDialogDefaults.shape,
    containerColor: Color = AlertDialogDefaults.containerColor,
    iconContentColor: Color = AlertDialogDefaults.iconContentColor,
    titleContentColor: Color = AlertDialogDefaults.titleContentColor,
    textContentColor: Color = AlertDialogDefaults.textContentColor,
    tonalElevation: Dp = AlertDialogDefaults.TonalElevation,
    properties: DialogProperties = DialogProperties(),
) = showAlertDialogContent(
    onDismissRequest,
    confirmButton,
    modifier,
    dismissButton,
    icon,
    title,
    text,
    shape,
    containerColor,
    iconContentColor,
    titleContentColor,
    textContentColor,
    tonalElevation,
    properties
)
