@file:JvmName("SelectableHelper")
@file:Suppress("unused")

package unnamed

// Default provider allows to keep isSelected extension clean
val defaultProvider: YJ1<VX1?> = EH.d { null }

/**
 * A null receiver or a null b() counts as not selected.
 */
fun VX1?.isSelected(selectableId: Long): Boolean {
    return this?.b()?.a(selectableId) ?: false
}
