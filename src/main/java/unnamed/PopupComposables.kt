/*
 * Provides one shared composable lambda, usable as a no-op content slot.
 */
package unnamed

import androidx.compose.runtime.Composable

object PopupComposables {
    val composableLambda: @Composable () -> Unit = {} // Empty composable content

}
