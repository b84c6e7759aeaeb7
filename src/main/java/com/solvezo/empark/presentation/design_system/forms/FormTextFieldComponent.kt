/*
 * Wraps a Material text input in a FrameLayout as a form field that styles itself from the theme,
 * validates its own text and picks its trailing icon from the input type. The constructor injects
 * dependencies, inflates the binding, applies styling, then turns any XML attributes into a
 * SetupConfig and passes it to setup. Callers also use setup to rebind the field at runtime. After
 * setup, every text change runs the rules again, updates the trailing icon's visibility and calls
 * the change callback. The current error is always stored, but it reaches the layout only while
 * the field is enabled and errors are visible; isValid reads the stored value.
 */
package com.solvezo.empark.presentation.design_system.forms

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject
import androidx.core.content.ContextCompat
import unnamed.ThemeColorResolver
import unnamed.FormTextFieldBinding
import unnamed.FormValidator
import unnamed.LocalizedResources
import unnamed.ValidatableField

class FormTextFieldComponent : FrameLayout, ValidatableField {

    /**
     * Injected in the constructor before any other use; createValidation needs it for the
     * required-field message.
     */
    @Inject
    lateinit var stringsManager: LocalizedResources

    private lateinit var binding: FormTextFieldBinding

    /**
     * Called with the new text on each change, after validation has run; every setup call replaces
     * it.
     */
    private var onTextChange: ((FormTextFieldComponent, String) -> Unit)? = null

    // Each password icon switches to the other mode when clicked
    private var endIconMode = EndIconMode.CLEAR
        set(value) {
            // The icon for the new mode is set up before the backing field changes. SHOW_PASSWORD
            // installs the unmask icon and masks the text, HIDE_PASSWORD installs the mask icon
            // and reveals it, and clicking either icon moves to the other mode.
            when (value) {
                EndIconMode.CLEAR -> setupClearIcon()
                EndIconMode.SHOW_PASSWORD -> setupHidePasswordIcon()
                EndIconMode.HIDE_PASSWORD -> setupShowPasswordIcon()
            }
            field = value
        }

    /**
     * Message of the first failing rule, or null when all pass; kept even while it is not shown.
     */
    var errorMessage: String? = null
        private set

    /**
     * Checked in order by validateInput, so the first failure decides the message.
     */
    private var validations: List<ValidationRule> = emptyList()

