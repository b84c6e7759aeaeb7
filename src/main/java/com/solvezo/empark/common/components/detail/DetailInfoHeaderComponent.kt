/*
 * Inflates a header layout into itself and fills its title, optional status label and optional
 * subtitle from a HeaderConfig. A null label or subtitle sets that view to GONE so it takes no
 * space. The binding is internal so the title subclass can restyle the same views.
 */
package com.solvezo.empark.common.components.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solvezo.empark.common.components.StatusLabelComponent
import unnamed.DetailInfoHeaderBinding

open class DetailInfoHeaderComponent(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * attachToRoot is true, so the inflated views become children of this view during
     * construction.
     */
    internal val binding =
        DetailInfoHeaderBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true,
        )

    open fun setup(config: HeaderConfig) {
        binding.title.text = config.title

        // Both branches set visibility, so calling setup again hides a label or subtitle left over
        // from an earlier config.
        config.statusLabelConfig?.let { labelConfig ->
            binding.statusLabel.visibility = VISIBLE
            binding.statusLabel.setup(labelConfig)
        } ?: run {
            binding.statusLabel.visibility = GONE
        }

        config.subtitle?.let {
            binding.subtitle.visibility = VISIBLE
            binding.subtitle.text = it
        } ?: run {
            binding.subtitle.visibility = GONE
        }
    }

    interface HeaderConfig {
        val title: String
        val statusLabelConfig: StatusLabelComponent.LabelConfig?
        val subtitle: String?
    }

    data class DefaultConfig(
        override val title: String,
        override val subtitle: String? = null,
        override val statusLabelConfig: StatusLabelComponent.LabelConfig? = null,
    ) : HeaderConfig

}
