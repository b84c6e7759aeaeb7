/*
 * Shows the details of one on-street parking session history entry as a modal screen. onCreate
 * injects dependencies, plays the modal enter transition, attaches this activity to the presenter
 * and passes it the entry read from the launching intent. The presenter then calls back into
 * render, showInvoiceDownloadError and openDocument. render fills the info list and the action
 * buttons, and those buttons call back into the presenter. The binding is assigned only in
 * createContentView, so render and setupWindowInsets depend on that having run first.
 */
package com.solvezo.empark.presentation.history.detail.onstreet_session

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.history.detail.models.HistoryDetailViewConfig
import com.solvezo.empark.presentation.history.detail.models.OnStreetSessionViewConfig
import javax.inject.Inject
import unnamed.ActivityHistoryDetailOnStreetSessionBinding
import unnamed.ActivityRoutes
import unnamed.AppBarType
import unnamed.BaseDetailActivity
import unnamed.DocumentViewer
import unnamed.EdgePosition
import unnamed.HelpAnalyticsEvent
import unnamed.HistoryDetailPresenter
import unnamed.HistoryDetailView
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.ModalTransition
import unnamed.NavigationMode
import unnamed.OnStreetSessionHistoryEntry
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.TrackingMode
import unnamed.applyEdgeInsets
import unnamed.toOnStreetSessionDetail

internal class HistoryDetailOnStreetSessionActivity : BaseDetailActivity(), HistoryDetailView {

    private lateinit var binding: ActivityHistoryDetailOnStreetSessionBinding

    @Inject
    lateinit var presenter: HistoryDetailPresenter

    /**
     * The title is a lambda, so the string is read from localized resources only when the toolbar
     * asks for it. The close button goes through doOnBackPressed so the modal exit transition also
     * plays.
     */
    override var toolbarConfig: TopBarState? = TopBarState().copy(
        title = {
            getLocalizedResources().getString(R.string.vc_title_history_detail_onstreet_session)
        },
        rightButton = ToolbarAction(icon = R.drawable.ic_close_s, ::doOnBackPressed),
        centerButton = ToolbarAction(icon = R.drawable.ic_help_s, ::navigateToHelp)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent()
            .inject(this)
        getAppNavigator().applyTransition(this, ModalTransition.MODAL_ENTER)
        // Attached before setHistoryDetail so the presenter already has this view when it receives
        // the detail.
        presenter.attachView(this)

        // API 33 and later use the typed overload. Older versions fall back to the deprecated call
        // with a safe cast, so a missing extra, or one of another type, yields null.
        @Suppress("DEPRECATION")
        val historyEntry: OnStreetSessionHistoryEntry? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ScreenArgumentKey.HISTORY_DETAIL.key, OnStreetSessionHistoryEntry::class.java)
        } else {
            intent.getSerializableExtra(ScreenArgumentKey.HISTORY_DETAIL.key) as? OnStreetSessionHistoryEntry
        }

        // With a null entry the presenter gets no detail, and nothing is rendered from here.
        historyEntry?.let { presenter.setHistoryDetail(it.toOnStreetSessionDetail()) }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    private fun navigateToHelp() {
        getAnalyticsTracker().trackEvent(HelpAnalyticsEvent(), TrackingMode.NONE)
        getAppNavigator().navigate(this, ActivityRoutes.FaqRoute(ScreenPath.DEFAULT_PATH, AppBarType.MODAL), NavigationMode.PUSH)
    }

    override fun doOnBackPressed() {
        super.doOnBackPressed()
        getAppNavigator().applyTransition(this, ModalTransition.MODAL_EXIT)
    }

    override fun render(viewConfig: HistoryDetailViewConfig) {
        // Any other config type is ignored. Each action callback passes the chosen action back to
        // the presenter with this activity as context.
        if (viewConfig is OnStreetSessionViewConfig) {
            binding.detailInfo.setItems(viewConfig.detailItems)
            binding.historyActions.visibility = View.VISIBLE
            binding.historyActions.setActions(viewConfig.actions,
                onPrefilledUrlAction = {
                presenter.openPrefilledUrl(this, it)
                },
                onInvoiceAction = {
                presenter.downloadInvoice(this, it)
            })
        }
    }

    override fun showInvoiceDownloadError() {
        showError(getLocalizedResources().getString(R.string.history_payments_invoice_download_error_android))
    }

    override fun openDocument(documentFilename: String) {
        DocumentViewer.open(this, documentFilename)
    }

    override fun createContentView(): View {
        binding = ActivityHistoryDetailOnStreetSessionBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Bottom insets go to the scroll view from the binding, so this needs createContentView to
     * have run.
     */
    override fun setupWindowInsets() = applyEdgeInsets(binding.scrollView, EdgePosition.BOTTOM)

}
