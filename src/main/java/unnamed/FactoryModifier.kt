/*
 * Modifier element that holds a ModifierFactory alongside its inspector information.
 */
package unnamed

internal open class FactoryModifier(
    inspectorInfo: InspectableValueKotlin,
    factory: ModifierFactory
) : InspectorInfoBase(inspectorInfo), Modifier.Element {
    val factory: ModifierFactory = factory
}
