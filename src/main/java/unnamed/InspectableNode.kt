/*
 * Modifier element carrying inspector info, holding one private Marker element instance.
 */
package unnamed

import androidx.compose.ui.Modifier

class InspectableNode(
    inspectorInfo: InspectorInfo.() -> Unit
) : InspectorValueInfo(inspectorInfo), Modifier.Element {

    inner class Marker : Modifier.Element

    private val innerMarker = Marker()
}
