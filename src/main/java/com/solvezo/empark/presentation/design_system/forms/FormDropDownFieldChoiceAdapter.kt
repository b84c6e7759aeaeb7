/*
 * Shows a list of choices as checkable rows where at most one row is checked, and tracks that row
 * by comparing choice ids rather than object identity. A tap clears the previous check, stores the
 * tapped model, rebinds only the two affected rows, and then forwards the tapped choice to the
 * caller's listener. Each row's checked state and divider style are computed at bind time, so
 * selection changes appear when the row is redrawn.
 */
package com.solvezo.empark.presentation.design_system.forms

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent.MarginStyle
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent.Choice
import unnamed.BaseListAdapter
import unnamed.CheckableListItemView
import unnamed.ClickThrottledRenderer
import unnamed.applyRecyclerMargins

class FormDropDownFieldChoiceAdapter(
    context: Context,
    choices: List<Choice>,
    private var selectedChoice: Choice?,
    private val clickListener: (Choice) -> Unit
) : BaseListAdapter<Choice>(
    context,
    choices.toMutableList()
) {
    // region Private Methods

    private fun getDividerMarginStyle(position: Int): MarginStyle {
        // Only the last row gets a full-width divider. For example, with three choices, position 2
        // is full width while positions 0 and 1 use the title margin.
        return if (position == itemCount - 1) {
            MarginStyle.FULL_WIDTH
        } else {
            MarginStyle.TITLE_MARGIN
        }
    }

    private fun updateSelection(position: Int) {
        // The old row has to be redrawn unchecked before the new one is stored; otherwise both
        // rows could show a check until the next full rebind.
        clearSelection()
        selectedChoice = models[position]
        notifyItemChanged(position)
    }

    private fun clearSelection() {
        selectedChoice?.let { currentChoice ->
            val choicePosition = models.indexOfFirst { it.id == currentChoice.id }

            // A previous choice whose id is missing from the list triggers no redraw;
            // updateSelection still overwrites it.
            if (choicePosition != -1) {
                selectedChoice = null
                notifyItemChanged(choicePosition)
            }
        }
    }

    // endregion

    // region BaseListAdapter

    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): ClickThrottledRenderer<Choice> {
        val checkableListItemView = CheckableListItemView(parent.context).applyRecyclerMargins()

        // Checked state is derived from selectedChoice at each render, so notifyItemChanged is
        // what makes a selection change visible.
        return ClickThrottledRenderer.ClickableViewRenderer<Choice>(
            view = checkableListItemView,
            onRender = { model, position ->
                checkableListItemView.setup(
                    CheckableListItemView.ItemConfig.TitleConfig(
                        title = model.caption,
                        checked = selectedChoice?.id == model.id,
                        dividerConfig = getDividerMarginStyle(position)
                    )
                )
            },
            clickListener = { view, position ->
                view.isSelected = true
                updateSelection(position)
                clickListener(models[position])
            }
        )
    }

    // endregion
}
