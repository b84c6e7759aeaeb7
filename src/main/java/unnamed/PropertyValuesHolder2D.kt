/*
 * Holds two property names, keyframe path data and an interpolator. equals, hashCode and toString
 * all use these four fields, so holders built from equal arguments compare equal and hash alike.
 */
package unnamed

class PropertyValuesHolder2D(
  private val xPropertyName: String,
  private val yPropertyName: String,
  private val pathData: List<KeyframeValue>,
  private val interpolator: FloatInterpolator
) : SealedSubclassBase<Pair<Float, Float>>() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PropertyValuesHolder2D) return false

    if (xPropertyName != other.xPropertyName) return false
    if (yPropertyName != other.yPropertyName) return false
    // List equality compares elements in order, so the same keyframes in a different order are not
    // equal.
    if (pathData != other.pathData) return false
    if (interpolator != other.interpolator) return false

    return true
  }

  /**
   * Each field's hash is folded in with a factor of 31 in the same order as equals, which keeps
   * hashCode consistent with equals.
   */
  override fun hashCode(): Int {
    var result = xPropertyName.hashCode()
    result = 31 * result + yPropertyName.hashCode()
    result = 31 * result + pathData.hashCode()
    result = 31 * result + interpolator.hashCode()
    return result
  }

  override fun toString(): String {
    return "PropertyValuesHolder2D(xPropertyName=$xPropertyName, yPropertyName=$yPropertyName, " +
      "pathData=$pathData, interpolator=$interpolator)"
  }
}
