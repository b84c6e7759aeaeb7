/*
 * Reads a NumericValue as a Long via orDefault, with Long.MAX_VALUE as the fallback.
 */
package unnamed

val NumericValue.toLongOrMax: Long get() = this.orDefault(Long.MAX_VALUE)
