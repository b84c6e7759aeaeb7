/*
 * Event listener contract: implementers supply onEvent on Disposable3, and reset defaults to doing
 * nothing.
 */
package unnamed

interface Listener : BaseItem {
  fun Disposable3.onEvent()
  fun reset() {
  }
}
