package unnamed

import java.util.Objects

/**
 * Consumer that allows for the receiving object to be set at a later point, and that it can be changed as well.
 *
 * This is to be used when we can't receive the required dependencies for an object at creation time. Events can
 * only be delivered once [setListener] has been called; before that, [accept] throws.
 *
 * @param T type received by the consumer.
 */
open class DelegatingConsumer<T> : Consumer<T> {
    private var listener: Consumer<T>? = null

    fun setListener(listener: Consumer<T>) {
        this.listener = listener
    }
    override fun accept(o: T) {
        // Throws NullPointerException while no listener is set, so events before setListener fail
        // instead of being dropped or queued.
        Objects.requireNonNull(listener, "Listener is not set.")
        listener?.accept(o)
    }
}
