/*
 * Shows a label and, optionally, a live mm:ss countdown to a UTC end time. setup picks the mode.
 * In countdown mode, updateCountdownText renders the remaining time. While time is left and the
 * view is attached and shown, it also starts a once-per-second ticker that calls it again. The
 * ticker stops when time runs out, when the view is detached or when it becomes hidden. The
 * completion callback runs at most once per setup.
 */
package com.solvezo.empark.presentation.design_system.dock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import java.io.Serializable
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale
import java.util.concurrent.TimeUnit
import unnamed.DateTimeFormats
import unnamed.DockSupportingTextBinding
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import unnamed.subscribeWithCallbacks

class DockSupportingTextComponent(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding: DockSupportingTextBinding = DockSupportingTextBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true,
    )
    /**
     * Non-null while a ticker subscription is held; startCountdownTicks checks it so it never
     * subscribes twice.
     */
    private var countdownSubscription: Disposable? = null
    private var endDateUTC: LocalDateTime? = null
    private var onCountdownComplete: (() -> Unit)? = null

    sealed interface SupportingTextConfig : Serializable {
        val label: String

        data class Info(override val label: String) : SupportingTextConfig
        data class Countdown(
            override val label: String,
            val endDateUTC: LocalDateTime,
            val onCountdownComplete: (() -> Unit)? = null,
        ) : SupportingTextConfig
    }

    fun setup(setupConfig: SupportingTextConfig) {
        binding.labelText.text = setupConfig.label

        when (setupConfig) {
            is SupportingTextConfig.Info -> {
                binding.countdownText.visibility = GONE
                endDateUTC = null
                onCountdownComplete = null
                stopCountdownTicks()
            }

            is SupportingTextConfig.Countdown -> {
                binding.countdownText.visibility = VISIBLE
                // If a ticker is already running, it keeps going and reads this new end time on
                // its next tick, because startCountdownTicks will not subscribe a second time.
                endDateUTC = setupConfig.endDateUTC
                onCountdownComplete = setupConfig.onCountdownComplete
                updateCountdownText()
            }
        }
    }

    private fun computeMillisRemaining(endDateUTC: LocalDateTime): Long {
        val nowUTC = DateTimeFormats.Clock.nowUtc()
        return endDateUTC.toInstant(ZoneOffset.UTC).toEpochMilli() -
            nowUTC.toInstant().toEpochMilli()
    }

    private fun formatCountdown(countdownMillis: Long): String {
        // Negative remainders clamp to zero and the division truncates. So 90,500 ms gives 90 s,
        // shown as "01:30", and any value under 1,000 ms shows "00:00" while the countdown is
        // still running. Minutes are not wrapped into hours, so two hours shows "120:00".
        val totalSeconds = kotlin.math.max(0L, countdownMillis) / 1000
        val minutes = (totalSeconds / 60)
        val seconds = (totalSeconds % 60)
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    private fun startCountdownTicks() {
        if (countdownSubscription != null) return // already running

        // Emits immediately and then once per second
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeWithCallbacks(::onCountdownTick)
    }

    private fun stopCountdownTicks() {
        countdownSubscription?.dispose()
        countdownSubscription = null
    }

    private fun updateCountdownText() {
        val end = endDateUTC ?: return
        val millisRemaining = computeMillisRemaining(end)
        binding.countdownText.text = formatCountdown(millisRemaining)

        // Completion is detected on a tick, so the callback can fire up to about a second after
        // the end time. Clearing it afterwards stops later refreshes, such as a visibility change,
        // from firing it again.
        if (millisRemaining <= 0L) {
            stopCountdownTicks()
            onCountdownComplete?.invoke()
            onCountdownComplete = null
        } else if (isAttachedToWindow && isShown) {
            startCountdownTicks()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountdownTicks()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // Becoming visible refreshes the text at once and restarts the ticks if time remains. In
        // Info mode endDateUTC is null, so nothing happens.
        if (isVisible) {
            updateCountdownText()
        } else {
            stopCountdownTicks()
        }
    }

    private fun onCountdownTick(ignored: Long) {
        updateCountdownText()
    }
}
