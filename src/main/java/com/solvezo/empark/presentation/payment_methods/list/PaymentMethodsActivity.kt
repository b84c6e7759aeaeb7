/*
 * Shows the user's saved payment methods in a list, with a picker for adding new method types.
 * onCreate injects dependencies, prepares the RecyclerView, attaches this view to the presenter
 * and requests a fetch. The presenter answers through the PaymentMethodsView callbacks, which fill
 * the list, the picker and the warning area. Picking a type opens a form through the navigator,
 * and an OK result from that form reloads the list. Tapping an item asks for confirmation before
 * deletion is handed to the presenter. Subclasses can change loading, item clicks, compact mode
 * and the after-update hook.
 */
package com.solvezo.empark.presentation.payment_methods.list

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
import com.solvezo.empark.presentation.payment_methods.viewmodels.PaymentMethodModel
import com.solvezo.empark.presentation.shared.webviews.AuthenticatedWebViewActivity
import unnamed.ActionBarConfig
import unnamed.ActivityResultHelper
import unnamed.BaseActivity
import unnamed.ItemDividerDecoration
import unnamed.OnPaymentMethodClickListener
import unnamed.PaymentMethodIcons
import unnamed.PaymentMethodLabels
import unnamed.PaymentMethodsAdapter
import unnamed.PaymentMethodsBinding
import unnamed.PaymentMethodsNavigator
import unnamed.PaymentMethodsPresenter
import unnamed.PaymentMethodsView
import unnamed.PaymentMethodTypeItem
import unnamed.PaymentMethodTypeListener
import unnamed.PresentationType
import unnamed.TransitionType
import unnamed.WarningFragment
import unnamed.WarningFragments
import javax.inject.Inject
import kotlin.math.abs

