/*
 * Runs a pass-purchase setup screen. It shows the header and vehicle and loads the payment
 * options, then prices the current selection, confirms it and buys the pass, sending each result
 * to the attached view. attachView must run first because it creates the CompositeDisposable that
 * every request is subscribed into. Before attachView or after onDestroy, the `disposables?.let`
 * guards skip requests and `view?` calls do nothing. Pricing, confirming and purchasing each need
 * both a vehicle and a selected payment method id on the model. The purchase path runs onRetry,
 * then the terms check, then the restriction check, then onContinue, then purchasePass, then
 * applyProductPurchaseResult.
 */
package unnamed


import io.reactivex.disposables.CompositeDisposable
import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent

class PassSetupPresenter(
	private val passInteractor: PassInteractor,
	private val commonInteractor: CommonInteractor,
	private val expressEntryFacade: VehiclePaymentHandler,
	private val alarmNotificationHandler: AlarmNotificationHandler,
	private val eventsFacade: EventsFacade,
	private val stringsManager: LocalizedResources,
	private val errorMapper: ErrorMessageFormatter,
) : SetupPresenter {

	private var view: PassPurchaseView? = null
	/**
	 * Null outside the attach/destroy window; onDestroy hands it to RxUtils.disposeAll and clears
	 * it.
	 */
	private var disposables: CompositeDisposable? = null

	override fun attachView(view: BaseScreenView) {
		// The cast throws ClassCastException if the view is not a PassPurchaseView.
		this.view = view as PassPurchaseView
		disposables = CompositeDisposable()
	}

	override fun onDestroy() {
		view = null
		RxUtils.disposeAll(disposables)
		disposables = null

		expressEntryFacade.onDestroy()
	}

	override fun onViewCreated(setupModel: ParkingSetupModel) {
		showHeader(setupModel.productName, setupModel.geoCenter.name)
		loadVehicleDetails(setupModel)
		showSelectedVehicle()

		// Without info and amount, no price request is made from here.
		if (setupModel.hasInfoAndAmount()) {
			onModelUpdated(setupModel)
		}
	}

	private fun showHeader(productName: String, centerName: String) {
		val headerData = ContentHeaderComponent.HeaderContent.TitleSubtitle(productName, centerName)
		view?.showHeader(headerData)
	}

	private fun loadVehicleDetails(setupModel: ParkingSetupModel) {
		view?.showLoading()

		// Fetches the parking products for the centre and optional position; the response supplies
		// the accepted payment types and a default method.
		disposables?.let {
			RxUtils.subscribe(
				it,
				passInteractor.getParkingProducts(
					setupModel.geoCenter.managedId,
					setupModel.geoPosition?.id,
				),
				{
					view?.showAcceptedPaymentTypes(it.data?.availablePaymentMethodTypes)
					// The default may be null; onPaymentMethodSelected still hides the loading
					// indicator in that case.
					onPaymentMethodSelected(it.data?.defaultPaymentMethod, setupModel)
				},
				::onError
			)
		}
	}

	private fun showSelectedVehicle() {
		commonInteractor.getCurrentVehicle()?.let {
			view?.showVehicle(it)
			view?.showSelectedVehicle(it)
		}
	}

	override fun onModelUpdated(setupModel: ParkingSetupModel) {
		val vehicle = setupModel.vehicle
		val paymentMethodId = setupModel.selectedPaymentMethod?.id

		// Without both inputs this returns silently, unlike onConfirm, which shows a generic
		// error.
		if (vehicle != null && paymentMethodId != null) {
			view?.showLoading()
			view?.showEmptyState()
			// The progress stays hidden until a successful price response sets it visible again.
			view?.setVisibleProgress(false)

			val passPurchaseRequest = setupModel.toPassPurchaseRequest(
				vehicle,
				paymentMethodId
			)

			disposables?.let {
				RxUtils.subscribe(
					it,
					passInteractor.prePurchaseWithTimeZone(
						passPurchaseRequest,
						setupModel.geoCenter.timeZone,
						setupModel.geoCenter.currency
					),
					::handlePrePurchaseForScreenUpdate,
					::onError,
				)
			}
		}
	}

	private fun handlePrePurchaseForScreenUpdate(result: Resource<PassProductInfoModel>) {
		view?.hideLoading()
		val data = result.data
		// A success flag with null data still takes the error branch.
		if (result.isSuccess && data != null) {
			val warningMessage = data.warningMessage
			if (warningMessage != null) {
				view?.showWarningPanel(warningMessage)
			}

			view?.setVisibleProgress(true)
			showSetupDuration(data)
		} else {
			view?.setVisible(false)
			view?.showMessage(errorMapper.formatError(result.error))
		}
	}

	/**
	 * Builds the same request as onModelUpdated but asks for a purchase summary for the
	 * transaction-details view.
	 */
	override fun onConfirm(setupModel: ParkingSetupModel) {
		val vehicle = setupModel.vehicle
		val paymentMethodId = setupModel.selectedPaymentMethod?.id

		if (vehicle != null && paymentMethodId != null) {
			view?.showLoading()

			val passPurchaseRequest = setupModel.toPassPurchaseRequest(
				vehicle,
				paymentMethodId
			)

			disposables?.let {
				RxUtils.subscribe(
					it,
					passInteractor.prePurchaseWithVehicle(
						passPurchaseRequest,
						vehicle,
						setupModel.geoCenter.currency
					),
					::handlePrePurchaseForTransactionDetails,
					::onError
				)
			}
		} else {
			view?.showGenericError()
		}
	}

	private fun handlePrePurchaseForTransactionDetails(result: Resource<PurchaseSummary>) {
		view?.hideLoading()
		val data = result.data
		if (result.isSuccess && data != null) {
			view?.showTransactionDetails(data)
		} else {
			view?.showError(errorMapper.formatError(result.error))
		}
	}

	private fun showSetupDuration(productInfoModel: PassProductInfoModel) {
		val cfg = buildDurationFooter(productInfoModel)
		view?.showFooter(cfg)
	}

	override fun onContinue(setupModel: ParkingSetupModel) {
		eventsFacade.dispatchActionEvent(ParkingMeterPaymentInitiatedEvent())
		purchasePass(setupModel)
	}

	override fun onRetry(setupModel: ParkingSetupModel) {
		view?.showLoading()
		val idList = setupModel.geoCenter.metadata?.getRequirements()
		// A null or empty requirement list skips the terms check and goes straight to the
		// restriction check.
		if (idList != null && idList.isNotEmpty()) {
			disposables?.let {
				RxUtils.subscribe(it, commonInteractor.observeTermsStatus(idList), { result ->
					applyValidationResult(result, setupModel)
				}, ::onError)
			}
		} else {
			checkPurchaseRequirements(setupModel)
		}
	}

	private fun applyValidationResult(result: Resource<String>, setupModel: ParkingSetupModel) {
		if (result.isSuccess) {
			val url = result.data
			// A non-null URL is opened and the purchase stops there. Null data means nothing is
			// pending, so the flow continues.
			if (url != null) {
				view?.hideLoading()
				view?.openUrl(url)
			} else {
				checkPurchaseRequirements(setupModel)
			}
		} else {
			view?.showError(errorMapper.formatError(result.error))
		}
	}

	private fun checkPurchaseRequirements(setupModel: ParkingSetupModel) {
		// A restricted setup hides the content instead of purchasing.
		if (commonInteractor.isSetupRestricted()) {
			view?.hideContent()
		} else {
			onContinue(setupModel)
		}
	}

	private fun buildDurationFooter(productInfoModel: PassProductInfoModel): ListFooterStandardComponent.SetupConfig.Info {
		return ListFooterStandardComponent.SetupConfig.Info(
			leftTitle = stringsManager.getString(R.string.onstreet_setup_duration_ending_label),
			leftSubtitle = productInfoModel.endDateLabel,
			rightTitle = productInfoModel.totalCostLabel,
			hasDivider = false
		)
	}

	override fun onPaymentMethodSelected(selectedPaymentMethod: PaymentMethod?, setupModel: ParkingSetupModel) {
		view?.hideLoading()
		// The view is refreshed only when the method is non-null and differs from the one already
		// on the model.
		if (selectedPaymentMethod != null && selectedPaymentMethod != setupModel.selectedPaymentMethod) {
			view?.showPaymentMethod(selectedPaymentMethod)
			view?.showPaymentMethodSelection(selectedPaymentMethod.toPaymentMethodModel())
		}
	}

	override fun onError(throwable: Throwable?) {
		view?.hideLoading()
		view?.showGenericError()
	}

	private fun purchasePass(setupModel: ParkingSetupModel) {
		val vehicle = setupModel.vehicle
		val paymentMethodId = setupModel.selectedPaymentMethod?.id
		if (vehicle != null && paymentMethodId != null) {
			// The purchase uses buildPassPurchaseRequestForVehicle, not the toPassPurchaseRequest
			// used for pricing.
			val passPurchaseRequest = setupModel.buildPassPurchaseRequestForVehicle(
				vehicle,
				paymentMethodId
			)
			val paymentRequest = setupModel.buildPaymentRequest(paymentMethodId)

			disposables?.let {
				RxUtils.subscribe(
					it,
					passInteractor.purchasePass(passPurchaseRequest, paymentRequest),
					{ result -> applyProductPurchaseResult(result, setupModel) },
					::onError,
				)
			}
		} else {
			view?.showGenericError()
		}
	}

	override fun onVehicleSelected(selectedVehicle: VehicleViewModel?, setupModel: ParkingSetupModel) {
		// Mirrors onPaymentMethodSelected: null and unchanged selections are ignored.
		if (selectedVehicle != null && selectedVehicle != setupModel.vehicle) {
			view?.showVehicle(selectedVehicle)
			view?.showSelectedVehicle(selectedVehicle)
		}
	}

	private fun applyProductPurchaseResult(result: Resource<EOSParkingProductResponse>, setupModel: ParkingSetupModel) {
		view?.hideLoading()
		val data = result.data
		if (result.isSuccess && data != null) {

			eventsFacade.dispatchActionEvent(PaymentSuccessEvent())

			// The end notification is scheduled only when a token is returned. plateId is the
			// first allowed plate, or null if that list is empty.
			data.token?.let { tkn ->
				val plateId = data.allowedPlates
					.firstOrNull()?.id
				val endDate = data.validToDate
				alarmNotificationHandler.scheduleEndNotification(tkn, plateId, endDate)
			}

			// With express entry on, the pass itself is shown only if the facade accepts both the
			// vehicle and the payment method. Otherwise a dismiss dialog appears first, and its
			// callback opens the pass details.
			if (commonInteractor.isExpressEntryEnabled()) {
				val vehicle = setupModel.vehicle?.toVehicle()
				val paymentMethod = setupModel.selectedPaymentMethod?.toLocalPaymentMethod()
				val isValid = expressEntryFacade.isValid(vehicle, paymentMethod)
				if (isValid) {
					view?.showParkingPass(data)
				} else {
					view?.showDismissDialog {
						view?.showPassDetails(data)
					}
				}
			} else {
				view?.showPassDetails(data)
			}
		} else {
			view?.showError(errorMapper.formatError(result.error))
		}
	}
}
