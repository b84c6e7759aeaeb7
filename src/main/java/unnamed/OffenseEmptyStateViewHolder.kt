/*
 * Binds the offenses list's empty-state row. The icon is always the same, and the title depends on
 * the payment type: one text for by plate, one for by reference, and a generic title for any other
 * value. bind configures the component through setup and then makes it visible.
 */
package unnamed

import com.solvezo.empark.data.api.offenses.models.OffensePaymentType
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent

internal class OffenseEmptyStateViewHolder(
    private val viewItem: EmptyStateComponent,
    private val stringsManager: LocalizedResources
) : RecyclerView.ViewHolder(viewItem) {

    private fun titleFor(type: OffensePaymentType): String =
        when (type) {
            OffensePaymentType.BY_PLATE -> stringsManager.getString(R.string.offense_byplate_empty_table_header)
            OffensePaymentType.BY_REFERENCE -> stringsManager.getString(R.string.offense_byreference_empty_table_header)
            else -> stringsManager.getString(R.string.offenses_list_empty_state_title)
        }

    fun bind(type: OffensePaymentType) {
        val item = EmptyStateComponent.SetupConfig.IconTitleSubtitle(
            iconResId = R.drawable.il_offense,
            title = titleFor(type)
        )
        viewItem.setup(item)
        viewItem.visible()
    }
}
