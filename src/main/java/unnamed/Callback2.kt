/*
 * Declares an empty marker interface whose type parameter T is contravariant.
 */
package unnamed

interface Callback2<in T>
