package unnamed

/**
 * Checks that this [FlowAbortException] was thrown by the specified [ownerOfThisException]
 * and rethrows it if that is not the case.
 *
 * @throws FlowAbortException if this exception was thrown by another owner.
 */
fun FlowAbortException.checkOwner(ownerOfThisException: Any) {
    // Identity, not equals: any other owner instance gets the exception rethrown.
    if (owner !== ownerOfThisException) throw this
}
