/*
 * Event bus contract: post events, subscribe by class, and release on destroy.
 */
package unnamed

interface RxEventBus {
    fun post(event: Any)
    fun <T> subscribe(eventType: Class<T>, callback: (T) -> Unit)
    fun onDestroy()
}
