/*
 * Holds header names mapped to value lists; toString prints "Headers" followed by the entries.
 */
package unnamed

class HttpHeaders(values: Map<String, List<String>>) : StringValuesImpl(true, values), ParameterBundle {
  override fun toString(): String = "Headers ${entries()}"
}
