/*
 * Observable flow whose current value can also be reassigned by holders.
 */
package unnamed

interface MutableValueHolder<out T>: ObservableFlow<T> {
    override var value:@UnsafeVariance T
}
