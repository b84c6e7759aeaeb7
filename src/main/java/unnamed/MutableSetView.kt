/*
 * Combines Set with ReadOnlySet2 and adds no members of its own.
 */
package unnamed

public interface MutableSetView<E> :  Set<E>, ReadOnlySet2<E> {

}
