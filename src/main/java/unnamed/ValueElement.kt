/*
 * Pairs a name with a nullable value; both are private yet still used by equals, hashCode and
 * toString.
 */
package unnamed

data class ValueElement(private val name: String, private val value: Any?)
