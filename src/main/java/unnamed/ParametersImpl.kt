/*
 * Parameter map with multiple values per name, whose toString prefixes its entries.
 */
package unnamed

class ParametersImpl internal constructor(values: Map<String, List<String>>) :
    StringValuesImpl(true, values),
    Parameters {
    override fun toString(): String = "Parameters ${entries()}"
}
