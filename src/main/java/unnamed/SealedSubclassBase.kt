/*
 * Empty generic sealed base whose constructor is private to the class.
 */
package unnamed

sealed class SealedSubclassBase<T> private constructor() {
}
