package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.solvezo.empark.R

/**
 * One card of a grouped detail list: a title and, below it, one [LabeledValueView] a line.
 * Every setup call replaces the whole content.
 */
class GroupCardItemView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setup(config: Config) {
        removeAllViews()
        when (config) {
            is CardConfig -> {
                addView(TextView(context).apply {
                    setTextAppearanceAndColor(R.style.DesignSystem_Typography_LabelXS, ColorSpec.Attr(R.attr.primaryTextColor))
                    text = config.title
                })
                config.items.forEach { item -> addView(LabeledValueView(context).apply { setup(item) }) }
            }
        }
    }

    sealed interface Config

    data class CardConfig(
        val title: String,
        val items: List<LabeledValueView.SetupConfig>
    ) : Config
}
