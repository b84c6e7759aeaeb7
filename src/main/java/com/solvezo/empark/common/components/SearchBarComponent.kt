/*
 * Custom search bar that shows either a static text view or an editable input, picked by a mode
 * read from XML attributes when the view is built. The init block inflates the layout and calls
 * setupComponent, which turns the attribute into config and then sets visibility and hint. Every
 * later text or hint call branches on config. setupSearchBar wires up the back icon, the clear
 * icon and a text watcher that sends each edit into throttler; throttler's debounced callback then
 * runs the caller's action. Detaching from the window disposes the back-click subscription and
 * cancels throttler.
 */
package com.solvezo.empark.common.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.ColorSpec
import io.reactivex.disposables.CompositeDisposable
import unnamed.EmissionMode
import unnamed.HasIntValue
import unnamed.SearchBarComponentBinding
import unnamed.ThrottledEmitter
import unnamed.bindClick
import unnamed.disposeSafely
import unnamed.getIntegerOrThrow

@SuppressLint("CustomViewStyleable")
class SearchBarComponent(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    /**
     * Filled by the inject call in init; every text change is emitted into it, and
     * onTextChangeAction is reached only through the callback given to emitThrottled.
     */
    @Inject
    lateinit var throttler: ThrottledEmitter<String>
    private val binding: SearchBarComponentBinding
    /**
     * Assigned only in setupComponent, which runs only when attrs is non-null; getInputText,
     * setHintText, setInputText and setupSearchBar all read it.
     */
    private lateinit var config: SearchBarMode
    /**
     * Keeps the back-icon click subscription so onDetachedFromWindow can dispose it.
     */
    private var backClickJob: CompositeDisposable? = null

    init {
        TelparkApplication.appComponent().inject(this)
        binding = SearchBarComponentBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true
        )
        attrs?.let {
            val attribute = context.theme.obtainStyledAttributes(it, R.styleable.SearchBarComponent, 0, 0)
            // The finally recycles the TypedArray even when setupComponent throws for an unknown
            // mode value.
            try {
                setupComponent(attribute)
            } finally {
                attribute.recycle()
            }
        }
    }

    fun setupSearchBar(
        inputText: String? = null,
        hintText: String? = null,
        backgroundColor: Int = R.attr.searchBarBackgroundColor,
        onBackPressed: (() -> Unit)? = null,
        onTextChangeAction: (String) -> Unit
    ) {
        // backgroundColor is a theme attribute id, not a color value, which is why it is wrapped
        // in ColorSpec.Attr.
        binding.getRoot().setupBox(
            BoxComponent.BoxSetupConfig(
                backgroundColor = ColorSpec.Attr(backgroundColor),
                rippleColor = ColorSpec.Attr(R.attr.cellBackgroundPressedRippleColor)
            )
        )
        hintText?.let { setHintText(it) }
        // The initial text is set before the watcher below is added, so it is not emitted into
        // throttler.
        inputText?.let { setInputText(it) }
        backClickJob = CompositeDisposable().also {
            it.bindClick(binding.searchBarBackIcon) { onBackPressed?.invoke() }
        }
        binding.searchBarInputLayout.setEndIconOnClickListener { clearInput(it) }
        // The caller's action runs only from this callback, with DEBOUNCE mode and a 1000L window,
        // not directly on each keystroke.
        throttler.emitThrottled(EmissionMode.DEBOUNCE, 1000L) { searchQuery ->
            onTextChangeAction(searchQuery)
        }
        binding.searchBarInputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // A null sequence is sent as an empty string, so the action always receives a
                // non-null String.
                throttler.emit(sequence?.toString().orEmpty())
            }

            override fun afterTextChanged(editable: Editable?) = Unit
        })
    }

    private fun clearInput(view: View) {
        // Clearing the text fires onTextChanged, so an empty query reaches throttler like any
        // other edit.
        binding.searchBarInputEditText.text?.clear()
    }

    // Index 0 of the styleable holds the hint text
    private fun applyHints(attrs: TypedArray, mode: SearchBarMode) {
        when (mode) {
            SearchBarMode.DISPLAY -> {
                with(attrs) {
                    // In DISPLAY the hint goes on the static text view; a missing attribute yields
                    // null and leaves the layout's own hint in place.
                    getString(R.styleable.SearchBarComponent_searchBarHint)?.let { binding.searchBarDisplayText.hint = it }
                }
            }

            SearchBarMode.SEARCH, SearchBarMode.SEARCH_WITH_BACK_AND_CLEAR -> {
                with(attrs) {
                    getString(R.styleable.SearchBarComponent_searchBarHint)?.let { binding.searchBarInputEditText.hint = it }
                }
            }
        }
    }

    // Index 1 of the styleable holds the mode value
    private fun setupComponent(attrs: TypedArray) {
        attrs.let {
            val value = it.getIntegerOrThrow(R.styleable.SearchBarComponent_searchBarMode)
            // Matches the attribute integer against each mode's value: 2 gives
            // SEARCH_WITH_BACK_AND_CLEAR, while 0 or 4 throws IllegalArgumentException.
            config = SearchBarMode.values().firstOrNull { mode -> mode.value == value }
                ?: throw IllegalArgumentException(
                    "Enum attribute with value $value could not be coerced to ${SearchBarMode::class.simpleName}."
                )
            setupStyle(config)
            applyHints(it, config)
        }
    }

    private fun setupStyle(mode: SearchBarMode) {
        when (mode) {
            SearchBarMode.DISPLAY -> {
                binding.searchBarBackIcon.visibility = GONE
                binding.searchBarSearchIcon.visibility = VISIBLE
                binding.searchBarDisplayText.visibility = VISIBLE
                binding.searchBarInputLayout.visibility = GONE
            }

            // The back icon takes the search icon's place; clearing comes from the input layout's
            // end icon, wired in setupSearchBar.
            SearchBarMode.SEARCH_WITH_BACK_AND_CLEAR -> {
                binding.searchBarBackIcon.visibility = VISIBLE
                binding.searchBarSearchIcon.visibility = GONE
                binding.searchBarDisplayText.visibility = GONE
                binding.searchBarInputLayout.visibility = VISIBLE
            }

            SearchBarMode.SEARCH -> {
                binding.searchBarBackIcon.visibility = GONE
                binding.searchBarSearchIcon.visibility = VISIBLE
                binding.searchBarDisplayText.visibility = GONE
                binding.searchBarInputLayout.visibility = VISIBLE
            }
        }
    }

    fun getInputText(): String {
        return when (config) {
            SearchBarMode.DISPLAY -> binding.searchBarDisplayText.text.toString()
            SearchBarMode.SEARCH_WITH_BACK_AND_CLEAR, SearchBarMode.SEARCH -> binding.searchBarInputEditText.text.toString()
        }
    }

    /**
     * Releases what setupSearchBar set up: the back-click subscription and the throttler.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        backClickJob.disposeSafely()
        backClickJob = null
        throttler.cancel()
    }

    fun setHintText(text: String) {
        when (config) {
            SearchBarMode.DISPLAY -> binding.searchBarDisplayText.hint = text
            SearchBarMode.SEARCH_WITH_BACK_AND_CLEAR, SearchBarMode.SEARCH -> binding.searchBarInputEditText.hint = text
        }
    }

    fun setInputText(text: String) {
        when (config) {
            SearchBarMode.DISPLAY -> binding.searchBarDisplayText.setText(text)
            SearchBarMode.SEARCH_WITH_BACK_AND_CLEAR, SearchBarMode.SEARCH -> binding.searchBarInputEditText.setText(text)
        }
    }

    /**
     * value is the integer the XML searchBarMode attribute must carry; setupComponent looks the
     * mode up by it.
     */
    enum class SearchBarMode(override val value: Int) : HasIntValue {
        DISPLAY(1),
        SEARCH_WITH_BACK_AND_CLEAR(2),
        SEARCH(3);
    }
}
