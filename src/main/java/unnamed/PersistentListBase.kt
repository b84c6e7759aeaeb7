package unnamed

import kotlin.collections.AbstractList

/**
 * Base class for persistent lists, built on [AbstractList].
 *
 * @param E The type of elements contained in this list.
 */

internal abstract class PersistentListBase<E> : AbstractList<E>(), PersistentList<E> {
  /**
   * Returns a new persistent list with all specified elements
   * appended at the end of `this` list.
   *
   * @param elements the elements to be appended to this list.
   * @return [PersistentList] where the specified [elements] are appended
   */
  override fun addAll(elements: Collection<E>): PersistentList<E> {
    // All elements are appended through one builder, and build() turns the result into a single
    // new list.
    val builder = builder()
    builder.addAll(elements)
    return builder.build()
  }

  /**
   * Returns true if list contains the specified [element]
   * @param element The element to search for
   * @return True if element is contained in `this`
   */
  override fun contains(element: E): Boolean = indexOf(element) != -1

  /**
   * Returns true if list contains all elements of `elements` list.
   * @param elements the elements to be searched for
   * @return True if `this` list contains all elements from `elements`.
   */
  override fun containsAll(elements: Collection<E>): Boolean {
    // An empty elements collection yields true, because all() holds when there is nothing to
    // check.
    return elements.all { contains(it) }
  }

  /**
   * @see AbstractList.iterator
   */
  override fun iterator(): Iterator<E> = listIterator()

  /**
   * @see AbstractList.listIterator
   */
  override fun listIterator(): ListIterator<E> = listIterator(0)

  /**
   * Returns a new persistent list with the first occurrence of the specified `element` removed
   * from `this` list. Returns `this` list if there is no such element.
   * @param element Element to be removed from `this`
   * @return The new persistent list with `element` removed
   */
  override fun remove(element: E): PersistentList<E> {
    // Only the first match is removed. With no match the same instance is returned, so an identity
    // check shows nothing changed.
    val index = indexOf(element)
    if (index != -1) {
      return removeAt(index)
    }
    return this
  }

  /**
   * Returns a new persistent list with all elements of `this` except elements from
   * [elements] collection.
   */
  override fun removeAll(elements: Collection<E>): PersistentList<E> {
    // Each element of this list is tested with `in elements`, so every occurrence is removed, not
    // only the first.
    return removeAll { it in elements }
  }

  /**
   * Returns the part of this list between the specified [fromIndex] (inclusive)
   * and [toIndex] (exclusive).
   */
  override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> =
    super<PersistentList>.subList(fromIndex, toIndex)
}
