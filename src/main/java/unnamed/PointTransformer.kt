/*
 * Runs a TimeEstimator over four x,y pairs held in points and writes the returned values back in
 * place.
 */
package unnamed

class PointTransformer : Cubic() {

    private fun transformPoint(f: TimeEstimator, ix: Int) {
        val xy = f.estimateMillis(points[ix], points[ix + 1])
        // The Long packs two float bit patterns: the high 32 bits hold x and the low 32 bits hold
        // y.
        points[ix] = java.lang.Float.intBitsToFloat((xy shr 32).toInt());
        points[ix + 1] = java.lang.Float.intBitsToFloat((xy and 0xFFFF_FFFFL).toInt());
    }

    fun transformPoints(f: TimeEstimator) {
        transformPoint(f, 0);
        transformPoint(f, 2);
        transformPoint(f, 4);
        transformPoint(f, 6);
    }
}