open class PaymentMethodsActivity : BaseActivity(), PaymentMethodsView,
    PaymentMethodTypeListener {

    @Inject
    lateinit var _presenter: PaymentMethodsPresenter

    @Inject
    lateinit var _navigator: PaymentMethodsNavigator

    private lateinit var binding: PaymentMethodsBinding

    /**
     * Read only when the adapter is first built in showPaymentMethods, so setCompactMode must be
     * called before the first list arrives to have any effect.
     */
    private var compactMode: Boolean = false
    protected var paymentMethods: List<PaymentMethodModel>? = null
        private set
    /**
     * Filled by setAvailablePaymentMethodTypes; onPaymentMethodTypeSelected opens a form only for
     * a type found in this list.
     */
    private var availableTypes: ArrayList<EOSPaymentMethodTypeResponse>? = null
    protected var adapter: PaymentMethodsAdapter? = null
        private set

    /**
     * The title is a lambda, so the string is looked up each time the lambda is called rather than
     * when the field is initialised.
     */
    private var activityConfig: ActionBarConfig? = ActionBarConfig().copy(
        title = { contextWrapper.getString(R.string.paymentmethod_paymentmethod_label) }
    )

    /**
     * Handles the result of the form opened in onPaymentMethodTypeSelected. The RESPONSE extra is
     * read as an EOSResponseType name, and only OK triggers a reload; a missing extra or any other
     * response leaves the list as it is.
     */
    private val resultLauncher = ActivityResultHelper.register(this) { data ->
        val responseString = data?.extras?.getString(AuthenticatedWebViewActivity.RESPONSE)

        if (responseString != null) {
            when (EOSResponseType.valueOf(responseString)) {
                EOSResponseType.OK -> {
                    loadPaymentMethods()
                }

                else -> {
                }
            }
        }
    }

    /**
     * binding is lateinit, so every view access in this class depends on this method having
     * already run.
     */
    override fun createContentView(): View {
        binding = PaymentMethodsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // MODAL presentation uses the modal enter animation and every other type uses the normal
        // one; onExitTransition makes the same choice for exit.
        when (ActionBarConfig.getPresentationType(getActionBarConfig())) {
            PresentationType.MODAL -> transitions.startTransition(this, TransitionType.MODAL_ENTER)
            else -> transitions.startTransition(this, TransitionType.ACTIVITY_ENTER)
        }

        // Must come before attachView and loadPaymentMethods below, because _presenter is lateinit
        // and is only set by this injection.
        TelparkApplication.appComponent().inject(this)

        // The list is prepared and the view attached before the fetch, so the presenter's
        // callbacks find a view and a RecyclerView ready for them.
        setupRecyclerView()
        _presenter.attachView(this)
        loadPaymentMethods()
    }

    override fun onDestroy() {
        // The picker's listener is cleared first, so the picker cannot call
        // onPaymentMethodTypeSelected on an activity that is being destroyed.
        binding.typePicker.setListener(null)
        super.onDestroy()
        _presenter.onDestroy()
    }

    protected open fun loadPaymentMethods() {
        _presenter.fetchPaymentMethods()
    }

    protected fun setCompactMode(value: Boolean) {
        compactMode = value
    }

    override fun setActionBarConfig(config: ActionBarConfig?) {
        activityConfig = config
    }

    override fun getActionBarConfig(): ActionBarConfig? = activityConfig

    /**
     * While the picker is open, a touch-down outside its visible rectangle only closes it and
     * returns false without dispatching, so the tap does not reach the views underneath. Example:
     * picker rect (0,1500)-(1080,1920) and a touch at (540,400) closes the picker.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (binding.typePicker.isOpen) {
                val outRect = Rect()
                binding.typePicker.getGlobalVisibleRect(outRect)

                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    binding.typePicker.close()
                    return false
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * A null or empty list hides the picker. Otherwise each type becomes an item with a label, an
     * icon and the enum name as its id; the id is null when the type is null.
     */
    override fun showAddablePaymentMethods(addablePaymentMethodsTypes: List<EOSPaymentMethodTypeResponse>?) {
        if (addablePaymentMethodsTypes.isNullOrEmpty()) {
            binding.typePicker.hide()
        } else {
            val items = addablePaymentMethodsTypes.map { type ->
                PaymentMethodTypeItem(
                    title = PaymentMethodLabels.getLabel(this, type.payment_method_type),
                    id = type.payment_method_type?.name,
                    iconResource = PaymentMethodIcons.getIcon(type.payment_method_type)
                )
            }
            binding.typePicker.setItems(this, items)
            binding.typePicker.setListener(this)
            binding.typePicker.show()
        }
    }

    /**
     * The id is the enum name set in showAddablePaymentMethods, turned back into the type here.
     * Nothing happens if availableTypes is null or does not contain that type. The current
     * presentation type is passed on so the form opens the same way.
     */
    override fun onPaymentMethodTypeSelected(id: String?) {
        if (id != null) {
            val paymentMethodType = EOSPaymentMethodType.valueOf(id)
            availableTypes?.map { it.payment_method_type }?.firstOrNull { it == paymentMethodType }?.let { payment ->
                _navigator.openPaymentMethodForm(
                    this,
                    payment,
                    resultLauncher,
                    ActionBarConfig.getPresentationType(getActionBarConfig())
                )
            }
        }
    }

    override fun setAvailablePaymentMethodTypes(availablePaymentMethodTypes: List<EOSPaymentMethodTypeResponse>?) {
        // The cast requires the presenter to pass an ArrayList or null; any other List
        // implementation fails with ClassCastException.
        availableTypes = availablePaymentMethodTypes as ArrayList<EOSPaymentMethodTypeResponse>?
    }

    override fun showPaymentMethods(paymentMethods: List<PaymentMethodModel>?) {
        this.paymentMethods = paymentMethods

        // The adapter is built on the first call, using the current click listener and
        // compactMode. Later calls only push the new items into the existing adapter.
        adapter?.let {
            it.updateItems(this.paymentMethods)
        } ?: run {
            adapter = PaymentMethodsAdapter(
                this,
                this.paymentMethods,
                createItemClickListener(),
                compactMode
            )
            binding.paymentMethodsList.adapter = adapter
        }
        onPaymentMethodsChanged()
        // Runs for both the new and the reused adapter, so the whole list is redrawn after every
        // update.
        adapter?.notifyDataSetChanged()
        hideLoading()
    }

    /**
     * Empty by default; it runs after the adapter holds the new list and before it is notified.
     */
    protected open fun onPaymentMethodsChanged() { }

    /**
     * Shows the empty view when the list is null or empty, and the RecyclerView otherwise, then
     * lets the presenter update its state.
     */
    override fun updateContentVisibility() {
        if (paymentMethods.isNullOrEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.paymentMethodsList.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.paymentMethodsList.visibility = View.VISIBLE
        }
        _presenter.updateState()
    }

    /**
     * By default, tapping a row opens the delete confirmation for that position.
     */
    protected open fun createItemClickListener(): OnPaymentMethodClickListener {
        return object : OnPaymentMethodClickListener {
            override fun onItemClick(view: View, position: Int) {
                showDeleteConfirmation(position)
            }
        }
    }

    override fun onPaymentMethodsLoaded() {
        hideLoading()
    }

    override fun showProgressBar() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun showPaymentMethodError(paymentMethod: EOSPaymentMethodResponse) {
        showWarningFragment(WarningFragments.createError(paymentMethod))
    }

    override fun showPaymentMethodInfo(paymentMethod: EOSPaymentMethodResponse) {
        showWarningFragment(WarningFragments.createInfo(paymentMethod))
    }

    override fun showPaymentMethodWarning(paymentMethod: EOSPaymentMethodResponse) {
        showWarningFragment(WarningFragments.createWarning(paymentMethod))
    }

    /**
     * Shows the included warning layout and hides the fragment container; showWarningFragment does
     * the opposite.
     */
    override fun showWarningLayout() {
        binding.warningInclude.container.visibility = View.VISIBLE
        binding.warningContainer.visibility = View.GONE
    }

    override fun hideProgressBar() {
        binding.loadingView.visibility = View.GONE
    }

    override fun onExitTransition() {
        super.onExitTransition()
        when (ActionBarConfig.getPresentationType(getActionBarConfig())) {
            PresentationType.MODAL -> transitions.startTransition(
                this,
                TransitionType.MODAL_EXIT
            )
            else -> transitions.startTransition(this, TransitionType.ACTIVITY_EXIT)
        }
    }

    /**
     * position indexes paymentMethods. The method returns silently when the list is null or the
     * entry has no paymentMethod. The message names the method by the label of its implType.
     * Accepting deletes it and cancelling does nothing.
     */
    private fun showDeleteConfirmation(position: Int) {
        val paymentMethod = paymentMethods?.get(position) ?: return
        if (paymentMethod.paymentMethod == null) return

        val paymentName = paymentMethod.paymentMethod?.implType
        showConfirmationDialog(
            title = getString(R.string.common_warning_alert_title),
            message = String.format(
                getString(
                    R.string.paymentmethod_delete_card_alert_body,
                    PaymentMethodLabels.getLabel(this, paymentName)
                )
            ),
            acceptText = getString(R.string.common_delete_button),
            cancelText = getString(R.string.common_cancel_button),
            acceptCallback = { _, _ ->
                paymentMethod.paymentMethod?.let { deletePaymentMethod(it) }
            },
            cancelCallback = null
        )
    }

    private fun deletePaymentMethod(paymentMethod: EOSPaymentMethodResponse) {
        _presenter.deletePaymentMethod(paymentMethod)
    }

    /**
     * replace swaps out any earlier warning fragment in payment_method_warning_layout, so repeated
     * calls show only the latest one.
     */
    private fun showWarningFragment(warningFragment: WarningFragment) {
        binding.warningInclude.container.visibility = View.GONE
        binding.warningContainer.visibility = View.VISIBLE

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.payment_method_warning_layout, warningFragment)
        transaction.commit()
    }

    private fun setupRecyclerView() {
        binding.paymentMethodsList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@PaymentMethodsActivity)
            addItemDecoration(ItemDividerDecoration(this@PaymentMethodsActivity, 0))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // Scrolls of 5 px or less are ignored. Otherwise the scroll direction is
                    // passed to the picker. Example: dy = -12 calls animateVisibility(true), dy =
                    // 8 calls it with false, and dy = 3 does nothing.
                    if (abs(dy) > 5) {
                        binding.typePicker.animateVisibility(dy < 0)
                    }
                }
            })
        }
    }

    companion object
}
