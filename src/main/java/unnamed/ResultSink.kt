package unnamed

/**
 * A [Deferred] that can be completed from outside, with a value or with an exception.
 */
@SubclassOptInRequired
interface ResultSink<T> : Deferred<T>
{
	/**
	 * Both completion methods report their outcome as a Boolean.
	 */
	fun complete(value: T): Boolean

	fun completeExceptionally(exception: Throwable): Boolean
}
