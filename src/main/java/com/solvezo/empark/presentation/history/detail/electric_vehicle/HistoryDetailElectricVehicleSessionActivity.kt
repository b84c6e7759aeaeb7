/*
 * Shows one electric vehicle session from the history as a modal screen with its detail rows and
 * downloadable documents. onCreate injects dependencies, runs the modal enter transition, attaches
 * this activity to the presenter and hands it the HistoryDetailItem taken from the launching
 * intent. The presenter can then call back through the HistoryDetailView methods here: showDetail
 * fills the layout, and openDocument and showInvoiceDownloadError serve the document downloads.
 * Closing runs the modal exit transition, and onDestroy releases the presenter.
 */
package com.solvezo.empark.presentation.history.detail.electric_vehicle

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.history.detail.models.DetailViewModel
import com.solvezo.empark.presentation.history.detail.models.ElectricVehicleSessionViewModel
import javax.inject.Inject
import unnamed.ActivityHistoryDetailElectricVehicleSessionBinding
import unnamed.BaseActivity
import unnamed.DocumentOpener
import unnamed.ScreenArgumentKey
import unnamed.HelpScreenRoute
import unnamed.HistoryDetailItem
import unnamed.HistoryDetailPresenter
import unnamed.HistoryDetailView
import unnamed.LifecycleEvent
import unnamed.NavigationFlag
import unnamed.NavigationRouter
import unnamed.PresentationStyle
import unnamed.ScreenConfig
import unnamed.ToolbarAction
import unnamed.TopBarState
class HistoryDetailElectricVehicleSessionActivity : BaseActivity(), HistoryDetailView {
    /**
     * Set only in createContentView; because it is lateinit, reading it before then throws.
     */
    private lateinit var binding: ActivityHistoryDetailElectricVehicleSessionBinding

    @Inject
    lateinit var presenter: HistoryDetailPresenter

    /**
     * Kept in a var so that updateToolbarConfig can replace it and provideToolbarConfig returns
     * the latest one. The title is a lambda, so the string is looked up only when the lambda runs.
     */
    private var toolbarConfig: TopBarState? = TopBarState(
        title = { stringProvider().getString(R.string.vc_title_history_detail_electric_vehicle_session) },
        leftBarAction = ToolbarAction(R.drawable.ic_close_s, ::doOnBackPressed),
        rightBarAction = ToolbarAction(R.drawable.ic_help_s, ::navigateToHelp),
    )

    private fun navigateToHelp() {
        // The help route is pushed onto the navigation stack before NavigationRouter opens the
        // help screen modally.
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

    override fun createContentView(): View = ActivityHistoryDetailElectricVehicleSessionBinding.inflate(layoutInflater).apply {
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
        // Any view model that is not an electric vehicle session is ignored, and the screen stays
        // as it was.
        if (viewModel !is ElectricVehicleSessionViewModel) {
            return
        }
        binding.detailInfoWrapper.setItems(viewModel.details())
        binding.documentsComponent.setVisibility(View.VISIBLE)
        // The two lambdas send an invoice or receipt choice to the matching presenter download
        // call, passing this activity and the chosen item.
        binding.documentsComponent.bind(
            viewModel.documents(),
            { presenter.downloadInvoice(this, it) },
            { presenter.downloadReceipt(this, it) })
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

        // Attached before loadDetail so that the view is in place when the presenter responds.
        presenter.attachView(this)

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
    }
}
