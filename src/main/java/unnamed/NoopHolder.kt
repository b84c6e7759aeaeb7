/*
 * Declares a private class with no members, usable only in this file.
 */
package unnamed

private class NoopHolder
