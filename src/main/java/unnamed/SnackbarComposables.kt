/*
 * Holds a composable lambda that draws the filled close icon with its localized content
 * description.
 */
package unnamed

import androidx.compose.runtime.Composable

object SnackbarComposables {
    val snackbarLambda: @Composable (() -> Unit) = {
        IconView(
            icon = CloseIcons.getClose(Icons.Filled),
            contentDescription = stringResource(StringResourceId(IconTint.closeDescription)),
        )
    }
}
