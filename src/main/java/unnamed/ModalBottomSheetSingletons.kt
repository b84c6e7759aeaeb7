package unnamed

import androidx.compose.runtime.Composable

/**
 * Singleton composable lambdas used by the modal bottom sheet.
 */
internal object ModalBottomSheetSingletons {
    val lambda1: @Composable() () -> Unit = {
        SheetDefaults.Handle()
    }

    /**
     * Renders nothing; stored once so every use shares the same instance.
     */
    val lambda2: @Composable() () -> Unit = {
    }
}
