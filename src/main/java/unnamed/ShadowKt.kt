/*
 * Adds a graphics-layer shadow to a modifier chain; clip defaults to true whenever elevation is
 * positive.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowGraphicsLayerElement

fun Modifier.applyShadow(
    elevation: Dp,
    shape: Shape = ShapeDefaults.defaultShape,
    clip: Boolean = elevation > 0.dp,
    ambientColor: Color = ColorDefaults.DefaultShadowColor,
    spotColor: Color = ColorDefaults.DefaultShadowColor,
): Modifier =
    if (elevation > 0.dp || clip) {
        this.then(
            ShadowGraphicsLayerElement(
                elevation = elevation,
                shape = shape,
                clip = clip,
                ambientColor = ambientColor,
                spotColor = spotColor,
            )
        )
    } else {
        // With no positive elevation and no clip, the original modifier is returned, so no layer
        // is added.
        this
    }
