/*
 * A form field that shows a chosen item or a placeholder, opens a choice screen when tapped, and
 * takes the picked item back as an activity result. The constructor injects dependencies, inflates
 * the layout and, when XML attributes are present, registers the result launcher and applies a
 * disabled, empty setup. Callers then call setup with the real choices. Assigning selectedChoice,
 * either from setup or from a returned result, updates the text, re-runs the validations and
 * restyles through the errorMessage setter. currentStyle records the style last applied so that
 * repeated restyles of the same style are skipped.
 */
package com.solvezo.empark.presentation.design_system.forms

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication

import java.io.Serializable

import javax.inject.Inject

import unnamed.ActivityResultHelper
import unnamed.ThemeColorResolver
import io.reactivex.disposables.CompositeDisposable
import unnamed.DropDownFieldChoiceScreen
import unnamed.FormDropDownFieldBinding
import unnamed.FormValidator
import unnamed.LocalizedResources
import unnamed.NavigationHelper
import unnamed.Processor
import unnamed.ScreenArgumentKey
import unnamed.Validatable
import unnamed.bindTouches
import unnamed.disposeSafely

class FormDropDownFieldComponent(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), Validatable {

    companion object

    private data class DefaultChoiceSelectionData(
        val componentActivity: ComponentActivity,
        val resultLauncher: Processor<Intent>
    )

    private data class ContentConfiguration(
        val labelText: String,
        val placeholderText: String,
        val supportingText: String
    )

    data class SetupConfig(
        val choices: List<Choice>,
        val selectedChoiceId: String?,
        val isEnabled: Boolean,
        val validations: List<Validation> = emptyList(),
        val errorsVisible: Boolean = true,
        val onChoiceSelected: ((component: FormDropDownFieldComponent, selectedChoice: Choice?) -> Unit)? = null,
        val extras: Extras? = null
    ) {
        data class Extras(
            val labelText: String,
            val placeholderText: String,
            val supportingText: String
        )
    }

    class Validation(val isValid: (Choice?) -> Boolean, val errorMessage: String)

    data class Choice(
        val id: String,
        val caption: String
    ) : Serializable

    private data class StyleConfiguration(
        val backgroundColor: Int,
        val labelTextColor: Int,
        val valueTextColor: Int,
        val placeholderTextColor: Int,
        val indicatorColor: Int,
        val indicatorFocusedColor: Int,
        val hintTextColor: Int,
        val indicatorSize: Int,
        val indicatorFocusedSize: Int,
        val isTrailingIconVisible: Boolean
    )

    var labelText: String = "** Label text **"
        private set

    var placeholderText: String = "** Placeholder text **"
        private set

    var errorMessage: String? = null
        /**
         * Every assignment restyles, even when the value is unchanged, but the error style only
         * appears when errorsVisible is true. For example, with errorsVisible false, a non-null
         * message still leaves the enabled style in place.
         */
        private set(value) {
            field = value
            updateStyle(fieldEnabled, errorsVisible && value != null)
        }

    var supportingText: String = ""
        private set

    var choices: List<Choice> = emptyList()
        private set

    /**
     * Before the first style is applied, currentStyle is null and the text colour is left
     * untouched. The listener is null while setup runs, so assignments made inside setup fire no
     * callback.
     */
    var selectedChoice: Choice? = null
        set(value) {
            field = value
            binding.valueView.text = value?.caption ?: placeholderText
            applyValueColor(binding.valueView, currentStyle, value != null)
            selectionListener?.invoke(value)
        }

    var errorsVisible: Boolean = true
        private set

    /**
     * Also sets View.isEnabled, so the disabled style and the view's own enabled state stay in
     * step.
     */
    var fieldEnabled: Boolean = true
        set(value) {
            field = value
            // hide error messages if the field is disabled
            updateStyle(value, errorsVisible && errorMessage != null)
            isEnabled = field
        }

    /**
     * Exists only while the view is attached: created in onAttachedToWindow and disposed in
     * onDetachedFromWindow. While it is null, the touch binding has nowhere to live.
     */
    private var disposables: CompositeDisposable? = null
    private var validations: List<Validation> = emptyList()
    /**
     * Null until the first setupStyle call. It also feeds the pressed-state indicator and the
     * value colour.
     */
    private var currentStyle: StyleConfiguration? = null
    private var selectionData: DefaultChoiceSelectionData? = null
    private var selectionListener: ((selectedOption: Choice?) -> Unit)? = null
    private var choiceCallback: ((component: FormDropDownFieldComponent, selectedChoice: Choice?) -> Unit)? = null

