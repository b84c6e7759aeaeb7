/*
 * Declares one source of a set of names, which cannot repeat.
 */
package unnamed

interface NameSetProvider {
    fun getNames(): Set<String>
}
