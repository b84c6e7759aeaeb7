package unnamed

import android.content.Context
import android.os.Build
import android.widget.EdgeEffect

/**
 * Helpers for creating and driving [EdgeEffect]s across platform versions.
 *
 * On API 31+ the platform stretch effect is used; on older versions an
 * [AccumulatingEdgeEffect] is created instead.
 */
object EdgeEffectCompat {
    /**
     * Creates an EdgeEffect themed by the given context.
     *
     * @param context Context used to provide theming and resource information for the EdgeEffect
     */
    fun createEdgeEffect(context: Context): EdgeEffect {
        // VERSION_CODES.S is API 31, the first with the stretch edge effect.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // A null attribute set leaves styling to the context's theme.
            EdgeEffectCompat2.createEdgeEffect(context, null)
        } else {
            // release() accumulates deltas on this type instead of calling onRelease.
            AccumulatingEdgeEffect(context)
        }
    }

    /**
     * Return the displacement applied to the edge effect.
     *
     * @param edgeEffect The EdgeEffect to query. On versions before API 31 this returns 0.
     */
    fun getDistance(edgeEffect: EdgeEffect): Float {
        // Querying distance needs API 31. Older glow effects have no stretch to measure.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            EdgeEffectCompat2.getDistanceCompat(edgeEffect)
        } else {
            0f
        }
    }

    /**
     * Applies an absorb with the given velocity.
     *
     *  * On API 31 and higher, this call simply calls [EdgeEffect.onAbsorb].
     *  * On older platform versions, [EdgeEffect.onAbsorb] is only called when the
     *  effect has already finished.
     *
     * @param velocity Velocity of the collision in pixels/second. Sign indicates direction.
     * Absolute value indicates magnitude.
     */
    fun absorb(edgeEffect: EdgeEffect, velocity: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            edgeEffect.onAbsorb(velocity)
            // Returning here stops the finished-only path below from absorbing a second time.
            return
        }

        if (edgeEffect.isFinished) {
            edgeEffect.onAbsorb(velocity)
        }
    }

    /**
     * Pulls the edge effect and returns the consumed distance. Before API 31 the whole
     * [deltaDistance] is reported as consumed.
     */
    fun onPull(
        edgeEffect: EdgeEffect,
        deltaDistance: Float,
        displacement: Float
    ): Float {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return EdgeEffectCompat2
                .onPullDistanceCompat(edgeEffect, deltaDistance, displacement)
        }

        // The legacy onPull returns nothing, so the consumed distance cannot be measured.
        edgeEffect.onPull(deltaDistance, displacement)
        return deltaDistance
    }

    /**
     * Feeds [delta] into an [AccumulatingEdgeEffect]; any other effect is released.
     */
    fun release(edgeEffect: EdgeEffect, delta: Float) {
        // Every effect created below API 31 takes this branch.
        if (edgeEffect is AccumulatingEdgeEffect) edgeEffect.accumulate(delta)
        else edgeEffect.onRelease()
    }
}
