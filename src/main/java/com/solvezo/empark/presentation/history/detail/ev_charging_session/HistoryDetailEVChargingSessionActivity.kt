/*
 * Shows one EV charging session from the history as a modal screen with detail rows, downloadable
 * documents and, when available, a tariff button. onCreate injects dependencies, runs the modal
 * enter transition, attaches this activity to the presenter, creates the disposable container for
 * the tariff button and only then asks the presenter to load the HistoryDetailItem from the
 * intent. showDetail fills the layout and wires the tariff button to a panel listing the tariff
 * details. onDestroy releases the presenter, disposes that container and clears it.
 */
package com.solvezo.empark.presentation.history.detail.ev_charging_session

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.history.detail.models.DetailViewModel
import com.solvezo.empark.presentation.history.detail.models.EvChargingSessionViewModel
import javax.inject.Inject
import unnamed.ActivityHistoryDetailEvChargingSessionBinding
import unnamed.BaseActivity
import unnamed.ChargingTariff
import io.reactivex.disposables.CompositeDisposable
import unnamed.DocumentOpener
import unnamed.ScreenArgumentKey
import unnamed.HelpScreenRoute
import unnamed.HistoryDetailInteractor
import unnamed.HistoryDetailItem
import unnamed.HistoryDetailPresenter
import unnamed.HistoryDetailView
import unnamed.LifecycleEvent
import unnamed.NavigationFlag
import unnamed.NavigationRouter
import unnamed.PanelPresenter
import unnamed.PresentationStyle
import unnamed.ScreenConfig
import unnamed.TariffDetailsPanelFactory
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.safeDispose
import unnamed.setThrottledClickListener

class HistoryDetailEVChargingSessionActivity : BaseActivity(), HistoryDetailView {
    private lateinit var binding: ActivityHistoryDetailEvChargingSessionBinding

    @Inject
    lateinit var detailInteractor: HistoryDetailInteractor

    @Inject
    lateinit var presenter: HistoryDetailPresenter

    /**
     * Holds the throttled click subscription of the tariff button. It is null before onCreate and
     * after onDestroy, and while it is null no click listener is attached.
     */
    private var tariffObserver: CompositeDisposable? = null

    /**
     * Kept in a var so that updateToolbarConfig can replace it. The title lambda looks up the
     * string only when the lambda runs.
     */
    private var toolbarConfig: TopBarState? = TopBarState(
        title = { stringProvider().getString(R.string.vc_title_history_detail_ev_charging_session) },
        leftBarAction = ToolbarAction(R.drawable.ic_close_s, ::doOnBackPressed),
        rightBarAction = ToolbarAction(R.drawable.ic_help_s, ::navigateToHelp),
    )

    companion object

    private fun navigateToHelp() {
        // The help route is pushed onto the navigation stack before the help screen is opened
        // modally.
        navigationStack().push(
            HelpScreenRoute(),
            NavigationFlag.NONE,
        )
        NavigationRouter.navigate(
            navigator(),
            this,
            ScreenConfig.Help(modalType = PresentationStyle.MODAL)
        )
    }

    /**
     * Builds a panel from the session's tariff details and shows it in this activity's fragment
     * manager under a fixed tag.
     */
    private fun showTariffPanel(tariffDetails: List<ChargingTariff.Detail>) {
        val fragment = TariffDetailsPanelFactory.create(stringProvider(), tariffDetails)
        PanelPresenter.show(
            fragment,
            supportFragmentManager,
            "tariff_details_info_panel_tag"
        )
    }

    override fun createContentView(): View = ActivityHistoryDetailEvChargingSessionBinding.inflate(layoutInflater).apply {
        binding = this
    }.root

    override fun doOnBackPressed() {
        super.doOnBackPressed()
        navigator().applyTransition(this, LifecycleEvent.MODAL_EXIT)
    }

    override fun provideToolbarConfig(): TopBarState? = toolbarConfig

    override fun updateToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun showDetail(viewModel: DetailViewModel) {
        // Any view model that is not an EV charging session is ignored, and the screen stays
        // unchanged.
        if (viewModel !is EvChargingSessionViewModel) {
            return
        }
        binding.detailInfoWrapper.setItems(viewModel.details())
        binding.documentsComponent.setVisibility(View.VISIBLE)
        // Invoice and receipt choices go to the matching presenter download call, together with
        // this activity and the chosen item.
        binding.documentsComponent.bind(
            viewModel.documents(),
            { presenter.downloadInvoice(this, it) },
            { presenter.downloadReceipt(this, it) })

        // When tariffDetails() is null, the button is left in its layout state. Otherwise it is
        // made visible and wired to the panel.
        viewModel.tariffDetails()?.let { tariffDetails ->
            binding.tariffDetailsButton.setVisibility(View.VISIBLE)
            // The safe call skips wiring when tariffObserver is null, so the button would show but
            // not react to clicks.
            tariffObserver?.setThrottledClickListener(binding.tariffDetailsButton) {
                showTariffPanel(tariffDetails)
            }
        }
    }

    override fun openDocument(documentFilename: String) {
        DocumentOpener.open(this, documentFilename)
    }

    override fun showInvoiceDownloadError() {
        showError(stringProvider().getString(R.string.history_payments_invoice_download_error_android))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)

        navigator().applyTransition(this, LifecycleEvent.MODAL_ENTER)

        presenter.attachView(this)

        // Created before loadDetail so that a detail delivered during loading finds the container
        // ready for the tariff click listener.
        tariffObserver = CompositeDisposable()

        val key = ScreenArgumentKey.HISTORY_DETAIL.key
        // The typed getSerializableExtra overload is only available from API 33
        val item = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(key, HistoryDetailItem::class.java)
        } else {
            intent.getSerializableExtra(key) as? HistoryDetailItem
        }
        // A missing or mistyped extra skips loading, and the screen gets no detail rows.
        if (item != null) {
            presenter.loadDetail(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.onDestroy()

        // Disposing drops the button's click subscription. Setting the field to null makes any
        // later showDetail skip wiring the listener.
        tariffObserver.safeDispose()
        tariffObserver = null
    }
}
