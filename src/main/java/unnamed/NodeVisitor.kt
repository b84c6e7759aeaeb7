/*
 * Declares two callbacks on a Viewable node: visit returns nothing and accept returns a Boolean.
 */
package unnamed

interface NodeVisitor {
    fun visit(node: Viewable)
    fun accept(node: Viewable): Boolean
}
