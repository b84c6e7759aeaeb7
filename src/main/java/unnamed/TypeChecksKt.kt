/*
 * An item counts as enabled only when its state code is exactly 1.
 */
package unnamed

fun StatefulItem.isEnabled(): Boolean = this.stateCode() == 1
