/*
 * Shows the user's saved payment methods in a list and offers a floating action menu for adding a
 * new method of one of the addable types. Each resume calls loadPaymentMethods, which asks the
 * presenter to fetch. The presenter is attached as this view in onCreate, and its results arrive
 * through the view overrides below, which fill the adapter, the menu, the empty views and the
 * banner. Picking a menu type opens the add form, after a warning if a method of that type already
 * exists, and an OK result from the form reloads the list. The presentation mode read from
 * toolbarConfig picks the enter and exit transitions and is passed on to the form and info
 * screens.
 */
package com.solvezo.empark.presentation.payment_methods_legacy.list

import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodResponse
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodTypeResponse
import com.solvezo.empark.data.enums.EOSResponseType
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.shared.webviews.AuthenticatedWebViewActivity
import javax.inject.Inject
import kotlin.math.abs
import unnamed.BannerStyles
import unnamed.BaseDetailActivity
import unnamed.EdgePosition
import unnamed.LegacyPaymentMethodsListBinding
import unnamed.ModalTransition
import unnamed.NavigationDestination
import unnamed.NavigationRequest
import unnamed.PaymentMethodClickListener
import unnamed.PaymentMethodFabItem
import unnamed.PaymentMethodItem
import unnamed.PaymentMethodsAdapter
import unnamed.PaymentMethodsListPresenter
import unnamed.PaymentMethodsListView
import unnamed.PaymentMethodsNavigator
import unnamed.PaymentTypeSelectionListener
import unnamed.AppBarType
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.applyInsetsMargin
import unnamed.applyInsetsPadding
import unnamed.paymentTypeIconAndEnabled
import unnamed.paymentTypeLabel
import unnamed.registerActivityResult
import unnamed.toPaymentMethodModel

