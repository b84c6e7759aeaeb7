@file:JvmName("CubicBezierSolver")

package unnamed

import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Horner form of the cubic Bezier in power basis. Example: a=0, b=0, c=1, d=1, t=0.5 gives
 * ((-2*0.5+3)*0.5+0)*0.5+0 = 0.5.
 */
private fun evaluateCubic(a: Float, b: Float, c: Float, d: Float, t: Float): Float =
    (((d + (b - c) * 3 - a) * t + (c - 2 * b + a) * 3) * t + (b - a) * 3) * t + a

/**
 * Find the roots in the interval [0..1] of the quadratic whose Bernstein coefficients are
 * [a], [b] and [c], and store them in [roots] starting from index [rootOffset].
 *
 * @param a the first Bernstein coefficient
 * @param b the second Bernstein coefficient
 * @param c the third Bernstein coefficient
 * @param roots array to store the roots within the interval [0..1].
 * @param rootOffset offset of the entry in the [roots] where to start storing the computed
 * roots.
 * @return the number of roots in the interval [0..1].
 */
private fun solveQuadratic(a: Float, b: Float, c: Float, roots: FloatArray, rootOffset: Int): Int {
    // Widening to double limits cancellation in b*b - c*a and a - 2b + c.
    val a = a.toDouble()
    val b = b.toDouble()
    val c = c.toDouble()
    val twoB = b * 2
    // d is the t^2 coefficient; when it is zero the quadratic degenerates to a line or a constant.
    val d = a - twoB + c
    if (d == 0.0) {
        return if (b == c) {
            // Constant
            0
        } else {
            // Linear equation
            addClampedRoot(((twoB - c) / (twoB - c * 2)).toFloat(), roots, rootOffset)
        }
    }

    // A negative discriminant makes this NaN, so both candidates are rejected and 0 is returned.
    val root1 = -sqrt(b * b - c * a)
    val root2 = -a + b

    // The second root's offset advances only by the stored count, so a rejected first slot is
    // overwritten.
    var numberOfRoots = addClampedRoot((-(root1 + root2) / d).toFloat(), roots, rootOffset)
    numberOfRoots += addClampedRoot(
        ((root1 - root2) / d).toFloat(),
        roots,
        rootOffset + numberOfRoots
    )
    // Two stored roots are sorted ascending; an equal pair (double root) counts once.
    if (numberOfRoots > 1) {
        val tmp = roots[rootOffset]
        if (tmp > roots[rootOffset + 1]) {
            roots[rootOffset] = roots[rootOffset + 1]
            roots[rootOffset + 1] = tmp
        } else if (tmp == roots[rootOffset + 1]) {
            numberOfRoots--
        }
    }
    return numberOfRoots
}

/**
 * Stores [root] if it is in the interval [0..1]; a value slightly outside of it is clamped,
 * anything else is stored as NaN.
 *
 * @param root The root to be added
 * @param roots The array to contain the root
 * @param rootOffset The offset at the array where the root should be stored
 * @return 1 if a root was stored, 0 otherwise
 */
private fun addClampedRoot(root: Float, roots: FloatArray, rootOffset: Int): Int {
    // Roots within a small tolerance outside [0..1] are snapped to the end so rounding does not
    // drop an endpoint extremum.
    val clampRoot = if (root < 0f) {
        if (root >= -8.34465e-7f) 0f else Float.NaN
    } else if (root > 1f) {
        if (root <= 1.0000008f) 1f else Float.NaN
    } else {
        root
    }
    // NaN is still written; callers advance by the returned count, so the slot gets reused.
    roots[rootOffset] = clampRoot
    return if (clampRoot.isNaN()) 0 else 1
}

/**
 * Computes the bounding values of a cubic bezier curve defined by start, control and end
 * coordinates of X or Y. The bounding values are basically the min/max X or Y coordinates.
 * @param start The starting coordinate of either X or Y.
 * @param control1 The coordinate of the first control point
 * @param control2 The coordinate of the second control point
 * @param end The ending coordinate of either X or Y.
 * @param tmpRoots The temporary working array to calculate the coordinates at the roots
 * @param rootOffset The zero-based position in the [tmpRoots] array to store the roots.
 * @return The packed min and max X or Y values of the curve.
 */
