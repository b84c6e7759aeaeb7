/*
 * Wraps the value produced by the accessor's replaceValue in MappedResult.Success, or returns null
 * when replaceValue gives null.
 */
package unnamed

fun <T, R> wrapResult(accessor: PropertyAccessor<in T, R>, receiver: T, value: R): MappedResult<R>? {
    return accessor.wrapNonNull(receiver, value)
}

private fun <T, R> PropertyAccessor<in T, R>.wrapNonNull(receiver: T, value: R): MappedResult<R>? {
    val actualValue = this.replaceValue(receiver, value) ?: return null
    return MappedResult.Success(actualValue)
}
