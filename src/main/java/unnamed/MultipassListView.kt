package unnamed

import com.solvezo.empark.presentation.multipass.list.MultipassListItem

/**
 * Implementers must also provide the BaseScreenView and LoadingView members.
 */
interface MultipassListView : BaseScreenView, LoadingView {

    fun showMultipassList(viewModel: MultipassParkCatalogViewModel, adapterModels: List<MultipassListItem>)
    fun scheduleRetry(retryCount: Int)
    fun showContent()
}
