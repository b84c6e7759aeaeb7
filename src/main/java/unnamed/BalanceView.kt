package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.timeline.TimelineItemComponent

/**
 * The multipass balance detail screen.
 */
interface BalanceView : BaseScreenView, LoadingView {

    fun showState(state: DetailViewModel)

    fun showDetail(detail: MultipassBalanceDetailViewModel)

    fun showTitle(title: String)
}

/**
 * What the multipass balance detail screen shows: its header rows, whether the transfer button
 * is visible, and the activity rows under the header.
 */
data class DetailViewModel(
    val header: List<RecentActivityModel>,
    val isTransferButtonVisible: Boolean,
    val items: List<RecentActivityModel> = emptyList()
)

/**
 * Puts the activity rows under a header state.
 */
object ViewStates {
    fun withItems(header: DetailViewModel, items: List<RecentActivityModel>): DetailViewModel =
        header.copy(items = items)

    fun withItem(header: DetailViewModel, item: RecentActivityModel): DetailViewModel =
        header.copy(items = listOf(item))
}

/**
 * The rows of the multipass balance detail list, one view type a row kind.
 */
sealed class RecentActivityModel {
    data class DetailHeader(val config: DetailInfoComponent.Config) : RecentActivityModel()
    data object EmptyState : RecentActivityModel()
    data object CollapseToggle : RecentActivityModel()
    data class ActivityItem(
        val timelineItem: TimelineItemComponent.SetupConfig,
        val placement: TimelineItemComponent.ListPlacement
    ) : RecentActivityModel()
    data object SortOrder : RecentActivityModel()
    data class DetailItem(val item: TimelineItemComponent.SetupConfig) : RecentActivityModel()
    data class RetryItem(val retryCount: Int) : RecentActivityModel()
}
