package unnamed

/**
 * Source of a result, exposing an observer side and an observable side.
 */
interface ResultSource<T : Any> {
  /**
   * Returns the observer of the result.
   */
  val observer: nk0<T>

  /**
   * Returns the [OperationChain] of the result.
   */
  val observable: OperationChain<T>
}
