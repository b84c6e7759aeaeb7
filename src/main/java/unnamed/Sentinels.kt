/*
 * Defines one distinct object, which no other value equals by reference.
 */
package unnamed

internal val nullSentinel: Any = Any()
