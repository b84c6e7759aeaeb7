/*
 * Shows the user's payment methods in a list and lets them add new ones through an expandable FAB.
 * onCreate injects and attaches the presenter, reads the list mode from the intent and builds the
 * RecyclerView and FAB. onResume then asks the presenter to load methods for that mode. The
 * presenter answers through the screen-view overrides: list models, retry, error view, banner,
 * confirmation alerts or add-method web flows. Web-flow results come back through webViewLauncher,
 * and a tapped row either opens its detail screen or is returned to the caller as the activity
 * result.
 */
package com.solvezo.empark.presentation.payment_methods.list

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.data.enums.EOSResponseType
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.shared.webviews.AuthenticatedWebViewActivity
import javax.inject.Inject
import unnamed.ActivityResultHelper
import unnamed.ActivityRoutes
import unnamed.AlertModel
import unnamed.AppBarControl
import unnamed.AppBarType
import unnamed.BaseActivity
import unnamed.PaymentMethodsListScreenView
import unnamed.AlertScreen
import io.reactivex.disposables.CompositeDisposable
import unnamed.BoundKind
import unnamed.FabItem
import unnamed.ListItemAdapter
import unnamed.ListItemModel
import unnamed.Navigator
import unnamed.OpenedPaymentMethodsAddBipDriveEvent
import unnamed.OpenedPaymentMethodsAddCreditCardEvent
import unnamed.OpenedPaymentMethodsAddPaypalEvent
import unnamed.PaymentMethodCreationInfo
import unnamed.PaymentMethod
import unnamed.PaymentMethodGroupItemVSO
import unnamed.PaymentMethodSelection
import unnamed.PaymentMethodType
import unnamed.PaymentMethodsListBinding
import unnamed.PaymentMethodsListPresenter
import unnamed.PaymentMethodsRoute
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyMarginInsets
import unnamed.applyPaddingInsets
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.toDetailArgument
import unnamed.toPaymentMethod

