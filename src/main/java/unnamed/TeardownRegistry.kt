/*
 * Contract through which no-argument teardown callbacks are handed to an implementer.
 */
package unnamed

interface TeardownRegistry {
  fun addTeardownAction(action: () -> Unit)
}
