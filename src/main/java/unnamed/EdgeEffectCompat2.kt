/*
 * Calls EdgeEffect members that newer platform versions provide, and falls back to an older
 * constructor, a zero distance or plain onPull when a call throws.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.EdgeEffect

internal object EdgeEffectCompat2 {
    fun createEdgeEffect(context: Context, attrs: AttributeSet?): EdgeEffect {
        return try {
            EdgeEffect(context, attrs)
        } catch (e: Throwable) {
            EdgeEffect(context)
        }
    }

    fun getDistanceCompat(edgeEffect: EdgeEffect): Float {
        return try {
            edgeEffect.distance
        } catch (e: Throwable) {
            0f
        }
    }

    fun onPullDistanceCompat(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
        return try {
            edgeEffect.onPullDistance(deltaDistance, displacement)
        } catch (e: Throwable) {
            // onPull returns nothing, so the fallback applies the pull and reports 0f consumed.
            edgeEffect.onPull(deltaDistance, displacement)
            0f
        }
    }
}
