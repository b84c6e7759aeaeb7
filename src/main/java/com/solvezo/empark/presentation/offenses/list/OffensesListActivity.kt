/*
 * Lists offenses page by page. onCreate injects dependencies, subscribes to a close event on the
 * bus, attaches to the presenter, reads an explore request and payment type from the intent and
 * builds the adapter. When a request exists, it then submits page 0. Further pages are requested
 * only when the user taps a retry item, which increments pageNumber and resubmits the same
 * request. Results arrive through showModels and the two dialog callbacks. Each dialog's second
 * button posts the close event, which this screen also listens for with finish().
 */
package com.solvezo.empark.presentation.offenses.list

import com.solvezo.empark.data.api.offenses.models.OffensePaymentType
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BlockingBottomSheetFragment
import unnamed.BoundKind
import unnamed.CardSpacingDecoration
import unnamed.ConfirmationDialogFactory
import unnamed.RxEventBus
import unnamed.FaqOpenedEvent
import unnamed.ItemClickListener
import unnamed.OffensesListView
import unnamed.NavigationMode
import unnamed.OffensesPresenterContract
import unnamed.OffenseListAdapter
import unnamed.OffenseListItem
import unnamed.OffenseRoute
import unnamed.OffensesListBinding
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.PaymentSimulationModel
import unnamed.PlaceholderView
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets

class OffensesListActivity : BaseActivity(), OffensesListView {

    @Inject lateinit var presenter: OffensesPresenterContract
    @Inject lateinit var rxBus: RxEventBus

    private lateinit var binding: OffensesListBinding

    /**
     * Null until setupRecyclerView runs, so callbacks use safe calls on it.
     */
    private var adapter: OffenseListAdapter? = null

    /**
     * Holds the last page number requested. It is set to 0 in onCreate and only ever incremented,
     * so after page 0 the first retry tap requests page 1 and the next tap page 2.
     */
    private var pageNumber: Int = 0
    private var exploreRequest: OffenseExploreRequest? = null
    private var paymentType: OffensePaymentType? = null

