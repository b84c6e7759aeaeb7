/*
 * Contract for factories that build a MainDispatcherBase, given the full list of factories.
 */
package unnamed

interface TypeFactory {
    fun create(allFactories: List<TypeFactory>): MainDispatcherBase
    val identifier: String?
    val order: Int
}
