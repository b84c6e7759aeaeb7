/*
 * Keeps one private group number; its body adds no members.
 */
package unnamed

internal class GroupItem(private val group: Int) : ConstructorHolder() {
}
