/*
 * Shows a modal detail screen for a multipass history item. onCreate injects dependencies, plays
 * the modal enter transition, attaches this activity to the presenter and passes it the item read
 * from the intent. The presenter's output arrives through render, which fills the detail list and
 * the cashier action bar. Taps on location rows open a map through the navigator, while pay and
 * invoice taps go back to the presenter. The toolbar state sits in a mutable field, so a config
 * passed to applyToolbarConfig replaces what provideToolbarConfig returns.
 */
package com.solvezo.empark.presentation.history.detail.multipass

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.history.detail.models.HistoryDetailViewConfig
import com.solvezo.empark.presentation.history.detail.models.MultipassHistoryDetailViewConfig
import javax.inject.Inject
import unnamed.ActivityHistoryDetailMultipassBinding
import unnamed.BaseActivity
import unnamed.DetailItemConfig
import unnamed.Destination
import unnamed.EdgeSide
import unnamed.EventScope
import unnamed.HelpClickEvent
import unnamed.HistoryDetailNavigator
import unnamed.HistoryDetailPresenter
import unnamed.HistoryDetailView
import unnamed.ScreenArgumentKey
import unnamed.MultipassHistoryItem
import unnamed.PresentationStyle
import unnamed.ToolbarButton
import unnamed.TopBarState
import unnamed.TransitionAnimation
import unnamed.applyEdgePadding
import unnamed.openDownloadedDocument
import unnamed.toMultipassDetail

/**
 * Modal detail screen for a multipass history item, which it reads as a Serializable extra under
 * ScreenArgumentKey.HISTORY_DETAIL.
 */
class HistoryDetailMultipassActivity : BaseActivity(), HistoryDetailView {

    @Inject
    lateinit var navigator: HistoryDetailNavigator

    @Inject
    lateinit var presenter: HistoryDetailPresenter

    private lateinit var binding: ActivityHistoryDetailMultipassBinding

    /**
     * The title lambda runs only when the toolbar asks for the title. The close button calls
     * doOnBackPressed, so it also plays the modal exit transition.
     */
    private var toolbarConfig: TopBarState? = TopBarState()
        .copy(
            titleProvider = { resourceProvider().getString(R.string.vc_title_history_detail_multipass) },
            home = ToolbarButton(R.drawable.ic_close_s, { doOnBackPressed() }),
            help = ToolbarButton(R.drawable.ic_help_s, { navigateToHelp() })
        )

    private fun navigateToHelp() {
        // The help click is tracked before navigating, so the event is recorded even if navigation
        // fails.
        analytics().trackEvent(HelpClickEvent(), EventScope.NONE)
        router().navigate(this, Destination.Help(presentationStyle = PresentationStyle.MODAL))
    }

    private fun openMap(name: String, coordinates: LatLngCoordinates?) {
        // Does nothing when coordinates is null or toLatLng returns null, so a location row
        // without a position ignores taps.
        coordinates?.toLatLng()?.let { latLng ->
            navigator.navigateToMap(this, name, latLng)
        }
    }

    override fun createContentView(): View {
        binding = ActivityHistoryDetailMultipassBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun doOnBackPressed() {
        super.doOnBackPressed()
        // Runs after the base back handling, so the exit animation applies to the closing modal.
        router().applyTransition(this, TransitionAnimation.MODAL_EXIT)
    }

    override fun provideToolbarConfig(): TopBarState? = toolbarConfig

    override fun render(viewConfig: HistoryDetailViewConfig) {
        // Configs of any other type are ignored, leaving the current views unchanged.
        when (viewConfig) {
            is MultipassHistoryDetailViewConfig -> {
                binding.detailInfo.bind(viewConfig.detailItems) { config, _ ->
                    when (config) {
                        is DetailItemConfig.Location.Primary, is DetailItemConfig.Location.Secondary -> {
                            // A branch that lists two is-checks gives no smart cast, so the
                            // explicit cast is needed to reach name and coordinates.
                            config as DetailItemConfig.Location
                            openMap(
                                config.name,
                                config.coordinates
                            )
                        }
                        else -> {}
                    }
                }

                // The bar is made visible on every render of a multipass config.
                binding.cashierActionBar.isVisible = true
                // Each callback passes this activity and the bar's callback argument to the
                // presenter, which handles paying and invoicing.
                binding.cashierActionBar.setup(
                    cashierActionBarVC = viewConfig.cashierActionBarConfig,
                    onPay = { presenter.onPayClicked(this, it) },
                    onInvoice = { presenter.onInvoiceClicked(this, it) })
            }
            else -> {}
        }
    }

    override fun setupScrollEdge() {
        binding.scrollView.applyEdgePadding(EdgeSide.BOTTOM)
    }

    /**
     * Accepts null, and the stored value is what provideToolbarConfig returns afterwards.
     */
    override fun applyToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before attachView, because reading the lateinit presenter earlier
        // throws UninitializedPropertyAccessException.
        TelparkApplication.appComponent().inject(this)
        router().applyTransition(this, TransitionAnimation.MODAL_ENTER)
        presenter.attachView(this)
        val key = ScreenArgumentKey.HISTORY_DETAIL.key
        // On API 33 and later the typed overload is used. Older versions use the untyped call with
        // a safe cast, so a missing extra or one of another type gives null.
        val item = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(key, MultipassHistoryItem::class.java)
        } else {
            intent.getSerializableExtra(key) as? MultipassHistoryItem
        }
        // With no usable item, loadDetail is never called.
        if (item is MultipassHistoryItem) {
            presenter.loadDetail(item.toMultipassDetail())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter's side after the base class has finished its own teardown.
        presenter.onDestroy()
    }

    override fun openDocument(documentFilename: String) {
        openDownloadedDocument(this, documentFilename)
    }

    override fun showDownloadError() {
        // Shows the invoice download error text through the base activity's error display.
        showErrorMessage(resourceProvider().getString(R.string.history_payments_invoice_download_error_android))
    }
}
