/*
 * Loads subscriptions through ResultFetcher and turns the result into view calls. A success
 * reports either the empty state or the total and active counts, then shows the mapped rows. A
 * failure shows a single Retry row. onDestroy drops the view and cancels pending fetches, so a
 * late callback finds no view and does nothing.
 */
package com.solvezo.empark.presentation.subscriptions.list

import unnamed.DataResult
import unnamed.BaseScreenView
import unnamed.CancellableJobs
import unnamed.LocalizedResources
import unnamed.ResultFetcher
import unnamed.SubscriptionsListPresenter
import unnamed.SimpleSubscriptionViewModel
import unnamed.SubscriptionState
import unnamed.SubscriptionsListView
import unnamed.addTo
import unnamed.toSubscriptionListItems

class SubscriptionsListPresenterImpl(
    private val interactor: ResultFetcher,
    private val stringsManager: LocalizedResources
) : SubscriptionsListPresenter {

    private var view: SubscriptionsListView? = null
    private var isLoading: Boolean = false

    private val disposables: CancellableJobs = CancellableJobs()

    override fun attachView(view: BaseScreenView) {
        // Any view that is not a SubscriptionsListView makes this cast throw ClassCastException.
        this.view = view as SubscriptionsListView
    }

    private fun renderSubscriptions(subscriptions: List<SimpleSubscriptionViewModel>) {
        // When the list is empty, only showEmptyState is called. Otherwise the counts are
        // reported; for example, 3 subscriptions with 2 ACTIVE give showCounts(3, 2).
        if (isLoading) return

        when {
            subscriptions.isEmpty() -> view?.showEmptyState()
            else -> {
                val totalCount = subscriptions.size
                val activeCount = subscriptions.count { it.status == SubscriptionState.ACTIVE }
                view?.showCounts(totalCount, activeCount)
            }
        }
    }

    override fun retry(retryCount: Int) {
        // The loading indicator is shown before the fetch and hidden first in the callback, for
        // both outcomes.
        view?.showLoading()

        interactor.fetch { result ->
            view?.hideLoading()

            when (result) {
                is DataResult.Success -> {
                    renderSubscriptions(result.dataValue)
                    view?.showItems(result.dataValue.toSubscriptionListItems(stringsManager))
                }

                is DataResult.Failure -> {
                    // The failure replaces all rows with one Retry row that carries the caller's
                    // retry count.
                    val item = SubscriptionsListItem.Retry(retryCount)
                    view?.showItems(listOf(item))
                }
            }
        }.addTo(disposables)
    }

    override fun onError(throwable: Throwable?) {
        // no-op
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }
}
