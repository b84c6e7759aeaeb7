/*
 * Holds a no-op listener and an enabled flag that only this file may set.
 */
package unnamed

val listener: (NamedValueHolder) -> Unit = {}

var isEnabled = false
  private set
