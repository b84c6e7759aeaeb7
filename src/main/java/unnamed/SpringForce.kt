package unnamed

import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Closed-form damped spring: each update computes position and velocity after a time step directly
 * from the last state, without integrating step by step.
 */
internal class SpringForce(finalPosition: Float) {
    /**
     * The final position of the spring.
     */
    public var finalPosition = finalPosition

    /**
     * Natural frequency of the spring, the square root of its stiffness. Internally stored
     * to avoid repetitive calculation.
     */
    private var naturalFreq = sqrt(
        DEFAULT_STIFFNESS.toDouble(),
    )

    /**
     * Damping ratio of the spring.
     */
    public var dampingRatio = DAMPING_RATIO_NO_BOUNCY
        /**
         * Sets the damping ratio for the spring. Default value is [DAMPING_RATIO_NO_BOUNCY].
         * The damping ratio must be non-negative.
         */
        set(ratio) {
            if (ratio < 0) {
                throw IllegalArgumentException("Damping ratio must be non-negative")
            }
            field = ratio
            // The cached roots no longer match, so the next update recomputes them.
            mInitialized = false
        }

    /**
     * The stiffness coefficient of the spring forces applied to the object.
     * The default value of stiffness is [SpringForce.DEFAULT_STIFFNESS].
     */
    public var stiffness: Float
        get() = (naturalFreq * naturalFreq).toFloat()
        set(value) {
            // The check reads the new value.
            if (value <= 0) {
                throw IllegalArgumentException("Spring stiffness constant must be positive.")
            }
            // Only the square root is stored; stiffness 50 gives naturalFreq ≈ 7.07.
            naturalFreq = sqrt(value.toDouble())
            mInitialized = false
        }

    /**
     * True if initialization is complete, whereas false indicates that the initialization
     * hasn't been done since the last update of damping ratio or stiffness values.
     */
    private var mInitialized = false

    /**
     * Internal constants of the spring, calculated based on damping ratio and stiffness;
     * The two separate roots of spring equation.
     */
    private var mDampedFreq = 0.0
    /**
     * Used only when dampingRatio > 1; a ratio of exactly 1 needs no cached constants.
     */
    private var mGammaMinus = 0.0
    private var mGammaPlus = 0.0

    /**
     * Computes constants based on stiffness and damping ratio.
     */
    private fun computeConstants() {
        if (mInitialized) {
            return
        }
        // The target is checked here, not at construction, so it may be set any time before the
        // first update.
        if (finalPosition == SpringMotion.unsetValue()) {
            throw IllegalStateException(
                "Error: Final position of the spring must be set before the animation " +
                        "starts",
            )
        }
        val dampingRatioSquared = dampingRatio.toDouble() * dampingRatio

        // Calculations are done with doubles to reduce rounding error.
        if (dampingRatio > 1) { // over damping
            // Example: ratio 2 and naturalFreq ≈ 7.07 give mGammaMinus ≈ -1.89 and mGammaPlus ≈
            // -26.4; both are negative, so both terms decay.
            mGammaMinus = (-dampingRatio * naturalFreq
                    + naturalFreq * sqrt(dampingRatioSquared - 1))
            mGammaPlus = (-dampingRatio * naturalFreq
                    - naturalFreq * sqrt(dampingRatioSquared - 1))
        } else if (dampingRatio >= 0 && dampingRatio < 1) { // under damping
            // Example: ratio 0.5 and naturalFreq ≈ 7.07 give mDampedFreq ≈ 6.12.
            mDampedFreq = naturalFreq * sqrt((1 - dampingRatioSquared))
        }
        mInitialized = true
    }

    /**
     * Calculates the velocity and displacement of one frame of the underlying
     * spring model based on the current position and velocity of the spring.
     *
     * @return the new position and velocity packed into a Long.
     */
    fun updateValues(
        lastDisplacement: Float,
        lastVelocity: Float,
        timeElapsed: Long,
    ): Long {
        computeConstants()

        // Work is done relative to the target, so rest is at 0 until finalPosition is added back.
        val l = lastDisplacement - finalPosition
        // timeElapsed is in milliseconds; 16 ms becomes dt = 0.016.
        val dt = timeElapsed.toDouble() / 1000 // delta time

        // Dependent on the value of the damping ratio, decide how to compute the position and
        // velocity values.
        val cm: Double
        val vm: Double
        val a: Double
        if (dampingRatio > 1) { // over damping
            cm = (l * mGammaPlus - lastVelocity) / (mGammaPlus - mGammaMinus)

            // Cm*e^(r1*t) + vm*e^(r2*t)
            vm = l - cm
        } else if (dampingRatio == 1f) { // critically damped
            // Only a ratio of exactly 1f takes this branch; values just above or below use the
            // other formulas.
            cm = l.toDouble()
            vm = lastVelocity + naturalFreq * l
        } else { // under damped
            cm = 1 / mDampedFreq * (dampingRatio * naturalFreq * l + lastVelocity)
            vm = l.toDouble()
        }
        if (dampingRatio > 1) { // overdamping
            val powerEDt1 = exp(mGammaMinus * dt)
            val powerEDt2 = exp(mGammaPlus * dt)
            a = cm * powerEDt1 + vm * powerEDt2 // Position

            // Velocity:
            val b = cm * mGammaMinus * powerEDt1 + vm * mGammaPlus * powerEDt2
            // Position is shifted back by finalPosition before being packed with velocity into one
            // Long.
            return SpringMotion.motionOf(
                (a + finalPosition).toFloat(),
                b.toFloat(),
            )
        } else if (dampingRatio == 1f) { // critical damping
            val powerEDt = exp(-naturalFreq * dt)
            a = (cm + vm * dt) * powerEDt
            val b = -naturalFreq * a + powerEDt * vm
            return SpringMotion.motionOf(
                (a + finalPosition).toFloat(),
                b.toFloat(),
            )
        } else { // under damped
            val ePowerGammaMinusDt = exp(-naturalFreq * dampingRatio * dt)
            val cosVal = vm * cos(dt * mDampedFreq)
            val sinVal = cm * sin(dt * mDampedFreq)

            // Position
            a = ePowerGammaMinusDt * (cosVal + sinVal)

            // Velocity
            val b = (-a * naturalFreq * dampingRatio
                    + ePowerGammaMinusDt * (-mDampedFreq * vm * sin(mDampedFreq * dt)
                    + mDampedFreq * cm * cos(dt * mDampedFreq)))
            return SpringMotion.motionOf(
                (a + finalPosition).toFloat(),
                b.toFloat(),
            )
        }
    }

    companion object {
        /**
         * Damping ratio of a spring that approaches the final position without oscillating.
         */
        const val DAMPING_RATIO_NO_BOUNCY: Float = 1f

        /**
         * A stiffness constant for a spring with very low stiffness.
         */
        const val STIFFNESS_VERY_LOW: Float = 50f

        /**
         * The default stiffness constant used by [SpringForce].
         */
        const val DEFAULT_STIFFNESS: Float = STIFFNESS_VERY_LOW
    }
}