fun curveBounds(
    start: Float,
    control1: Float,
    control2: Float,
    end: Float,
    tmpRoots: FloatArray,
    rootOffset: Int,
): Long {
    // Bernstein coefficients of the derivative, e.g. start=0, control1=1 gives a=3.
    val a = 3 * (control1 - start)
    val b = 3 * (control2 - control1)
    val c = 3 * (end - control2)

    // Determine the potential roots of the derivative,
    // which are locations where the local min/max coordinates exist.
    // Note that the derivative is a quadratic formula.
    var numberOfRoots = solveQuadratic(a, b, c, tmpRoots, rootOffset)

    // The second derivative of the curve is a line; its root is added as well.
    val e = 2 * (b - a)
    // A zero divisor yields NaN or an infinity, which addClampedRoot rejects. Extra candidates are
    // points on the curve, so they never widen the bounds wrongly.
    numberOfRoots += addClampedRoot(
        -e / (2 * (c - b) - e),
        tmpRoots,
        rootOffset + numberOfRoots
    )

    // Determine the minimum and maximum X or Y coordinate locations.
    var minX = minOf(start, end)
    // The endpoints are always candidates, so a curve with no interior extremum still gets bounds.
    var maxX = maxOf(start, end)
    for (i in 0 until numberOfRoots) {
        val x = evaluateCubic(start, control1, control2, end, tmpRoots[rootOffset + i]) // Get the coordinate
        // at the root.
        minX = min(minX, x)
        maxX = max(maxX, x)
    }
    return packFloats(minX, maxX)
}

/**
 * Evaluates the cubic bezier formula x(t), where x is either x or y, for a curve that starts
 * at 0 and ends at 1.
 * @param a Either x or y point coordinate of the first control point
 * @param b Either x or y point coordinate of the second control point
 * @param time The delta t in the range [0, 1] between the starting and ending time points of the
 *            cubic formula to be evaluated
 */
fun cubicTerm(a: Float, b: Float, time: Float): Float {
    // With P0=0 and P3=1, x(t) = 3t(a + (b-2a)t + (a-b+1/3)t^2). Example: a=0, b=1, t=0.5 gives
    // 0.5.
    val secondTerm = b - 2 * a
    val thirdTerm = a - b + 0.33333334f
    return ((thirdTerm * time + secondTerm) * time + a) * 3f * time
}

/**
 * Finds a root in [0..1] of the cubic bezier polynomial with the given points,
 * or NaN if there is none.
 */
