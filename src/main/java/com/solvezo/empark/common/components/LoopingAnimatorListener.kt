package com.solvezo.empark.common.components

import android.animation.Animator

class LoopingAnimatorListener : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    // Restarts the animation when it ends, so it keeps looping
    override fun onAnimationEnd(animation: Animator) {
        // Restarts after every end, including an explicit end(), so remove this listener first to
        // stop the loop.
        animation.start()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
