/*
 * Plate-number field that switches between a read-only label and an editable text field according
 * to the config given to setup. After setup exactly one of the two views is visible, and
 * getPlateNumber and isValid read from whichever one that is. The edit field forces upper case and
 * forwards every text change to the listener stored by the editable setup. It shows the clear
 * button only while it is visible, focused and non-empty. Read-only setup drops the listener, so
 * later edits are not reported.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import java.io.Serializable
import unnamed.PlateBinding

class PlateComponent : FrameLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        binding = PlateBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

        binding.editPlate.let { editText ->
            editText.filters = editText.filters + InputFilter.AllCaps()
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // This also runs for programmatic changes, so setText in setupEditablePlate and
                // the clear button both reach the listener; a null sequence is reported as an
                // empty string.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    updateClearButton()
                    onTextChangeListener?.invoke(s?.toString().orEmpty())
                }
            })
            // Focus changes alone must re-evaluate the clear button, because the text watcher runs
            // only when the text changes.
            editText.onFocusChangeListener = View.OnFocusChangeListener { _, _ -> updateClearButton() }
        }
        // Clearing the text triggers onTextChanged, which hides the button and reports an empty
        // string to the listener.
        binding.plateClearButton.setOnClickListener { binding.editPlate.setText("") }
    }

    private lateinit var binding: PlateBinding
    /**
     * Assigned only by setupEditablePlate; while null, text changes are not reported.
     */
    private var onTextChangeListener: ((String) -> Unit)? = null

    sealed interface PlateSetupConfig : Serializable {
        data class ReadOnly(val plateNumber: String) : PlateSetupConfig

        data class Editable(
            val inputText: String,
            val placeholderText: String = "",
            val onTextChange: ((String) -> Unit)? = null
        ) : PlateSetupConfig
    }

    fun setup(config: PlateSetupConfig) {
        when (config) {
            is PlateSetupConfig.ReadOnly -> setupReadOnlyPlate(config)
            is PlateSetupConfig.Editable -> setupEditablePlate(config)
        }
    }

    private fun setupReadOnlyPlate(config: PlateSetupConfig.ReadOnly) {
        // The activated flag is false in read-only mode and true in editable mode.
        binding.plateLayout.isActivated = false
        // The listener is dropped first, so a callback from an earlier editable setup is not
        // invoked.
        onTextChangeListener = null
        binding.labeledPlateNumber.visibility = View.VISIBLE
        binding.labeledPlateNumber.setText(config.plateNumber)
        binding.editPlate.visibility = View.GONE
        // Once the field is GONE and unfocused, the clear button condition in updateClearButton
        // can no longer hold.
        binding.editPlate.clearFocus()
    }

    private fun setupEditablePlate(config: PlateSetupConfig.Editable) {
        binding.plateLayout.isActivated = true
        // The listener is stored before setText, so it receives the initial inputText once.
        onTextChangeListener = config.onTextChange
        binding.editPlate.visibility = View.VISIBLE
        binding.editPlate.setText(config.inputText)
        binding.editPlate.setHint(config.placeholderText)
        binding.labeledPlateNumber.visibility = View.GONE
    }

    fun isPlateValid(): Boolean {
        // Reads only the edit field whatever the mode, whereas isValid below reads whichever field
        // is visible.
        return !binding.editPlate.text.isNullOrBlank()
    }

    private fun setPlateNumber(plateNumber: String) {
        if (binding.editPlate.visibility == View.VISIBLE) {
            binding.editPlate.setText(plateNumber)
        } else {
            binding.labeledPlateNumber.setText(plateNumber)
        }
    }

    /**
     * Visibility picks the source. For example, after ReadOnly("1234ABC") the edit field is GONE,
     * so this returns the label's text.
     */
    fun getPlateNumber(): String =
        if (binding.editPlate.visibility == View.VISIBLE) {
            binding.editPlate.text.toString()
        } else {
            binding.labeledPlateNumber.text.toString()
        }

    /** A plate number has been entered (in whichever field is visible). */
    fun isValid(): Boolean = getPlateNumber().isNotBlank()

    private fun updateClearButton() {
        val plateEditText = binding.editPlate
        // For example, a visible, focused field holding "A" shows the button, while the same field
        // emptied hides it.
        val shouldShow = plateEditText.visibility == View.VISIBLE &&
            plateEditText.hasFocus() &&
            plateEditText.text?.isNotEmpty() == true
        binding.plateClearButton.isVisible = shouldShow
    }
}
