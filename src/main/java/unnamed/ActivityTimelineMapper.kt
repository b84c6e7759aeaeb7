/*
 * Builds the DetailViewModel states for a balance detail screen, each a header list plus a list of
 * RecentActivityModel rows. buildDetailState pairs a header made from the detail, whose transfer
 * button follows detail.isTransferable, with rows chosen by buildItems. The retry and empty states
 * pair a balance header, with the transfer button always hidden, with a single RetryItem or
 * EmptyState row. Each activity row gets a placement from its position in the list it is built
 * from.
 */
package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.timeline.TimelineItemComponent

object ActivityTimelineMapper {

    fun buildDetailState(
        stringsManager: LocalizedResources,
        detail: MultipassBalanceDetailViewModel,
        isCollapsed: Boolean
    ): DetailViewModel {
        val header = createDetailHeader(stringsManager, detail)
        val items = buildItems(detail.activity, isCollapsed)
        return ViewStates.withItems(
            header = header,
            items = items
        )
    }

    fun buildRetryState(
        stringsManager: LocalizedResources,
        balance: MultipassBalanceViewModel,
        retryCount: Int
    ): DetailViewModel {
        return ViewStates.withItem(
            header = createBalanceHeader(stringsManager, balance),
            item = RecentActivityModel.RetryItem(retryCount)
        )
    }

    fun buildBalanceState(
        stringsManager: LocalizedResources,
        balance: MultipassBalanceViewModel
    ): DetailViewModel {
        // Produces exactly the same state as buildEmptyBalanceState: the balance header with one
        // EmptyState row.
        return buildEmptyBalanceState(stringsManager, balance)
    }

    fun buildEmptyBalanceState(
        stringsManager: LocalizedResources,
        balance: MultipassBalanceViewModel
    ): DetailViewModel {
        return ViewStates.withItem(
            header = createBalanceHeader(stringsManager, balance),
            item = RecentActivityModel.EmptyState
        )
    }

    private fun createDetailHeader(
        stringsManager: LocalizedResources,
        detail: MultipassBalanceDetailViewModel
    ): DetailViewModel {
        return DetailViewModel(
            header = headerItems(detail.toDetailInfo(stringsManager)),
            isTransferButtonVisible = detail.isTransferable
        )
    }

    private fun createBalanceHeader(
        stringsManager: LocalizedResources,
        balance: MultipassBalanceViewModel
    ): DetailViewModel {
        return DetailViewModel(
            header = headerItems(balance.toDetailInfoWithTitle(stringsManager)),
            isTransferButtonVisible = false
        )
    }

    private fun buildItems(
        activity: List<ActivityEntry>,
        isCollapsed: Boolean
    ): List<RecentActivityModel> {
        return when {
            // No activity gives no rows at all, not even the collapse toggle.
            activity.isEmpty() -> {
                emptyList()
            }

            // One or two entries are always shown in full as ActivityItems, whatever isCollapsed
            // is.
            activity.size in 1..2 -> {
                listOf(RecentActivityModel.CollapseToggle) +
                    toActivityItems(activity)
            }

            // With three or more entries, collapsing keeps only the last two; for example, five
            // collapsed entries show only the fourth and fifth.
            isCollapsed -> {
                listOf(RecentActivityModel.CollapseToggle) +
                    collapsedItems(activity)
            }

            else -> {
                // An expanded list shows every entry and ends with a SortOrder row after the
                // activity items.
                listOf(RecentActivityModel.CollapseToggle) +
                    expandedItems(activity)
            }
        }
    }

    private fun headerItems(
        detail: DetailInfoComponent.Config
    ): List<RecentActivityModel.DetailHeader> {
        return listOf(RecentActivityModel.DetailHeader(detail))
    }

    private fun collapsedItems(
        activity: List<ActivityEntry>
    ): List<RecentActivityModel> {
        // Placements are computed on this two-item sublist, so these rows come out as TOP and
        // BOTTOM, never MIDDLE.
        val latestTwo = activity.takeLast(2)
        val activityItems = toActivityItems(latestTwo)
        // The cast holds because toActivityItems only creates ActivityItem; each DetailItem keeps
        // the timeline item and drops its placement.
        return WindowUtils.mapFrom(activityItems, 1) { item ->
            RecentActivityModel.DetailItem(
                (item as RecentActivityModel.ActivityItem).timelineItem
            )
        }
    }

    private fun expandedItems(
        activity: List<ActivityEntry>
    ): List<RecentActivityModel> {
        return toActivityItems(activity) + RecentActivityModel.SortOrder
    }

    private fun toActivityItems(
        activity: List<ActivityEntry>
    ): List<RecentActivityModel> {
        return activity.mapIndexed { index, entry ->
            val placement = when {
                activity.size == 1 -> TimelineItemComponent.ListPlacement.SINGLE
                index == 0 -> TimelineItemComponent.ListPlacement.TOP
                index == activity.lastIndex -> TimelineItemComponent.ListPlacement.BOTTOM
                else -> TimelineItemComponent.ListPlacement.MIDDLE
            }
            RecentActivityModel.ActivityItem(
                timelineItem = entry.toTimelineItem(),
                placement = placement
            )
        }
    }
}
