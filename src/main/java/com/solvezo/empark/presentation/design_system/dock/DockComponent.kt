/*
 * Vertical dock that puts each added view into a slot by its type: one content view first, then
 * secondary and primary buttons, with optional supporting text last. The XML dockType orders the
 * buttons: STANDARD puts secondaries before the primary, DISMISSIVE puts the primary right after
 * the content. Every addView overload ends in the overridden three-argument form, while private
 * helpers call super.addView to insert at computed slots without recursing. Those slots are
 * derived from the tracked fields.
 */
package com.solvezo.empark.presentation.design_system.dock

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent
import com.solvezo.empark.presentation.design_system.dock.SupportingTextComponent.SupportingTextConfig
import unnamed.BoundKind
import unnamed.HasIntValue
import unnamed.applyMarginInsets
import androidx.core.view.children
import unnamed.getIntegerOrThrow

class DockComponent(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val secondaryButtons = mutableListOf<SecondaryButtonComponent>()
    private var primaryButton: PrimaryButtonComponent? = null
    private var supportingText: SupportingTextComponent? = null
    private var contentView: View? = null
    private var style: DockType = DockType.STANDARD

    init {
        if (attrs != null) {
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.DockComponent,
                0,
                0,
            ).apply {
                // An unset or unreadable type gives null; null or an unmatched value, e.g. 5,
                // leaves STANDARD.
                val typeValue = try {
                    getIntegerOrThrow(R.styleable.DockComponent_dockType)
                } catch (e: IllegalArgumentException) {
                    null
                }
                typeValue
                    ?.let { DockType.entries.firstOrNull { type -> type.value == it } }
                    .let { style = it ?: DockType.STANDARD }

                // Made during init, before any inflated XML children arrive, so it begins as the
                // first child; later slot positions keep it last.
                getString(R.styleable.DockComponent_dockSupportingText)?.let {
                    setupSupportingText(SupportingTextConfig.Info(it))
                }
                recycle()
            }
        }

        orientation = VERTICAL
        resources.getDimensionPixelSize(R.dimen.spacing_M).let {
            setPadding(paddingLeft, paddingTop, paddingRight, it)
        }

        applyMarginInsets(BoundKind.BOTTOM)
    }

    // Children are placed into slots by their type rather than at the requested index
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // -1 means append; any other index must lie within the current children, e.g. 0..3 with
        // three children.
        val validRange = -1..childCount
        if (index !in validRange) {
            throw IndexOutOfBoundsException("index = $index, valid range = $validRange")
        }
        addChild(child, index, params)
    }

    private fun addChild(child: View?, proposedPosition: Int, params: ViewGroup.LayoutParams?) {
        if (child == null) return
        when (child) {
            is PrimaryButtonComponent -> setPrimaryButton(child)
            is SecondaryButtonComponent -> addSecondaryButton(child, proposedPosition)
            else -> setContent(child, params)
        }
    }

    private fun setContent(view: View, params: ViewGroup.LayoutParams?) {
        // Only one content view is kept; a new one replaces the old at index 0.
        contentView?.let { removeView(it) }
        super.addView(view, 0, params)
        contentView = view
    }

    private fun setPrimaryButton(button: PrimaryButtonComponent) {
        // Computed before the old button leaves: STANDARD with content, two secondaries and a
        // primary gives 4, then removing the old primary shifts the new one to 3.
        super.addView(button, getPositionForPrimaryButton(), getButtonLayoutParams())
        primaryButton?.let { removeView(it) }
        primaryButton = button
    }

    private fun addSecondaryButton(button: SecondaryButtonComponent, proposedPosition: Int) {
        val interval = getValidIntervalForSecondaryButton()

        // Clamped into the secondary range: STANDARD with content and two secondaries gives 1..3,
        // so -1 with childCount 4 becomes 3, after the secondaries and before the primary.
        val position = when {
            proposedPosition == -1 -> childCount.coerceIn(interval)
            else -> proposedPosition.coerceIn(interval)
        }

        super.addView(button, position, getButtonLayoutParams())
        // The list mirrors the secondaries' view order, offset by the range start.
        secondaryButtons.add(position - interval.first, button)
    }

    fun setupSupportingText(setupConfig: SupportingTextConfig?) {
        when (setupConfig) {
            null -> {
                supportingText?.let { removeView(it) }
                supportingText = null
            }

            else -> {
                ensureSupportingText()
                supportingText?.setup(setupConfig)
            }
        }
    }

    private fun ensureSupportingText() {
        if (supportingText != null) return

        supportingText = SupportingTextComponent(context).also {
            super.addView(it, -1, getSupportingTextLayoutParams())
        }
    }

    private fun getPositionForPrimaryButton() = when (style) {
        // Just before the supporting text, if any, i.e. after all other children.
        DockType.STANDARD -> children.count() - countNonNull(supportingText)
        // Directly after the content view, or first when there is none.
        DockType.DISMISSIVE -> countNonNull(contentView)
    }

    private fun getValidIntervalForSecondaryButton() =
        when (style) {
            DockType.STANDARD -> countNonNull(contentView)
            DockType.DISMISSIVE -> countNonNull(contentView, primaryButton)
        }.let { it..(it + secondaryButtons.size) }

    private fun getChildLayoutParams() = LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT,
    )

    private fun getButtonLayoutParams() = getChildLayoutParams().apply {
        topMargin = resources.getDimensionPixelSize(R.dimen.spacing_S)
    }

    private fun getSupportingTextLayoutParams() = getChildLayoutParams().apply {
        val spacing = resources.getDimensionPixelSize(R.dimen.spacing_M)
        topMargin = spacing
        leftMargin = spacing
        rightMargin = spacing
    }

    private fun countNonNull(vararg views: View?) = views.count { it != null }

    enum class DockType(override val value: Int) : HasIntValue {
        STANDARD(1),
        DISMISSIVE(2),
    }
}