    /**
     * Keeps the dialog on screen so that showing a new one first dismisses the old one.
     */
    private var dialog: BlockingBottomSheetFragment? = null

    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.vc_title_offenses_list) },
        firstControl = AppBarControl(
            icon = R.drawable.ic_help_s,
            action = ::navigateToHelp
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)

        // Subscribing before the first request means a close event posted from now on finishes
        // this activity.
        registerCloseListener()

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        presenter.attachView(this)

        readIntentExtras()

        // This must follow readIntentExtras, because the adapter is built with the paymentType
        // read there.
        setupRecyclerView()

        resetPageNumber()

        exploreRequest?.let {
            // Without a stored request nothing is submitted, and the list stays empty.
            presenter.submitExploreRequest(it, pageNumber)
        }
    }

    override fun onDestroy() {
        presenter.onDestroy()
        // Released after the presenter, before super.onDestroy.
        rxBus.onDestroy()
        super.onDestroy()
    }

    override fun navigateToModel(model: PaymentSimulationModel, navigationMode: NavigationMode) {
        navigator().navigate(this, OffenseRoute.PaymentConfirmationRoute(model), navigationMode)
    }

    override fun showEmptyState() {
        // dismissNow removes the previous dialog at once. createDialog may return null, in which
        // case nothing is shown and dialog becomes null.
        dialog?.dismissNow()
        dialog = ConfirmationDialogFactory.createDialog(
            stringsManager = stringProvider(),
            title = localizedContext.getString(R.string.offenses_list_expired_offense_title),
            subtitle = localizedContext.getString(R.string.offenses_list_expired_offense_subtitle),
            firstButtonAction = { it.dismiss() },
            secondButtonAction = {
                closeScreen()
            }
        ).also { it?.show(supportFragmentManager, EXPIRED_OFFENSE_INFO_PANEL_TAG) }
    }

    /**
     * Shows the paid-offense info dialog, laid out like showEmptyState but with its own texts and
     * tag.
     */
    override fun showFilters() {
        dialog?.dismissNow()
        dialog = ConfirmationDialogFactory.createDialog(
            stringsManager = stringProvider(),
            title = localizedContext.getString(R.string.offenses_list_paid_offense_title),
            subtitle = localizedContext.getString(R.string.offenses_list_paid_offense_subtitle),
            firstButtonAction = { it.dismiss() },
            secondButtonAction = {
                closeScreen()
            }
        ).also { it?.show(supportFragmentManager, PAID_OFFENSE_INFO_PANEL_TAG) }
    }

    private fun resetPageNumber() {
        pageNumber = 0
    }

    private fun registerCloseListener() {
        rxBus.subscribe(PlaceholderView::class.java, { finish() })
    }

    private fun closeScreen() {
        // The close event is posted before finishing, and this activity's own subscription also
        // calls finish() when it arrives.
        rxBus.post(PlaceholderView())

        finish()
        // The modal exit applies only on this path; a normal back exit uses ACTIVITY_EXIT in
        // onActivityExit.
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    private fun loadNextPage() {
        // The counter is incremented before the resubmission, so a retry asks for the page after
        // the last one requested.
        pageNumber++
        exploreRequest?.let {
            presenter.submitExploreRequest(it, pageNumber)
        }
    }

    private fun navigateToHelp() {
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)

        // The help control passes ScreenPath.OFFENSES_DETAIL, the same path the detail screen
        // uses.
        navigator().navigate(this, ActivityRoutes.FaqRoute(ScreenPath.OFFENSES_DETAIL))
    }

    private fun readIntentExtras() {
        // From API 33 each extra is read with the typed overload. Older versions use a safe cast,
        // so an extra of the wrong type reads as null.
        val exploreRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ScreenArgumentKey.OFFENSES_EXPLORE_REQUEST.key, OffenseExploreRequest::class.java)
        } else {
            intent.getSerializableExtra(ScreenArgumentKey.OFFENSES_EXPLORE_REQUEST.key) as? OffenseExploreRequest
        }
        val paymentType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ScreenArgumentKey.OFFENSE_PAYMENT_TYPE.key, OffensePaymentType::class.java)
        } else {
            intent.getSerializableExtra(ScreenArgumentKey.OFFENSE_PAYMENT_TYPE.key) as? OffensePaymentType
        }

        // The extras are stored only as a pair. If either is missing, both fields stay null, no
        // explore request is ever submitted, and the adapter falls back to
        // OffensePaymentType.NOT_AVAILABLE.
        if (exploreRequest != null && paymentType != null) {
            this.exploreRequest = exploreRequest
            this.paymentType = paymentType
        }
    }

    private fun setupRecyclerView() {
        // The adapter starts with an empty list and is filled only by showModels.
        adapter = OffenseListAdapter(
            offensePaymentType = paymentType ?: OffensePaymentType.NOT_AVAILABLE,
            models = mutableListOf(),
            stringsManager = stringProvider(),
            actionClickListener = object : ItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    onItemClicked(position)
                }
            }
        )

        binding.recyclerView.apply {
            // Fixed size tells the RecyclerView that content changes do not resize the view
            // itself.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@OffensesListActivity)
            adapter = this@OffensesListActivity.adapter
            addItemDecoration(CardSpacingDecoration())
        }
    }

    private fun onItemClicked(position: Int) {
        // The tapped model decides the action. An offense is opened through the presenter with
        // PUSH navigation, and a retry item loads the next page. Headers and dividers do nothing,
        // and null results when the adapter is missing.
        when (val model = adapter?.getModels()?.get(position)) {
            is OffenseListItem.Offense -> presenter.openOffense(model, NavigationMode.PUSH)
            is OffenseListItem.HeaderItem -> Unit
            is OffenseListItem.RetrySectionItem -> loadNextPage()
            is OffenseListItem.DividerItem -> Unit
            null -> Unit
        }
    }

    // Base View

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    // ListView

    override fun showModels(models: List<OffenseListItem>) {
        // Hands the list to the adapter's replaceModels, and does nothing if the adapter has not
        // been built.
        adapter?.replaceModels(models)
    }

    override fun createContentView(): View {
        binding = OffensesListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityExit() {
        super.onActivityExit()

        // This is the normal exit, matching the ACTIVITY_ENTER transition applied in onCreate.
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    companion object {

        /**
         * These tags identify the two dialogs in supportFragmentManager.
         */
        private const val EXPIRED_OFFENSE_INFO_PANEL_TAG = "EXPIRED_OFFENSE_INFO_PANEL_TAG"
        private const val PAID_OFFENSE_INFO_PANEL_TAG = "PAID_OFFENSE_INFO_PANEL_TAG"
    }
}
