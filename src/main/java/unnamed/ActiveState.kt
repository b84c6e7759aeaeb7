/*
 * A single private State instance whose string form is Active.
 */
package unnamed

private object ActiveState : State {
    override fun toString() = "Active"
}
