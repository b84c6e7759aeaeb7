/*
 * Recycler list item that fills an empty-state component with the on-street location illustration
 * and a localized title, in either city-search or subscriptions-list wording.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent

class EmptyStateViewHolder(
    private val viewItem: EmptyStateComponent,
    private val stringsManager: LocalizedResources,
) : RecyclerView.ViewHolder(viewItem) {

    /**
     * Reads the title through the constructor's strings manager. The bind method below uses its
     * own parameter instead of this field.
     */
    fun showCitySearchEmptyState() {
        val emptyStateConfiguration = EmptyStateComponent.SetupConfig.IconTitleSubtitle(
            iconResId = R.drawable.il_on_street_location,
            title = stringsManager.getString(R.string.offenses_city_search_empty_state_title),
        )

        viewItem.setup(emptyStateConfiguration)
    }

    /**
     * Sets this item up as the subscriptions list's empty state: the on-street location
     * illustration and a localized title.
     */
    fun bind(stringsManager: LocalizedResources) {
        viewItem.setup(
            EmptyStateComponent.SetupConfig.IconTitleSubtitle(
                iconResId = R.drawable.il_on_street_location,
                title = stringsManager.getString(R.string.subscriptions_list_empty_state_title),
            )
        )
    }
}
