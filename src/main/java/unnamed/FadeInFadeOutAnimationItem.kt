/*
 * Pairs a key with a composable transition that wraps the content it is given.
 */
package unnamed

import androidx.compose.runtime.Composable

internal data class FadeInFadeOutAnimationItem<T>(
    val key: T,
    val transition: @Composable (@Composable () -> Unit) -> Unit
)
