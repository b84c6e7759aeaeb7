/*
 * Retry prompt with a throttled button. setup disables the button and shows the max-retry text
 * once the count reaches the limit, and otherwise enables it with the normal text. setClickEvent
 * keeps a single click subscription, which is disposed when a new handler is registered and when
 * the view leaves the window.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.RetryBinding
import io.reactivex.disposables.Disposable
import unnamed.setThrottledClickListener

class RetryComponent : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        binding = RetryBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)
    }

    private lateinit var binding: RetryBinding
    private var clickSubscription: Disposable? = null

    fun setClickEvent(onClick: () -> Unit) {
        // The previous subscription is disposed so that only the latest handler fires.
        clickSubscription?.dispose()
        clickSubscription =
            binding.retryButton.setThrottledClickListener { onClick() }
    }

    data class Config(
        val retryText: String,
        val maxRetryText: String,
        val retryCount: Int,
        val maxRetryCount: Int = 2
    )

    fun setup(config: Config) {
        /**
         * With the default maximum of 2, counts 0 and 1 keep the button enabled, and any count of
         * 2 or more disables it.
         */
        if (config.retryCount >= config.maxRetryCount) {
            binding.retryButton.isEnabled = false
            binding.retryComponentText.text = config.maxRetryText
        } else {
            binding.retryButton.isEnabled = true
            binding.retryComponentText.text = config.retryText
        }
    }

    override fun onDetachedFromWindow() {
        // Once detached, the button does nothing after reattaching until setClickEvent is called
        // again.
        clickSubscription?.dispose()
        clickSubscription = null
        super.onDetachedFromWindow()
    }
}
