package unnamed

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.solvezo.empark.common.components.LoopingAnimatorListener

/**
 * A mark that pulses (fades out and in, over and over) once started; the station header shows it
 * for stations that are activated by hand.
 */
class PulseView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val animator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.2f, 1f).apply {
        duration = 1200
    }
    private val listener = LoopingAnimatorListener()

    fun start() {
        // Adding the looping listener only here keeps a second start from stacking a second loop.
        if (!animator.isStarted) {
            animator.addListener(listener)
            animator.start()
        }
    }

    override fun onDetachedFromWindow() {
        // The listener restarts on every end, so it is removed before ending the animation.
        animator.removeListener(listener)
        animator.end()
        super.onDetachedFromWindow()
    }
}
