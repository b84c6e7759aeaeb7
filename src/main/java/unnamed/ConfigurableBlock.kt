/*
 * Sealed base for blocks that are applied to a DrawScope and can notify an optional callback.
 */
package unnamed

sealed class ConfigurableBlock {

    open var callback: ((ConfigurableBlock) -> Unit)? = null

    fun invokeCallback() {
        callback?.invoke(this)
    }

    abstract fun apply(scope: DrawScope)
}
