/*
 * Describes a blur layered on an optional inner effect, with separate X and Y radii and an edge
 * tile mode. createRenderEffect passes all four values to RenderEffectFactory to build the
 * platform RenderEffect, and equals and hashCode use the same four values, so two instances with
 * identical settings compare as equal.
 */
package unnamed

import android.graphics.RenderEffect

class BlurEffect(
    private val renderEffect: RenderEffect2?,
    private val radiusX: Float,
    private val radiusY: Float,
    private val edgeTreatment: TileMode
) : RenderEffect2() {
  override fun createRenderEffect(): RenderEffect = RenderEffectFactory.createBlurEffect(renderEffect, radiusX,
      radiusY, edgeTreatment
  )


  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BlurEffect) return false

    return radiusX == other.radiusX && radiusY == other.radiusY &&
        edgeTreatment == other.edgeTreatment && renderEffect == other.renderEffect
  }

  override fun hashCode(): Int {
    // A null inner effect contributes 0 to the hash, so it still equals-matches another blur with
    // no inner effect.
    var result = renderEffect?.hashCode() ?: 0
    result = 31 * result + radiusX.hashCode()
    result = 31 * result + radiusY.hashCode()
    result = 31 * result + edgeTreatment.hashCode()
    return result
  }

  override fun toString(): kotlin.String {
    return "BlurEffect(renderEffect=$renderEffect, radiusX=$radiusX, radiusY=$radiusY, " +
        "edgeTreatment=$edgeTreatment)"
  }
}
