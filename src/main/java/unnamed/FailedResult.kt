/*
 * Failed Resource that keeps the Throwable which ended the operation.
 */
package unnamed

class FailedResult<T>(val finalException: Throwable) : Resource<T>(Int.MAX_VALUE, null)
