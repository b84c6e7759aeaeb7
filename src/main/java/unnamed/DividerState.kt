/*
 * Declares DividerState as a UtilityBase subclass adding no members.
 */
package unnamed

class DividerState : UtilityBase()
