/*
 * Declares a private ValueConverter subtype from Original to Saveable that adds no members.
 */
package unnamed

private interface SaveableConverter<Original, Saveable> : ValueConverter<Original, Saveable>