    private val textWatcher: TextWatcher =
            object : TextWatcher {
                override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                ) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Runs only while attached, and setup attaches it last, so text written during
                // setup fires neither validation nor the callback. Validation runs before the
                // callback, so a callback that reads isValid sees the result for the new text.
                override fun afterTextChanged(s: Editable?) {
                    val inputText = s?.toString() ?: ""
                    validateInput()
                    binding.textInputLayout.isEndIconVisible =
                            visibilityRule(binding.textInputLayout.hasFocus(), inputText)
                    onTextChange?.invoke(this@FormTextFieldComponent, inputText)
                }
            }

    /**
     * Reads the current text. With no rules, or all passing, null is stored and, when errors are
     * shown, cleared from the layout.
     */
    fun validateInput() {
        val firstFailedRule = validations.firstOrNull { !it.isValid(inputText) }
        applyErrorMessage(firstFailedRule?.errorMessage)
    }

    /**
     * Shared by the text watcher and the focus listener to decide icon visibility from focus and
     * text. Each setupEndIcon call replaces it; until then it keeps the icon hidden.
     */
    private var visibilityRule: (Boolean, String) -> Boolean = { _, _ -> false }

    /**
     * Reads the layout's own enabled flag; writes go through applyEnabledState, which does nothing
     * when the value is unchanged.
     */
    var fieldEnabled: Boolean
        get() = binding.textInputLayout.isEnabled
        set(value) {
            applyEnabledState(value)
        }

    /**
     * Decides whether messages reach the layout; validation runs either way. Each SetupConfig sets
     * it, and showErrors switches it on.
     */
    private var _errorsVisible = true
    val errorsVisible: Boolean
        get() = _errorsVisible

    var labelText: String
        get() = binding.textInputLayout.hint?.toString() ?: ""
        private set(value) {
            binding.textInputLayout.hint = value
        }

    /**
     * Gives an empty string when the layout has no edit text.
     */
    var inputText: String
        get() = binding.textInputLayout.editText?.text?.toString() ?: ""
        set(value) {
            // With the hint animation off, programmatic text moves the label straight into place
            // instead of animating; the animation is turned back on for typing.
            binding.textInputLayout.isHintAnimationEnabled = false
            binding.textInputLayout.editText?.setText(value)
            binding.textInputLayout.isHintAnimationEnabled = true
        }

    /**
     * Holds the text as given, before applySupportingText swaps an empty value for a space.
     */
    var supportingText: String = ""
        private set

    var filters: Array<InputFilter>
        get() = binding.textInputLayout.editText?.filters ?: emptyArray()
        private set(value) {
            binding.textInputLayout.editText?.filters = value
        }

    /**
     * Injection must come first because createValidation reads stringsManager. Styling is applied
     * even when attrs is null, but only the attrs path calls setup, so without attrs there are no
     * rules and no text watcher until a caller invokes setup.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        TelparkApplication.appComponent().inject(this)
        binding =
                FormTextFieldBinding.inflate(
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                    this
                )
        binding.textInputLayout.isSaveEnabled = false
        setupStyle(getStyleConfiguration())
        attrs?.let {
            val typedArray: TypedArray =
                    context.theme.obtainStyledAttributes(attrs, R.styleable.FormTextField, 0, 0)
            val content: ContentConfiguration = readContentConfiguration(typedArray)
            val config: SetupConfig = toSetupConfig(content)
            // The array is recycled before setup runs, so every value is copied into
            // ContentConfiguration first.
            typedArray.recycle()

            setup(config)
        }
    }

    /**
     * Colour attributes are resolved from the theme into colour ints here; the other entries stay
     * resource ids that the style setters look up.
     */
    private fun getStyleConfiguration(): StyleConfiguration {
        return StyleConfiguration(
                backgroundColor = ThemeColorResolver.resolveColorAttribute(context, R.attr.formTextFieldBackgroundColor),
                labelTextAppearance = R.style.DesignSystem_FormTextField_TextAppearance_Label,
                labelTextColor = R.color.form_text_field_label_text_color_state_list,
                inputTextAppearance = R.style.DesignSystem_FormTextField_TextAppearance_Input,
                inputTextColor = R.color.form_text_field_input_text_color_state_list,
                activeIndicatorColor = R.color.form_text_field_active_indicator_color_state_list,
                activeIndicatorErrorColor = ThemeColorResolver.resolveColorAttribute(context, R.attr.formTextFieldActiveIndicatorErrorColor),
                supportingTextAppearance = R.style.DesignSystem_FormTextField_TextAppearance_SupportingText,
                supportingTextColor = R.color.form_text_field_supporting_text_color_state_list,
                supportingTextErrorColor = ThemeColorResolver.resolveColorAttribute(context, R.attr.formTextFieldSupportingTextErrorColor)
        )
    }

    /**
     * Clears the text on click and shows only while focused with non-empty text. Its input type
     * drops the password bits: text plus password, 0x81, becomes 0x01.
     */
    private fun setupClearIcon() {
        setupEndIcon(
            icon = R.drawable.ic_clear_s,
            colorAttr = R.attr.formTextFieldSubtleEndIconColor,
            onClick = { inputText = "" },
            visibilityRule = { fieldFocused, text -> fieldFocused && text.isNotEmpty() },
            computeInputType = { currentType ->
                // Removes masked state, returns back to normal
                currentType and InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD.inv()
            }
        )
    }

    /**
     * Icon for HIDE_PASSWORD mode, where the text is visible. The input type swaps the password
     * variation for the visible one: 0x81 becomes 0x01 and then 0x91. Clicking moves to
     * SHOW_PASSWORD.
     */
    private fun setupShowPasswordIcon() {
        setupEndIcon(
            icon = R.drawable.ic_mask_s,
            colorAttr = R.attr.formTextFieldStrongEndIconColor,
            onClick = { endIconMode = EndIconMode.SHOW_PASSWORD },
            visibilityRule = { _, _ -> true }, // Always show icon regardless of focus or text
            computeInputType = { currentType ->
                val withoutPasswordVariation = currentType and InputType.TYPE_TEXT_VARIATION_PASSWORD.inv()
                withoutPasswordVariation or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            }
        )
    }

    /**
     * Icon for SHOW_PASSWORD mode, where the text is masked. Clearing the visible-password bits
     * and adding the password bit turns 0x91 into 0x81, and turns a plain 0x01 into 0x81 too.
     * Clicking moves to HIDE_PASSWORD.
     */
    private fun setupHidePasswordIcon() {
        setupEndIcon(
            icon = R.drawable.ic_unmask_s,
            colorAttr = R.attr.formTextFieldStrongEndIconColor,
            onClick = { endIconMode = EndIconMode.HIDE_PASSWORD },
            visibilityRule = { _, _ -> true }, // Always show icon regardless of focus or text
            computeInputType = { currentType ->
                (currentType and InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD.inv()) or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        )
    }

    /**
     * Applies one icon mode: a custom end icon with its drawable, theme tint and click action,
     * initial visibility from the current focus and text, the stored visibility rule, and the new
     * input type.
     */
    private fun setupEndIcon(
        @DrawableRes icon: Int,
        @AttrRes colorAttr: Int,
        onClick: () -> Unit,
        visibilityRule: (fieldFocused: Boolean, text: String) -> Boolean,
        computeInputType: (currentType: Int) -> Int
    ) {
        binding.textInputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        binding.textInputLayout.isEndIconVisible = visibilityRule(binding.textInputLayout.hasFocus(), inputText)
        binding.textInputLayout.setEndIconDrawable(icon)
        binding.textInputLayout.setEndIconTintList(ThemeColorResolver.resolveColorStateList(context, colorAttr))
        binding.textInputLayout.setEndIconOnClickListener { onClick() }

        this.visibilityRule = visibilityRule

        // Changing the input type can move the cursor, so the selection start is read before the
        // change and restored after it.
        binding.textInputLayout.editText?.let {
            val originalSelection = it.selectionStart
            it.inputType = computeInputType(it.inputType)
            it.setSelection(originalSelection)
        }
    }

    /**
     * Runs once from the constructor, before any attributes are read; setup never restyles the
     * field.
     */
    private fun setupStyle(config: StyleConfiguration) {
        setBackgroundColor(config.backgroundColor)

        // The end icon is looked up by the Material library's view id; if it is absent, nothing is
        // resized. The minimum sizes are in pixels.
        val endIcon = binding.textInputLayout.findViewById<ImageView?>(R.id.text_input_end_icon)
        endIcon?.apply {
            minimumHeight = 100
            minimumWidth = 100
            binding.textInputLayout.requestLayout()
        }

        setLabelTextStyle(config)
        setInputTextStyle(config)
        setActiveIndicatorStyle(config)
        setSupportingTextStyle(config)
    }

    /**
     * Errors reuse the supporting text appearance, so an error takes the helper line's place in
     * the same style and only the colour changes.
     */
    private fun setSupportingTextStyle(config: StyleConfiguration) {
        binding.textInputLayout.setHelperTextTextAppearance(config.supportingTextAppearance)
        ContextCompat.getColorStateList(context, config.supportingTextColor)?.let {
            binding.textInputLayout.setHelperTextColor(it)
        }

        // For error state text appearance/colors
        binding.textInputLayout.setErrorTextAppearance(config.supportingTextAppearance)
        binding.textInputLayout.setErrorTextColor(
            ColorStateList.valueOf(config.supportingTextErrorColor)
        )
    }

    /**
     * The indicator colour list tints the edit text's background, while the layout's box stroke
     * error colour covers the error state.
     */
    private fun setActiveIndicatorStyle(config: StyleConfiguration) {
        ContextCompat.getColorStateList(context, config.activeIndicatorColor)?.let {
            binding.textInputLayout.editText?.backgroundTintList = it
        }
        binding.textInputLayout.setBoxStrokeErrorColor(
            ColorStateList.valueOf(config.activeIndicatorErrorColor)
        )
    }

    private fun setInputTextStyle(config: StyleConfiguration) {
        binding.textInputLayout.editText?.setTextAppearance(config.inputTextAppearance)
        ContextCompat.getColorStateList(context, config.inputTextColor)?.let {
            binding.textInputLayout.editText?.setTextColor(it)
        }
    }

    private fun setLabelTextStyle(config: StyleConfiguration) {
        binding.textInputLayout.setHintTextAppearance(config.labelTextAppearance)
        ContextCompat.getColorStateList(context, config.labelTextColor)?.let {
            binding.textInputLayout.defaultHintTextColor = it
        }
    }

    /**
     * Visible password is checked first because its constant, 0x90, contains the password bit
     * 0x80. For 0x81, 0x81 and 0x90 gives 0x80, so the first check fails and the second matches,
     * giving SHOW_PASSWORD. Any other variation gives CLEAR.
     */
    private fun inputTypeToEndIconMode(inputType: Int): EndIconMode {
        return when {
            hasFlag(inputType, InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) -> EndIconMode.HIDE_PASSWORD
            hasFlag(inputType, InputType.TYPE_TEXT_VARIATION_PASSWORD) -> EndIconMode.SHOW_PASSWORD
            else -> EndIconMode.CLEAR
        }
    }

    /**
     * True only when every bit of flag is set in value, not just some of them.
     */
    private fun hasFlag(value: Int, flag: Int): Boolean {
        return (value and flag) == flag
    }

    /**
     * On focus gain the caret moves to the end of the text; focus loss and other view types are
     * ignored.
     */
    private fun selectEndIfFocused(view: View, hasFocus: Boolean) {
        val editText = view as? TextInputEditText
        if (editText != null && hasFocus) {
            val end = editText.text?.length ?: 0
            editText.setSelection(end)
        }
    }

    /**
     * Every editor action, whatever its id, calls action with the current text and is reported as
     * handled. A null action removes any earlier listener.
     */
    private fun setOnIMEActionPressed(action: ((FormTextFieldComponent, String) -> Unit)?) {
        val editText = binding.textInputLayout.editText
        if (action != null && editText != null) {
            editText.setOnEditorActionListener { _, _, _ ->
                action.invoke(this, inputText)
                true
            }
        } else {
            editText?.setOnEditorActionListener(null)
        }
    }

    fun setup(setupConfig: SetupConfig) {
        // The watcher is detached first, so writing the text, filters and input type below neither
        // validates against old rules nor calls the old callback.
        binding.textInputLayout.editText?.removeTextChangedListener(textWatcher)

        binding.textInputLayout.isHelperTextEnabled = true
        binding.textInputLayout.isErrorEnabled = true

        // Enabling runs before errorsVisible and the rules are updated, so any error it shows
        // again is the previous one until validateInput below replaces it.
        fieldEnabled = setupConfig.isEnabled

        filters = setupConfig.filters.toTypedArray()

        inputText = setupConfig.inputText
        // Without extras, the label, supporting text, input type, IME option and end icon mode
        // stay as they were.
        setupConfig.extras?.let {
            labelText = it.labelText
            applySupportingText(it.supportingText)
            binding.textInputLayout.editText?.apply {
                inputType = it.inputType
                imeOptions = it.imeOption
            }
            // Setting the mode runs its icon setup, which may rewrite the input type just
            // assigned, for example by changing the password bits.
            endIconMode = inputTypeToEndIconMode(it.inputType)
        }
        // The layout error is cleared before the new rules run, so validateInput alone decides
        // what is shown.
        binding.textInputLayout.error = null
        _errorsVisible = setupConfig.errorsVisible

        this.validations = setupConfig.validations
        // The text is validated once here because the watcher is not attached, so an empty
        // required field is invalid before any typing.
        validateInput()
        onTextChange = setupConfig.onTextChange
        // Attached last, after onTextChange is stored, so the next edit uses the new rules and
        // callback.
        binding.textInputLayout.editText?.addTextChangedListener(textWatcher)

        setOnIMEActionPressed(setupConfig.onIMEActionPressed)
    }

    /**
     * Reflects the stored message, so a field that is disabled or has hidden errors can still
     * report itself invalid.
     */
    override fun isValid(): Boolean {
        return errorMessage == null
    }

    /**
     * Because of the early return, the focus listener is installed only when the field goes from
     * disabled to enabled. Disabling hides any shown error but keeps errorMessage; enabling shows
     * it again when errors are visible.
     */
    private fun applyEnabledState(isEnabled: Boolean) {
        if (binding.textInputLayout.isEnabled == isEnabled) return
        setupFocusBehaviour(isEnabled)
        binding.textInputLayout.isEnabled = isEnabled
        when {
            isEnabled && _errorsVisible && this.errorMessage != null -> showError(errorMessage)
            !isEnabled -> showError(null)
        }
    }

    /**
     * The message is always stored; the layout shows it only when the field is enabled with errors
     * visible.
     */
    private fun applyErrorMessage(errorMessage: String?) {
        when {
            fieldEnabled && _errorsVisible -> showError(errorMessage)
        }
        this.errorMessage = errorMessage
    }

    /**
     * Reveals errors held back by errorsVisible set to false. It does nothing when they are
     * already visible, and only sets the flag while the field is disabled.
     */
    fun showErrors() {
        if (_errorsVisible) return
        _errorsVisible = true
        if (fieldEnabled) showError(errorMessage)
    }

    private fun showError(errorMessage: String?) {
        // Material's TextInputLayout clears its error state for empty text, so an empty message
        // becomes a space, which keeps the error colours with a blank line.
        val errorValue = if (errorMessage?.isEmpty() == true) " " else errorMessage
        if (binding.textInputLayout.error != errorValue) {
            binding.textInputLayout.error = errorValue
        }
    }

    /**
     * When focusable, each focus change recomputes icon visibility with the current rule and moves
     * the caret to the end. When not, both focus modes are turned off and the earlier listener is
     * left in place.
     */
    private fun setupFocusBehaviour(focusable: Boolean) {
        binding.textInputLayout.editText?.let { editText ->
            if (focusable) {
                editText.isFocusable = true
                editText.isFocusableInTouchMode = true
                editText.setOnFocusChangeListener { view, hasFocus ->
                    binding.textInputLayout.isEndIconVisible =
                            visibilityRule(hasFocus, inputText)
                    selectEndIfFocused(view, hasFocus)
                }
            } else {
                editText.isFocusable = false
                editText.isFocusableInTouchMode = false
            }
        }
    }

    /**
     * An empty value becomes a single space, so the helper line still takes room and the field's
     * height does not change.
     */
    private fun applySupportingText(supportingText: String) {
        val placeholderForFixedLayoutHeight =
                if (supportingText.isEmpty()) {
                    " "
                } else {
                    supportingText
                }
        binding.textInputLayout.helperText = placeholderForFixedLayoutHeight
        this.supportingText = supportingText
    }

    /**
     * With allowBlank true only "" fails and "  " passes; with false, "  " fails as well. The
     * message comes from the injected strings, so this needs the constructor to have run.
     */
    fun createValidation(allowBlank: Boolean = false): ValidationRule =
            ValidationRule(
                    isValid = {
                        when {
                            allowBlank -> it.isNotEmpty()
                            else -> it.isNotBlank()
                        }
                    },
                    // The required check's own message (was the e-mail format message, shown under any empty field)
                    errorMessage = FormValidator.getMandatoryFieldMessage(stringsManager)
            )

    private fun toSetupConfig(content: ContentConfiguration): SetupConfig {
        // Fields built from XML start disabled, with no rules, callbacks or filters, so a later
        // setup call with isEnabled true is needed before input.
        return SetupConfig(
                inputText = content.inputText,
                isEnabled = false,
                extras =
                        SetupConfig.Extras(
                                labelText = content.labelText,
                                supportingText = content.supportingText,
                                inputType = content.inputType,
                                imeOption = content.imeOption,
                        )
        )
    }

    // Reads the FormTextField attributes by their styleable index
    private fun readContentConfiguration(array: TypedArray): ContentConfiguration =
            ContentConfiguration(
                    labelText = array.getString(R.styleable.FormTextField_formTextFieldLabelText).orEmpty(),
                    inputText = array.getString(R.styleable.FormTextField_formTextFieldInputText).orEmpty(),
                    supportingText =
                            array.getString(R.styleable.FormTextField_formTextFieldSupportingText).orEmpty(),
                    inputType = array.getInteger(R.styleable.FormTextField_formTextFieldInputType, InputType.TYPE_CLASS_TEXT),
                    imeOption = array.getInteger(R.styleable.FormTextField_formTextFieldImeOption, EditorInfo.IME_ACTION_NEXT)
            )

    /**
     * One full binding of the field for setup. Parameters left at their defaults clear earlier
     * rules, callbacks and filters, while a null extras keeps the earlier label, texts and input
     * type.
     */
    data class SetupConfig(
            val inputText: String,
            val isEnabled: Boolean,
            val validations: List<ValidationRule> = emptyList(),
            val errorsVisible: Boolean = true,
            val onTextChange: ((FormTextFieldComponent, String) -> Unit)? = null,
            val onIMEActionPressed: ((FormTextFieldComponent, String) -> Unit)? = null,
            val filters: List<InputFilter> = emptyList(),
            val extras: Extras? = null
    ) {
        // inputType also chooses the end icon mode; imeOption is passed straight to the edit text.
        data class Extras(
                val labelText: String,
                val supportingText: String,
                val inputType: Int,
                val imeOption: Int,
        )
    }

    /**
     * isValid returns true for acceptable text; errorMessage is shown when this is the first rule
     * to fail.
     */
    class ValidationRule(val isValid: (text: String) -> Boolean, val errorMessage: String)

    /**
     * Raw values read from the XML attributes, with empty strings for missing text.
     */
    private data class ContentConfiguration(
            val labelText: String,
            val inputText: String,
            val supportingText: String,
            val inputType: Int,
            val imeOption: Int
    )

    /**
     * ColorInt entries are already resolved colours; ColorRes and StyleRes entries are resource
     * ids.
     */
    private data class StyleConfiguration(
            @ColorInt val backgroundColor: Int,
            @StyleRes val labelTextAppearance: Int,
            @ColorRes val labelTextColor: Int,
            @StyleRes val inputTextAppearance: Int,
            @ColorRes val inputTextColor: Int,
            @ColorRes val activeIndicatorColor: Int,
            @ColorInt val activeIndicatorErrorColor: Int,
            @StyleRes val supportingTextAppearance: Int,
            @ColorRes val supportingTextColor: Int,
            @ColorInt val supportingTextErrorColor: Int
    )

    /**
     * Each mode is named after the action its icon offers: SHOW_PASSWORD while the text is masked,
     * HIDE_PASSWORD while it is visible, and CLEAR for any other input type.
     */
    enum class EndIconMode { CLEAR, SHOW_PASSWORD, HIDE_PASSWORD }
}
