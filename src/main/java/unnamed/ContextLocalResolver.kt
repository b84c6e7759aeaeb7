package unnamed

import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext

object ContextLocalResolver {

    private val hostLocal = compositionLocalOf<ActivityResultRegistryOwner?> { null }

    /**
     * Returns the provided owner, or else the nearest context in the wrapper chain that implements it.
     */
    @Composable
    fun findHost(): ActivityResultRegistryOwner? {
        // A value provided through hostLocal wins. Otherwise the context wrapper chain is walked
        // outward through baseContext. Only ContextWrapper instances are checked, and null is
        // returned at the first context that is not one.
        return hostLocal.current ?: LocalContext.current.let {
            var context = it
            while (context is ContextWrapper) {
                if (context is ActivityResultRegistryOwner) {
                    return@let context
                }
                context = context.baseContext
            }
            null
        }
    }

}
