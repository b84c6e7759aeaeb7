package unnamed

import com.solvezo.empark.presentation.multipass.list.MultipassListItem

/**
 * Implementers must also provide the BaseView2 and LoadingView members.
 */
interface MultipassListView : BaseView2, LoadingView {

    fun showMultipassList(viewModel: MultipassParkCatalogViewModel, adapterModels: List<MultipassListItem>)
    fun scheduleRetry(retryCount: Int)
    fun showContent()
}
