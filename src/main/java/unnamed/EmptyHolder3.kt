/*
 * Declares a private object with no members, visible only in this file.
 */
package unnamed

private object EmptyHolder3 {

}
