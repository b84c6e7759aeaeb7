package unnamed

/**
 * Listens on the offense-payment server-events channel. onResponse runs once the channel is
 * connected, onError when it can't connect.
 */
interface ServerEventsHandler {
    fun register(paymentCallbacks: PaymentCallbacks, onResponse: () -> Unit, onError: () -> Unit)
    fun unregister()
}
