/*
 * Builds a StateRecord for a value that has no throwable, stack trace or arm time, and is marked
 * as not delivered.
 */
package unnamed

class DefaultStateFactory<T>(defaultFactory: () -> T)
    : Lazy2<T>(defaultFactory) {

    override fun doCompute(value: T): StateRecord<T> {
        return StateRecord(
            this,
            value = value,
            isOk = value == null,
            throwable = null,
            stackTrace = null,
            armTime = null,
            isDelivered = false
        )
    }
}
