package unnamed

import com.solvezo.empark.presentation.design_system.banner.BannerComponent

/**
 * Screen contract of the payment methods list: list, empty, error, banner and alert states, plus loading
 * from LoadingView.
 */
interface PaymentMethodsListScreenView : BaseScreenView, LoadingView {
    fun showItems(creationInfo: List<PaymentMethodCreationInfo>, items: List<FabItem>)
    fun showEmptyState()
    fun showErrorState()
    fun hideBanner()
    fun showBanner(config: BannerComponent.SetupConfig)
    fun showAlert(creationInfo: PaymentMethodCreationInfo, alert: AlertModel)
    fun showRetryCount(retryCount: Int)
    fun showWebViewInBrowser(webViewUrl: String)
    fun showWebView(webViewUrl: String)
    fun showModels(models: List<ListItemModel>)
}
