/*
 * Shorthand that builds a MutableLazy from a default factory.
 */
package unnamed

fun <T> mutableLazy(defaultFactory: () -> T): MutableLazy<T> =
    MutableLazy(defaultFactory)
