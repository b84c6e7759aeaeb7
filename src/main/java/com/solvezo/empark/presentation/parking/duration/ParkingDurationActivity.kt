/*
 * Fills the duration screen's labels from the base class hooks: the minimum and maximum bounds and
 * the selected fare's charged duration are all shown as duration text, and the currency is left
 * empty.
 */
package com.solvezo.empark.presentation.parking.duration

import unnamed.DateTimeFormats

class ParkingDurationActivity : BaseParkingDurationActivity() {

    override fun setDurationRange(min: Long, max: Long) {
        binding.minText.text = DateTimeFormats.DateTextFormatter.durationText(stringProvider(), min)
        binding.maxText.text = DateTimeFormats.DateTextFormatter.durationText(stringProvider(), max)
    }

    override fun getCurrency(): String = ""

    override fun refreshDurationCost() {
        getSelectedFare()?.apply {
            binding.costText.text = DateTimeFormats.DateTextFormatter.durationText(stringProvider(), chargedDurationInSeconds)
        }
    }
}
