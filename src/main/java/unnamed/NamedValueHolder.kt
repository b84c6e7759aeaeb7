/*
 * Mutable holder of an optional name and value, plus a ParamSequence.
 */
package unnamed

class NamedValueHolder {
    var name: String? = null
    var value: Any? = null

    val store = ParamSequence()
}
