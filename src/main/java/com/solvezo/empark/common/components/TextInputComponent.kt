/*
 * Text field built on TextInputLayout that reads its setup from XML attributes once, at
 * construction. init inflates component_text_input into the layout, reads fonts, input type, IME
 * options and the editable flag from the TextInputComponent styleable, sets the layout typeface
 * and hands the rest to configureEditText. Editable fields get focus and a listener that puts the
 * cursor after the text. Read-only ones lose focus, clicks and background and take their hint
 * colour from inputHintTextColor. inputText reads and writes the edit text's content.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.solvezo.empark.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import unnamed.ThemeColorResolver

class TextInputComponent(
    context: Context,
    attrs: AttributeSet?
) : TextInputLayout(context, attrs) {

    companion object {}

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.component_text_input, this, true)

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TextInputComponent,
            0, 0
        ).apply {
            // In the layout editor preview nothing is read, so the edit text keeps its inflated
            // settings.
            if (!isInEditMode) {
                try {
                    // textInputLayoutFont sets the layout's typeface and textInputEditTextFont the
                    // edit text's. Either one falls back to poppins_regular if reading the font throws.
                    val customTypeface = try {
                        getFont(R.styleable.TextInputComponent_textInputLayoutFont)
                    } catch (e: Exception) {
                        resources.getFont(com.solvezo.empark.R.font.poppins_regular)
                    }
                    // Absent attributes fall back to plain text input and the Next IME action.
                    val customInputType = getInteger(R.styleable.TextInputComponent_textInputInputType, InputType.TYPE_CLASS_TEXT)
                    val customImeOptions = getInteger(R.styleable.TextInputComponent_textInputImeOptions, EditorInfo.IME_ACTION_NEXT)
                    // getFont gives null when the attribute is absent; only a throwing read falls
                    // back to poppins_regular.
                    val customFont = try {
                        getFont(R.styleable.TextInputComponent_textInputEditTextFont)
                    } catch (e: Exception) {
                        resources.getFont(com.solvezo.empark.R.font.poppins_regular)
                    }
                    val isTextEditable = getBoolean(R.styleable.TextInputComponent_textInputEditable, true)

                    this@TextInputComponent.typeface = customTypeface

                    configureEditText(
                        imeOptions = customImeOptions,
                        inputType = customInputType,
                        customTypeface = customFont,
                        isTextEditable = isTextEditable
                    )
                } finally {
                    // Runs in finally so the typed array is recycled even when a read above
                    // throws.
                    recycle()
                }
            }
        }
    }

    private fun moveCursorToEnd(view: View, hasFocus: Boolean) {
        // Only installed as the edit text's focus listener, so view is expected to be a
        // TextInputEditText; any other type throws ClassCastException.
        with(view as TextInputEditText) {
            if(hasFocus) {
                // Selecting at the text length puts the cursor after the last character; 0 covers
                // null text.
                setSelection(text?.length ?: 0)
            }
        }
    }

    private fun removeBackground(editText: EditText) {
        editText.background = null
    }

    private fun configureEditText(imeOptions: Int, inputType: Int, customTypeface: Typeface?, isTextEditable: Boolean) {
        // editText is null when the inflated layout holds no edit text, and then nothing is
        // configured.
        editText?.apply {
            this.imeOptions = imeOptions
            this.inputType = inputType
            // A null font leaves the edit text's current typeface in place.
            customTypeface?.let { typeface = it }

            if (isTextEditable) {
                isFocusable = true
                isFocusableInTouchMode = true

                onFocusChangeListener = View.OnFocusChangeListener(::moveCursorToEnd)
            } else {
                setDefaultHintTextColor(ColorStateList.valueOf(ThemeColorResolver.resolveColorAttribute(context, com.solvezo.empark.R.attr.inputHintTextColor)))

                isFocusable = false
                isFocusableInTouchMode = false
                isClickable = false

                removeBackground(this)
            }
        }
    }

    var inputText: String?
        get() { return editText?.text.toString() }
        set(value) {
            // Disabling hint animation around setText makes the hint jump to its final place for a
            // programmatic value; it is re-enabled so user typing still animates.
            isHintAnimationEnabled = false
            editText?.setText(value)
            isHintAnimationEnabled = true
        }
}
