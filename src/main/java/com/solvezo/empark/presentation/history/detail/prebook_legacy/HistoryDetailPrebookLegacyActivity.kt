/*
 * Shows the detail screen for one prebook legacy history entry, opened and closed with modal
 * transitions. onCreate injects the presenter and map navigator, attaches this activity as the
 * presenter's view, then reads an OrderDetailPrebookLegacyWrapper from the intent extras and
 * passes its converted detail to the presenter. A matching view config given to bindViewConfig
 * fills the detail list and the billing documents block. Location rows open a map, and document
 * taps go back to the presenter. The presenter is released in onDestroy.
 */
package com.solvezo.empark.presentation.history.detail.prebook_legacy

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.history.detail.models.HistoryDetailPrebookLegacyViewConfig
import com.solvezo.empark.presentation.history.detail.models.HistoryDetailViewConfig
import javax.inject.Inject
import unnamed.ActivityHistoryDetailPrebookLegacyBinding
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
import unnamed.OrderDetailPrebookLegacyWrapper
import unnamed.PaymentMethodDetailComponent
import unnamed.ScreenPath
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.TrackingScope
import unnamed.applyInsetPadding
import unnamed.openDownloadedDocument
import unnamed.toPrebookLegacyDetail

class HistoryDetailPrebookLegacyActivity : BaseDetailActivity(), HistoryDetailView {
    /**
     * Set in createContentView. bindViewConfig and applyBottomInset read it, so they depend on the
     * content view having been created first; reading it earlier throws.
     */
    private lateinit var binding: ActivityHistoryDetailPrebookLegacyBinding

    /**
     * Used only to show the position of a tapped location row on a map.
     */
    @Inject lateinit var navigator: PaymentMethodDetailComponent

    @Inject lateinit var presenter: HistoryDetailPresenter

    /**
     * The title is a lambda, so the string is read from localizedResources when the bar asks for
     * it. The close icon takes the same path as back, so the modal exit transition plays too.
     */
    override var toolbarConfig: TopBarState? = TopBarState(
        title = { localizedResources().getString(com.solvezo.empark.R.string.vc_title_history_detail_prebook) },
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
     * Logs the help tap with no tracking scope before pushing the FAQ screen with a modal app bar.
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
     * Does nothing when coordinates are null or toLatLng gives null, so rows without a usable
     * position do nothing on tap.
     */
    private fun openLocationOnMap(name: String?, coordinates: LatLngCoordinates?) {
        if (coordinates != null) {
            coordinates.toLatLng()?.let {
                navigator.showLocation(this, name, it)
            }
        }
    }

    override fun createContentView(): View {
        binding = ActivityHistoryDetailPrebookLegacyBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun doOnBackPressed() {
        super.doOnBackPressed()
        // Plays the modal exit after the base back handling, pairing with the enter transition
        // applied in onCreate.
        navigationRouter().applyTransition(this, ModalTransition.MODAL_EXIT)
    }

    override fun bindViewConfig(viewConfig: HistoryDetailViewConfig) {
        // Only a HistoryDetailPrebookLegacyViewConfig is bound. Any other config type leaves the
        // screen unchanged.
        when (viewConfig) {
            is HistoryDetailPrebookLegacyViewConfig -> {
                binding.detailInfo.setItems(viewConfig.detailItems) { action, _ ->
                    when (action) {
                        is DetailInfoConfig.Location.Primary,
                        is DetailInfoConfig.Location.Secondary,
                        -> {
                            // Both location cases are read through the Location type to get the
                            // name and coordinates. Every other row action is ignored.
                            val locationAction = action as DetailInfoConfig.Location
                            openLocationOnMap(locationAction.name, locationAction.coordinates)
                        }
                        else -> {}
                    }
                }

                binding.billingDocuments.let {
                    // The block becomes visible only once a matching config has been bound.
                    it.visibility = View.VISIBLE
                    // Download and preview taps pass this activity and the tapped document id to
                    // the presenter.
                    it.bind(
                        viewConfig = viewConfig.billingDocuments,
                        downloadConsumer = { documentId -> presenter.onDownloadDocument(this, documentId) },
                        previewConsumer = { documentId -> presenter.onPreviewDocument(this, documentId) },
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
        // The view is attached before the detail is set, so the presenter already holds this
        // activity when it receives the data.
        presenter.attachView(this)
        val key = ScreenArgumentKey.HISTORY_DETAIL.key
        // The typed getSerializableExtra overload is only available from API 33 on
        val historyDetail = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(key, OrderDetailPrebookLegacyWrapper::class.java)
        } else {
            intent.getSerializableExtra(key) as? OrderDetailPrebookLegacyWrapper
        }
        // If the extra is missing or of another type, the presenter gets no detail and the screen
        // stays unbound.
        historyDetail?.let { historyWrapper ->
            presenter.setHistoryDetail(historyWrapper.toPrebookLegacyDetail())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the base teardown has run.
        presenter.onDestroy()
    }

    override fun openDocument(documentFilename: String) =
        openDownloadedDocument(this, documentFilename)

    override fun showInvoiceDownloadError() =
        showErrorMessage(localizedResources().getString(com.solvezo.empark.R.string.history_payments_invoice_download_error_android))
}
