/*
 * Integer returned by getIntSystemProperty for key max.copy.size, passing 500.
 */
package unnamed

internal val maxCopySize: Int =
    getIntSystemProperty("max.copy.size", 500)
