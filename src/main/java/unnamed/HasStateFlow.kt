/*
 * Exposes a stream of Interaction values through a single stateFlow property.
 */
package unnamed

interface HasStateFlow {
    val stateFlow: Flow2<Interaction>
}
