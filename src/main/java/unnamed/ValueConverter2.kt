/*
 * Two-way conversion between a non-null value of T and its stored form S.
 */
package unnamed

interface ValueConverter<T : Any, S> {

    fun encode(value: T): S
    fun decode(databaseValue: S): T
}
