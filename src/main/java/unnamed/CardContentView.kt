/*
 * Shows one CardContent as a card: the binding is inflated and attached to this FrameLayout, then
 * init fills the title, three optional paragraphs, the trailing area and the arrow. The trailing
 * area gets a text, a status label or nothing. Setup runs only from init, so trailing views go
 * into a container that has not been filled before.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent

@SuppressLint("ViewConstructor")
internal class CardContentView(
    context: Context,
    viewModel: CardContent
) : FrameLayout(context) {

    /**
     * This must stay declared above init, because property initializers and init blocks run in
     * declaration order and setup reads binding.
     */
    private var binding: CardStandardContentBinding = CardStandardContentBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )

    init {
        setup(viewModel)
    }

    private fun addTrailingBadge(trailingBadge: CardContent.TrailingElement.StatusLabel) {
        val statusLabel = StatusLabelComponent(context).apply {
            setup(trailingBadge.config)
        }
        binding.trailingContainer.addView(statusLabel)
    }

    private fun addTrailingText(trailingText: CardContent.TrailingElement.Text) {
        val textView = TextView(context).apply {
            text = trailingText.text
            typeface = resources.getFont(R.font.poppins_semibold)
            setTextColor(context.getColorFromAttr(R.attr.cardStandardContentTrailingTextColor))
        }
        binding.trailingContainer.addView(textView)
    }

    private fun hideTrailingView() {
        binding.trailingContainer.isVisible = false
    }

    /**
     * A null paragraph collapses its whole row with isGone; otherwise the row is shown, and
     * keepOriginalIconColor passes a null tint attribute so the icon keeps its own colours.
     */
    private fun bindParagraph(binding: ParagraphBinding, viewModel: CardContent.Paragraph?) {
        if (viewModel != null) {
            binding.root.isVisible = true
            binding.text.text = viewModel.text
            val iconTintAttr = if (viewModel.keepOriginalIconColor) {
                null
            } else {
                R.attr.cardStandardContentParagraphIconColor
            }
            binding.icon.setImageResourceAndTint(viewModel.icon, iconTintAttr)
        } else {
            binding.root.isGone = true
        }
    }

    private fun setup(viewModel: CardContent) {
        binding.title.apply {
            text = viewModel.title.text
            // The title colour is a theme attribute id resolved against this view's context, not a
            // colour value.
            setTextColor(context.getColorFromAttr(viewModel.title.colorAttrId))
        }

        bindParagraph(binding.firstParagraph, viewModel.firstParagraph)
        bindParagraph(binding.secondParagraph, viewModel.secondParagraph)
        bindParagraph(binding.thirdParagraph, viewModel.thirdParagraph)

        // Any other trailing element, including null, hides the trailing container instead of
        // adding a view.
        when (viewModel.trailingElement) {
            is CardContent.TrailingElement.Text -> addTrailingText(viewModel.trailingElement)
            is CardContent.TrailingElement.StatusLabel -> addTrailingBadge(viewModel.trailingElement)
            else -> hideTrailingView()
        }
        binding.arrow.isVisible = viewModel.showArrow
    }
}
