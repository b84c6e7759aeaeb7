/*
 * Modal screen that shows one payment method's detail and lets the user delete it. onCreate reads
 * a serialized PaymentMethodModel from the intent and hands its domain form to the presenter. The
 * presenter then calls back showDetail to fill the screen, or onPaymentMethodRemoved to close it.
 * The detail kept by showDetail supplies the label and id that the delete dialog uses later. The
 * disposables container exists from onCreate to onDestroy and holds the delete button's click
 * binding.
 */
package com.solvezo.empark.presentation.payment_methods.detail

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BoundKind
import io.reactivex.disposables.CompositeDisposable
import unnamed.PaymentMethodDetailView
import unnamed.PaymentMethodDetailViewModel
import unnamed.PaymentMethodsDetailPresenterContract
import unnamed.PaymentMethodLabels
import unnamed.PaymentMethodModel
import unnamed.PaymentMethodsDetailBinding
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.toDomain
import unnamed.toPaymentMethodType

class PaymentMethodsDetailActivity : BaseActivity(), PaymentMethodDetailView {

	@Inject
	lateinit var presenter: PaymentMethodsDetailPresenterContract

	private lateinit var binding: PaymentMethodsDetailBinding

	/**
	 * Created in onCreate, then disposed and nulled in onDestroy; the null-safe use in showDetail
	 * skips binding when it is absent.
	 */
	private var disposables: CompositeDisposable? = null

	/**
	 * Null until showDetail runs; showDeleteDialog reads its type and id.
	 */
	private var detail: PaymentMethodDetailViewModel? = null

	private var toolbarConfig: TopBarState?

	init {
		// Title is given as a lambda, so the string is looked up when the toolbar asks for it, not
		// during construction.
		toolbarConfig = TopBarState().update(
			title = { stringProvider().getString(R.string.paymentmethod_paymentmethod_label) },
			firstControl = AppBarControl(
				icon = R.drawable.ic_info_s,
				action = { openInfo() }
			)
		)
	}

	/*
	 *   PRESENTATION LAYER
	 * -------------------------------------------------------------------------------*/

	override fun getToolbarConfig(): TopBarState? = toolbarConfig

	override fun setToolbarConfig(toolbarConfig: TopBarState?) {
		this.toolbarConfig = toolbarConfig
	}

	override fun applyInsets() {
		binding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
	}

	override fun createContentView(): View {
		binding = PaymentMethodsDetailBinding.inflate(layoutInflater)
		return binding.root
	}

	override fun onActivityExit() {
		super.onActivityExit()
		// Closing transition that pairs with the MODAL_ENTER applied in onCreate.
		navigator().applyTransition(this, TransitionType.MODAL_EXIT)
	}

	private fun onCloseRequested() = onActivityExit()

	/*
	 *   LIFECYCLE
	 *-----------------------------------------------------------------------------*/

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		navigator().applyTransition(this, TransitionType.MODAL_ENTER)
		// Injection must come before attachView, since reading the lateinit presenter earlier
		// throws UninitializedPropertyAccessException.
		TelparkApplication.appComponent().inject(this)
		presenter.attachView(this)
		disposables = CompositeDisposable()
		val key = ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key
		// On API 33 and later the typed overload is used; older versions use the untyped call with
		// a safe cast, so a value of another type becomes null instead of throwing.
		val paymentMethod = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			intent.getSerializableExtra(key, PaymentMethodModel::class.java)
		} else {
			intent.getSerializableExtra(key) as? PaymentMethodModel
		}

		if (paymentMethod != null) {
			presenter.onPaymentMethodSelected(paymentMethod.toDomain())
		} else {
			// Without a model the presenter never receives a method, so showDetail never runs and
			// the delete button is never revealed.
			showGenericError()
		}
	}

	override fun onDestroy() {
		// Presenter cleanup runs before the click bindings are disposed and before the base
		// teardown.
		presenter.onDestroy()
		disposeSafely(disposables)
		disposables = null
		super.onDestroy()
	}

	/*
	 *   VIEW
	 * -----------------------------------------------------------------------------*/

	// A removed payment method has no detail left to show, so the screen closes.
	override fun onPaymentMethodRemoved() = onActivityExit()

	override fun showDetail(detail: PaymentMethodDetailViewModel) {
		this.detail = detail

		binding.detailInfo.setConfig(detail.detailConfig)

		// The banner is made visible only when a config exists; otherwise its layout visibility is
		// left unchanged.
		detail.bannerConfig?.let {
			binding.banner.visibility = View.VISIBLE
			binding.banner.setup(it)
		}

		binding.deleteButton.visibility = View.VISIBLE
		// Storing the binding in disposables ties its lifetime to onDestroy.
		disposables?.let { it.bindClick(binding.deleteButton) { showDeleteDialog() } }
	}

	/*
	 *   UI
	 * -------------------------------------------------------------------------------*/

	private fun openInfo() {
		val route = ActivityRoutes.FaqRoute(
			path = ScreenPath.PAYMENT_METHODS,
			appBarType = TopBarState.typeOf(toolbarConfig)
		)
		navigator().navigate(this, route)
	}

	private fun showDeleteDialog() {
		// With no detail or no matching label resource, the label part of the message is left
		// blank.
		val type = detail?.type?.toPaymentMethodType()
		val paymentMethodLabel = PaymentMethodLabels
			.getPaymentMethodLabelRes(type)
			?.let { stringProvider().getString(it) }
			.orEmpty()
		val title = stringProvider().getString(R.string.common_warning_alert_title)
		val message = String.format(
			stringProvider().getString(R.string.paymentmethod_delete_card_alert_body),
			paymentMethodLabel
		)
		showTwoButtonDialog(
			title,
			message,
			stringProvider().getString(R.string.common_delete_button),
			stringProvider().getString(R.string.common_cancel_button),
			{ _: DialogInterface, _: Int ->
				presenter.onPaymentMethodIdSelected(detail?.id)
			},
			null
		)
	}
}
