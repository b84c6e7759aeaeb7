/*
 * Provides a button with a message line and a mm:ss countdown, configured once from XML
 * attributes. The constructor reads three strings into SetupConfig and shows the label and initial
 * message. startCountdown switches to the timer message and ticks every second through an Rx
 * interval. Once the target time passes, it falls back to resetToInitialState. setupConfig is only
 * assigned when attrs is non-null, so resetToInitialState and startCountdown need an instance
 * inflated with attributes.
 */
package com.solvezo.empark.presentation.prebooks.setup

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import java.util.Date
import java.util.concurrent.TimeUnit
import com.solvezo.empark.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import unnamed.ContainerCtaWithTimerBinding
import unnamed.setThrottledClickListener
import unnamed.subscribeWithCallbacks

class ContainerCTAWithTimerComponent(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    var binding: ContainerCtaWithTimerBinding

    private lateinit var setupConfig: SetupConfig

    /**
     * Disposed both on reset and before each restart, so at most one interval updates the label at
     * a time.
     */
    private var timerDisposable: Disposable? = null

    init {
        binding = ContainerCtaWithTimerBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true
        )

        attrs?.let {
            val theme = context.theme
            val ta: TypedArray = theme.obtainStyledAttributes(it, R.styleable.ContainerCTAWithTimerComponent, 0, 0)
            setupConfig = readSetupConfig(ta)
            // The TypedArray is recycled as soon as the strings are copied out, before setup uses
            // them.
            ta.recycle()

            setup(setupConfig)
        }
    }

    private fun readSetupConfig(
        typedArray: TypedArray
    ) = SetupConfig(
        typedArray.getString(ctaLabelIndex) ?: "",
        typedArray.getString(initialMessageIndex) ?: "",
        typedArray.getString(timerMessageIndex) ?: ""
    )

    private fun updateCountdown(targetDate: Date) {
        val currentDate = Date()
        // Integer division truncates toward zero, and minutes wrap at 60. For example, a target
        // 125.7 s ahead gives 125, which shows "02:05", and 3725 s also shows "02:05".
        val timeDiff: Long = (targetDate.time - currentDate.time) / 1000
        val totalMinutes: Long = timeDiff / 60
        val seconds: Long = timeDiff % 60
        val minutes: Long = totalMinutes % 60

        // A target 0.5 s in the past still truncates to 0 and shows "00:00". One second later the
        // difference is -1, so the view resets.
        if (minutes < 0 || seconds < 0) {
            resetToInitialState()
        } else {
            val countdown = String.format("%02d:%02d", minutes, seconds)
            binding.timerLabel.text = countdown
        }
    }

    private fun setup(config: SetupConfig) {
        binding.ctaButton.setText(config.ctaLabel)
        binding.messageLabel.text = config.initialMessage
    }

    fun setCtaClickListener(callback: () -> Unit) {
        binding.ctaButton.setThrottledClickListener { callback() }
    }

    fun resetToInitialState() {
        binding.messageLabel.text = setupConfig.initialMessage
        binding.timerLabel.visibility = View.GONE
        // When reached from updateCountdown, this disposes the interval from inside its own tick,
        // ending further updates.
        timerDisposable?.dispose()
    }

    fun startCountdown(targetDate: Date) {
        binding.messageLabel.text = setupConfig.timerMessage
        binding.timerLabel.visibility = View.VISIBLE

        timerDisposable?.dispose()
        // An initial delay of 0 makes the first update immediate instead of one second later.
        val observable = Observable.interval(0, 1, TimeUnit.SECONDS)

        timerDisposable = observable.subscribeWithCallbacks({
            updateCountdown(targetDate)
        })
    }

    override fun setEnabled(enabled: Boolean) {
        // Enabled state lives only on the button; super is not called, so the frame's own flag is
        // left as it was.
        binding.ctaButton.isEnabled = enabled
    }

    override fun isEnabled(): Boolean {
        return binding.ctaButton.isEnabled
    }

    data class SetupConfig(
        val ctaLabel: String,
        val initialMessage: String,
        val timerMessage: String
    )

    private companion object {
        /**
         * Positions in the R.styleable.ContainerCTAWithTimerComponent array; they must follow its
         * attribute order.
         */
        private const val ctaLabelIndex = 0
        private const val initialMessageIndex = 1
        private const val timerMessageIndex = 2
    }
}
