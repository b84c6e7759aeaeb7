/*
 * Describes one app bar button: its icon, its click action and whether it is visible, which
 * defaults to true.
 */
package unnamed

data class AppBarControl(
  var icon: Int,
  var action: () -> Unit,
  var isVisible: Boolean = true,
)
