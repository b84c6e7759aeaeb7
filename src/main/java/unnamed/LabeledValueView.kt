/*
 * A FrameLayout that inflates a description and value pair and fills it from a SetupConfig. The
 * public setup delegates to setContent, which sets both texts and applies one bold-or-regular
 * style to both labels.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solvezo.empark.R

class LabeledValueView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * The layout is inflated once at construction and attached to this view, so its children
     * become this view's children.
     */
    private var binding = LabeledValueViewBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )

    private fun setContent(
        setupConfig: SetupConfig
    ) = with(binding) {
        description.text = setupConfig.description
        with(value) {
            setStringOrHide(setupConfig.value)
        }
        // When isBold is true, LabelXS with the primary text color is picked; otherwise BodyXS
        // with the secondary color. The pair is destructured and applied to both labels.
        val (descriptionAppearance, descriptionColorAttr) = if (setupConfig.isBold) {
            R.style.DesignSystem_Typography_LabelXS to ColorSpec.Attr(R.attr.primaryTextColor)
        } else {
            R.style.DesignSystem_Typography_BodyXS to ColorSpec.Attr(R.attr.secondaryTextColor)
        }
        description.setTextAppearanceAndColor(
            descriptionAppearance,
            descriptionColorAttr
        )
        value.setTextAppearanceAndColor(
            descriptionAppearance,
            descriptionColorAttr
        )
    }

    fun setup(setupConfig: SetupConfig) {
        setContent(
            setupConfig = setupConfig
        )
    }

    data class SetupConfig(
        val description: String,
        val value: String?,
        val isBold: Boolean
    )
}
