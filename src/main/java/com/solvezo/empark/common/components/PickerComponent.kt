package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.NumberPicker

import java.util.concurrent.TimeUnit

import unnamed.SubscriptionBag
import unnamed.ValueStream
import unnamed.disposeSafely
import unnamed.subscribeBy

class PickerComponent(context: Context, attrs: AttributeSet?) : NumberPicker(context, attrs) {

    companion object

    data class Config(

        val values: List<String>
    )

    // region Properties

    private var disposable: SubscriptionBag? = null

    /**
     * Starts equal to SCROLL_STATE_IDLE (0), so value changes before any scroll are scheduled.
     */
    private var scrollState: Int = 0

    // endregion

    // region Private

    private fun disposePending() {
        disposable?.dispose()
        disposable = null
    }

    private fun handleScrollState(
        picker: NumberPicker,
        state: Int,
        idle: (Int) -> Unit,
        scrolling: () -> Unit
    ) {
        // Recorded so value-change events can tell whether a scroll gesture is in progress.
        scrollState = state

        when (state) {

            OnScrollListener.SCROLL_STATE_IDLE ->
                idle(picker.value)

            OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> {
                scrolling()
            }
        }
    }

    // endregion

    // region Utility

    private fun scheduleValueChange(
        pickerIndex: Int,
        idle: (Int) -> Unit,
        scrolling: () -> Unit
    ) {
        // Cancels any pending report, so quick successive changes deliver only the last value, 100
        // ms after it settles.
        disposePending()

        // Only a change made while idle (not during a touch scroll or fling) is reported here;
        // changes during a scroll are reported once the scroll listener sees it become idle.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            scrolling()

            // Report the new value once it has stayed unchanged for a short moment
            disposable = SubscriptionBag(
                ValueStream.just(pickerIndex)
                    .delay(100, TimeUnit.MILLISECONDS)
                    .subscribeBy(idle)
            )
        }
    }

    // endregion

    // region API

    fun bindListeners(
        idle: (Int) -> Unit,
        scrolling: () -> Unit
    ) {
        setOnScrollListener { p, state ->
            handleScrollState(p, state, idle, scrolling)
        }

        setOnValueChangedListener { _, _, newVal ->
            scheduleValueChange(newVal, idle, scrolling)
        }
    }

    // endregion

    // region Lifecycle

    override fun onDetachedFromWindow() {
        // Drops a pending report so idle is not called after the view leaves the window.
        disposePending()

        super.onDetachedFromWindow()
    }

    // endregion

    // region Implementation

    fun setup(config: Config) {
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        wrapSelectorWheel = false
        minValue = 0
        // Indices map one-to-one onto the labels, e.g. three values give the range 0 to 2.
        maxValue = config.values.size - 1
        displayedValues = config.values.toTypedArray()
    }

    // endregion
}
