/*
 * Shows the detail of one electric-vehicle charging session as a modal screen driven by
 * HistoryDetailEVSessionPresenter. onCreate injects dependencies, plays the modal enter
 * transition, attaches the presenter and passes it the HistoryDetailItem read from the intent. The
 * presenter responds through renderViewConfig, showInvoiceDownloadError and openDocument.
 * Tariff-button clicks are bound to a DisposableContainer that lives from onCreate to onDestroy,
 * and closing the screen plays the modal exit transition.
 */
package com.solvezo.empark.presentation.history.detail.electric_vehicle

import android.os.Build
import android.os.Bundle
import android.view.View

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.history.detail.models.EVSessionDetailViewConfig
import com.solvezo.empark.presentation.history.detail.models.HistoryDetailViewConfig

import javax.inject.Inject

import unnamed.ActivityHistoryDetailEvSessionBinding
import unnamed.BaseDetailActivity
import unnamed.DisposableContainer
import unnamed.EdgePosition
import unnamed.HelpScreen
import unnamed.HistoryDetailEVSessionPresenter
import unnamed.HistoryDetailEVSessionView
import unnamed.HistoryDetailItem
import unnamed.InfoPanelFactory
import unnamed.ScreenArgumentKey
import unnamed.LoadingMode
import unnamed.ModalTransition
import unnamed.NavigationRequest
import unnamed.PaymentMethodDetailComponent
import unnamed.TariffDetail
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.Transition
import unnamed.disposeSafely
import unnamed.launchDocumentViewer
import unnamed.mapToEVSessionDetail
import unnamed.setEdgeEffect
import unnamed.showInfoPanel
import unnamed.subscribeClicks

class HistoryDetailEVSessionActivity : BaseDetailActivity(), HistoryDetailEVSessionView {

    @Inject lateinit var injectedDependency : PaymentMethodDetailComponent

    private lateinit var binding: ActivityHistoryDetailEvSessionBinding
    /**
     * Null before onCreate and after onDestroy; while it is null, renderViewConfig skips wiring
     * the tariff button without any error.
     */
    private var compositeDisposable: DisposableContainer? = null

    @Inject
    lateinit var presenter: HistoryDetailEVSessionPresenter

    /**
     * The title is a lambda, so the string is resolved only when it is read; the close icon runs
     * doOnBackPressed and the help icon runs navigateToHelp.
     */
    private var toolbarConfig: TopBarState? = TopBarState().copy(
        title = {
            getResourceProvider().getString(R.string.vc_title_history_detail_ev_charging_session) },
                toolbarLeftAction = ToolbarAction(R.drawable.ic_close_s, ::doOnBackPressed),
                rightAction = ToolbarAction(R.drawable.ic_help_s, ::navigateToHelp)
            )


    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    private fun navigateToHelp() {
        // Help is recorded on the flow navigator as HelpScreen and also opened as a modal
        // navigation request.
        getFlowNavigator().push(HelpScreen(), Transition.NONE)
        getNavigator().navigate(
                this,
                NavigationRequest.Help(loadingMode = LoadingMode.MODAL)
        )
    }

    override fun showInvoiceDownloadError() {
        showError(getResourceProvider().getString(R.string.history_payments_invoice_download_error_android))
    }

    override fun openDocument(documentFilename: String) {
        launchDocumentViewer(this, documentFilename)
    }

    private fun showTariffDetails(tariffDetails: List<TariffDetail>) {
        val infoPanel = InfoPanelFactory.createTariffDetailsPanel(getResourceProvider(), tariffDetails)
        infoPanel.showInfoPanel(supportFragmentManager, "tariff_details_info_panel_tag")
    }

    override fun renderViewConfig(viewConfig: HistoryDetailViewConfig) {
        // Any other config type is ignored, and document actions are forwarded to the presenter
        // with this activity passed along.
        if (viewConfig is EVSessionDetailViewConfig) {
            binding.also {
                it.detailInfo.setup(viewConfig.detailInfo)
                it.documents.visibility = View.VISIBLE
                it.documents.setup(viewConfig.documents, { session ->
                    presenter.onPrimaryDocumentAction(this, session)
                }, { session ->
                    presenter.onSecondaryDocumentAction(this, session)
                })
                val tariffDetails = viewConfig.tariffDetails
                // The button is only ever made visible here, so a config without tariff details
                // leaves its visibility unchanged.
                if (tariffDetails != null) {
                    it.tariffDetailsButton.visibility = View.VISIBLE
                    this.compositeDisposable?.subscribeClicks(it.tariffDetailsButton) {
                        showTariffDetails(tariffDetails)
                    }
                }
            }
        }
    }

    override fun inflateContentView(): View {
        // binding is assigned only here, so renderViewConfig and scrollToBottom throw if they run
        // before this.
        binding = ActivityHistoryDetailEvSessionBinding.inflate(this.layoutInflater)
        return binding.root
    }

    override fun scrollToBottom() {
        binding.scrollView.setEdgeEffect(EdgePosition.BOTTOM)
    }

    override fun doOnBackPressed() {
        super.doOnBackPressed()
        getNavigator().applyTransition(this, ModalTransition.MODAL_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first because presenter is lateinit and throws if it is read
        // before it is set.
        TelparkApplication.appComponent().inject(this)
        getNavigator().applyTransition(this, ModalTransition.MODAL_ENTER)
        presenter.attachView(this)
        // Created before setDetail, so any render that follows can subscribe the tariff button.
        compositeDisposable = DisposableContainer()

        // API 33 and later use the typed getter, while older versions cast with as?, so a missing
        // or non-HistoryDetailItem extra gives null and setDetail is never called.
        if (Build.VERSION.SDK_INT >= 33){
            intent.getSerializableExtra(ScreenArgumentKey.HISTORY_DETAIL.key, HistoryDetailItem::class.java)
        } else {
            intent.getSerializableExtra(ScreenArgumentKey.HISTORY_DETAIL.key) as? HistoryDetailItem
        }.takeIf { it is HistoryDetailItem }?.let {
            val evSessionDetail: HistoryDetailItem = it as HistoryDetailItem
            presenter.setDetail(mapToEVSessionDetail(evSessionDetail))
        }
    }

    override fun onDestroy() {
        // The container is nulled after disposal, so a later render cannot subscribe clicks again.
        super.onDestroy()
        presenter.onDestroy()
        compositeDisposable.disposeSafely()
        compositeDisposable = null
    }

    companion object

}
