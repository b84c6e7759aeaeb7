/*
 * Shows a tappable form row with a label and the currently selected text. It counts as valid once
 * that selection text is non-empty. setState switches between enabled and disabled looks: text
 * enablement, chevron visibility, clickability and separator color. Other states leave the row
 * unchanged. setTapCallback installs a throttled tap handler that fires only while the root is
 * enabled, or clears the handler when given null.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.solvezo.empark.R

import unnamed.PushSelectionComponentBinding
import unnamed.PushSelectionState
import com.solvezo.empark.common.components.TapCallback
import unnamed.Validatable
import unnamed.setThrottledClickListener
import unnamed.getColorFromAttr

class PushSelectionComponent(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet), Validatable {

    /**
     * Inflated without attaching, so init has to add the root view itself.
     */
    private val binding: PushSelectionComponentBinding =
        PushSelectionComponentBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)
    }

    override fun isValid(): Boolean {
        // An empty selection label means nothing has been chosen yet.
        return binding.componentSelectionLabel.text.isNotEmpty()
    }

    fun setupLabel(label: String) {
        binding.lrPushSelectionLabel.text = label
    }

    fun setupSelectionLabel(selectionLabel: String) {
        binding.componentSelectionLabel.text = selectionLabel
    }

    private fun setComponentState(isEnabled: Boolean) {
        binding.lrPushSelectionLabel.isEnabled = isEnabled
        binding.componentSelectionLabel.isEnabled = isEnabled
        // Disabled rows hide the chevron entirely rather than greying it, so it takes no layout
        // space.
        binding.lrSelectionChevron.visibility = if (isEnabled) VISIBLE else GONE
        binding.componentRoot.isEnabled = isEnabled
        binding.componentRoot.isClickable = isEnabled
        if (isEnabled) {
            // The separator takes the primary text color when enabled and the disabled content
            // color otherwise, both read from the theme.
            binding.lrSeparator.setBackgroundColor(context.getColorFromAttr(R.attr.cellPrimaryTextColor))
        } else {
            binding.lrSeparator.setBackgroundColor(
                context.getColorFromAttr(
                    R.attr.cellDisabledContentColor
                )
            )
        }
    }

    fun setState(newState: PushSelectionState) {
        // Only Enabled and Disabled change the look; any other state keeps whatever was applied
        // last.
        when (newState) {
            PushSelectionState.Enabled -> setComponentState(true)

            PushSelectionState.Disabled -> setComponentState(false)

            else -> {}
        }
    }

    fun setTapCallback(callback: TapCallback?) {
        callback?.let {
            binding.componentRoot.setThrottledClickListener(
                action = {
                    if (binding.componentRoot.isEnabled)
                        it.onTap()
                }
            )
        } ?: kotlin.run {
            // A null callback sets the root's click listener to null.
            binding.componentRoot.setOnClickListener(null)
        }
    }
}
