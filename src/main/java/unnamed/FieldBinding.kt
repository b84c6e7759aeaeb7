/*
 * Groups the observer, operation chain and field accessor for one Target type.
 */
package unnamed

interface FieldBinding<Target> {
    val observer: Observer<Target>
    val operationChain: OperationChain<Target>
    val field: FieldAccessor<Target, *>
}
