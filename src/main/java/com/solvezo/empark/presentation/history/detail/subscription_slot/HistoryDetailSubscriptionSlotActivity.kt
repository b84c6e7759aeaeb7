/*
 * Shows the detail screen for one subscription slot history entry, entered and left with modal
 * transitions. onCreate injects the presenter and map navigator, attaches this activity as the
 * presenter's view, then reads an OrderDetailSubscriptionSlotWrapper from the intent and gives its
 * converted detail to the presenter. A matching view config given to bindViewConfig fills the
 * detail list, where location rows open a map. It also fills the billing documents block, which
 * here is bound without download or preview handlers. The presenter is released in onDestroy.
 */
package com.solvezo.empark.presentation.history.detail.subscription_slot

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.history.detail.models.HistoryDetailSubscriptionSlotViewConfig
import com.solvezo.empark.presentation.history.detail.models.HistoryDetailViewConfig
import javax.inject.Inject
import unnamed.ActivityHistoryDetailSubscriptionSlotBinding
import unnamed.ActivityRoutes
import unnamed.AppBarType
import unnamed.BaseDetailActivity
import unnamed.DetailInfoConfig
import unnamed.EdgePosition
import unnamed.HelpClickEvent
import unnamed.HistoryDetailPresenter
import unnamed.HistoryDetailView
import unnamed.ScreenArgumentKey
import unnamed.ModalTransition
import unnamed.NavigationMode
import unnamed.OrderDetailSubscriptionSlotWrapper
import unnamed.PaymentMethodDetailComponent
import unnamed.ScreenPath
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.TrackingScope
import unnamed.applyInsetPadding
import unnamed.openDownloadedDocument
import unnamed.toSubscriptionSlotDetail

class HistoryDetailSubscriptionSlotActivity : BaseDetailActivity(), HistoryDetailView {
    /**
     * Assigned in createContentView. Any earlier use from bindViewConfig or applyBottomInset would
     * throw because it is still uninitialised.
     */
    private lateinit var binding: ActivityHistoryDetailSubscriptionSlotBinding

    /**
     * Its only use is showing a tapped location on a map.
     */
    @Inject lateinit var navigator: PaymentMethodDetailComponent

    @Inject lateinit var presenter: HistoryDetailPresenter

    /**
     * The title lambda reads localizedResources only when it is invoked. The close icon calls
     * doOnBackPressed, so closing and pressing back both play the exit transition.
     */
    override var toolbarConfig: TopBarState? = TopBarState(
        title = { localizedResources().getString(com.solvezo.empark.R.string.vc_title_history_detail_subscription_slot) },
        leftAction =
        ToolbarAction(
            icon = com.solvezo.empark.R.drawable.ic_close_s,
            callback = { doOnBackPressed() }
        ),
        rightAction2 =
        ToolbarAction(
            icon = com.solvezo.empark.R.drawable.ic_help_s,
            callback = { navigateToHelp() }
        )
    )

    /**
     * Records the help tap before pushing the FAQ route with a modal app bar.
     */
    private fun navigateToHelp() {
        analyticsTracker().trackEvent(HelpClickEvent(), TrackingScope.NONE)
        navigationRouter().navigate(
            this,
            ActivityRoutes.FaqRoute(ScreenPath.DEFAULT_PATH, AppBarType.MODAL),
            NavigationMode.PUSH,
        )
    }

    /**
     * Skips silently when coordinates are null or cannot be turned into a LatLng.
     */
    private fun openLocationOnMap(name: String?, coordinates: LatLngCoordinates?) {
        if (coordinates != null) {
            coordinates.toLatLng()?.let {
                navigator.showLocation(this, name, it)
            }
        }
    }

    override fun createContentView(): View {
        binding = ActivityHistoryDetailSubscriptionSlotBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun doOnBackPressed() {
        super.doOnBackPressed()
        // Runs after the base back handling and mirrors the modal enter transition applied in
        // onCreate.
        navigationRouter().applyTransition(this, ModalTransition.MODAL_EXIT)
    }

    override fun bindViewConfig(viewConfig: HistoryDetailViewConfig) {
        // Binds only a HistoryDetailSubscriptionSlotViewConfig. Other config types are ignored.
        when (viewConfig) {
            is HistoryDetailSubscriptionSlotViewConfig -> {
                binding.detailInfo.setItems(viewConfig.detailItems) { action, _ ->
                    when (action) {
                        is DetailInfoConfig.Location.Primary,
                        is DetailInfoConfig.Location.Secondary,
                        -> {
                            // Primary and secondary location rows share this path through the
                            // Location type. Other row actions do nothing.
                            val locationAction = action as DetailInfoConfig.Location
                            openLocationOnMap(locationAction.name, locationAction.coordinates)
                        }
                        else -> {}
                    }
                }

                binding.billingDocuments.let {
                    // Shown only after a matching config arrives.
                    it.visibility = View.VISIBLE
                    // Only the view config is passed here, with no download or preview handlers.
                    it.bind(
                        viewConfig = viewConfig.billingDocuments,
                    )
                }
            }
            else -> {}
        }
    }

    override fun applyBottomInset() {
        binding.scrollView.applyInsetPadding(EdgePosition.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        navigationRouter().applyTransition(this, ModalTransition.MODAL_ENTER)
        // Attaching before setHistoryDetail means the presenter already has this view when the
        // detail reaches it.
        presenter.attachView(this)
        val key = ScreenArgumentKey.HISTORY_DETAIL.key
        // The typed getSerializableExtra overload is only available from API 33 on
        val historyDetail = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(key, OrderDetailSubscriptionSlotWrapper::class.java)
        } else {
            intent.getSerializableExtra(key) as? OrderDetailSubscriptionSlotWrapper
        }
        // A missing or mistyped extra leaves the presenter without a detail, so nothing is bound.
        historyDetail?.let { historyWrapper ->
            presenter.setHistoryDetail(historyWrapper.toSubscriptionSlotDetail())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter cleanup follows the base class teardown.
        presenter.onDestroy()
    }

    override fun openDocument(documentFilename: String) =
        openDownloadedDocument(this, documentFilename)

    override fun showInvoiceDownloadError() =
        showErrorMessage(localizedResources().getString(com.solvezo.empark.R.string.history_payments_invoice_download_error_android))
}
