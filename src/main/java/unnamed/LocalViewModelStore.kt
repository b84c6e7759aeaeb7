package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf

object LocalViewModelStore {
    /**
     * Defaults to null, so current falls back to findViewModelStoreHolder when no value has been
     * provided.
     */
    private val LocalViewModelStoreOwner: ProvidableCompositionLocal<ViewModelStoreHolder?> =
        compositionLocalOf { null }

    /**
     * Get the current value of the local ViewModelStoreOwner, or a fallback one when none was provided.
     */
    val current: ViewModelStoreHolder?
        @Composable get() = LocalViewModelStoreOwner.current ?: findViewModelStoreHolder()

    /**
     * Associate the given value to LocalViewModelStoreOwner in a new scope.
     */
    infix fun provide(viewModelStoreOwner: ViewModelStoreHolder): ProvidedValue<ViewModelStoreHolder?> {
        // The value only applies inside the scope that provides it.
        return LocalViewModelStoreOwner.provides(viewModelStoreOwner)
    }
}
