/*
 * Routes the generic value property through intValue, so both share one storage.
 */
package unnamed

interface IntValueHolder : MutableValue<Int>, MutableValueHolder {
  override var intValue: Int
  
  override var value: Int
    get() = intValue
    set(value) { intValue = value }
}
