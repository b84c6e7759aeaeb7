/*
 * Loads history payments off the caller's thread through executeAsync, which hands the result to
 * the completion callback. Each loaded item is mapped into a view model that groups sessions by
 * the current locale and carries the repository's time window in months.
 */
package unnamed

import org.koin.core.component.inject

internal class ResolveStateFlowProvider :
    CoroutineContextComponent(),
    AsyncResultSource {

    /**
     * inject is lazy, so Koin resolves the repository on the first read through the getter below,
     * not when the class is built.
     */
    private val historyServiceLazy = inject<HistoryRepository>()

    private val configStoreLazy = inject<ViewStateHolder>()

    private val historyService: HistoryRepository
        get() = historyServiceLazy.value

    private val configStore: ViewStateHolder
        get() = configStoreLazy.value

    /**
     * This is a getter, so the window is fetched again from the repository each time a result is
     * built.
     */
    private val historyCode: Int
        get() = historyService.getHistoryPaymentsTimeWindowInMonths()

    override fun requestData(completion: (DataResult<HistoryInvoicesDataViewModel>) -> Unit): CancellableTask =
        executeAsync(completion) {
            // The locale is read inside the mapping, so each result uses the locale that is
            // current when it is mapped.
            historyService.getHistoryPayments().map { parkingHistory ->
                val locale = configStore.currentLocale
                HistoryInvoicesDataViewModel(parkingHistory.groupAndMapSessions(locale), historyCode)
            }
        }
}