fun findRoot(
    x0: Float, // P0
    x1: Float, // P1
    x2: Float, // P2
    x3: Float // P3
): Float {
    // B(t) = P0(1−t)^3+ 3 * P1t(1−t)^2+ 3 * P2t^2(1−t)+P3t^3
    // a = -P0 + 3 * P1 + -3 * P2 + P3
    // b = 3 * P0 - 6 * P1 + 3 * P2
    // c = -3 * P0 + 3 * P1
    // d = P0
    val a = -x0 + (x1 - x2) * 3.0 + x3
    // b, c and d are the power-basis t^2, t and constant terms from the formula above.
    val b = (x0 - x1 * 2.0 + x2) * 3.0
    val c = (x1 - x0) * 3.0
    val d = x0.toDouble()
    // A near-zero cubic term falls back to the quadratic or linear solution to avoid dividing by
    // a.
    if (abs(a - 0.0) < 1e-7) {
        if (abs(b - 0.0) < 1e-7) {
            if (abs(c - 0.0) < 1e-7) {
                // All higher terms near zero means a constant, so no single root exists.
                return Float.NaN
            } else {
                val root = (-d / c).toFloat()
                // Same tolerance snapping as addClampedRoot.
                return if (root < 0f) {
                    if (root < -8.34465e-7f) Float.NaN else 0f
                } else if (root > 1f) {
                    if (root > 1.0000008f) Float.NaN else 1f
                } else {
                    root
                }
            }
        } else {
            // A negative discriminant gives NaN here, and both quadratic candidates then return
            // NaN.
            val b24ac = sqrt(c * c - 4 * b * d)
            var root = ((-c + b24ac) / (2 * b)).toFloat()
            root = if (root < 0f) {
                if (root < -8.34465e-7f) Float.NaN else 0f
            } else if (root > 1f) {
                if (root > 1.0000008f) Float.NaN else 1f
            } else root

            // The first in-range candidate wins, not the smaller one.
            if (root.isNaN()) {
                root = ((-c - b24ac) / (2 * b)).toFloat()
                root = if (root < 0f) {
                    if (root < -8.34465e-7f) Float.NaN else 0f
                } else if (root > 1f) {
                    if (root > 1.0000008f) Float.NaN else 1f
                } else root

                if (root.isNaN()) {
                    return Float.NaN
                }
            }

            return root
        }
    }

    // Dividing by a gives a monic cubic t^3 + bf t^2 + cf t + df.
    val bf = b / a
    val cf = c / a
    val df = d / a

    // Cardano terms for the depressed cubic in y = t + bf/3. Their discriminant sign picks three,
    // repeated or one real root.
    val p1 = (3 * cf - bf * bf) / 9
    val q = (2 * bf * bf * bf - 9 * bf * cf + 27 * df) / 54
    val discriminant = q * q + p1 * p1 * p1
    val term1 = bf / 3.0

    if (discriminant < 0) {
        val mp33 = Math.sqrt(-p1 * p1 * p1)
        // Rounding can push the cosine just outside [-1, 1], where acos returns NaN, so it is
        // clamped.
        var cosTheta = -q / mp33
        if (cosTheta < -1.0) {
            cosTheta = -1.0
        }
        val theta = acos(if (cosTheta > 1.0) 1.0 else cosTheta)
        val twoCbrt = (MathUtils.cubeRoot(mp33.toFloat()) * 2f).toDouble()
        var t1: Float
        // The three trigonometric roots are tried in order and the first inside [0..1] is
        // returned.
        t1 = (cos(theta / 3.0) * twoCbrt - term1).toFloat()
        t1 = if (t1 < 0f) {
            if (t1 < -8.34465e-7f) Float.NaN else 0f
        } else if (t1 > 1f) {
            if (t1 > 1.0000008f) Float.NaN else 1f
        } else t1
        if (!t1.isNaN()) return t1
        val t2 = (cos((theta + 2.0 * Math.PI) / 3.0) * twoCbrt - term1).toFloat()
        t1 = if (t2 < 0f) {
            if (t2 < -8.34465e-7f) Float.NaN else 0f
        } else if (t2 > 1f) {
            if (t2 > 1.0000008f) Float.NaN else 1f
        } else t2
        if (!t1.isNaN()) return t1
        val t3 = (twoCbrt * cos((theta + 4.0 * Math.PI) / 3.0) - term1).toFloat()
        // some times the sqrt gets us a bit above 1.0000000001 if so sub in a 1
        t1 = if (t3 < 0f) {
            if (t3 < -8.34465e-7f) Float.NaN else 0f
        } else if (t3 > 1f) {
            if (t3 > 1.0000008f) Float.NaN else 1f
        } else t3
        if (!t1.isNaN()) return t1
    } else if (discriminant == 0.0) {
        // A zero discriminant gives the roots 2u - bf/3 and -u - bf/3 (double).
        val u = -MathUtils.cubeRoot(q.toFloat()) // resolve cube root

        var t1 = (2.0f * u - term1.toFloat())
        t1 = if (t1 < 0f) {
            if (t1 < -8.34465e-7f) Float.NaN else 0f
        } else if (t1 > 1f) {
            if (t1 > 1.0000008f) Float.NaN else 1f
        } else t1
        if (!t1.isNaN()) {
            return t1
        }
        val t = -u - term1.toFloat()
        // some times the sqrt gets us a bit above 1.0000000001 if so sub in a 1
        return if (t < 0f) {
            if (t < -8.34465e-7f) Float.NaN else 0f
        } else if (t > 1f) {
            if (t > 1.0000008f) Float.NaN else 1f
        } else t
    } else {
        val sqrtQ3 = Math.sqrt(discriminant)
        // A positive discriminant has exactly one real root.
        val cbrt1 = MathUtils.cubeRoot((-q + sqrtQ3).toFloat()) // cube root
        val cbrt2 = MathUtils.cubeRoot((q + sqrtQ3).toFloat()) // cube root
        val t = (cbrt1 - cbrt2 - term1).toFloat()
        // some times the sqrt gets us a bit above 1.0000000001 if so sub in a 1
        return if (t < 0f) {
            if (t < -8.34465e-7f) Float.NaN else 0f
        } else if (t > 1f) {
            if (t > 1.0000008f) Float.NaN else 1f
        } else t
    }

    // Reached only when none of the three trigonometric roots lies in [0..1].
    return Float.NaN
}
