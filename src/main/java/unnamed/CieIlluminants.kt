/*
 * Fixed reference white points: a D50 white in XYZ form, plus named CIE illuminants given as
 * two-coordinate WhitePoint values.
 */
package unnamed

object CieIlluminants {
  /**
   * The middle component is 1, so this white is scaled to unit luminance.
   */
  val d50WhitePointXyz = floatArrayOf(0.964212f, 1f, 0.825188f)
  val illuminantA = WhitePoint(0.44757f, 0.40745f)
  val illuminantB = WhitePoint(0.34842f, 0.35161f)
  val illuminantC = WhitePoint(0.31006f, 0.31616f)
  val illuminantD50 = WhitePoint(0.34567f, 0.3585f)
  val illuminantD55 = WhitePoint(0.33242f, 0.34743f)
  val illuminantD60 = WhitePoint(0.32168f, 0.33767f)
  val illuminantD65 = WhitePoint(0.31271f, 0.32902f)
  val illuminantD75 = WhitePoint(0.29902f, 0.31485f)
  val illuminantE = WhitePoint(0.33333f, 0.33333f)
}
