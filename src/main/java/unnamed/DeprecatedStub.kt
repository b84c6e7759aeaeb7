/*
 * Declares a deprecated class with no members and an empty deprecation message.
 */
package unnamed

@Deprecated(message = "")
class DeprecatedStub
