/*
 * Identity hash of any instance, ignoring overridden hashCode; null gives zero.
 */
package unnamed

fun identityHash(instance: Any?): Int = System.identityHashCode(instance)
