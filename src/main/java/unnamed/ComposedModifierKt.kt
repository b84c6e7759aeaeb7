package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

fun Modifier.composed(
    inspectorInfo: InspectorInfo.() -> Unit = ListenerRegistry.getListener(),
    factory: @Composable Modifier.() -> Modifier
): Modifier = this then FactoryModifier(inspectorInfo, factory)

@JvmName("materialize")
fun Composer.materialize(modifier: Modifier): Modifier {
    // Wrapping the call in a replace group keeps the slots of the composed modifiers apart from
    // the caller's own slots.
    startReplaceGroup(439770924)
    val result = materializeInternal(modifier)
    endReplaceGroup()
    return result
}

/**
 * Walks the modifier chain and resolves every [FactoryModifier] by calling its `factory`.
 */
private fun Composer.materializeInternal(modifier: Modifier): Modifier {

    // Bail early if the chain doesn't contain composed modifiers.
    if (modifier.all { it !is FactoryModifier }) {
        // The same instance comes back and no group is opened.
        return modifier
    }

    startReplaceableGroup(1219399079)
    val result = modifier.foldIn<Modifier>(Modifier) { acc, element ->
        val resolved = when (element) {
            // Found a composed modifier, resolve it.
            is FactoryModifier -> {
                @Suppress("UNCHECKED_CAST")
                val factory = element.factory as Modifier.(Composer, Int) -> Modifier
                // A @Composable lambda takes the Composer and a changed-flags Int at runtime, so
                // the factory is cast to that shape; 0 passes no flags.
                val factoryChain = factory(Modifier, this, 0)

                // The produced chain may itself contain composed modifiers.
                materializeInternal(factoryChain)
            }
            else -> element
        }
        // foldIn runs outermost first, so resolved pieces keep the chain's original order.
        acc.then(resolved)
    }
    endReplaceableGroup()
    return result
}
