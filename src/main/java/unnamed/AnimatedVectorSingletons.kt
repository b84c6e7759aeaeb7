/*
 * Exposes one fixed composable that passes an animated painter scope and a map of property readers
 * on to AnimatedVectorPainter.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Holds a shared composable lambda.
 */
internal object AnimatedVectorSingletons {
    val composableLambda:
            @Composable (AnimatedPainterScope, Map<String, PropertyReader>) -> Unit =
            { scope, map -> AnimatedVectorPainter(scope, map) }
}
