/*
 * Edge glow that sums deltas given to accumulate and releases itself once their magnitude passes
 * one dp in pixels; each pull, absorb or release zeroes the sum first.
 */
package unnamed

import android.content.Context
import android.widget.EdgeEffect
import kotlin.math.abs

internal class AccumulatingEdgeEffect(context: Context) : EdgeEffect(context) {
    private var accumulatedDelta = 0f
    private val threshold = Density(context).toPx(1.dp)

    fun accumulate(delta: Float) {
        accumulatedDelta += delta
        // Signs cancel, so back-and-forth jitter that nets out near zero never triggers a release.
        if (abs(accumulatedDelta) > threshold) {
            onRelease()
        }
    }

    override fun onAbsorb(velocity: Int) {
        accumulatedDelta = 0f
        super.onAbsorb(velocity)
    }

    override fun onPull(deltaDistance: Float, displacement: Float) {
        accumulatedDelta = 0f
        super.onPull(deltaDistance, displacement)
    }

    override fun onPull(deltaDistance: Float) {
        accumulatedDelta = 0f
        super.onPull(deltaDistance)
    }

    override fun onRelease() {
        accumulatedDelta = 0f
        super.onRelease()
    }
}
