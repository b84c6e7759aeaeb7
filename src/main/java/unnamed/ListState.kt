/*
 * Contract for resetting a list and querying its visible window.
 */
package unnamed

interface ListState {
  fun reset()
  fun canScrollForward(): Boolean
  fun getFirstVisibleIndex(): Int
  fun getVisibleItemCount(): Int
  fun getItemCount(): Int
}
