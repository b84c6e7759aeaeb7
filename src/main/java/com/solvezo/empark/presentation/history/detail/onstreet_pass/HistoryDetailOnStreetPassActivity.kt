/*
 * Shows the detail of a past on-street pass as a modal screen. onCreate injects dependencies,
 * animates the modal entry, attaches this view to the presenter and loads the pass from the
 * intent, converted by mapOnStreetPass. The presenter's view callbacks fill the detail rows and
 * documents, open a document file or show a download error message. Unlike the off-street session
 * screen, detail rows take no tap handler and no map navigator is injected. The toolbar state is
 * held in a field the base class reads and replaces.
 */
package com.solvezo.empark.presentation.history.detail.onstreet_pass

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.enums.OpenedThroughType
import com.solvezo.empark.presentation.history.detail.models.HistoryDetailOnStreetPassConfig
import com.solvezo.empark.presentation.history.detail.models.HistoryDetailViewConfig
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AppBarType
import unnamed.BaseDetailActivity
import unnamed.EdgePosition
import unnamed.FaqOpenedEvent
import unnamed.HistoryDetailOnStreetPassBinding
import unnamed.HistoryDetailPresenter
import unnamed.HistoryDetailView
import unnamed.ScreenArgumentKey
import unnamed.ModalTransition
import unnamed.NavigationMode
import unnamed.OnStreetPassDetail
import unnamed.ScreenPath
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.applyEdgeEffect
import unnamed.mapOnStreetPass
import unnamed.navigate
import unnamed.openDocumentFile

class HistoryDetailOnStreetPassActivity : BaseDetailActivity(), HistoryDetailView {

    @Inject
    lateinit var presenter: HistoryDetailPresenter

    /**
     * Its title string is resolved lazily through activityContext. The close icon goes through
     * doOnBackPressed, so it gets the exit animation, and help opens the FAQ.
     */
    private var toolbarConfig: TopBarState? = TopBarState().copy(
        customTitle = { activityContext().getString(R.string.vc_title_history_detail_onstreetpass) },
        left = ToolbarAction(
            iconRes = R.drawable.ic_close_s,
            action = { doOnBackPressed() }
        ),
        right = ToolbarAction(
            iconRes = R.drawable.ic_help_s,
            action = { navigateToHelp() }
        )
    )

    /**
     * Records the FAQ-opened event, then pushes the FAQ screen with a modal app bar.
     */
    private fun navigateToHelp() {
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        transitionManager().navigate(
            this,
            ActivityRoutes.FaqRoute(ScreenPath.DEFAULT_PATH, AppBarType.MODAL),
            NavigationMode.PUSH
        )
    }

    private lateinit var binding: HistoryDetailOnStreetPassBinding

    override fun createContentView(): View {
        binding = HistoryDetailOnStreetPassBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The exit animation is started after the base back handling.
     */
    override fun doOnBackPressed() {
        super.doOnBackPressed()
        transitionManager().animate(this, ModalTransition.MODAL_EXIT)
    }

    override fun provideToolbarConfig(): TopBarState? = toolbarConfig

    /**
     * Replaces the toolbar state returned by provideToolbarConfig, and may set it to null.
     */
    override fun storeToolbarConfig(configuration: TopBarState?) {
        toolbarConfig = configuration
    }

    override fun render(viewConfig: HistoryDetailViewConfig) {
        // Configs of other detail types are dropped without changing the view.
        if (viewConfig !is HistoryDetailOnStreetPassConfig) return
        // Rows are set without a click callback, so tapping them does nothing here.
        binding.detailInfo.setItems(viewConfig.items())
        // Made visible before binding. Open and download actions are delegated to the presenter
        // with this activity.
        binding.documentsComponent.visibility = View.VISIBLE
        binding.documentsComponent.bind(
            documents = viewConfig.documents(),
            onOpen = { presenter.openDocument(this, it) },
            onDownload = { presenter.downloadDocument(this, it) }
        )
    }

    override fun configureScrollEdges() {
        binding.scrollView.applyEdgeEffect(EdgePosition.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before attachView and loadDetail, which need the injected presenter.
        TelparkApplication.appComponent().inject(this)
        transitionManager().animate(this, ModalTransition.MODAL_ENTER)
        presenter.attachView(this)
        val key = ScreenArgumentKey.HISTORY_DETAIL.key
        // The typed lookup is only available from API 33 on
        val detail = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(key, OnStreetPassDetail::class.java)
        } else {
            intent.getSerializableExtra(key) as? OnStreetPassDetail
        }
        detail?.let { presenter.loadDetail(it.mapOnStreetPass()) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter cleanup runs after the base onDestroy.
        presenter.onDestroy()
    }

    override fun showDocument(documentFilename: String) {
        openDocumentFile(this, documentFilename)
    }

    override fun showDownloadError() {
        showMessage(
            activityContext().getString(R.string.history_payments_invoice_download_error_android)
        )
    }
}
