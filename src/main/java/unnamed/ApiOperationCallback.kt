package unnamed

/** Receives the result of an API call when it completes (as its implementations take it). */
typealias ApiOperationCallback<T> = (DataResult<T>) -> Unit
