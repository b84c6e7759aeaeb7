/*
 * Shows a modal detail screen for one history entry passed in the launching intent, along with an
 * optional note and two optional document buttons. onCreate injects dependencies and attaches the
 * presenter. It then reads the serialized HistoryItem, maps it with HistoryDetailMapper and hands
 * the result to presenter.showHistoryProduct. setViewConfig is the DocumentScreen callback that
 * fills the header card and footer; button clicks go back to the presenter to open an invoice or
 * refund document. Click subscriptions live in a CompositeDisposable that exists only between
 * onCreate and onDestroy.
 */
package com.solvezo.empark.presentation.history.detail

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.design_system.note.NoteComponent
import javax.inject.Inject
import unnamed.ScreenArgumentKey
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.DetailCard
import unnamed.DetailFooter
import io.reactivex.disposables.CompositeDisposable
import unnamed.DocumentScreen
import unnamed.FaqOpenedEvent
import unnamed.HistoryDetailBinding
import unnamed.HistoryDetailMapper
import unnamed.HistoryItem
import unnamed.BillingDocumentPresenterContract
import unnamed.ExternalMapNavigator
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.PdfOpener
import unnamed.AppBarType
import unnamed.NavigationMode
import unnamed.RxUtils
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyOrHide
import unnamed.applyPaddingInsets
import unnamed.disposeSafely

open class HistoryDetailActivity : BaseActivity(), DocumentScreen {

    @Inject
    lateinit var mapNavigator: ExternalMapNavigator

    @Inject
    lateinit var presenter: BillingDocumentPresenterContract

    protected lateinit var binding: HistoryDetailBinding

    /**
     * Holds the throttled click subscriptions made in bindBillingDocuments. While this is null,
     * which is before onCreate or after onDestroy, the `scope?.add` calls drop those subscriptions
     * without keeping them.
     */
    protected var scope: CompositeDisposable? = null
        private set

    /**
     * The title is a lambda, so the intent is only read when the toolbar invokes it, not while
     * this field is initialized. The close control runs onActivityExit, which adds the modal exit
     * transition, and the help control opens the FAQ.
     */
    private var toolbarConfig: TopBarState? = TopBarState()
        .update(
            title = { getTitleFromIntent().orEmpty() },
            backControl = AppBarControl(R.drawable.ic_close_s, action = { onActivityExit() }),
            firstControl = AppBarControl(R.drawable.ic_help_s, action = { openHelp() })
        )

    /**
     * The extra holds a string resource id stored as a boxed Int. A missing or non-Int extra gives
     * null, which the toolbar lambda turns into an empty title.
     */
    private fun getTitleFromIntent(): String? {
        val key = ScreenArgumentKey.HISTORY_DETAIL_TITLE_RES.key
        val titleId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The typed overload needs the boxed class, so it uses Int::class.javaObjectType
            // (java.lang.Integer) rather than the primitive int class.
            intent.getSerializableExtra(key, Int::class.javaObjectType)
        } else {
            intent.getSerializableExtra(key) as? Int
        }
        return titleId?.let { stringsManager.getString(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before attachView and before anything else touches the lateinit
        // presenter or mapNavigator fields.
        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(this, TransitionType.MODAL_ENTER)
        presenter.attachView(this)

        // The container is created before the history item reaches the presenter, so any footer
        // binding that follows has somewhere to keep its click subscriptions.
        scope = CompositeDisposable()

        val key = ScreenArgumentKey.HISTORY_DETAIL.key
        val historyItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, HistoryItem::class.java)
        } else {
            intent.getSerializableExtra(key) as? HistoryItem
        }
        // If the extra is missing or of another type, the chain stops at null and no content is
        // handed to the presenter.
        historyItem
            ?.let(HistoryDetailMapper::map)
            ?.also(presenter::showHistoryProduct)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()

        // Disposing cancels the button click subscriptions, and nulling the field turns later
        // `scope?.add` calls into no-ops.
        disposeSafely(scope)
        scope = null
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    private fun openHelp() {
        // The FAQ-opened event is dispatched before the FAQ screen is pushed with a modal app bar.
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        navigator().navigate(this, ActivityRoutes.FaqRoute(ScreenPath.DEFAULT_PATH, AppBarType.MODAL), NavigationMode.PUSH)
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun createContentView(): View = HistoryDetailBinding.inflate(layoutInflater).also { binding = it }.root

    override fun setViewConfig(viewConfig: DetailCard) {
        binding.detailInfo.setConfig(viewConfig.header)
        bindBillingDocuments(viewConfig.footer)
    }

    override fun setToolbarConfig(y: TopBarState?) {
        toolbarConfig = y
    }

    override fun applyInsets() {
        // Nothing
    }

    /**
     * Here a refresh request only reports a failed invoice download through a snackbar; it does
     * not reload anything.
     */
    override fun refresh() {
        showSnackbar(stringsManager.getString(R.string.history_payments_invoice_download_error_android))
    }

    override fun showDocument(documentFilename: String) {
        PdfOpener.openPdf(this, documentFilename)
    }

    private fun bindBillingDocuments(billingDocumentsConfig: DetailFooter) {
        // Each optional footer value goes through applyOrHide, and the note is set up from the
        // note value.
        binding.note.applyOrHide(billingDocumentsConfig.note) { setup(NoteComponent.SetupConfig(it)) }

        // The button's text is captured and passed to the presenter on click, together with this
        // activity.
        binding.primaryButton.applyOrHide(billingDocumentsConfig.primaryText) { text ->
            scope?.add(RxUtils.setThrottledClickListener(this) { presenter.openInvoice(this@HistoryDetailActivity, text) })
        }

        binding.secondaryButton.applyOrHide(billingDocumentsConfig.secondaryText) { text ->
            scope?.add(RxUtils.setThrottledClickListener(this) { presenter.openRefund(this@HistoryDetailActivity, text) })
        }

        // The dock is only shown while at least one of its children is visible
        binding.dock.isVisible = binding.dock.children.any(View::isVisible)

        // applyInsets does nothing for this screen. When the dock is hidden, the scroll view
        // therefore takes the bottom inset as padding itself and asks for insets to be dispatched
        // again so that padding is applied.
        if (binding.dock.isGone) {
            binding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
            ViewCompat.requestApplyInsets(binding.scrollView)
        }
    }
}
