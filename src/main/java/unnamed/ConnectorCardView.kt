/*
 * A card view that inflates its own layout and fills it from one SetupConfig. Setup first writes
 * the texts, icon, arrow and optional unit cost, then tints the title, subtitle, unit cost and
 * icon according to availability. Colors come from theme attributes, are resolved lazily on first
 * styling and are then reused.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes

import com.solvezo.empark.R

class ConnectorCardView(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Resolved only when setStyle first needs it, so each attribute is read from the theme once
     * per view.
     */
    private val enabledForegroundColor by lazy { ThemeColorResolver.resolveColorAttribute(context, R.attr.connectorGroupCardEnabledForegroundColor) }
    private val disabledForegroundColor by lazy { ThemeColorResolver.resolveColorAttribute(context, R.attr.connectorGroupCardDisabledForegroundColor) }
    private val positiveTextColor by lazy { ThemeColorResolver.resolveColorAttribute(context, R.attr.connectorGroupCardPositiveTextColor) }
    private val negativeTextColor by lazy { ThemeColorResolver.resolveColorAttribute(context, R.attr.connectorGroupCardNegativeTextColor) }

    private var binding: ConnectorCardBinding

    init {
        // Attaches the inflated layout to this view, so binding is ready before any setup call.
        binding = ConnectorCardBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
    }

    private fun setContent(setupConfig: SetupConfig) {
        with(binding) {
            connectorIcon.setImageResource(setupConfig.connectorDrawableRes)
            title.text = setupConfig.title
            subtitle.text = setupConfig.subtitle
            availability.text = setupConfig.availabilityText
            // A null last-used text clears the field rather than leaving an earlier value in place
            // when setup is called again.
            lastUsed.text = setupConfig.lastUsedText ?: ""
            val unitCostText = setupConfig.unitCostText
            // When there is no unit cost the field is set to GONE, so it takes up no space in the
            // layout.
            if (unitCostText != null) {
                unitCost.visibility = VISIBLE
                unitCost.text = unitCostText
            } else {
                unitCost.visibility = GONE
            }

            // The arrow points up while the card is open and down while it is closed.
            if (setupConfig.isOpen) {
                arrow.setImageResource(R.drawable.ic_arrow_up_xs)
            } else {
                arrow.setImageResource(R.drawable.ic_arrow_down_xs)
            }
        }
    }

    private fun setStyle(isAvailable: Boolean) {
        val foreground = if (isAvailable) enabledForegroundColor else disabledForegroundColor
        // The availability text gets its own positive or negative color, separate from the
        // foreground tint.
        val availability = if (isAvailable) positiveTextColor else negativeTextColor
        binding.title.setTextColor(foreground)
        binding.subtitle.setTextColor(foreground)
        binding.unitCost.setTextColor(foreground)
        binding.connectorIcon.setColorFilter(foreground)
        binding.availability.setTextColor(availability)
    }

    fun setup(setupConfig: SetupConfig) {
        // Content and style are both applied on every setup, so a card set up again shows nothing
        // from its earlier state.
        setContent(setupConfig)
        setStyle(setupConfig.isAvailable)
    }

    data class SetupConfig(
        val isAvailable: Boolean,
        val isOpen: Boolean,
        @DrawableRes val connectorDrawableRes: Int,
        val title: String,
        val subtitle: String,
        val unitCostText: String?,
        val availabilityText: String,
        val lastUsedText: String?
    )
}