    /**
     * All three styles resolve their theme colours once, at construction. Theme attributes that
     * change later are not picked up.
     */
    private val enabledStyle = StyleConfiguration(
        backgroundColor = ThemeColorResolver.resolveColorAttribute(context, R.attr.formDropDownFieldBackgroundColor),
        labelTextColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldLabelTextEnabledColor
        ),
        valueTextColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldValueTextEnabledColor
        ),
        indicatorColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldActiveIndicatorEnabledColor
        ),
        indicatorFocusedColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldActiveIndicatorFocusedColor
        ),
        hintTextColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldHintTextEnabledColor
        ),
        placeholderTextColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldPlaceholderTextColor
        ),
        indicatorSize = resources.getDimensionPixelSize(R.dimen.form_field_active_indicator_regular_size),
        indicatorFocusedSize = resources.getDimensionPixelSize(R.dimen.form_field_active_indicator_focused_size),
        isTrailingIconVisible = true
    )
    /**
     * Uses the disabled indicator colour for the focused state too and hides the trailing icon, so
     * pressing a disabled field cannot look active.
     */
    private val disabledStyle = StyleConfiguration(
        backgroundColor = ThemeColorResolver.resolveColorAttribute(context, R.attr.formDropDownFieldBackgroundColor),
        labelTextColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldLabelTextDisabledColor
        ),
        valueTextColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldValueTextDisabledColor
        ),
        indicatorColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldActiveIndicatorDisabledColor
        ),
        indicatorFocusedColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldActiveIndicatorDisabledColor
        ),
        hintTextColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldHintTextDisabledColor
        ),
        placeholderTextColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldPlaceholderTextColor
        ),
        indicatorSize = resources.getDimensionPixelSize(R.dimen.form_field_active_indicator_regular_size),
        indicatorFocusedSize = resources.getDimensionPixelSize(R.dimen.form_field_active_indicator_focused_size),
        isTrailingIconVisible = false
    )
    private val errorStyle = StyleConfiguration(
        backgroundColor = ThemeColorResolver.resolveColorAttribute(context, R.attr.formDropDownFieldBackgroundColor),
        labelTextColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldLabelTextErrorColor
        ),
        valueTextColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldValueTextEnabledColor
        ),
        placeholderTextColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldPlaceholderTextColor
        ),
        indicatorColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldActiveIndicatorErrorColor
        ),
        indicatorFocusedColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldActiveIndicatorFocusedColor
        ),
        hintTextColor = ThemeColorResolver.resolveColorAttribute(
            context,
            R.attr.formDropDownFieldHintTextErrorColor
        ),
        indicatorSize = resources.getDimensionPixelSize(R.dimen.form_field_active_indicator_regular_size),
        indicatorFocusedSize = resources.getDimensionPixelSize(R.dimen.form_field_active_indicator_focused_size),
        isTrailingIconVisible = true
    )

    @Inject
    lateinit var router: NavigationHelper

    @Inject
    lateinit var stringsManager: LocalizedResources
    private lateinit var binding: FormDropDownFieldBinding

    private var clickListener: (() -> Unit)? = null

    init {
        // Must run before mandatoryValidation or openChoiceScreen, which read the injected
        // stringsManager and router.
        TelparkApplication.appComponent().inject(this)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = FormDropDownFieldBinding.inflate(inflater, this)
        attrs?.let { attributeSet ->
            val typedArray =
                context.theme.obtainStyledAttributes(attributeSet, R.styleable.FormDropDownField, 0, 0)
            val contentConfiguration = readContentConfiguration(typedArray)
            // The resulting config has no choices and isEnabled false. A field created from XML
            // therefore stays disabled until setup is called with isEnabled true.
            val setupConfig = contentConfiguration.toSetupConfig()
            typedArray.recycle()

            // Runs only when attrs is non-null. A field built without attributes has no
            // selectionData, so tapping it opens nothing.
            registerChoiceLauncher()
            setup(setupConfig)
        }
    }

    /**
     * Touches are rebound on every attach, because each detach disposes the previous binding.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        disposables = CompositeDisposable()
        bindTouchListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.disposeSafely()
        disposables = null
    }

    /**
     * Passes only when a choice is selected. The message comes from the injected strings, so
     * injection must already have happened.
     */
    fun mandatoryValidation(): Validation {
        return Validation(
            { it != null },
            FormValidator.getMandatoryFieldMessage(stringsManager)
        )
    }

    /**
     * Only ever turns errors on. When the field is disabled, only the flag changes, and the error
     * style appears once fieldEnabled is set back to true.
     */
    fun showErrors() {
        if (errorsVisible) return
        errorsVisible = true
        if (fieldEnabled) {
            updateStyle(true, errorMessage != null)
        }
    }

    /**
     * Depends only on errorMessage, not on whether errors are visible. A hidden error still makes
     * the field invalid.
     */
    override fun isValid(): Boolean = errorMessage == null

    /**
     * Order matters. The old listener is cleared first so the selectedChoice assignment below does
     * not trigger the previous caller's callback. validations and errorsVisible are set before
     * updateValidationMessage, so the restyle uses the new rules.
     */
    fun setup(setupConfig: SetupConfig) {
        selectionListener = null
        fieldEnabled = setupConfig.isEnabled
        setupConfig.extras?.let {
            // When extras is null, the earlier label, placeholder and supporting texts are kept.
            with(binding) {
                labelText = it.labelText
                labelView.text = labelText
                placeholderText = it.placeholderText
                valueView.text = placeholderText
                supportingText = it.supportingText
                supportingTextView.text = supportingText
            }
        }
        //make the choices options unique
        choices = setupConfig.choices.distinctBy { it.id }
        // A null or unknown selectedChoiceId leaves the field empty, and the placeholder is shown.
        selectedChoice = choices.firstOrNull { it.id == setupConfig.selectedChoiceId }
        errorsVisible = setupConfig.errorsVisible
        validations = setupConfig.validations
        updateValidationMessage()
        choiceCallback = setupConfig.onChoiceSelected
        // Installed last, so only later selections, such as a returned result, re-run validation
        // and reach the caller's callback.
        selectionListener = {
            updateValidationMessage()
            choiceCallback?.invoke(this, it)
        }
    }

    /**
     * The list order sets priority: the first failing validation supplies the message. An empty
     * list or no failures gives null, and this assignment restyles through the errorMessage
     * setter.
     */
    fun updateValidationMessage() {
        errorMessage = validations.firstOrNull { !it.isValid(selectedChoice) }?.errorMessage
    }

    private fun ContentConfiguration.toSetupConfig(): SetupConfig {
        return SetupConfig(
            choices = emptyList(),
            selectedChoiceId = null,
            isEnabled = false,
            extras = SetupConfig.Extras(
                labelText = labelText,
                placeholderText = placeholderText,
                supportingText = supportingText
            )
        )
    }

    /**
     * Disabled wins over error. For example, isEnabled false with hasError true still shows the
     * supporting text in the disabled style.
     */
    private fun updateStyle(isEnabled: Boolean, hasError: Boolean) {
        if (!isEnabled) {
            binding.supportingTextView.text = supportingText
            setupStyle(disabledStyle)
        } else if (hasError) {
            binding.supportingTextView.text = errorMessage
            setupStyle(errorStyle)
        } else {
            binding.supportingTextView.text = supportingText
            setupStyle(enabledStyle)
        }
    }

    private fun readContentConfiguration(typedArray: TypedArray): ContentConfiguration {
        // The indexes 0, 1 and 2 must match the attribute order in
        // R.styleable.FormDropDownField.
        return ContentConfiguration(
            labelText = typedArray.getString(R.styleable.FormDropDownField_formDropDownFieldLabelText) ?: "** Label text **",
            placeholderText = typedArray.getString(R.styleable.FormDropDownField_formDropDownFieldPlaceholderText) ?: "** Placeholder text **",
            supportingText = typedArray.getString(R.styleable.FormDropDownField_formDropDownFieldSupportingText) ?: ""
        )
    }

    private fun openChoiceScreen() {
        // Looks the selection up again by id, so a selection that is no longer among the choices
        // reaches the screen as null.
        val currentSelectedChoice = choices.firstOrNull { it.id == selectedChoice?.id }
        // This does nothing when the context was not a ComponentActivity at construction.
        selectionData?.let { data ->
            val screen =
                DropDownFieldChoiceScreen(labelText, placeholderText, choices, currentSelectedChoice)
            router.navigateForResult(data.componentActivity, screen, data.resultLauncher)
        }
    }

    /**
     * The safe cast succeeds only when the context is itself a ComponentActivity. A wrapping
     * context gives no launcher.
     */
    private fun registerChoiceLauncher() {
        (context as? ComponentActivity)?.let { activity ->
            selectionData = DefaultChoiceSelectionData(
                activity,
                ActivityResultHelper.register(activity) { intent ->
                    val returnedChoice = intent?.let { data ->
                        val extraKey =
                            ScreenArgumentKey.DROP_DOWN_RETURN_SELECTED_CHOICE.key
                        // From API 33 the typed overload is used; older versions fall back to a
                        // cast. In both cases a missing extra or a wrong type yields null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            data.getSerializableExtra(extraKey, Choice::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            data.getSerializableExtra(extraKey) as? Choice
                        }
                    }
                    // A null intent or extra clears the selection. The setter still re-runs
                    // validation and calls the caller's callback with null.
                    selectedChoice = returnedChoice
                }
            )
        }
    }

    /**
     * Only the indicator strip changes here; currentStyle is left as it is. Reassigning
     * layoutParams is what makes the new height take effect.
     */
    private fun applyFieldStyle(styleConfig: StyleConfiguration?, isTouchActive: Boolean) {
        styleConfig?.let { configuration ->
            val params: ViewGroup.LayoutParams = binding.container.layoutParams
            if (isTouchActive) {
                params.height = configuration.indicatorFocusedSize
                binding.container.setBackgroundColor(configuration.indicatorFocusedColor)
            } else {
                params.height = configuration.indicatorSize
                binding.container.setBackgroundColor(configuration.indicatorColor)
            }
            binding.container.layoutParams = params
        }
    }

    /**
     * A null style leaves the colour unchanged, which happens only before the first setupStyle
     * call.
     */
    private fun applyValueColor(
        textView: TextView,
        styleConfig: StyleConfiguration?,
        isChoiceSelected: Boolean
    ) {
        styleConfig?.let { configuration ->
            val color = if (isChoiceSelected) {
                configuration.valueTextColor
            } else {
                //show placeholder color instead of field value color
                configuration.placeholderTextColor
            }
            textView.setTextColor(color)
        }
    }

    /**
     * Events are ignored entirely while the field is disabled, so a disabled field neither
     * highlights nor opens the choice screen.
     */
    private fun bindTouchListener() {
        disposables?.bindTouches(this) { event ->
            if (fieldEnabled) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        applyFieldStyle(currentStyle, true)
                    }

                    MotionEvent.ACTION_UP -> {
                        applyFieldStyle(currentStyle, false)
                        // invoke returns Unit, which is never null, so the choice screen opens
                        // only when no clickListener is set.
                        clickListener?.invoke() ?: openChoiceScreen()
                    }

                    // Restores the indicator when a gesture is cancelled, so it does not stay in
                    // the pressed state.
                    MotionEvent.ACTION_CANCEL -> {
                        applyFieldStyle(currentStyle, false)
                    }
                }
            }
        }
    }

    private fun setupStyle(styleConfig: StyleConfiguration) {
        // Data class equality is used, so two separately built styles with identical values also
        // count as the same style and nothing is redrawn.
        if (styleConfig == currentStyle) {
            return
        }
        currentStyle = styleConfig

        setBackgroundColor(styleConfig.backgroundColor)
        binding.labelView.setTextColor(styleConfig.labelTextColor)
        // Re-applies the value colour with the new style, choosing between the value and
        // placeholder colours based on whether a choice is selected.
        applyValueColor(binding.valueView, styleConfig, selectedChoice != null)
        binding.container.setBackgroundColor(styleConfig.indicatorColor)
        binding.supportingTextView.setTextColor(styleConfig.hintTextColor)
        binding.trailingIcon.visibility =
            if (styleConfig.isTrailingIconVisible) View.VISIBLE else View.GONE
    }

}
