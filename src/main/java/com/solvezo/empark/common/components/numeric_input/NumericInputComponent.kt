/*
 * Shows a row of `DigitCell` boxes that mirror the text of the single field `inputReceiver`.
 * `configure` builds the cells and caps the field length. Each edit then passes through
 * `afterTextChanged` to `updateCells`, which writes one character per cell and moves the cursor
 * cell, and then reports through `onInputChanged`. Focus changes and the `error` property update
 * the `State` of every cell. The IME action passes the current text to `onImeActionPressed`. Until
 * `configure` runs, `cells` is empty and the `inputText` setter stores nothing.
 */
package com.solvezo.empark.common.components.numeric_input

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvezo.empark.R
import unnamed.NumericInputComponentBinding
import unnamed.setStringOrHide
import kotlin.math.max

class NumericInputComponent(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    companion object {
        /**
         * Used as positions in the styleable array that `init` reads, so they must follow that
         * array's order.
         */
        private const val imeOptionsAttr = 0
        private const val initialTextAttr = 1
        private const val digitsAttr = 2
    }

    private val binding: NumericInputComponentBinding
    private val cells = mutableListOf<DigitCell>()
    var inputText: String
        get() = binding.inputReceiver.text?.toString() ?: ""
        set(value) {
            // With 4 cells, "12a345" becomes "1234". `setText` then fires `afterTextChanged`,
            // which refreshes the cells.
            val s = value
                .filter { it.isDigit() }
                .take(cells.size)

            binding.inputReceiver.setText(s)
        }
    var error: String? = null
        set(value) {
            if (field != value) {
                // Runs before `field` is assigned, so only real changes touch the cells.
                updateErrorState(value)
                field = value
            }
        }
    var onInputChanged: ((String) -> Unit)? = null
    var onImeActionPressed: ((String) -> Unit)? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = NumericInputComponentBinding.inflate(inflater, this)
        // Listeners are attached before `configure` so that its initial text reaches the cells
        // through `afterTextChanged`.
        setupListeners()
        attrs?.let { attributes ->
            val a = context.theme.obtainStyledAttributes(attributes, R.styleable.NumericInputComponent, 0, 0)
            // When an attribute is missing, the defaults are 4 digits, empty text and
            // `IME_ACTION_NEXT`.
            val digits = a.getInt(digitsAttr, 4)
            val text = a.getString(initialTextAttr) ?: ""
            val imeOptions = a.getInt(imeOptionsAttr, EditorInfo.IME_ACTION_NEXT)
            configure(digits, text, imeOptions)
            a.recycle()
        }
    }

    private fun updateErrorState(error: String?) {
        if (error == null) {
            binding.errorLabel.visibility = GONE
            cells.forEach { cell ->
                cell.state = cell.state.copy(hasError = false)
            }
        } else {
            // Any non-null error flags every cell, whatever the label shows.
            binding.errorLabel.setStringOrHide(error)
            cells.forEach { cell ->
                cell.state = cell.state.copy(hasError = true)
            }
        }
    }

    private fun createCells(numItems: Int) {
        // Clearing both the views and the list makes reconfiguring replace the cells rather than
        // append to them.
        binding.digitsContainer.removeAllViews()
        cells.clear()

        repeat(numItems) { i ->
            val cell = DigitCell(context)

            val params =
                LinearLayout.LayoutParams(
                    0,
                    LayoutParams.WRAP_CONTENT,
                ).apply {
                    // Zero width with equal weights splits the row evenly. Spacing goes only
                    // between cells, never before the first.
                    marginStart = if (i == 0) 0 else context.resources.getDimensionPixelSize(R.dimen.spacing_S)
                    weight = 1f
                }

            binding.digitsContainer.addView(cell, params)
            cells.add(cell)
        }
    }

    /**
     * Chooses the next empty cell, clamped to the last one. With 4 cells, "12" gives 2 and "1234"
     * gives 3. With no cells it gives -1, which `getOrNull` in `setFocusState` ignores.
     */
    private fun cellIndexFor(text: String): Int = minOf(text.length, cells.size - 1)

    private fun setupListeners() {
        binding.inputReceiver.setOnFocusChangeListener { _, hasFocus -> setFocusState(hasFocus) }

        binding.inputReceiver.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) = Unit

                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString() ?: ""
                    updateCells(text)
                    onInputChanged?.invoke(text)
                }
            },
        )

        binding.inputReceiver.setOnEditorActionListener { _, _, _ ->
            onImeActionPressed?.invoke(inputText)
            // Returning true marks the action as consumed by this listener.
            true
        }
    }

    private fun setFocusState(hasFocus: Boolean) {
        if (hasFocus) {
            val focusIndex = cellIndexFor(inputText)
            cells.getOrNull(focusIndex)?.let { it.state = it.state.copy(isFocused = true) }
        } else {
            cells.forEach { cell ->
                cell.state = cell.state.copy(isFocused = false)
            }
        }
    }

    private fun updateCells(text: String) {
        val focusIndex = cellIndexFor(text)

        cells.forEachIndexed { index, cell ->
            val char = text.getOrNull(index)?.toString() ?: ""
            cell.value = char

            // The cursor moves only while the field has focus. After blur, values still update but
            // every cell stays unfocused.
            if (binding.inputReceiver.isFocused) {
                cell.state = cell.state.copy(isFocused = index == focusIndex)
            }
        }
    }

    /**
     * The `LengthFilter` keeps the text from exceeding the cell count. With zero cells and empty
     * text this returns true.
     */
    fun isComplete() = inputText.length == cells.size

    fun configure(
        numberOfDigits: Int,
        initialText: String,
        imeOptions: Int,
    ) {
        // A negative count is clamped to zero cells.
        val digits = max(0, numberOfDigits)
        createCells(digits)
        // Caps typed text at the cell count, matching `take(cells.size)` in the `inputText`
        // setter.
        binding.inputReceiver.filters = arrayOf(InputFilter.LengthFilter(digits))
        binding.inputReceiver.imeOptions = imeOptions
        // Set last so that `take(cells.size)` sees the new cells.
        inputText = initialText
    }
}
