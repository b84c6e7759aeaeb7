/*
 * Image tile that restyles its box when tapped and notifies a listener. A click goes through
 * handleClick, which switches to the selected box style only once and then calls onSelected with
 * this view on every click. The view never goes back to the default style on its own; that happens
 * only through reset. The selected flag records which style was applied last.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent

class SelectableImageView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding: SelectableImageViewBinding =
        SelectableImageViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    /**
     * Each access builds a fresh config. The default and selected configs differ only in their
     * background and border colours.
     */
    private val defaultBoxConfig: BoxComponent.BoxSetupConfig
        get() = BoxComponent.BoxSetupConfig(
            ColorSpec.Attr(R.attr.background_primary),
            ColorSpec.Res(R.color.button_primary_accent_foreground_color_state_list),
            ColorSpec.Attr(R.attr.border_opaque),
            R.dimen.standard_border_width,
            R.dimen.radius_L
        )

    private val selectedBoxConfig: BoxComponent.BoxSetupConfig
        get() = BoxComponent.BoxSetupConfig(
            ColorSpec.Attr(R.attr.background_secondary),
            ColorSpec.Res(R.color.button_primary_accent_foreground_color_state_list),
            ColorSpec.Attr(R.attr.border_accent_EV),
            R.dimen.standard_border_width,
            R.dimen.radius_L
        )

    private var selected = false
    var onSelected: ((view: SelectableImageView) -> Unit)? = null
    var imageDrawable: Int = R.drawable.ic_placeholder_s
        set(value) {
            field = value
            binding.image.setImageResource(value)
        }

    /**
     * When attrs is given, the first SelectableImageView styleable entry replaces the placeholder,
     * and an unset attribute yields resource id 0.
     */
    init {
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it,
                R.styleable.SelectableImageView,
                0,
                0
            )

            imageDrawable = typedArray.getResourceId(
                0,
                0
            )
            typedArray.recycle()
        }

        // The view starts unselected, and box clicks are then routed to handleClick.
        applyDefaultBox()
        binding.box.setOnClickListener(::handleClick)
    }

    private fun handleClick(view: View) {
        ensureSelected()
        onSelected?.invoke(this)
    }

    private fun applyDefaultBox() {
        binding.box.setupBox(defaultBoxConfig)
        selected = false
    }

    private fun applySelectedBox() {
        binding.box.setupBox(selectedBoxConfig)
        selected = true
    }

    /**
     * When the view is already selected, setupBox is skipped, so repeat clicks only fire
     * onSelected.
     */
    private fun ensureSelected() {
        if (!selected) {
            applySelectedBox()
        }
    }

    fun reset() {
        applyDefaultBox()
    }
}
