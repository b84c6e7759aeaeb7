/*
 * Shows one saved payment method as a modal. On create it tells the router the modal has entered,
 * injects its dependencies, attaches the presenter and asks it to load the method whose id came in
 * the intent. The presenter then drives the screen through the view callbacks: it hands over a
 * DetailViewModel to keep, the detail items to list, and loading, success or error banners. The
 * kept view model feeds the delete dialog, whose confirm button sends the method's id back to the
 * presenter. Both back and close requests end by telling the router the modal has exited.
 */
package com.solvezo.empark.presentation.payment_methods.detail

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodResponse
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import unnamed.BannerFactory
import unnamed.BaseActivity
import unnamed.DetailViewModel
import unnamed.ScreenArgumentKey
import unnamed.LifecycleEvent
import unnamed.PaymentMethodDetailPresenter
import unnamed.PaymentMethodDetailView
import unnamed.PaymentMethodMapper
import unnamed.PaymentMethodTypeMapper
import unnamed.PaymentMethodsInteractor
import unnamed.ScreenConfig
import unnamed.ScreenType
import unnamed.ToolbarAction
import unnamed.TopBarState
import unnamed.ActivityPaymentMethodDetailBinding
import unnamed.setOnDebouncedClickListener
import javax.inject.Inject

class PaymentMethodDetailActivity : BaseActivity(), PaymentMethodDetailView {

    @Inject
    lateinit var paymentMethodsInteractor: PaymentMethodsInteractor

    @Inject
    lateinit var presenter: PaymentMethodDetailPresenter

    /**
     * Set only by setDetailViewModel. While it is null, the delete dialog names no type and
     * confirming it deletes nothing.
     */
    private var detailViewModel: DetailViewModel? = null

    /**
     * Created in createContentView, and it must exist before onCreate reaches the delete button
     * setup.
     */
    private lateinit var binding: ActivityPaymentMethodDetailBinding

    /**
     * The title is a lambda, so the string is resolved only when that lambda is invoked, not when
     * this config is built.
     */
    override var toolbarConfig: TopBarState? = TopBarState().copy(
        title = { resourceProvider.getString(R.string.paymentmethod_paymentmethod_label) },
        toolbarRightActions = ToolbarAction(
            R.drawable.ic_info_s,
            onClick = { onInfoClicked() }
        )
    )

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigationRouter.onLifecycleEvent(this, LifecycleEvent.MODAL_ENTER)
        // Injection happens after super.onCreate, so the injected fields are still uninitialised
        // while the base onCreate runs.
        TelparkApplication.appComponent().inject(this)

        presenter.attachView(this)

        val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD_ID.key
        // The typed overload of getSerializableExtra exists from API 33 on
        val selectedPaymentMethodId = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra(key, String::class.java)
        } else {
            // Yields null when the extra is missing or is not a String, and then no load is
            // requested.
            intent.getSerializableExtra(key) as? String
        }
        selectedPaymentMethodId?.let { presenter.loadPaymentMethod(it) }

        binding.deleteButton.setOnDebouncedClickListener { showDeleteConfirmation() }
    }

    override fun onDestroy() {
        // The presenter is torn down before the base activity runs its own destruction.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun createContentView(): View {
        binding = ActivityPaymentMethodDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    // Actions

    private fun onInfoClicked() {
        navigationRouter.navigate(
            this,
            ScreenConfig.Info(
                ScreenType.PAYMENT_METHODS,
                TopBarState.typeOf(toolbarConfig)
            )
        )
    }

    // User interaction

    override fun onBackClicked() {
        // Routed through onCloseRequested so the back button also reports MODAL_EXIT.
        onCloseRequested()
    }

    override fun onCloseRequested() {
        super.onCloseRequested()
        navigationRouter.onLifecycleEvent(this, LifecycleEvent.MODAL_EXIT)
    }

    override fun showDetail(detailViewModel: DetailViewModel) {
        binding.detailInfoWrapper.bind(detailViewModel.items)
    }

    override fun hideBanner() {
        binding.banner.visibility = View.GONE
    }

    private fun showBanner(config: BannerComponent.Config) {
        binding.banner.setup(config)
        binding.banner.visibility = View.VISIBLE
    }

    private fun showDeleteConfirmation() {
        fun onDeleteConfirmed(di: DialogInterface, i: Int) {
            // The bare return leaves this local function without calling the presenter when no id
            // is known.
            presenter.deletePaymentMethod(detailViewModel?.paymentMethod?.id ?: return)
        }

        fun onDeleteCancelled(di: DialogInterface, i: Int) {
            di.dismiss()
        }

        showAlertDialog(
            title = resourceProvider.getString(R.string.common_warning_alert_title),
            message = String.format(
                resourceProvider.getString(R.string.paymentmethod_delete_card_alert_body),
                PaymentMethodTypeMapper.getNameResId(detailViewModel?.paymentMethod?.type)
                    ?.let { resourceProvider.getString(it) }
                    ?: ""),
            positiveButtonTitle = resourceProvider.getString(R.string.common_delete_button),
            negativeButtonTitle = resourceProvider.getString(R.string.common_cancel_button),
            onPositiveButtonClick = { di, i -> onDeleteConfirmed(di, i) },
            onNegativeButtonClick = { di, i -> onDeleteCancelled(di, i) })
    }

    // Paymentmethod Detail View

    override fun showLoading(paymentMethod: EOSPaymentMethodResponse) {
        showBanner(
            BannerFactory.loadingBanner(
                resourceProvider,
                PaymentMethodMapper.map(paymentMethod),
                false
            )
        )
    }

    override fun showSuccess(paymentMethod: EOSPaymentMethodResponse) {
        showBanner(
            BannerFactory.successBanner(
                resourceProvider,
                PaymentMethodMapper.map(paymentMethod),
                false
            )
        )
    }

    override fun showError(paymentMethod: EOSPaymentMethodResponse) {
        showBanner(
            BannerFactory.errorBanner(
                resourceProvider,
                PaymentMethodMapper.map(paymentMethod),
                false
            )
        )
    }

    override fun setDetailViewModel(detailViewModel: DetailViewModel) {
        // Only stored here; showDetail does the rendering separately and does not read this field.
        this.detailViewModel = detailViewModel
    }
}
