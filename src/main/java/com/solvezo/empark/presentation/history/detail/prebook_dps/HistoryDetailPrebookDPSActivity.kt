/*
 * Shows the detail of one prebooked history item in a modal screen. onCreate injects dependencies,
 * plays the modal enter transition and attaches this activity as the presenter's view. It then
 * reads the HistoryItem from the intent and asks the presenter to load it. The HistoryDetailView
 * overrides render what comes back: rows, documents and download errors. Location rows open the
 * map navigator, document taps go back to the presenter, and the toolbar offers close and help.
 */
package com.solvezo.empark.presentation.history.detail.prebook_dps

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.history.detail.models.DetailViewModel
import com.solvezo.empark.presentation.history.detail.models.PrebookDpsDetailViewModel
import javax.inject.Inject
import unnamed.ActivityHistoryDetailPrebookDpsBinding
import unnamed.BaseActivity
import unnamed.DocumentViewer
import unnamed.ScreenArgumentKey
import unnamed.HelpRoute
import unnamed.HelpScreenRoute
import unnamed.HistoryDetailPresenter
import unnamed.HistoryDetailRowConfig
import unnamed.HistoryDetailView
import unnamed.HistoryItem
import unnamed.LifecycleEvent
import unnamed.MapNavigator
import unnamed.NavigationFlag
import unnamed.PresentationStyle
import unnamed.ToolbarAction
import unnamed.TopBarState
@Suppress("SpellCheckingInspection")
class HistoryDetailPrebookDPSActivity : BaseActivity(), HistoryDetailView {

    /**
     * The title is a lambda, so getString runs only when the toolbar reads it and not while the
     * activity is still being constructed. The bound references ::doOnBackPressed and
     * ::navigateToHelp act on this instance. The value is nullable because updateToolbarConfig may
     * replace it with null.
     */
    private var toolbarConfig: TopBarState? = TopBarState().copy(
        title = { ->
            resourceProvider().getString(R.string.vc_title_history_detail_prebook)
        },
        actionLeft = ToolbarAction(
            icon = R.drawable.ic_close_s,
            onClickListener = ::doOnBackPressed
        ),
        actionRight = ToolbarAction(
            icon = R.drawable.ic_help_s,
            onClickListener = ::navigateToHelp
        )
    )

    /**
     * Assigned only in createContentView. showDetail dereferences it, so the content view must be
     * created before any detail is shown.
     */
    private lateinit var binding: ActivityHistoryDetailPrebookDpsBinding

    @Inject
    lateinit var presenter: HistoryDetailPresenter

    @Inject
    lateinit var navigator: MapNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView and loadHistoryDetail, because presenter is
        // lateinit and throws if it is read before this call.
        TelparkApplication.appComponent().inject(this)
        navigationRouter().applyTransition(this, LifecycleEvent.MODAL_ENTER)

        // The view is attached before loading starts, so results from loadHistoryDetail have a
        // view to reach.
        presenter.attachView(this)

        val key = ScreenArgumentKey.HISTORY_DETAIL.key
        // From API 33 the typed overload is used. Older versions use the deprecated untyped call
        // with a safe cast. A missing extra or one of another type yields null.
        val historyItem: HistoryItem? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, HistoryItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(key) as? HistoryItem
        }
        // With no item, nothing is loaded and the screen keeps its empty layout.
        historyItem?.let(presenter::loadHistoryDetail)
    }

    /*
     * Life Cycle
     */
    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release its own resources after the activity's teardown.
        presenter.onDestroy()
    }

    override fun createContentView(): View {
        binding = ActivityHistoryDetailPrebookDpsBinding.inflate(layoutInflater)
        return binding.root
    }

    // region Super overrides
    override fun provideToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun updateToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    /*
     * Actions
     */

    override fun doOnBackPressed() {
        super.doOnBackPressed()
        // Plays the modal exit animation to match the enter transition applied in onCreate.
        navigationRouter().applyTransition(this, LifecycleEvent.MODAL_EXIT)
    }

    private fun navigateToHelp() {
        // The help screen is tracked before it is shown, and it opens as a modal.
        eventsFacade().trackScreen(HelpScreenRoute(), NavigationFlag.NONE)
        navigationRouter().showHelp(this, HelpRoute.Main(presentationStyle = PresentationStyle.MODAL))
    }

    /**
     * Nothing happens when the coordinates are null or toLatLng gives null. The address may be
     * null and is passed through as it is.
     */
    private fun navigateToLocation(address: String?, latLngCoordinates: LatLngCoordinates?) {
        latLngCoordinates?.toLatLng()?.let { latLng ->
            navigator.openLocation(
                context = this,
                address = address,
                coordinates = latLng
            )
        }
    }

    override fun openDocument(documentFilename: String) {
        DocumentViewer.open(this, documentFilename)
    }

    override fun showDocumentDownloadError() {
        showErrorMessage(resourceProvider().getString(R.string.history_payments_invoice_download_error_android))
    }

    override fun showDetail(viewModel: DetailViewModel) {
        // Only PrebookDpsDetailViewModel is rendered. Any other DetailViewModel subtype is
        // silently ignored.
        when (viewModel) {
            is PrebookDpsDetailViewModel -> {
                // Primary and Secondary location rows open the map with their name and
                // coordinates. Every other click type, and the second callback argument, is
                // ignored.
                binding.historyDetailView.showDetails(viewModel.rows) { clickType, _ ->
                    when (clickType) {
                        is HistoryDetailRowConfig.Location.Primary,
                        is HistoryDetailRowConfig.Location.Secondary -> {
                            navigateToLocation(clickType.name, clickType.coordinates)
                        }
                        else -> {
                        }
                    }
                }

                binding.documentsView.apply {
                    // The documents section becomes visible only once a detail has arrived.
                    visibility = View.VISIBLE
                    // Inside apply, this is documentsView, so the labelled this@ passes the
                    // activity to the presenter.
                    showDocuments(
                        model = viewModel.documents,
                        onCountedClicked = { model ->
                            presenter.onCountedDocumentClicked(this@HistoryDetailPrebookDPSActivity, model)
                        },
                        onCfrClicked = { model ->
                            presenter.onCfrDocumentClicked(this@HistoryDetailPrebookDPSActivity, model)
                        }
                    )
                }
            }
        }
    }
    // endregion
}
