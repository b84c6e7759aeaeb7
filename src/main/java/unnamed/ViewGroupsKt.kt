/*
 * Lets a ViewGroup's children be iterated lazily, directly or at any depth, with removal during
 * iteration.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

fun ViewGroup.children() = object : Sequence<View> {
    override fun iterator() = childIterator()
}

/** All views below this group, at any depth. */
fun ViewGroup.descendants(): Sequence<View> = object : Sequence<View> {
    override fun iterator(): Iterator<View> = TreeIterator(children()
            .iterator(), ChildrenIteratorMapper)
}

fun ViewGroup.childIterator() = object : MutableIterator<View> {

    override fun hasNext() = index < childCount

    override fun next() = getChildAt(index++) ?: throw IndexOutOfBoundsException()

    // Steps index back so the next call reads the child that shifted into the removed slot; remove
    // must follow a next call.
    override fun remove() = removeViewAt(--index)

    private var index = 0
}
