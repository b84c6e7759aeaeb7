/*
 * Item that writes its settings through a KeyValueWriter receiver; optional and hidden default to
 * false.
 */
package unnamed

interface ConfigurableItem : BaseItem {
    val isOptional: Boolean
        get() = false
    val isHidden: Boolean
        get() = false

    fun KeyValueWriter.configure()
}
