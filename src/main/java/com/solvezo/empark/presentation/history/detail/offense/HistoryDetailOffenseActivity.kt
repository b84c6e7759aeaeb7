/*
 * Shows a modal detail screen for an offense history item. onCreate injects the presenter, plays
 * the modal enter transition, attaches this activity as its view and passes it the item read from
 * the intent. render fills the detail list and the cashier action bar, and the bar's pay and
 * invoice taps go back to the presenter. Detail rows are bound without a click handler, so no row
 * reacts to taps. The toolbar state is a mutable field that applyToolbarConfig replaces and
 * provideToolbarConfig returns.
 */
package com.solvezo.empark.presentation.history.detail.offense

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.history.detail.models.HistoryDetailViewConfig
import com.solvezo.empark.presentation.history.detail.models.OffenseHistoryDetailViewConfig
import javax.inject.Inject
import unnamed.ActivityHistoryDetailOffenseBinding
import unnamed.BaseActivity
import unnamed.Destination
import unnamed.EdgeSide
import unnamed.EventScope
import unnamed.HelpClickEvent
import unnamed.HistoryDetailPresenter
import unnamed.HistoryDetailView
import unnamed.ScreenArgumentKey
import unnamed.OffenseHistoryItem
import unnamed.PresentationStyle
import unnamed.ToolbarButton
import unnamed.TopBarState
import unnamed.TransitionAnimation
import unnamed.applyEdgePadding
import unnamed.openDownloadedDocument
import unnamed.toOffenseDetail

/**
 * Modal detail screen for an offense history item, which it reads as a Serializable extra under
 * ScreenArgumentKey.HISTORY_DETAIL.
 */
class HistoryDetailOffenseActivity : BaseActivity(), HistoryDetailView {

    @Inject
    lateinit var presenter: HistoryDetailPresenter

    private lateinit var binding: ActivityHistoryDetailOffenseBinding

    /**
     * The title lambda runs only when the toolbar asks for the title. The close button calls
     * doOnBackPressed, so it also plays the modal exit transition.
     */
    private var toolbarConfig: TopBarState? = TopBarState()
        .copy(
            titleProvider = { resourceProvider().getString(R.string.vc_title_history_detail_offense) },
            home = ToolbarButton(R.drawable.ic_close_s, { doOnBackPressed() }),
            help = ToolbarButton(R.drawable.ic_help_s, { navigateToHelp() })
        )

    private fun navigateToHelp() {
        // The help click is tracked before navigating to the modal help screen.
        analytics().trackEvent(HelpClickEvent(), EventScope.NONE)
        router().navigate(this, Destination.Help(presentationStyle = PresentationStyle.MODAL))
    }

    override fun createContentView(): View {
        binding = ActivityHistoryDetailOffenseBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun doOnBackPressed() {
        super.doOnBackPressed()
        // Runs after the base back handling, so the exit animation applies to the closing modal.
        router().applyTransition(this, TransitionAnimation.MODAL_EXIT)
    }

    override fun provideToolbarConfig(): TopBarState? = toolbarConfig

    override fun render(viewConfig: HistoryDetailViewConfig) {
        // Only an offense config is drawn; any other config type leaves the views unchanged.
        when (viewConfig) {
            is OffenseHistoryDetailViewConfig -> {
                binding.detailInfo.bind(viewConfig.detailItems)
                // The bar is made visible on every render of an offense config.
                binding.cashierActionBar.isVisible = true
                // Each callback passes this activity and the bar's argument to the presenter.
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
        // Injection must precede attachView, because the presenter is lateinit and reading it
        // earlier throws.
        TelparkApplication.appComponent().inject(this)
        router().applyTransition(this, TransitionAnimation.MODAL_ENTER)
        presenter.attachView(this)
        val key = ScreenArgumentKey.HISTORY_DETAIL.key
        // API 33 and later use the typed overload. Older versions cast safely, so a missing or
        // wrong-typed extra gives null.
        val item = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(key, OffenseHistoryItem::class.java)
        } else {
            intent.getSerializableExtra(key) as? OffenseHistoryItem
        }
        // Without an offense item, loadDetail is never called.
        if (item is OffenseHistoryItem) {
            presenter.loadDetail(item.toOffenseDetail())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter's side after the base teardown.
        presenter.onDestroy()
    }

    override fun openDocument(documentFilename: String) {
        // Delegates opening the named file to openDownloadedDocument with this activity as
        // context.
        openDownloadedDocument(this, documentFilename)
    }

    override fun showDownloadError() {
        showErrorMessage(resourceProvider().getString(R.string.history_payments_invoice_download_error_android))
    }
}
