/*
 * Shows one legacy payment method's details on a screen that enters and exits with modal
 * transitions. An injected presenter holds the logic and calls back through the view interface.
 * onCreate injects dependencies, attaches this view, reads the selected method from the intent and
 * hands it to the presenter. The presenter then pushes detail items, banner state and a view model
 * back here. Deleting depends on that stored view model, so until the presenter supplies one,
 * confirming deletion does nothing.
 */
package com.solvezo.empark.presentation.payment_methods_legacy.detail

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodResponse
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import unnamed.BannerStyles
import unnamed.BaseDetailActivity
import unnamed.EdgePosition
import unnamed.ScreenArgumentKey
import unnamed.LegacyPaymentMethodDetailBinding
import unnamed.ModalTransition
import unnamed.NavigationDestination
import unnamed.NavigationRequest
import unnamed.PaymentMethodDetailComponent
import unnamed.PaymentMethodDetailPresenter
import unnamed.PaymentMethodDetailView
import unnamed.PaymentMethodDetailViewModel
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.applyScrollEdge
import unnamed.debounceClick
import unnamed.labelResId
import unnamed.navigate
import unnamed.toPaymentMethodItem
import javax.inject.Inject

class LegacyPaymentMethodDetailActivity : BaseDetailActivity(), PaymentMethodDetailView {

    private lateinit var binding: LegacyPaymentMethodDetailBinding

    @Inject lateinit var component: PaymentMethodDetailComponent
    @Inject lateinit var presenter: PaymentMethodDetailPresenter

    /**
     * Set only through setViewModel and read only by the delete dialog. While it is null, the
     * dialog shows an empty name and confirming it deletes nothing.
     */
    private var viewModel: PaymentMethodDetailViewModel? = null

    /**
     * The title is a lambda, so the string is looked up when the toolbar is built, not when this
     * field is initialised. The info icon opens the payment methods screen.
     */
    private var toolbarConfig: TopBarState? = TopBarState().copy(
        title = { context().getString(R.string.paymentmethod_paymentmethod_label) },
        primaryAction = ToolbarAction(
            iconRes = R.drawable.ic_info_s,
            onClick = { openPaymentMethodsInfo() }),
    )

    override fun createContentView(): View {
        binding = LegacyPaymentMethodDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun finishScreen() {
        super.finishScreen()
        navigator().transition(this, ModalTransition.MODAL_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the MODAL_EXIT transition in finishScreen.
        navigator().transition(this, ModalTransition.MODAL_ENTER)
        // Must run before attachView, since presenter is a lateinit injected here and reading it
        // earlier throws.
        TelparkApplication.appComponent.inject(this)
        presenter.attachView(this)

        // API 33 and above use the typed overload; older versions use the deprecated one. In both
        // cases `as?` gives null for a missing extra or one of another type.
        val paymentMethod = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key,
                EOSPaymentMethodResponse::class.java
            ) as? EOSPaymentMethodResponse
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key) as? EOSPaymentMethodResponse
        }
        // Without an extra, the presenter is never given a method, so nothing is shown from here.
        paymentMethod?.let {
            presenter.setPaymentMethod(it)
        }

        binding.deleteButton.debounceClick {
            showDeleteConfirmation()
        }
    }

    /**
     * The presenter is released before the base class tears the activity down.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun setupScrollEdge() {
        binding.scrollView.applyScrollEdge(EdgePosition.BOTTOM)
    }

    override fun showPaymentMethodDetails(detailViewModel: PaymentMethodDetailViewModel) {
        binding.detailInfo.setItems(detailViewModel.detailItems)
    }

    /**
     * Each banner variant converts the method to a list item, and showBanner both configures the
     * banner and reveals it.
     */
    override fun showExpiredBanner(paymentMethod: EOSPaymentMethodResponse) {
        showBanner(BannerStyles.expiredBanner(context(), paymentMethod.toPaymentMethodItem(), false))
    }

    override fun showInfoBanner(paymentMethod: EOSPaymentMethodResponse) {
        showBanner(BannerStyles.infoBanner(context(), paymentMethod.toPaymentMethodItem(), false))
    }

    override fun showWarningBanner(paymentMethod: EOSPaymentMethodResponse) {
        showBanner(BannerStyles.warningBanner(context(), paymentMethod.toPaymentMethodItem(), false))
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden banner takes up no layout space.
     */
    override fun hideBanner() {
        binding.banner.visibility = View.GONE
    }

    override fun onClose() {
        finishScreen()
    }

    /**
     * The config is applied before the banner is made visible, so stale content is never shown.
     */
    private fun showBanner(config: BannerComponent.d) {
        binding.banner.setup(config)
        binding.banner.visibility = View.VISIBLE
    }

    private fun openPaymentMethodsInfo() {
        // Passes the type of the current toolbar state, which may be null if setToolbarConfig
        // cleared it.
        navigate(
            navigator(),
            this,
            NavigationRequest.Screen(
                NavigationDestination.PAYMENT_METHODS,
                TopBarState.typeOf(getToolbarConfig())
            )
        )
    }

    private fun showDeleteConfirmation() {
        // The delete is requested only when the view model, its payment method and that method's
        // id are all non-null.
        val positiveListener = DialogInterface.OnClickListener { _, _ ->
            viewModel?.paymentMethod?.let { paymentMethod ->
                paymentMethod.id?.let { paymentMethodId ->
                    presenter.deletePaymentMethod(paymentMethodId)
                }
            }
        }
        // Cancelling only dismisses the dialog; the detail screen stays.
        val negativeListener = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }

        val paymentType = viewModel?.paymentMethod?.type
        // If labelResId returns null for the type, the name is the empty string and the alert
        // body's placeholder is filled with nothing.
        val paymentName = labelResId(paymentType)?.let { labelRes ->
            context().getString(labelRes)
        } ?: ""
        val message = String.format(context().getString(R.string.paymentmethod_delete_card_alert_body), paymentName)

        showAlertDialog(
            context().getString(R.string.common_warning_alert_title),
            message,
            context().getString(R.string.common_delete_button),
            context().getString(R.string.common_cancel_button),
            positiveListener,
            negativeListener
        )
    }

    /**
     * Stored so that later delete confirmations can read the method's id and type.
     */
    override fun setViewModel(detailViewModel: PaymentMethodDetailViewModel) {
        viewModel = detailViewModel
    }
}
