/*
 * Keeps a navigation stack with its top held in current, starting at root. Push saves the current
 * node below the new one, and pop restores it. Subclasses see every change through setCurrent and
 * see a clear through onReset.
 */
package unnamed

abstract class BaseBackStack<T>(val root: T): BackStack<T> {

    private val stack = mutableListOf<T>()
    private var current: T = root

    override fun peek(): T = current

    final override fun clear() {
        stack.clear()
        setCurrent(root)
        onReset()
    }

    override fun push(node: T) {
        stack.add(peek())
        setCurrent(node)
    }

    override fun pop() {
        check(stack.isNotEmpty()) { "empty stack" }
        setCurrent(stack.removeLast())
    }

    protected open fun setCurrent(current: T) {
        this.current = current
    }

    protected abstract fun onReset()
}
