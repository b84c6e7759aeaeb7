/*
 * Declares the interface a composition runtime calls while it walks its content. Paired start and
 * end calls mark replaceable, movable, reusable, restart and default groups. Node methods create,
 * apply to and close emitted nodes, and remembered values are read and replaced in place. Change
 * checks, provider and local lookups, side-effect recording and skipping queries complete it. Only
 * changedValue and the primitive changed overloads have default bodies; every other member is
 * abstract.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import org.jetbrains.annotations.TestOnly

interface Composer {
    val applier: CompositionHost

    val composition: KeyedStore

    val currentLocals: LocalsMap

    fun startReplaceableGroup(key: Int)

    fun endReplaceableGroup()

    fun startDefaults()

    fun endDefaults()

    fun startMovableGroup(key: Int, dataKey: Any?)

    fun endMovableGroup()

    /**
     * Returns a Composer rather than Unit, so callers can continue on the returned instance.
     */
    fun startRestartGroup(key: Int): Composer

    fun startGroup(key: Int)

    fun useNode()

    fun startReusableNode()

    fun startReusableGroup(key: Int, dataKey: Any?)

    fun endReusableGroup()

    fun endRestartGroup(): ScopeUpdateScope?

    fun skipToGroupEnd()

    fun recordScope(scope: RecomposeScope)

    fun disableReusing()

    fun enableReusing()

    fun skipCurrentGroup()

    fun deactivate()

    val skipping: Boolean

    val inserting: Boolean

    val defaultsInvalid: Boolean

    fun recordSideEffect(effect: () -> Unit)

    /**
     * Boxes the value and forwards it to changed(Any?), the one change check without a default
     * body.
     */
    fun changedValue(value: Any?): Boolean = changed(value)

    // The primitive overloads resolve to themselves; implementations override them.
    @Suppress("BooleanMethodIsAlwaysInverted")
    fun changed(value: Boolean): Boolean = changed(value)

    @Suppress("BooleanMethodIsAlwaysInverted")
    fun changed(value: Int): Boolean = changed(value)

    @Suppress("BooleanMethodIsAlwaysInverted")
    fun changed(value: Float): Boolean = changed(value)

    @Suppress("BooleanMethodIsAlwaysInverted")
    fun changed(value: Long): Boolean = changed(value)

    @Suppress("BooleanMethodIsAlwaysInverted")
    fun changed(value: Any?): Boolean

    fun startMarker(marker: Int)

    @get:TestOnly
    val coroutineContext: CoroutineContext

    val recomposeContext: BackStack<*>

    val currentScope: RecomposeScope?

    fun getCurrentGroup(): Int

    fun getCurrentMarker(): Int

    fun <T> createNode(factory: () -> T)

    fun <V, T> apply(value: V, block: T.(V) -> Unit)

    fun getRememberedValue(): Any?

    fun updateRememberedValue(value: Any?)

    fun endNode()

    fun startProviders(values: Array<out ProvidedValue<*>>)

    fun endProviders()

    fun updateProviders(
        value: ProvidedValue<*>
    )

    fun <T> consume(key: StateHolder<T>): T

    fun setChanged(changed: Boolean)

    /**
     * Empty is an anonymous object, so equality with it is by identity and no other value can
     * equal it; its toString only names it for printing.
     */
    companion object {
        val Empty: Any = object {
            override fun toString(): String = "Empty"
        }
    }
}
