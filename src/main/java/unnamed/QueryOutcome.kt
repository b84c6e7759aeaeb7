/*
 * Two outcome values, BoundReached and Finished, with no behaviour of their own.
 */
package unnamed

public enum class QueryOutcome {
  BoundReached,

  Finished;
}
