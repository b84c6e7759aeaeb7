package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent

/**
 * The header of a notification channel group, titled with the group's [NotificationChannelGroup.titleId].
 */
internal class GroupHeaderViewHolder(
    private val component: ListSectionHeaderComponent,
) : RecyclerView.ViewHolder(component) {

    fun bind(model: VectorGroup, resourceProvider: LocalizedResources) {
        component.setStandardHeader(resourceProvider.getString(model.name.titleId), false)
    }
}
