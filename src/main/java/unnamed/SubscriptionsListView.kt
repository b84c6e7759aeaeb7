package unnamed

import com.solvezo.empark.presentation.subscriptions.list.SubscriptionsListItem

/**
 * The subscriptions list screen as its presenter drives it: the rows to show, and the counts (or
 * the empty state) reported once a load has come back.
 */
interface SubscriptionsListView : BaseScreenView, LoadingView {
    fun showCounts(totalCount: Int, activeCount: Int)
    fun showItems(models: List<SubscriptionsListItem>)
    fun showEmptyState()
}
