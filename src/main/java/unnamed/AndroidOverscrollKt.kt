/*
 * Provides an overscroll effect for Compose. When a config is present, an edge-effect
 * implementation is remembered and rebuilt only when the context or config changes. Otherwise
 * NoOpFlingBehavior is returned.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberOverscrollEffect(): OverscrollEffect {
    val context = LocalContext.current
    val overscrollConfig = LocalOverscrollConfig.current
    return if (overscrollConfig != null) {
        remember(context, overscrollConfig) {
            AndroidEdgeEffectOverscrollEffect(
                context = context,
                overscrollConfig = overscrollConfig
            )
        }
    } else {
        NoOpFlingBehavior
    }
}