class PaymentMethodsListActivity :
    BaseActivity(),
    PaymentMethodsListScreenView,
    Navigator {
    private lateinit var binding: PaymentMethodsListBinding

    @Inject
    lateinit var presenter: PaymentMethodsListPresenter

    /**
     * Holds the click bindings for the FAB overlay and first-click catcher. It is created in
     * onCreate before initViews, so the `?.let` blocks in setupFab run. onDestroy disposes and
     * nulls it.
     */
    private var clickDebouncer: CompositeDisposable? = null

    private var adapter: ListItemAdapter? = null
    /**
     * Read once in onCreate and passed to every onMethodsLoaded call. It stays null when the extra
     * is missing or, below API 33, is not a PaymentMethodSelection.
     */
    private var listMode: PaymentMethodSelection? = null

    /**
     * Replaced by showItems. Until the first showItems call it is empty, so navigateTo finds no
     * match and does nothing.
     */
    private var creationInfoList: List<PaymentMethodCreationInfo> = listOf()

    /**
     * The title lambda reads localizedContext only when the state evaluates it. The info control
     * opens the FAQ for this screen. setToolbarConfig can replace the whole state.
     */
    private var toolbarConfig: TopBarState? = TopBarState()
        .update(
            title = { localizedContext.getString(R.string.vc_title_payment_method) },
            firstControl = AppBarControl(R.drawable.ic_info_s, { openPaymentMethodsHelp() }),
        )

    /**
     * One launcher is shared by the BipDrive, PayPal and credit-card routes, so all three results
     * go through the same handler.
     */
    private val webViewLauncher =
        ActivityResultHelper.register(this) { result ->
            val responseTypeKey = result?.extras?.getString(AuthenticatedWebViewActivity.getResponseTypeKey())
            // A missing result or one without the response-type extra is ignored, leaving the list
            // as it was.
            responseTypeKey?.let {
                when (EOSResponseType.valueOf(it)) {
                    // A successful web flow reloads the list with the same mode so the new method
                    // appears.
                    EOSResponseType.OK -> presenter.onMethodsLoaded(listMode)
                    EOSResponseType.ERROR -> showGenericError()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        TelparkApplication
            .appComponent()
            .inject(this)

        // Must follow inject, because presenter is lateinit and only set by the component.
        presenter.attach(this)

        clickDebouncer = CompositeDisposable()

        val key = ScreenArgumentKey.PAYMENT_METHODS_LIST_MODE.key
        // API 33 and later use the typed overload. Older versions use the untyped call with a safe
        // cast, so a wrong type yields null instead of throwing.
        listMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, PaymentMethodSelection::class.java)
        } else {
            intent.getSerializableExtra(key) as? PaymentMethodSelection
        }

        initViews()
    }

    override fun onDestroy() {
        // Drops the FAB's reference to this activity before the presenter is torn down.
        binding.fab.setDelegate(null)
        presenter.onDestroy()

        disposeSafely(clickDebouncer)
        clickDebouncer = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returning from a detail screen, so the list is always
        // reloaded.
        presenter.onMethodsLoaded(listMode)
    }

    private fun initViews() {
        setupRecyclerView()
        setupFab()
    }

    /**
     * Here the Navigator callback only shows the blocking overlay, and clearBackStack hides it
     * again. Tapping the overlay collapses the FAB.
     */
    override fun goBack() {
        binding.fabBlockingOverlay.visibility = View.VISIBLE
    }

    /**
     * Modify Insets here.
     */
    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
        binding.emptyState.applyMarginInsets(BoundKind.BOTTOM)
        binding.retry.applyMarginInsets(BoundKind.BOTTOM)
        binding.fab.applyMarginInsets(BoundKind.BOTTOM)
    }

    override fun createContentView(): View {
        binding =
            PaymentMethodsListBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * An empty state leads straight to the BipDrive login flow rather than an empty view.
     * showErrorState is what shows the emptyState view.
     */
    override fun showEmptyState() {
        navigator().navigateForResult(
            this,
            PaymentMethodsRoute.BipDriveLoginRoute(),
            webViewLauncher,
        )

        eventsFacade.dispatchNavigationEvent(OpenedPaymentMethodsAddBipDriveEvent())
    }

    /**
     * Opens the PayPal route with a modal app bar. Its result arrives in webViewLauncher.
     */
    override fun showWebView(webViewUrl: String) {
        navigator().navigateForResult(
            this,
            PaymentMethodsRoute.AddPayPalRoute(webViewUrl, AppBarType.MODAL),
            webViewLauncher,
        )

        eventsFacade.dispatchNavigationEvent(OpenedPaymentMethodsAddPaypalEvent())
    }

    /**
     * Despite the name, this navigates to the credit-card route, like showWebView, and its result
     * also returns through webViewLauncher.
     */
    override fun showWebViewInBrowser(webViewUrl: String) {
        navigator().navigateForResult(
            this,
            PaymentMethodsRoute.AddCreditCardRoute(
                webViewUrl,
                AppBarType.MODAL,
            ),
            webViewLauncher,
        )

        eventsFacade.dispatchNavigationEvent(
            OpenedPaymentMethodsAddCreditCardEvent(),
        )
    }

    override fun showItems(
        creationInfo: List<PaymentMethodCreationInfo>,
        items: List<FabItem>,
    ) {
        this.creationInfoList = creationInfo
        // Hiding the catcher lets later taps reach the FAB itself. Before this point a first tap
        // only triggers loadCreationInfo.
        binding.fabFirstClickCatcher.visibility = View.GONE

        binding.fab.setItems(this, items)
        // Reset the FAB shortly after its items were set
        binding.fab.postDelayed({ binding.fab.reset() }, 100)
    }

    /**
     * The FAB tag must exactly match a PaymentMethodType constant name. A null or unknown tag
     * becomes null, and then find matches only an entry whose type is null.
     */
    override fun navigateTo(tag: String?) {
        val paymentMethodType = tag?.let {
            try {
                enumValueOf<PaymentMethodType>(tag)
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        val creationInfo = creationInfoList.find { it.type == paymentMethodType }
        // The false flag marks a first request. Confirming the alert in showAlert sends the same
        // info again with true.
        creationInfo?.let { presenter.onCreationInfo(it, false) }
    }

    override fun showAlert(
        creationInfo: PaymentMethodCreationInfo,
        alert: AlertModel,
    ) {
        val panel =
            AlertScreen
                .create(
                    stringProvider(),
                    alert,
                    {
                        // Re-sends the creation info with the flag set to true once the user
                        // confirms.
                        presenter.onCreationInfo(
                            creationInfo,
                            true,
                        )
                    },
                )

        panel.show(supportFragmentManager, "ADD_PAYMENT_METHOD_PANEL_TAG")
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    /**
     * Each tap reloads with the shown count plus one. For example, a count of 2 from the presenter
     * makes the next tap call onMethodsLoaded with 3.
     */
    override fun showRetryCount(retryCount: Int) {
        val retry = binding.retry
        showOnlyView(retry)

        val retryConfig =
            RetryComponent.Config(
                localizedContext.getString(R.string.common_retry_label),
                localizedContext.getString(R.string.common_max_retries_label),
                retryCount,
            )

        binding
            .retry.setup(retryConfig)

        binding.retry.setClickEvent {
            presenter.onMethodsLoaded(
                listMode,
                retryConfig.retryCount + 1,
            )
        }
    }

    override fun showModels(models: List<ListItemModel>) {
        showOnlyView(binding.recyclerView)
        adapter?.replaceItems(models)
    }

    private fun onItemClicked(pos: Int) {
        // getOrNull guards against a position outside the current items. Other model types and
        // null tags or items are ignored.
        val model = adapter?.items?.getOrNull(pos)
        when (model) {
            is ListItemModel.NavigationItem -> model.onClickTag?.let(::openPaymentMethod)
            is ListItemModel.SelectionItem -> model.item?.let(::returnSelectedPaymentMethod)
            else -> Unit
        }
    }

    private fun openPaymentMethod(paymentMethod: PaymentMethodGroupItemVSO) {
        navigator().navigate(
            this,
            PaymentMethodsRoute.PaymentMethodDetailRoute(
                paymentMethod.toDetailArgument(),
            ),
        )
    }

    private fun openPaymentMethodsHelp() {
        navigator().navigate(
            this,
            ActivityRoutes.FaqRoute(
                ScreenPath.PAYMENT_METHODS,
                TopBarState.typeOf(getToolbarConfig()),
            ),
        )
    }

    /**
     * Returns the converted method under SELECTED_PAYMENT_METHOD with RESULT_OK, then leaves
     * through onActivityExit so the exit transition plays.
     */
    private fun returnSelectedPaymentMethod(paymentMethod: PaymentMethod) {
        val returnIntent =
            Intent().apply {
                putExtra(
                    ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key,
                    paymentMethod.toPaymentMethod(),
                )
            }
        setResult(Activity.RESULT_OK, returnIntent)
        onActivityExit()
    }

    /**
     * Adds the exit transition after the base exit logic. This is the path
     * returnSelectedPaymentMethod takes.
     */
    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    private fun setupRecyclerView() {
        // Starts with an empty list. Rows arrive later through showModels, and each click passes
        // its position to onItemClicked.
        adapter =
            ListItemAdapter(
                this,
                mutableListOf(),
            ) { _, position -> onItemClicked(position) }

        val recyclerView = binding.recyclerView
        // Tells RecyclerView that content changes do not resize the view itself.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun setupFab() {
        binding.fab.show()
        binding.fab.setDelegate(this)

        clickDebouncer?.let {
            // Tapping the overlay shown by goBack collapses the expanded FAB; throttling
            // ignores rapid repeat taps.
            it.bindClick(binding.fabBlockingOverlay) {
                binding.fab.collapse()
            }
        }

        // The catcher covers the FAB until showItems hides it. A tap asks the presenter for
        // creation info, and the presenter in turn calls showItems.
        clickDebouncer?.let {
            it.bindClick(binding.fabFirstClickCatcher) {
                presenter.loadCreationInfo()
            }
        }
    }

    /**
     * Hides every direct child of content, then shows showView. If showView is not one of those
     * children, all content children stay hidden.
     */
    private fun showOnlyView(showView: View) {
        with(binding.content) {
            repeat(this.childCount) {
                getChildAt(it).visibility = View.GONE
            }
        }

        showView.visibility = View.VISIBLE
    }

    override fun hideBanner() {
        binding.banner.visibility = View.GONE
    }

    override fun clearBackStack() {
        binding.fabBlockingOverlay.visibility = View.GONE
    }

    override fun showErrorState() {
        showOnlyView(binding.emptyState)
    }

    /**
     * Makes the banner visible before applying the presenter's configuration.
     */
    override fun showBanner(config: BannerComponent.SetupConfig) {
        binding.banner.visibility = View.VISIBLE
        binding.banner.setup(config)
    }

    companion object
}
