package unnamed

import org.koin.core.component.inject

internal class ResolveStateFlowProvider :
    AbstractToastHost(),
    AsyncResultSource {

    /**
     * Koin inject is lazy, so each service is resolved on first access.
     */
    private val historyServiceLazy = inject<HistoryService>()

    private val configStoreLazy = inject<ConfigStore>()

    private val historyService: HistoryService
        get() = historyServiceLazy.value

    private val configStore: ConfigStore
        get() = configStoreLazy.value

    private val historyCode: Int
        get() = historyService.code

    override fun requestData(completion: (Result2<HistoryInvoicesData>) -> Unit): CancellableJob2 =
        executeAsync(completion) {
            // The locale and historyCode are read when the history result arrives, not when
            // requestData is called.
            historyService.loadHistory().map { parkingHistory ->
                val locale = configStore.getLocale()
                HistoryInvoicesData(parkingHistory.groupAndMapSessions(locale), historyCode)
            }
        }
}
