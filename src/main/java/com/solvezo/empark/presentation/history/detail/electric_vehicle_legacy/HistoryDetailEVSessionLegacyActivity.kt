/*
 * Shows the detail of an electric vehicle charging session as a modal screen driven by a
 * presenter. onCreate injects dependencies, runs the enter transition and attaches itself to the
 * presenter. When the intent carries history arguments, it maps them and asks the presenter to
 * load the detail. The presenter answers through render, which fills the info section and the
 * billing documents component. That component's download clicks go back to the presenter, which
 * then calls openDocument or showDownloadError. Closing runs the exit transition, and onDestroy
 * tells the presenter to finish.
 */
package com.solvezo.empark.presentation.history.detail.electric_vehicle_legacy

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.enums.OpenedThroughType
import com.solvezo.empark.presentation.history.detail.models.HistoryDetailEvSessionConfig
import com.solvezo.empark.presentation.history.detail.models.HistoryDetailViewConfig
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AppBarType
import unnamed.BaseDetailActivity
import unnamed.DocumentOpener
import unnamed.EdgePosition
import unnamed.FaqOpenedEvent
import unnamed.HistoryDetailArgs
import unnamed.HistoryDetailEvSessionLegacyBinding
import unnamed.HistoryDetailEvSessionLegacyPresenter
import unnamed.HistoryDetailEvSessionLegacyView
import unnamed.HistoryDetailMapper
import unnamed.ScreenArgumentKey
import unnamed.ModalTransition
import unnamed.NavigationMode
import unnamed.ScreenPath
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.navigate
import unnamed.setEdgeEffect

class HistoryDetailEVSessionLegacyActivity : BaseDetailActivity(), HistoryDetailEvSessionLegacyView {

    @Inject
    lateinit var presenter: HistoryDetailEvSessionLegacyPresenter

    private lateinit var binding: HistoryDetailEvSessionLegacyBinding

    /**
     * Kept in a var so setToolbarConfig can replace it. The title is a lambda, so the string is
     * looked up only when the provider is called. The bound references route the close and help
     * icons to this activity's own methods.
     */
    private var toolbarConfig: TopBarState? = TopBarState().copy(
        titleProvider = { stringProvider.getString(R.string.vc_title_history_detail_electric_vehicle_session) },
        leftAction = ToolbarAction(R.drawable.ic_close_s, ::doOnBackPressed),
        rightAction = ToolbarAction(R.drawable.ic_help_s, ::navigateToHelp)
    )

    override fun createContentView(): View {
        binding = HistoryDetailEvSessionLegacyBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun doOnBackPressed() {
        super.doOnBackPressed()
        // Pairs with the enter transition applied in onCreate, so the modal closes with its
        // matching animation, after the base back handling has run.
        navigator.applyTransition(this, ModalTransition.MODAL_EXIT)
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun render(viewConfig: HistoryDetailViewConfig) {
        // Any other config type is ignored, leaving whatever the screen already showed.
        if (viewConfig !is HistoryDetailEvSessionConfig) return

        binding.detailInfo.setup(
            viewConfig = viewConfig.detailInfoConfig
        )

        binding.downloadBillingDocuments.apply {
            // The component is made visible on each EV render before binding; the component itself
            // then chooses between the disclaimer and the download buttons.
            isVisible = true
            bind(
                config = viewConfig.billingDocumentsConfig,
                invoiceDownloadCallback = { billingDocument -> presenter.downloadInvoice(this@HistoryDetailEVSessionLegacyActivity, billingDocument) },
                refundDownloadCallback = { refundDocument -> presenter.downloadRefund(this@HistoryDetailEVSessionLegacyActivity, refundDocument) },
            )
        }
    }

    override fun applyBottomInsets() {
        binding.scrollView.setEdgeEffect(EdgePosition.BOTTOM)
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun openDocument(documentFilename: String) {
        DocumentOpener.open(this, documentFilename)
    }

    override fun showDownloadError() {
        showErrorMessage(stringProvider.getString(R.string.history_payments_invoice_download_error_android))
    }

    private fun navigateToHelp() {
        // The help click is tracked, then Help is pushed on top with the modal app bar.
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        navigator.navigate(this, ActivityRoutes.FaqRoute(ScreenPath.DEFAULT_PATH, AppBarType.MODAL), NavigationMode.PUSH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView below, because presenter is lateinit and reading
        // it uninjected throws.
        TelparkApplication.component.inject(this)

        navigator.applyTransition(from = this, transition = ModalTransition.MODAL_ENTER)
        presenter.attachView(view = this)

        // Android 13 and later use the typed overload. Older versions use the deprecated call with
        // a safe cast, so an extra of another type becomes null instead of throwing.
        val historyDetailArgs: HistoryDetailArgs? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.intent.getSerializableExtra(ScreenArgumentKey.HISTORY_DETAIL.key, HistoryDetailArgs::class.java)
        } else {
            @Suppress("DEPRECATION")
            (this.intent.getSerializableExtra(ScreenArgumentKey.HISTORY_DETAIL.key) as? HistoryDetailArgs)
        }

        // Without arguments, no load is requested from here.
        historyDetailArgs?.let { nonNullHistoryDetailArgs ->
            presenter.loadDetail(HistoryDetailMapper.map(nonNullHistoryDetailArgs))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }
}
