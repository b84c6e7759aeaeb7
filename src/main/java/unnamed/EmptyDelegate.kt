/*
 * Declares a class that implements EK0 and adds no members.
 */
package unnamed

class EmptyDelegate : EK0
