/*
 * Custom FrameLayout row that inflates ListItemRightContentBinding into itself and fills it from a
 * SetupConfig. The config is either parsed from XML attributes at construction or passed to setup
 * later. setup writes the title, optional description, badge, right-side texts and checked state,
 * and remembers the badge config. setEnabled reuses that stored config to switch the badge between
 * its own look and a Disabled one carrying the same text. Clicking checks the row before the
 * normal click handling.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent

import java.io.Serializable

class StatusLabelView(
    context : Context,
    attrs : AttributeSet? = null
) : FrameLayout(context,attrs) {

    private val binding : ListItemRightContentBinding

    /**
     * Last badge config passed to setup, or null; setEnabled rebuilds the badge from it.
     */
    private var pendingBadgeConfig : StatusLabelComponent.LabelConfig? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ListItemRightContentBinding.inflate(inflater,this,true)

        // When built without attrs, the row keeps its inflated defaults until setup is called.
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                it,
                R.styleable.StatusLabelView,
                0,
                0
            )
            setup(setupConfig = this.parseAttributes(typedArray))
            // Recycle only after parsing, since a TypedArray cannot be read once returned.
            typedArray.recycle()
        }
    }

    /**
     * A missing title or right title becomes an empty string, while a missing description or
     * subtitle stays null so setup hides those views.
     */
    private fun parseAttributes(typedArray : TypedArray) : SetupConfig = SetupConfig(
        title = typedArray.getString(TITLE_ATTR).orEmpty(),
        description = typedArray.getString(DESCRIPTION_ATTR),
        badgeConfig = StatusLabelComponent.fromTypedArray(
            typedArray = typedArray,
            configStyleableRes = DEFAULT_BADGE_ATTR,
            textStyleableRes = BADGE_ATTR,
        ),
        rightTitle = typedArray.getString(RIGHT_TITLE_ATTR).orEmpty(),
        rightSubtitle = typedArray.getString(RIGHT_SUBTITLE_ATTR),
        isRightSubtitleStrikethrough = typedArray.getBoolean(STRIKETHROUGH_ATTR,false),
        isChecked = typedArray.getBoolean(CHECKED_ATTR,false),
    )

    override fun performClick() : Boolean {
        // Checking happens before super so any click listener already sees the selected state;
        // this path never unchecks.
        setChecked(true)
        return super.performClick()
    }

    fun setChecked(checked : Boolean) {
        binding.root.isSelected = checked
        binding.radioButton.isChecked = checked
    }

    override fun setEnabled(enabled : Boolean) {
        super.setEnabled(enabled)

        binding.root.isEnabled = enabled

        binding.title.isEnabled = enabled
        binding.description.isEnabled = enabled
        binding.rightTitle.isEnabled = enabled
        binding.rightSubtitle.isEnabled = enabled
        binding.radioButton.isEnabled = enabled
        // With no stored badge config the badge is left untouched; otherwise the disabled badge
        // keeps the original text.
        pendingBadgeConfig?.let {
            if (enabled) binding.badge.setup(it)
            else binding.badge.setup(StatusLabelComponent.LabelConfig.Disabled(it.text))
        }
    }

    fun setup(setupConfig : SetupConfig) {
        binding.title.text = setupConfig.title

        binding.description.setStringOrHide(setupConfig.description)
        binding.badge.applyOrHide(setupConfig.badgeConfig) {
            setup(it)
        }

        binding.rightTitle.text = setupConfig.rightTitle

        binding.rightSubtitle.setStringOrHide(setupConfig.rightSubtitle)
        binding.rightSubtitle.setStrikeThrough(setupConfig.isRightSubtitleStrikethrough)

        setChecked(setupConfig.isChecked)

        pendingBadgeConfig = setupConfig.badgeConfig
    }

    data class SetupConfig(
        val title : String,
        val description : String? = null,
        val badgeConfig : StatusLabelComponent.LabelConfig? = null,
        val rightTitle : String,
        val rightSubtitle : String? = null,
        val isRightSubtitleStrikethrough : Boolean = false,
        val isChecked : Boolean = false,
    ) : Serializable

    companion object {
        /**
         * These are indices into R.styleable.StatusLabelView and must match that array's
         * order.
         */
        private val DEFAULT_BADGE_ATTR = 0
        private val BADGE_ATTR = 1
        private val DESCRIPTION_ATTR = 2
        private val CHECKED_ATTR = 3
        private val STRIKETHROUGH_ATTR = 4
        private val RIGHT_SUBTITLE_ATTR = 5
        private val RIGHT_TITLE_ATTR = 6
        private val TITLE_ATTR = 7
    }
}
