/*
 * Returns a new ThreadLocal<T>; each thread reads null until it sets a value.
 */
package unnamed

public fun <T> newThreadLocal(name: ThreadLocalKey) = ThreadLocal<T>()
