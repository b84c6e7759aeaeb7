/*
 * Shows the invoices list's empty state by setting up the EmptyStateComponent row with the history
 * illustration and a localized title.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent

/**
 * The empty state row of the invoices list.
 */
class InvoicesEmptyStateViewHolder(
    private val viewItem: EmptyStateComponent
) : RecyclerView.ViewHolder(viewItem) {

    /**
     * Builds a new config on each call, so rebinding a recycled holder sets the same content
     * again.
     */
    fun bind(stringsManager: LocalizedResources) {
        viewItem.setup(
            EmptyStateComponent.SetupConfig.IconTitleSubtitle(
                iconResId = R.drawable.il_history,
                title = stringsManager.getString(R.string.history_invoices_empty_state_title)
            )
        )
    }
}
