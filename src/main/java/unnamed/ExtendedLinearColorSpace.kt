/*
 * Converts colors between this three-component space and XYZ, with component 0 in [0, 1] and the
 * other two in [-0.5, 0.5]. Each direction applies a matrix, a per-channel nonlinearity and a
 * second matrix. toLinear uses the inverse matrices and cubes each channel, while toXyz applies
 * gamma between the two forward matrices. packLabToLong, getLuminance and toColorLong repeat the
 * same steps on scalars instead of arrays. All four matrices live in the companion object and are
 * shared by every instance.
 */
package unnamed

internal class ExtendedLinearColorSpace(name: String, id: Int) :
    ColorSpace2(name, TransferFunctions.identity, id, null) {
    override fun getMaxValue(component: Int): Float = if (component == 0) 1.0f else 0.5f

    override fun getMinValue(component: Int): Float = if (component == 0) 0.0f else -0.5f

    /**
     * Works in place on v and returns the same array. Inputs are clamped first, so l = 1.2 becomes
     * 1.0 and a = -0.7 becomes -0.5. Cubing keeps the sign, so a channel of -0.5 becomes -0.125.
     */
    override fun toLinear(v: FloatArray): FloatArray {
        v[0] = clamp(v[0], 0.0f, 1.0f)
        v[1] = clamp(v[1], -0.5f, 0.5f)
        v[2] = clamp(v[2], -0.5f, 0.5f)

        multiply(rgbInverseMatrix, v)

        v[0] = v[0] * v[0] * v[0]
        v[1] = v[1] * v[1] * v[1]
        v[2] = v[2] * v[2] * v[2]

        multiply(xyzInverseMatrix, v)

        return v
    }

    /**
     * Reverses the steps of toLinear, also in place, and clamps neither the input nor the output.
     */
    override fun toXyz(v: FloatArray): FloatArray {
        multiply(xyzMatrix, v)

        v[0] = gamma(v[0])
        v[1] = gamma(v[1])
        v[2] = gamma(v[2])

        multiply(rgbMatrix, v)

        return v
    }

    /**
     * Runs the same clamping, matrix and cube steps as toLinear, but only for the first two
     * outputs. No array is allocated, and the third output is never computed.
     */
    override fun packLabToLong(l: Float, a: Float, b: Float): Long {
        val ll = clamp(l, 0f, 1f)
        val aa = clamp(a, -0.5f, 0.5f)
        val bb = clamp(b, -0.5f, 0.5f)

        val r = rgbInverseMatrix[0] * ll + rgbInverseMatrix[3] * aa + rgbInverseMatrix[6] * bb
        val g = rgbInverseMatrix[1] * ll + rgbInverseMatrix[4] * aa + rgbInverseMatrix[7] * bb
        val bl = rgbInverseMatrix[2] * ll + rgbInverseMatrix[5] * aa + rgbInverseMatrix[8] * bb

        // Int.toLong sign-extends, so y's bits are masked with 0xffffffff below. Otherwise a
        // negative y would set every bit of the high half and overwrite x.
        val x = r.cube() * xyzInverseMatrix[0] + g.cube() * xyzInverseMatrix[3] + bl.cube() * xyzInverseMatrix[6]
        val y = r.cube() * xyzInverseMatrix[1] + g.cube() * xyzInverseMatrix[4] + bl.cube() * xyzInverseMatrix[7]
        // Raw float bits of x in the high half, of y in the low half
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * Returns the same y value that packLabToLong packs, after the same clamping, so a change to
     * one should be mirrored in the other.
     */
    override fun getLuminance(l: Float, a: Float, b: Float): Float {
        val ll = clamp(l, 0f, 1f)
        val aa = clamp(a, -0.5f, 0.5f)
        val bb = clamp(b, -0.5f, 0.5f)

        val r = rgbInverseMatrix[0] * ll + rgbInverseMatrix[3] * aa + rgbInverseMatrix[6] * bb
        val g = rgbInverseMatrix[1] * ll + rgbInverseMatrix[4] * aa + rgbInverseMatrix[7] * bb
        val bl = rgbInverseMatrix[2] * ll + rgbInverseMatrix[5] * aa + rgbInverseMatrix[8] * bb

        return xyzInverseMatrix[1] * r.cube() + xyzInverseMatrix[4] * g.cube() + xyzInverseMatrix[7] * bl.cube()
    }

    /**
     * Inline scalar form of toXyz. The converted values and alpha are passed to pack together with
     * the target colorSpace.
     */
    override fun toColorLong(x: Float, y: Float, z: Float, alpha: Float, colorSpace: ColorSpace2): Long {
        val linearX = xyzMatrix[0] * x + xyzMatrix[3] * y + xyzMatrix[6] * z
        val linearY = xyzMatrix[1] * x + xyzMatrix[4] * y + xyzMatrix[7] * z
        val linearZ = xyzMatrix[2] * x + xyzMatrix[5] * y + xyzMatrix[8] * z

        val r = gamma(linearX)
        val g = gamma(linearY)
        val b = gamma(linearZ)

        val outX = rgbMatrix[0] * r + rgbMatrix[3] * g + rgbMatrix[6] * b
        val outY = rgbMatrix[1] * r + rgbMatrix[4] * g + rgbMatrix[7] * b
        val outZ = rgbMatrix[2] * r + rgbMatrix[5] * g + rgbMatrix[8] * b

        return pack(outX, outY, outZ, alpha, colorSpace)
    }

    /**
     * xyzMatrix is a fixed matrix multiplied by an adaptation built from the D50 and D65 white
     * points with the provider's adaptation matrix.
     */
    companion object {
        // 3x3 matrices, stored column by column
        private val xyzMatrix = multiplyMatrices(
                floatArrayOf(
                        0.818933f, 0.032984544f, 0.0482003f,
                        0.36186674f, 0.9293119f, 0.26436627f,
                        -0.12885971f, 0.03614564f, 0.6338517f
                ),
                chromaticAdaptation(
                        ColorSpaceProvider.chromaticAdaptation.matrix,
                        CieIlluminants.illuminantD50.whitePointXyz,
                        CieIlluminants.illuminantD65.whitePointXyz
                )
        )

        private val rgbMatrix = floatArrayOf(
                0.21045426f, 1.9779985f, 0.025904037f,
                0.7936178f, -2.4285922f, 0.78277177f,
                -0.004072047f, 0.4505937f, -0.80867577f
        )

        /**
         * The inverses are computed once, when the class loads. toLinear stays the inverse of
         * toXyz, up to clamping and float rounding, only while these pairs are derived together.
         */
        private val xyzInverseMatrix = invert(xyzMatrix)
        private val rgbInverseMatrix = invert(rgbMatrix)
    }
}