open class LegacyPaymentMethodsListActivity :
    BaseDetailActivity(),
    PaymentMethodsListView,
    PaymentTypeSelectionListener {

    /**
     * The title is a lambda, so the string is resolved when the toolbar draws it.
     * TopBarState.typeOf on this value decides modal versus regular behaviour throughout the
     * class.
     */
    override var toolbarConfig: TopBarState? =
        TopBarState().copy(
            text = { resourcesProvider().getString(R.string.vc_title_payment_method) },
            rightAction =
                ToolbarAction(
                    iconRes = R.drawable.ic_info_s,
                    onClick = ::openPaymentMethodsInfo,
                ),
        )

    @Inject
    lateinit var presenter: PaymentMethodsListPresenter

    @Inject
    lateinit var navigator: PaymentMethodsNavigator

    /**
     * Receives the form's result. Only an OK type reloads the list. A null result, a missing key
     * or an ERROR type leaves the screen unchanged.
     */
    private val activityResultLauncher =
        registerActivityResult {
            it?.extras
                ?.getString(AuthenticatedWebViewActivity.resultTypeKey())
                ?.let { value -> EOSResponseType.valueOf(value) }
                ?.let { type ->
                    when (type) {
                        EOSResponseType.OK -> loadPaymentMethods()
                        EOSResponseType.ERROR -> Unit
                    }
                }
        }
    /**
     * Built on the first setPaymentMethods call and reused afterwards. Subclasses can read it but
     * not replace it.
     */
    protected var adapter: PaymentMethodsAdapter? = null
        private set
    /**
     * The last list delivered by setPaymentMethods. The same-type check, the empty-list toggle and
     * the item click lookup all read it.
     */
    protected var paymentMethods: List<PaymentMethodItem>? = null
        private set
    /**
     * onPaymentMethodTypeSelected only acts on types present here, so setAddablePaymentMethodTypes
     * must have run before a menu item is tapped.
     */
    private var addablePaymentMethodsTypes: ArrayList<EOSPaymentMethodTypeResponse>? = null
    /**
     * Read only when the adapter is first built, so changing it after the first setPaymentMethods
     * call has no effect on the list.
     */
    protected var headerEnabled = false

    private lateinit var binding: LegacyPaymentMethodsListBinding

    override fun createView(): View {
        binding = LegacyPaymentMethodsListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        when (TopBarState.typeOf(toolbarConfig)) {
            AppBarType.MODAL -> {
                navigationUseCase().applyTransition(this, ModalTransition.MODAL_ENTER)
            }

            else -> {
                navigationUseCase().applyTransition(this, ModalTransition.ACTIVITY_ENTER)
            }
        }

        // Injection has to come before attachView on the next lines, because presenter is a
        // lateinit field.
        TelparkApplication
            .appComponent()
            .inject(this)
        setupRecyclerView()
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        // Fetching on every resume refreshes the list whenever the user comes back from another
        // screen.
        loadPaymentMethods()
    }

    override fun onDestroy() {
        // The menu's listener is cleared before teardown so the FAB no longer calls back into this
        // activity.
        binding.paymentMethodsFab.setOnItemSelectedListener(null)
        super.onDestroy()
        presenter.onDestroy()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@LegacyPaymentMethodsListActivity)
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int,
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Solo reaccionamos a un scroll significativo
                        if (abs(dy) > 5) {
                            binding.paymentMethodsFab.onListScrolled(dy < 0)
                        }
                    }
                },
            )
        }
    }

    /**
     * Padding lets the last list rows scroll clear of the bottom inset, while margin moves the FAB
     * itself above it.
     */
    override fun applyWindowInsets() {
        binding.recyclerView.applyInsetsPadding(EdgePosition.BOTTOM) // Aplica al RecyclerView
        binding.paymentMethodsFab.applyInsetsMargin(EdgePosition.BOTTOM) // Aplica al FAB Menu
    }

    /**
     * Open so subclasses can change how the list is loaded. The result launcher calls it too.
     */
    protected open fun loadPaymentMethods() {
        presenter.fetchPaymentMethods()
    }

    override fun setAddablePaymentMethodTypes(availablePaymentMethodTypes: List<EOSPaymentMethodTypeResponse>?) {
        this.addablePaymentMethodsTypes = availablePaymentMethodTypes as ArrayList<EOSPaymentMethodTypeResponse>?
    }

    /**
     * Configura y muestra el FAB menu (Menú de Acciones Flotantes).
     */
    override fun showAddablePaymentMethodTypes(addablePaymentMethodsTypes: List<EOSPaymentMethodTypeResponse>?) {
        // With nothing to add, the FAB is hidden and any earlier items and listener are left as
        // they were.
        if (addablePaymentMethodsTypes.isNullOrEmpty()) {
            binding.paymentMethodsFab.hideFab()
            return
        }

        // The tag carries the enum name so onPaymentMethodTypeSelected can turn it back into the
        // type. A null type gives a null tag, which that handler ignores.
        val paymentMethodFabItems =
            addablePaymentMethodsTypes.map { paymentMethod ->
                val (image, itemEnabled) = paymentMethod.payment_method_type.paymentTypeIconAndEnabled()
                PaymentMethodFabItem(
                    text = paymentTypeLabel(this, paymentMethod.payment_method_type),
                    tag = paymentMethod.payment_method_type?.name,
                    icon = image,
                    isItemEnabled = itemEnabled,
                )
            }

        binding.paymentMethodsFab.setItems(this, paymentMethodFabItems)
        binding.paymentMethodsFab.setOnItemSelectedListener(this) // Configura el listener de clic en FAB items
        binding.paymentMethodsFab.showFab() // Muestra el botón FAB principal
    }

    /**
     * Maneja la selección de un tipo de método de pago del FAB menu.
     */
    override fun onPaymentMethodTypeSelected(tag: String?) {
        // Turns the tag back into an EOSPaymentMethodType by name.
        val paymentMethodType = tag?.let(EOSPaymentMethodType::valueOf) ?: return
        // A type missing from the stored addable list ends the handler silently.
        val selectedPaymentMethod = addablePaymentMethodsTypes?.map { it.payment_method_type }?.firstOrNull { it == paymentMethodType } ?: return
        selectPaymentMethodType(selectedPaymentMethod)
    }

    private fun selectPaymentMethodType(paymentMethodType: EOSPaymentMethodType) {
        // Existing methods are matched by response.implType. If the list is null or has no item of
        // this type, the form opens straight away. Otherwise the user must confirm first.
        val currentPaymentMethods = paymentMethods?.filter { it.response?.implType == paymentMethodType }
        if (currentPaymentMethods.isNullOrEmpty()) {
            openPaymentMethodForm(paymentMethodType)
        } else {
            showUpdateWarning(paymentMethodType)
        }
    }

    private fun openPaymentMethodForm(paymentMethodType: EOSPaymentMethodType) {
        navigator.openForm(this, paymentMethodType, activityResultLauncher, TopBarState.typeOf(toolbarConfig))
    }

    private fun showUpdateWarning(paymentMethodType: EOSPaymentMethodType) {
        // Confirming opens the same form. Cancelling only hides the loading indicator.
        val positiveClickListener =
            DialogInterface.OnClickListener { _, _ ->
                openPaymentMethodForm(paymentMethodType)
            }

        showAlertDialog(
            title = resourcesProvider().getString(R.string.common_warning_alert_title),
            message = resourcesProvider().getString(R.string.paymentmethod_updatepaymentmethod_warning_message),
            positiveButtonText = resourcesProvider().getString(R.string.common_update_button),
            negativeButtonText = resourcesProvider().getString(R.string.common_cancel_button),
            positiveClickListener = positiveClickListener,
            negativeClickListener = DialogInterface.OnClickListener { _, _ -> hideLoading() },
        )
    }

    /**
     * The first call creates the adapter with the click listener and headerEnabled and attaches it
     * to the RecyclerView. Later calls hand the new list to the existing adapter.
     */
    override fun setPaymentMethods(paymentMethods: List<PaymentMethodItem>?) {
        this.paymentMethods = paymentMethods

        adapter?.setItems(paymentMethods) ?: run {
            adapter =
                PaymentMethodsAdapter(
                    targetActivity = this,
                    items = paymentMethods,
                    onPaymentMethodClickListener = createItemClickListener(),
                    headerEnabled = headerEnabled,
                ).also {
                    binding.recyclerView.adapter = it
                }
        }

        // Runs after paymentMethods and the adapter hold the new list, but before the redraw.
        onPaymentMethodsUpdated()
        // Notifies on every call, including the first, so the list redraws whatever path created
        // or updated the adapter.
        adapter?.notifyDataSetChanged()
        hideLoading()
    }

    protected open fun onPaymentMethodsUpdated() {}

    override fun onPaymentMethodsError() {
        hideLoading()
    }

    override fun hideEmptyState() {
        binding.emptyStateView.visibility = View.GONE
    }

    /**
     * Toggles the list against emptyListView. This is separate from emptyStateView, which
     * showEmptyState and hideEmptyState drive.
     */
    override fun updateViews() {
        if (paymentMethods.isNullOrEmpty()) {
            binding.emptyListView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyListView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }

        // The presenter always receives a non-null list, empty when nothing has been loaded.
        presenter.updateItems(paymentMethods ?: emptyList())
    }

    override fun showEmptyState() {
        binding.emptyStateView.visibility = View.VISIBLE
    }

    /**
     * The three banner methods differ only in the BannerStyles factory used, and all of them pass
     * false.
     */
    override fun showPaymentMethodSuccess(paymentMethod: EOSPaymentMethodResponse) {
        showBanner(BannerStyles.success(resourcesProvider(), paymentMethod.toPaymentMethodModel(), false))
    }

    override fun showPaymentMethodError(paymentMethod: EOSPaymentMethodResponse) {
        showBanner(BannerStyles.error(resourcesProvider(), paymentMethod.toPaymentMethodModel(), false))
    }

    override fun showPaymentMethodInfo(paymentMethod: EOSPaymentMethodResponse) {
        showBanner(BannerStyles.info(resourcesProvider(), paymentMethod.toPaymentMethodModel(), false))
    }

    override fun hideBanner() {
        binding.banner.visibility = View.GONE
    }

    /**
     * Configures the banner before making it visible, so it never appears with stale content.
     */
    private fun showBanner(config: BannerComponent.Configuration) {
        binding.banner.setup(config)
        binding.banner.visibility = View.VISIBLE
    }

    /**
     * The info screen opens with the same presentation mode as this screen.
     */
    private fun openPaymentMethodsInfo() {
        navigationUseCase().navigate(
            context = this,
            params =
                NavigationRequest.NavigationRequestParams(
                    destination = NavigationDestination.PAYMENT_METHODS,
                    presentationMode = TopBarState.typeOf(toolbarConfig),
                ),
        )
    }

    /**
     * Mirrors the enter transition chosen in onCreate, so a modal screen leaves with the modal
     * exit.
     */
    override fun finishWithTransition() {
        super.finishWithTransition()
        when (TopBarState.typeOf(toolbarConfig)) {
            AppBarType.MODAL -> {
                navigationUseCase().applyTransition(this, ModalTransition.MODAL_EXIT)
            }

            else -> {
                navigationUseCase().applyTransition(this, ModalTransition.ACTIVITY_EXIT)
            }
        }
    }

    /**
     * While the FAB menu is open, a touch-down outside the FAB's visible bounds closes the menu.
     * Returning false stops that touch from reaching the views underneath. Touches inside the
     * bounds, and all touches while the menu is closed, are dispatched normally.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (binding.paymentMethodsFab.isMenuOpen()) {
                val outRect = Rect()
                binding.paymentMethodsFab.getGlobalVisibleRect(outRect)

                if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    binding.paymentMethodsFab.closeMenu()
                    return false
                }
            }
        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * Looks the tapped row up by position in paymentMethods. An out-of-range position or an item
     * without a response does nothing. Open so subclasses can change the click behaviour.
     */
    protected open fun createItemClickListener(): PaymentMethodClickListener =
        PaymentMethodClickListener { _, position ->
            paymentMethods
                ?.getOrNull(position)
                ?.response
                ?.let {
                    navigator.openDetails(this, it)
                }
        }
}
