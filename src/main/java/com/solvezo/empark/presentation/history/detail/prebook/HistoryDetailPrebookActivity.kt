/*
 * Shows the details of one prebooked parking history entry as a modal screen. It follows the same
 * flow as the on-street session screen, but its location rows can be tapped. onCreate injects the
 * presenter and navigator, plays the modal enter transition, attaches this activity to the
 * presenter and passes it the entry from the intent. The presenter calls back into render,
 * showInvoiceDownloadError and openDocument. Tapping a location row in the rendered list opens
 * that place through navigateToLocation. The binding used by render is assigned only in
 * createContentView.
 */
package com.solvezo.empark.presentation.history.detail.prebook

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.history.detail.models.HistoryDetailViewConfig
import com.solvezo.empark.presentation.history.detail.models.PrebookViewConfig
import javax.inject.Inject
import unnamed.ActivityHistoryDetailPrebookBinding
import unnamed.ActivityRoutes
import unnamed.AppBarType
import unnamed.BaseDetailActivity
import unnamed.DetailInfoConfig
import unnamed.DocumentViewer
import unnamed.EdgePosition
import unnamed.HelpAnalyticsEvent
import unnamed.HistoryDetailPresenter
import unnamed.HistoryDetailView
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.ModalTransition
import unnamed.NavigationMode
import unnamed.PaymentMethodDetailComponent
import unnamed.PrebookHistoryEntry
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.TrackingMode
import unnamed.applyEdgeInsets
import unnamed.toPrebookDetail

internal class HistoryDetailPrebookActivity : BaseDetailActivity(), HistoryDetailView {

    private lateinit var binding: ActivityHistoryDetailPrebookBinding

    @Inject
    lateinit var presenter: HistoryDetailPresenter

    /**
     * Used only by navigateToLocation to show a named location.
     */
    @Inject
    lateinit var navigator: PaymentMethodDetailComponent

    override var toolbarConfig: TopBarState? = TopBarState().copy(
        title = {
            getLocalizedResources().getString(R.string.vc_title_history_detail_prebook)
        },
        rightButton = ToolbarAction(icon = R.drawable.ic_close_s, ::doOnBackPressed),
        centerButton = ToolbarAction(icon = R.drawable.ic_help_s, ::navigateToHelp)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication
            .appComponent()
            .inject(this)
        getAppNavigator().applyTransition(this, ModalTransition.MODAL_ENTER)
        presenter.attachView(this)

        // On API 33 and later the typed overload is used. Below that, the deprecated call plus a
        // safe cast turns a missing or differently typed extra into null, and then
        // setHistoryDetail is skipped.
        @Suppress("DEPRECATION")
        val historyEntry: PrebookHistoryEntry? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ScreenArgumentKey.HISTORY_DETAIL.key, PrebookHistoryEntry::class.java)
        } else {
            intent.getSerializableExtra(ScreenArgumentKey.HISTORY_DETAIL.key) as? PrebookHistoryEntry
        }

        historyEntry?.let { presenter.setHistoryDetail(it.toPrebookDetail()) }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    private fun navigateToHelp() {
        getAnalyticsTracker().trackEvent(HelpAnalyticsEvent(), TrackingMode.NONE)
        getAppNavigator().navigate(this, ActivityRoutes.FaqRoute(ScreenPath.DEFAULT_PATH, AppBarType.MODAL), NavigationMode.PUSH)
    }

    /**
     * Does nothing when the coordinates are null or when toLatLng yields null.
     */
    private fun navigateToLocation(name: String, location: LatLngCoordinates?) {
        location?.toLatLng()?.let {
            navigator.showLocation(this, name, it)
        }
    }

    /**
     * Super runs first, then the modal exit transition, which pairs with the enter transition
     * applied in onCreate.
     */
    override fun doOnBackPressed() {
        super.doOnBackPressed()
        getAppNavigator().applyTransition(this, ModalTransition.MODAL_EXIT)
    }

    override fun render(viewConfig: HistoryDetailViewConfig) {
        if (viewConfig is PrebookViewConfig) {
            // On a row click, both Primary and Secondary location rows are cast to their common
            // DetailInfoConfig.Location type to read the name and coordinates. Every other row
            // type is ignored, and configs that are not PrebookViewConfig are ignored entirely.
            binding.detailInfo.setItems(viewConfig.detailItems) { config, _ ->
                when (config) {
                    is DetailInfoConfig.Location.Primary, is DetailInfoConfig.Location.Secondary -> {
                        val locationConfig = config as DetailInfoConfig.Location
                        navigateToLocation(locationConfig.name, locationConfig.coordinates)
                    }
                    else -> Unit
                }
            }
            // The actions container is made visible before its actions are set. Each callback
            // hands the chosen action back to the presenter with this activity as context.
            binding.historyActions.visibility = View.VISIBLE
            binding.historyActions.setActions(
                viewConfig.actions,
                onPrefilledUrlAction = { presenter.openPrefilledUrl(this, it) },
                onInvoiceAction = { presenter.downloadInvoice(this, it) }
            )
        }
    }

    override fun showInvoiceDownloadError() {
        showError(getLocalizedResources().getString(R.string.history_payments_invoice_download_error_android))
    }

    override fun openDocument(documentFilename: String) {
        DocumentViewer.open(this, documentFilename)
    }

    override fun createContentView(): View {
        binding = ActivityHistoryDetailPrebookBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Bottom insets go to the scroll view from the binding, which exists only after
     * createContentView.
     */
    override fun setupWindowInsets() {
        applyEdgeInsets(binding.scrollView, EdgePosition.BOTTOM)
    }
}
