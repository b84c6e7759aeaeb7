/*
 * Shows a paged list of invoices that the presenter loads one page index at a time. onCreate
 * builds the adapter and list first, then asks the presenter for page 0. The presenter answers
 * through the InvoicesView callbacks: showItems replaces the whole adapter list, and the error
 * callbacks show snackbars. Tapping a retry row raises the page index and requests it again.
 * Tapping an invoice row asks the presenter for that file, which it can open through openDocument.
 */
package com.solvezo.empark.presentation.history.invoices

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.ActivityClosedEvent
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.HistoryInvoicesBinding
import unnamed.InvoiceItem
import unnamed.InvoicePresenterContract
import unnamed.InvoicesView
import unnamed.ItemClickListener
import unnamed.PdfOpener
import unnamed.BottomSpacingItemDecoration
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets

class HistoryInvoicesActivity : BaseActivity(), InvoicesView {
    private lateinit var binding: HistoryInvoicesBinding

    private var adapter: InvoicesAdapter? = null

    @Inject
    lateinit var presenter: InvoicePresenterContract

    /**
     * This is the page index sent to presenter.onRetry. It starts at 0, only requestNextPage
     * raises it, and nothing here lowers it.
     */
    private var page = 0

    private var toolbarConfig: TopBarState? = TopBarState()
        .update(title = { stringsManager.getString(R.string.vc_title_invoices) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        presenter.attachView(this)
        setupList()
        // setupList must run first: showItems goes through `adapter?`, so a response arriving
        // before the adapter exists would be dropped.
        presenter.onRetry(page)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun setToolbarConfig(y: TopBarState?) {
        toolbarConfig = y
    }

    override fun createContentView(): View {
        binding = HistoryInvoicesBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        // The bottom system inset becomes padding on the list, so the last rows can scroll clear
        // of it.
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun showItems(models: List<InvoiceItem>) {
        // replaceModels clears the list before adding, so every call must carry all rows to show,
        // not just the newest page.
        adapter?.replaceModels(models)
    }

    override fun showDownloadError() {
        showSnackbar(stringsManager.getString(R.string.history_payments_invoice_download_error_android))
    }

    override fun showInvoiceUnavailable() {
        showSnackbar(stringsManager.getString(R.string.history_invoices_invoice_not_ready_message))
    }

    /**
     * After the PDF is handed to PdfOpener, an ActivityClosedEvent is dispatched with the flag
     * true.
     */
    override fun openDocument(invoiceFilename: String) {
        PdfOpener.openPdf(context = this, filename = invoiceFilename)
        eventsFacade.dispatchActionEvent(ActivityClosedEvent(), true)
    }

    private fun setupList() {
        // The adapter starts with its own empty mutable list and keeps it as its backing list. Row
        // clicks arrive as adapter positions.
        adapter = InvoicesAdapter(this, mutableListOf(), stringsManager, object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                handleItemClick(position)
            }
        })
        binding.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@HistoryInvoicesActivity)
            adapter = this@HistoryInvoicesActivity.adapter
            // The decoration is given the spacing_S dimension and the DATE_HEADER view type's
            // ordinal.
            addItemDecoration(
                BottomSpacingItemDecoration(
                    context.resources.getDimension(R.dimen.spacing_S),
                    InvoicesAdapter.ViewType.DATE_HEADER.ordinal
                )
            )
        }
    }

    private fun handleItemClick(position: Int) {
        // The position is looked up in the adapter's current models, so it must refer to the list
        // the adapter is showing.
        val item = adapter?.models?.get(position)
        // Date header and empty-state rows ignore taps. Only retry rows and invoice rows do
        // anything.
        when (item) {
            is InvoiceItem.Retry -> requestNextPage()
            is InvoiceItem.Invoice -> presenter.showInvoice(applicationContext, item.filename)
            else -> Unit
        }
    }

    private fun requestNextPage() {
        // The index rises before the request, so the first retry tap after the initial load asks
        // for page 1.
        page++
        presenter.onRetry(page)
    }
}
