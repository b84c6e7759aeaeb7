/*
 * Shows elapsed or remaining time as mm:ss and refreshes it every second while attached and
 * visible. setup stores a CountUp or Countdown config and calls refreshLabel, which measures
 * against the current UTC time, sets the text and lets updateTimerState decide whether to keep
 * ticking. Ticking is an RxJava interval whose every tick calls refreshLabel again. Detaching or
 * hiding disposes it; becoming visible refreshes and restarts it. A Countdown at or past zero
 * invokes onComplete and calls reset, which clears the config so later refreshes do nothing.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.io.Serializable
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import unnamed.DateTimeFormats
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import unnamed.subscribeWithCallbacks

class TimerLabelComponent(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {

    sealed interface TimerConfig : Serializable {
        data class CountUp(
            var startDateUTC: LocalDateTime
        ) : TimerConfig

        data class Countdown(
            val endDateUTC: LocalDateTime,
            val onComplete: (() -> Unit)?
        ) : TimerConfig
    }

    private var config: TimerConfig? = null

    private var tickDisposable: Disposable? = null

    private fun formatMillis(millis: Long): String {
        // Negative values clamp to 0, so an overdue countdown shows 00:00; minutes never wrap into
        // hours, so 3725000 ms shows 62:05.
        val totalSeconds = max(0L, millis) / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    /**
     * Reads the LocalDateTime as UTC wall time, matching the UTC fields of the config.
     */
    private fun LocalDateTime.toEpochMillis(): Long = this
        .toInstant(ZoneOffset.UTC)
        .toEpochMilli()

    private fun computeRemainingMillis(cfg: TimerConfig): Long {
        val now = DateTimeFormats.Clock.nowUtc()
        val nowMillis = now.toInstant().toEpochMilli()
        return when (cfg) {
            is TimerConfig.CountUp -> nowMillis - cfg.startDateUTC.toEpochMillis()

            is TimerConfig.Countdown -> cfg.endDateUTC.toEpochMillis() - nowMillis
        }
    }

    private fun updateTimerState(cfg: TimerConfig, millis: Long) {
        when (cfg) {
            is TimerConfig.CountUp -> startTicking()
            is TimerConfig.Countdown -> {
                // Covers both hitting the end exactly and a first refresh that happens after the
                // end has passed.
                if (millis <= 0) {
                    cfg.onComplete?.invoke()
                    // reset also disposes the running interval, so no further ticks arrive after
                    // completion.
                    reset()
                } else {
                    startTicking()
                }
            }
        }
    }

    private fun refreshLabel() {
        config?.let { cfg ->
            val millis = computeRemainingMillis(cfg)
            text = formatMillis(millis)
            updateTimerState(cfg, millis)
        }
    }

    private fun startTicking() {
        // The interval fires immediately and every tick calls back here, so this guard keeps a
        // single subscription. A hidden or detached label starts ticking once it is shown again.
        if (tickDisposable != null || !isAttachedToWindow || !isShown) return
        tickDisposable = Observable
            .interval(0L, 1L, TimeUnit.SECONDS)
            .subscribeWithCallbacks(
                callback = { refreshLabel() }
            )
    }

    private fun stopTicking() {
        tickDisposable?.dispose()
        tickDisposable = null
    }

    fun setup(setupConfig: TimerConfig) {
        config = setupConfig
        refreshLabel()
    }

    fun reset() {
        config = null
        stopTicking()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTicking()
    }

    /**
     * Called when the view's visibility combined with its ancestors' changes, which covers both
     * being hidden and being shown again.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible) {
            refreshLabel()
        } else {
            stopTicking()
        }
    }
}
