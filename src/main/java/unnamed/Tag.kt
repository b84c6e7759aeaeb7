/*
 * Inline value class that gives a plain string its own distinct type.
 */
package unnamed

@JvmInline
value class Tag(val tag: String)
