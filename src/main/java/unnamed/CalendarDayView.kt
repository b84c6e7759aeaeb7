/*
 * Renders one calendar day cell from a CalendarDay model. setup stores the model, writes its day
 * text into the inflated core view, then applies its state. applyState first marks the cell
 * selected for the four selection states, then calls bindDayStyle with the text color attribute,
 * the optional backgrounds and the strikethrough flag for that state.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solvezo.empark.R

internal class CalendarDayView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Inflates the day layout with this view passed as the parent.
     */
    private val binding = CalendarDayBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)

    private var _model: CalendarDay? = null
    /**
     * Null until setup is first called, and read-only from outside.
     */
    val model get() = _model

    private fun applyState(state: DayState) {
        updateSelected(state)

        // The core gets a circle for TODAY, SINGLE_SELECTION, RANGE_START and RANGE_END. The whole
        // cell gets a background only for the three RANGE states, and only INVALID strikes the
        // text through.
        when (state) {
            DayState.REGULAR -> bindDayStyle(dayRegularTextColor, null, null, false)
            DayState.TODAY -> bindDayStyle(dayTodayTextColor, null, todayCircleRes, false)
            DayState.INVALID -> bindDayStyle(dayInvalidTextColor, null, null, true)
            DayState.SINGLE_SELECTION ->
                bindDayStyle(dayPrimarySelectionTextColor, null, selectionCircleRes, false)
            DayState.RANGE_START ->
                bindDayStyle(dayPrimarySelectionTextColor, rangeStartBackgroundRes, selectionCircleRes, false)
            DayState.RANGE_MIDDLE ->
                bindDayStyle(daySecondarySelectionTextColor, rangeMiddleBackgroundRes, null, false)
            DayState.RANGE_END ->
                bindDayStyle(dayPrimarySelectionTextColor, rangeEndBackgroundRes, selectionCircleRes, false)
        }
    }

    private fun bindDayStyle(
        @AttrRes textColorRes: Int,
        @DrawableRes backDrawableRes: Int?,
        @DrawableRes coreDrawableRes: Int?,
        strikethrough: Boolean,
    ) {
        // The color is a theme attribute id, so it is resolved against this view's context rather
        // than used as a color value.
        binding.core.setTextColor(ThemeColorResolver.resolveColorAttribute(context, textColorRes))
        // A null resource clears the drawable, so a cell set up again with another state loses its
        // previous circle or range background.
        binding.core.background = coreDrawableRes?.let { ContextCompat.getDrawable(context, it) }
        background = backDrawableRes?.let { ContextCompat.getDrawable(context, it) }
        binding.core.setStrikeThrough(strikethrough)
    }

    private fun updateSelected(state:DayState) {
        // REGULAR, TODAY and INVALID leave the cell unselected.
        isSelected = when (state) {
            DayState.SINGLE_SELECTION, DayState.RANGE_START, DayState.RANGE_MIDDLE, DayState.RANGE_END -> true
            else -> false
        }
    }

    private fun setDayValue(value: String) {
        binding.core.text = value
    }

    companion object {
        /**
         * Text colors are theme attribute ids, while the drawables below are plain drawable ids.
         */
        @AttrRes private val dayRegularTextColor = R.attr.datePickerDayRegularTextColor
        @AttrRes private val dayInvalidTextColor = R.attr.datePickerDayInvalidTextColor
        @AttrRes private val dayPrimarySelectionTextColor = R.attr.datePickerDayPrimarySelectionTextColor
        @AttrRes private val daySecondarySelectionTextColor = R.attr.datePickerDaySecondarySelectionTextColor
        @AttrRes private val dayTodayTextColor = R.attr.datePickerDayTodayTextColor

        @DrawableRes private val selectionCircleRes = R.drawable.date_picker_selection_circle
        @DrawableRes private val rangeStartBackgroundRes = R.drawable.date_picker_range_start_background
        @DrawableRes private val rangeMiddleBackgroundRes = R.drawable.date_picker_range_middle_background
        @DrawableRes private val rangeEndBackgroundRes = R.drawable.date_picker_range_end_background
        @DrawableRes private val todayCircleRes = R.drawable.date_picker_today_circle
    }

    /**
     * Nothing is shown until this runs. Each later call replaces the model and restyles the cell
     * from scratch.
     */
    fun setup(model: CalendarDay) {
        _model = model
        setDayValue(model.dayText)
        applyState(model.state)
    }
}
