/*
 * Wraps a value with a flag telling whether it may be cached, either fixed at construction or read
 * live from a ValueState.
 */
package unnamed

sealed interface CacheableValue : State<Any> {
  val isCacheable: Boolean

  class ConstantValue(override val value: Any, private val cacheable: Boolean = true) : CacheableValue {
    override val isCacheable: Boolean get() = cacheable

  }

  class StateBackedValue(private val current: ValueState) : CacheableValue {
    override val isCacheable: Boolean get() = current.isCacheable()

    override val value: Any get() = current.value
  }
}
