/*
 * Shows a dialog where the user picks a time of day, either by scrolling hour and minute spinners
 * or by typing into two text fields, optionally bounded by a minimum and maximum time. The create
 * factory stores the config and callbacks in plain fields, and onCreateDialog inflates the view
 * and applies that config. Spinner selections and committed keyboard input both write into
 * selectedTime, which onDismiss hands to onSave only when the save button set the saved flag;
 * every other dismissal calls onCancel.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent
import com.solvezo.empark.common.components.spinner.SpinnerComponent
import java.io.Serializable
import java.time.LocalTime
import kotlin.math.max
import kotlin.math.min

class TimePickerDialog : DialogFragment() {
    /**
     * Carries everything the dialog needs to open. initialTime is moved to the nearest bound if it
     * lies outside minTime..maxTime, and a minTime after maxTime closes the dialog at once.
     */
    data class SetupConfig(
        val title: String,
        val description: String? = null,
        val initialTime: LocalTime,
        val minTime: LocalTime? = null,
        val maxTime: LocalTime? = null
    ) : Serializable

    /**
     * Assigned in onCreateDialog, so nothing may touch it before the dialog is created.
     */
    private lateinit var binding: TimePickerDialogBinding
    private var clickGuard: CompositeDisposable? = null

    private var onSave: ((LocalTime) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    private var setupConfig: SetupConfig? = null
    /**
     * Set only by the save button, and read and reset in onDismiss to pick between onSave and
     * onCancel.
     */
    private var saved = false
    private var keyboardMode = false
    /**
     * Holds the current choice from either input mode and is the value passed to onSave.
     */
    private var selectedTime = LocalTime.MIDNIGHT

    /**
     * Callbacks and config live only in fields set by create and are not written to the bundle, so
     * a recreated instance has nothing to show or report to. It drops the callbacks and closes
     * itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            onSave = null
            onCancel = null
            dismiss()
        }
    }

    private fun disableSave() {
        binding.saveButton.isEnabled = false
    }

    /**
     * A typed hour is accepted only inside the hour bounds, otherwise the previous hour stays.
     * With minTime 08:30, typing 7 keeps the old hour and rewrites the field with it. Minutes are
     * then re-checked, because the minute bounds depend on the hour.
     */
    private fun commitHourInput() {
        val typed = binding.hourPicker.keyboardInput.text?.toString()?.toIntOrNull()
        val min = setupConfig?.minTime?.hour ?: 0
        val max = setupConfig?.maxTime?.hour ?: 23
        val hour = typed?.takeIf { it in min..max } ?: selectedTime.hour

        selectedTime = selectedTime.withHour(hour)
        binding.hourPicker.keyboardInput.setText(binding.hourPicker.spinner.mapper.textAt((hour)))
        binding.hourPicker.spinner.scrollToPosition((hour), true)

        commitMinuteInput()
    }

    /**
     * Minute bounds apply only when the selected hour equals the bound's hour. With minTime 08:30
     * and hour 8, a typed 5 is rejected, and a current minute of 10 is clamped to min(max(30, 10),
     * 59) = 30.
     */
    private fun commitMinuteInput() {
        val typed = binding.minutePicker.keyboardInput.text?.toString()?.toIntOrNull()
        val min = setupConfig?.minTime?.takeIf { selectedTime.hour == it.hour }?.minute ?: 0
        val max = setupConfig?.maxTime?.takeIf { selectedTime.hour == it.hour }?.minute ?: 59
        val minute = typed?.takeIf { it in min..max } ?: min(max(min, selectedTime.minute), max)

        selectedTime = selectedTime.withMinute(minute)
        binding.minutePicker.keyboardInput.setText(binding.minutePicker.spinner.mapper.textAt((minute)))
        binding.minutePicker.spinner.scrollToPosition((minute), true)
    }

    /**
     * Each spinner position equals its value, so the position is used directly as the hour;
     * changing the hour also resets which minutes may be chosen.
     */
    private fun selectHour(hour: Int) {
        updateSaveButton()
        selectedTime = selectedTime.withHour(hour)
        updateMinuteRange(hour)
    }

    private fun selectMinute(minute: Int) {
        updateSaveButton()
        selectedTime = selectedTime.withMinute(minute)
    }

    /**
     * Draws the focused border while a field is being edited and the normal border otherwise.
     */
    private fun updateInputBorder(container: BoxComponent, hasFocus: Boolean) {
        container.setupBox(
            BoxComponent.BoxSetupConfig(
                backgroundColor = ColorSpec.Attr(R.attr.spinnerTimePickerKeyboardInputBackgroundColor),
                borderColor = ColorSpec.Attr(
                    if (hasFocus) R.attr.spinnerTimePickerKeyboardInputFocusedBorderColor
                    else R.attr.spinnerTimePickerKeyboardInputBorderColor
                ),
                borderWidth = R.dimen.standard_border_width,
                cornerRadius = R.dimen.radius_M
            )
        )
    }

    private fun setupButtons() {
        // Closing leaves saved false, so onDismiss reports a cancel.
        clickGuard?.bindClick(binding.closeButton) {
            dismiss()
        }
        clickGuard?.bindClick(binding.saveButton) {
            // The flag must be set before dismiss so that onDismiss passes selectedTime to onSave.
            saved = true
            dismiss()
        }
    }

    private fun setupListeners() {
        binding.hourPicker.keyboardInput.imeOptions = EditorInfo.IME_ACTION_NEXT
        binding.minutePicker.keyboardInput.imeOptions = EditorInfo.IME_ACTION_DONE

        // Losing focus is the point where typed text is checked and copied into selectedTime.
        binding.hourPicker.keyboardInput.setOnFocusChangeListener { _, hasFocus ->
            updateInputBorder(binding.hourPicker.keyboardInputContainer, hasFocus)
            if (!hasFocus) commitHourInput()
        }

        binding.minutePicker.keyboardInput.setOnFocusChangeListener { _, hasFocus ->
            updateInputBorder(binding.minutePicker.keyboardInputContainer, hasFocus)
            if (!hasFocus) commitMinuteInput()
        }

        // Done on the minute keyboard goes back to spinner mode, and the focus loss this causes
        // commits the typed value.
        binding.minutePicker.keyboardInput.setOnEditorActionListener { textView, actionId, keyEvent ->
            toggleInputMode()
            true
        }

        // Tapping the dialog background leaves keyboard mode but does nothing in spinner mode.
        binding.root.setOnClickListener {
            if (keyboardMode) {
                toggleInputMode()
            }
        }

        binding.switchModeButton.setThrottledClickListener {
            toggleInputMode()
        }
    }

    private fun setHeader(title: String, description: String?) {
        binding.titleText.text = title
        binding.descriptionText.run {
            if (description != null) {
                isVisible = true
                text = description
            } else {
                isGone = true
            }
        }
    }

    private fun setupSpinners(initialTime: LocalTime) {
        binding.hourPicker.spinner.run {
            bindMapper(
                SpinnerComponent.RangeMapper(0, 23) { "%02d".format(it) },
                initialTime.hour
            )
            // Save stays disabled while a spinner moves, so a value still in motion cannot be
            // saved.
            onScrollStart = ::disableSave
            onSelected = ::selectHour
        }

        binding.minutePicker.spinner.run {
            bindMapper(
                SpinnerComponent.RangeMapper(0, 59) { "%02d".format(it) },
                initialTime.minute
            )
            onScrollStart = ::disableSave
            onSelected = ::selectMinute
        }

        // Hour limits come from the bound hours alone; minute limits are set separately for the
        // starting hour.
        if (setupConfig?.minTime != null || setupConfig?.maxTime != null) {
            binding.hourPicker.spinner.selectionController =
                SpinnerComponent.DefaultSelectionController(
                    minPosition = setupConfig?.minTime?.hour, maxPosition = setupConfig?.maxTime?.hour
                )

            updateMinuteRange(initialTime.hour)
        }
    }

    private fun applyConfig(setupConfig: SetupConfig) {
        val minTime = setupConfig.minTime
        val maxTime = setupConfig.maxTime

        // An inverted range leaves no valid time, so the dialog closes without building any views.
        if (minTime != null && maxTime != null && minTime.isAfter(maxTime)) {
            dismiss()
            return
        }

        // Clamp the initial time into the allowed range
        val initialTime = when {
            // For example, minTime 09:00 with initialTime 07:45 opens at 09:00.
            minTime != null && minTime.isAfter(setupConfig.initialTime) -> minTime
            maxTime != null && maxTime.isBefore(setupConfig.initialTime) -> maxTime
            else -> setupConfig.initialTime
        }

        selectedTime = initialTime
        setHeader(setupConfig.title, setupConfig.description)
        setupSpinners(initialTime)
        setupButtons()
        setupListeners()
    }

    /**
     * Spinners are frozen and snapped to their current positions, and the text fields are filled
     * with the selected values before the soft keyboard is requested.
     */
    private fun enterKeyboardMode() {
        binding.switchModeButton.setImageResource(R.drawable.ic_check_s)
        binding.hourPicker.spinner.isEnabled = false
        binding.minutePicker.spinner.isEnabled = false
        binding.hourPicker.spinner.scrollToCurrentPosition(animate = true)
        binding.minutePicker.spinner.scrollToCurrentPosition(animate = true)
        binding.hourPicker.keyboardInputContainer.isVisible = true
        binding.minutePicker.keyboardInputContainer.isVisible = true
        binding.hourPicker.keyboardInput.setText(binding.hourPicker.spinner.mapper.textAt((selectedTime.hour)))
        binding.minutePicker.keyboardInput.setText(binding.minutePicker.spinner.mapper.textAt((selectedTime.minute)))
        dialog?.window?.let { window ->
            WindowCompat.getInsetsController(window, binding.hourPicker.keyboardInput)?.show(WindowInsetsCompat.Type.ime())
        }
    }

    /**
     * Clearing focus fires the focus listeners, which commit whatever was typed into the fields.
     */
    private fun enterSpinnerMode() {
        binding.switchModeButton.setImageResource(R.drawable.system_ic_keyboard)
        binding.hourPicker.spinner.isEnabled = true
        binding.minutePicker.spinner.isEnabled = true
        binding.hourPicker.keyboardInputContainer.isGone = true
        binding.minutePicker.keyboardInputContainer.isGone = true
        binding.hourPicker.keyboardInput.clearFocus()
        binding.minutePicker.keyboardInput.clearFocus()
        dialog?.window?.let { window ->
            WindowCompat.getInsetsController(window, binding.hourPicker.keyboardInput)?.hide(WindowInsetsCompat.Type.ime())
        }
    }

    /**
     * The mode is flipped before updateSaveButton runs, so save turns off on entering keyboard
     * mode and can turn back on when leaving it.
     */
    private fun toggleInputMode() {
        keyboardMode = keyboardMode.not()
        updateSaveButton()

        if (keyboardMode) {
            enterKeyboardMode()
        } else {
            enterSpinnerMode()
        }
    }

    /**
     * Minute limits apply only at a bound's own hour. With maxTime 17:15, hour 17 limits minutes
     * to at most 15, while hour 16 gets no controller and the full 0 to 59 range.
     */
    private fun updateMinuteRange(hour: Int) {
        val minMinute = setupConfig?.minTime?.takeIf { hour == it.hour }?.minute
        val maxMinute = setupConfig?.maxTime?.takeIf { hour == it.hour }?.minute

        val controller = if (minMinute != null || maxMinute != null) SpinnerComponent.DefaultSelectionController(
            minMinute, maxMinute
        ) else null

        binding.minutePicker.spinner.selectionController = controller
    }

    /**
     * Save is usable only in spinner mode, and only when neither spinner is still settling.
     */
    private fun updateSaveButton() {
        binding.saveButton.isEnabled = keyboardMode.not()
                && binding.hourPicker.spinner.isSettling.not()
                && binding.minutePicker.spinner.isSettling.not()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding must exist before the dialog content is set or the config is applied.
        binding = TimePickerDialogBinding.inflate(layoutInflater)

        return super.onCreateDialog(savedInstanceState).apply {
            setContentView(binding.root)
            setCancelable(true)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Created before applyConfig because setupButtons attaches the click handlers through
            // it.
            clickGuard = CompositeDisposable()

            // A dialog opened without a config closes immediately.
            setupConfig?.also(::applyConfig) ?: this@TimePickerDialog.dismiss()
        }
    }

    override fun onDestroy() {
        clickGuard.disposeSafely()
        clickGuard = null
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {

        // saved is reset so that a second dismissal does not report the same save again.
        if (saved) {
            saved = false
            onSave?.invoke(selectedTime)
        } else {
            onCancel?.invoke()
        }

        super.onDismiss(dialog)
    }

    companion object {
        /**
         * The config and callbacks go straight into fields, which is why onCreate closes any
         * instance the system recreates.
         */
        fun create(
            setupConfig: SetupConfig, onSave: (LocalTime) -> Unit, onCancel: (() -> Unit)? = null
        ) = TimePickerDialog().apply {
            this.setupConfig = setupConfig
            this.onSave = onSave
            this.onCancel = onCancel
        }
    }
}
