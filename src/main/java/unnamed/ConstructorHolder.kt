/*
 * Declares an empty sealed class usable only within this file.
 */
package unnamed

private sealed class ConstructorHolder
