/*
 * Supplies a value, possibly null, from a suspending call.
 */
package unnamed

interface SuspendingValueProvider<T> : unnamed.CoroutineScopeHolder {
    suspend fun provideValue(): T?
}
