/*
 * Collects the inputs of a parking booking and shows them as rows in a RecyclerView: park context,
 * duration template, start date, vehicles and payment method. Intent extras seed the park context,
 * template and address, and saved preferences supply a default vehicle and payment method before
 * the first full row build. Row taps open pickers or navigator screens. Their results go through
 * onActivityResult to the presenter, which reports back through the view callbacks, and each
 * callback patches its own row in place instead of rebuilding the list. When every input is
 * present the price is refreshed. Continuing from the transaction details panel runs an optional
 * biometric check, then a quote. Choosing a product from the list leads to an express entry offer,
 * a payment confirmation panel or the confirmation screen, and that screen finishes this activity.
 */
package com.solvezo.empark.presentation.bookings.setup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.common.errors.NetworkingError
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProduct
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethod
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.solvezo.empark.data.api.vehicles.models.EOSVehicle
import com.solvezo.empark.data.enums.OpenedThroughType
import com.solvezo.empark.data.models.EOSBasePositionInfoData
import com.solvezo.empark.data.models.EOSMunicipalContextData
import com.solvezo.empark.data.rest.api.listeners.EOSBasePositionInfoDataListener
import com.solvezo.empark.presentation.shared.activities.BaseActivity
import com.solvezo.empark.utils.AppEventBus
import com.solvezo.empark.utils.BuildUtils
import com.solvezo.empark.utils.CurrencyFormats
import org.joda.time.DateTime
import java.util.Date
import java.util.HashMap
import javax.inject.Inject
import unnamed.Analytics
import unnamed.AnalyticsEvent
import unnamed.BaseInfoPanel
import unnamed.BiometricsCallback
import unnamed.BiometricsHandler
import unnamed.BookingEvent
import unnamed.BookingExtra
import unnamed.ConfirmationButtonModel
import unnamed.DatabaseManager
import unnamed.DateDetailsModel
import unnamed.DatePickerCallback
import unnamed.DatePickerFragment
import unnamed.DateTimeProcess
import unnamed.DurationModel
import unnamed.ErrorMapper
import unnamed.FragmentUtils
import unnamed.FromDateModel
import unnamed.HeaderModel
import unnamed.HelperFragment
import unnamed.InfoPanelFactory
import unnamed.ItemAdapter
import unnamed.ItemModel
import unnamed.OnItemClickListener
import unnamed.PaymentMethodModel
import unnamed.PaymentMethodsProcess
import unnamed.PositionInfoService
import unnamed.PositionToken
import unnamed.SharedPreferencesManager
import unnamed.TimePickerCallback
import unnamed.TimePickerFragment
import unnamed.TransactionItem
import unnamed.TransitionType
import unnamed.VehicleModel

/**
 * Implements the view contract and the biometrics, date picker and time picker callbacks, so the
 * presenter, the biometrics handler and both picker fragments all call back into this one
 * instance.
 */
class BookingsSetupActivity : BaseActivity(), BiometricsCallback, BookingsSetupView,
		DatePickerCallback, TimePickerCallback {

	/**
	 * Attached in onCreate only after injection. Price, quote, submit, activation and activity
	 * result work all goes through it, and it is released in onDestroy.
	 */
	@Inject lateinit var presenter: BookingsSetupPresenter
	@Inject lateinit var navigator: BookingsNavigator
	/**
	 * Both picker fragments are injected once and reused for every selection. Their onDestroy is
	 * called from this activity's onDestroy.
	 */
	@Inject lateinit var datePickerFragment: DatePickerFragment
	@Inject lateinit var timePickerFragment: TimePickerFragment
	@Inject lateinit var dateTimeProcess: DateTimeProcess
	@Inject lateinit var paymentMethodsProcess: PaymentMethodsProcess
	@Inject lateinit var biometricsHandler: BiometricsHandler
	@Inject lateinit var databaseManager: DatabaseManager
	@Inject lateinit var errorMapper: ErrorMapper

	/**
	 * Set only when the BOOKING_DURATION_PARK extra really is an EOSMunicipalContextData. It
	 * supplies the header name and the currency used for formatting, and it is required by
	 * isBookingReady.
	 */
	private var municipalContext: EOSMunicipalContextData? = null
	/**
	 * The chosen duration template. onDurationChanged replaces it only when the description
	 * differs.
	 */
	private var productTemplate: EOSParkingProductTemplateResponse? = null
	private var selectedDate: Date? = null
	private var vehicles: List<EOSVehicle>? = null
	/**
	 * Stored together with vehicles in onVehiclesChanged and handed back to the vehicle picker on
	 * the next open.
	 */
	private var vehicleIndexes: List<Int>? = null
	private var paymentMethod: EOSPaymentMethod? = null
	private var paymentMethodTypes: List<EOSPaymentMethodType>? = null
	private var adapter : ItemAdapter? = null
	/**
	 * Set by onProductChanged. It gates the confirmation button and the DateDetailsModel row, and
	 * onActivationDismissed needs it.
	 */
	private var selectedProduct: EOSParkingProduct? = null
	private var positionInfo: EOSBasePositionInfoData? = null
	/**
	 * Formatted total from onTransactionDetails, placed in the express entry and payment
	 * confirmation panel titles. It stays null until a cost arrives.
	 */
	private var totalCharged: String? = null
	/**
	 * Passed to the confirmation screen only on the activation dismissal path. It falls back to a
	 * default string when no message is given.
	 */
	private var activationErrorMessage: String? = null
	private var viewCache: HashMap<Int, View?>? = null

	private var address: String = ""
	/**
	 * Starts true so initDefaults picks a default vehicle only once. After that, later calls
	 * cannot override the user's selection.
	 */
	private var vehiclesPending = true
	private var paymentMethodsPending = true

	/**
	 * Injection must come before attachView and biometricsHandler.setup, because those lateinit
	 * fields are unset until inject runs. The extras are read before initializeScreen because
	 * buildItems depends on them.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val itemsContainer = findViewByIdCached(R.id.bookingsSetupItemsContainer) as RecyclerView
		itemsContainer.setHasFixedSize(true)
		itemsContainer.layoutManager = LinearLayoutManager(this)
		(itemsContainer.layoutManager as LinearLayoutManager).isMeasurementCacheEnabled = false

		ActivityTransitions.play(this, TransitionType.ACTIVITY_ENTER)
		TelparkApplication.appComponent().inject(this)

		presenter.attachView(this)

		biometricsHandler.setup(this, this)

		// Any other object under this key is ignored. municipalContext then stays null, the header
		// row is omitted and isBookingReady stays false.
		intent.getSerializableExtra(BookingExtra.BOOKING_DURATION_PARK.key)?.let {
			if (it is EOSMunicipalContextData) {
				municipalContext = it
			}
		}

		(intent.getSerializableExtra(BookingExtra.BOOKING_DURATION_PRODUCT.key) as? EOSParkingProductTemplateResponse)?.let {
			productTemplate = it
			paymentMethodTypes = it.payment_method_types
		}

		(intent.getSerializableExtra(BookingExtra.BOOKING_DURATION_ADDRESS.key) as? String)?.let {
			address = it
		}

		initializeScreen()
	}

	override fun getToolbarTitle(): String = getString(R.string.vc_title_bookings_setup)

	override fun onResume() {
		super.onResume()
		// Registered only while resumed, so onEvent is not delivered while the screen is paused.
		AppEventBus.get().register(this)
	}

	override fun onPause() {
		super.onPause()
		biometricsHandler.onPause()
		AppEventBus.get().unregister(this)
	}

	override fun onDestroy() {
		super.onDestroy()
		presenter.onDestroy()
		timePickerFragment.onDestroy()
		datePickerFragment.onDestroy()
	}

	/**
	 * Defaults run before the build so the first row list already shows the default vehicle and
	 * payment method.
	 */
	fun initializeScreen() {
		showProgress()
		initDefaults()
		buildItems()
		hideProgress()
	}

	/**
	 * Vehicle default: with no last vehicle and exactly one saved vehicle, that vehicle is used. A
	 * last vehicle is used only if it is still among the saved vehicles. For example, no last
	 * vehicle and two saved vehicles leaves vehicles null.
	 */
	private fun initDefaults() {
		if (vehiclesPending) {
			val last = findLastVehicle()
			val vehicles = SharedPreferencesManager.get().getVehicles()
			if (last == null && vehicles.size == 1) {
				this.vehicles = listOf(vehicles.first())
			} else if (last != null) {
				if (SharedPreferencesManager.get().findVehicle(last.number) != null) {
					this.vehicles = listOf(last)
				}
			}
			vehiclesPending = false
		}

		// isPaymentVisible always returns true, so only the pending flag decides whether loading
		// happens.
		if (isPaymentVisible() && paymentMethodsPending) {
			loadPaymentMethods()
		}

		// If processing resolved no method, the flag goes back to true so a later initDefaults
		// call tries again.
		if (paymentMethod == null) {
			paymentMethodsPending = true
		}
	}

	private fun loadPaymentMethods() {
		// The supported list is split on commas with no trimming. Each token must equal an enum
		// constant name exactly, otherwise valueOf throws IllegalArgumentException.
		val paymentTypes = BuildUtils.supportedPaymentMethodsForBookings().split(",").map {
			EOSPaymentMethodType.valueOf(it)
		}
		paymentMethod = paymentMethodsProcess.process(paymentTypes)
		paymentMethodsPending = false
	}

	/**
	 * The last park pass plate comes first, but only if that plate is still a saved vehicle. After
	 * that comes the last parking's vehicle, which is not checked here. initDefaults checks it
	 * against the saved vehicles.
	 */
	private fun findLastVehicle(): EOSVehicle? {
		val preferencesMgr = SharedPreferencesManager.get()
		preferencesMgr.getLastParkPass()?.let { info ->
			info.vehiclePlate?.let {
				preferencesMgr.findVehicle(it)?.let {
					return it
				}
			}
		}
		preferencesMgr.getLastParking()?.vehicle?.let {
			return it
		}
		return null
	}

	/**
	 * If the device can authenticate, checkBiometricsOrProceed may defer the quote to the
	 * biometrics callback. Without the biometrics requirement the quote starts at once.
	 */
	private fun onContinue() {
		if (isFinishing) {
			return
		}
		if (SharedPreferencesManager.get().isBiometricsRequired()) {
			checkBiometricsOrProceed()
		} else {
			showProgress()
			requestQuote()
		}
	}

	/**
	 * Dispatches on the model type of the tapped row. Header and date detail rows reach the empty
	 * else branch and do nothing.
	 */
	private fun handleItemClick(position: Int) {
		adapter?.items?.get(position).let {
			when {
				it is VehicleModel -> openVehicleSelection()
				it is FromDateModel -> onSelectDate()
				it is DurationModel -> openMunicipalInfo()
				it is PaymentMethodModel -> openPaymentMethodPicker()
				it is ConfirmationButtonModel -> submitBooking()
				else -> {
				}
			}
		}
	}

	private fun submitBooking() {
		// Passes the current selections as they are, nulls included.
		presenter.submit(vehicles, productTemplate, paymentMethod, selectedDate)
	}

	/**
	 * With no park context, a tap on the duration row does nothing.
	 */
	private fun openMunicipalInfo() {
		municipalContext?.let {
			navigator.openMunicipal(this, it, address, productTemplate)
		}
	}

	/**
	 * The progress shown here is hidden in showDatePicker once the fragment is shown.
	 */
	private fun onSelectDate() {
		showProgress()
		showDatePicker()
	}

	private fun openPaymentMethodPicker() {
		navigator.openPaymentPicker(this, paymentMethod, BuildUtils.supportedPaymentMethodsForBookings().split(",").map {
			EOSPaymentMethodType.valueOf(it)
		})
	}

	private fun openBookingConfirmation(product: EOSParkingProduct,
	                                    positionInfo: EOSBasePositionInfoData,
	                                    municipalContext: EOSMunicipalContextData?,
	                                    errorMessage : String?) {
		// The activity finishes right after launching, so back from the confirmation screen does
		// not return to setup.
		navigator.openConfirmation(this, product, positionInfo, vehicles, municipalContext, errorMessage)
		finish()
	}

	private fun openVehicleSelection() {
		navigator.openVehiclePicker(this, vehicleIndexes, productTemplate)
	}

	/**
	 * Runs after each activity result once isBookingReady holds, using whatever selections are
	 * current at that moment.
	 */
	private fun refreshPrice() {
		presenter.fetchPrice(this, productTemplate, vehicles, selectedDate, paymentMethod)
	}

	/**
	 * Requested only after continuing from the transaction details panel, either directly or after
	 * biometrics.
	 */
	private fun requestQuote() {
		presenter.fetchQuote(this, municipalContext, productTemplate, vehicles, paymentMethod, selectedDate)
	}

	/**
	 * The first call creates the adapter and attaches it. Later calls swap the items into the
	 * existing adapter. The click listener uses only the position.
	 */
	private fun setItems(items: List<ItemModel>) {
		if (adapter == null) {
			adapter = ItemAdapter(this, items, OnItemClickListener { view, position ->
				handleItemClick(position)
			})
			(findViewByIdCached(R.id.bookingsSetupItemsContainer) as RecyclerView).adapter = adapter
		} else {
			adapter!!.updateItems(items)
		}
	}

	override fun getLayoutResId(): Int {
		return R.layout.activity_bookings_setup
	}

	/**
	 * Lookups are memoised per id. Kotlin's getOrPut treats a stored null as absent, so an id that
	 * finds no view is looked up again on each call.
	 */
	fun findViewByIdCached(id: Int): View? {
		if (viewCache == null) {
			viewCache = hashMapOf()
		}
		return viewCache!!.getOrPut(id) { findViewById(id) }
	}

	/**
	 * Row order is: an optional header, duration, date, vehicle, payment, an optional date details
	 * row, and the confirmation button last. The button is enabled only when every input is
	 * present and a product is selected.
	 */
	private fun buildItems() {
		val items = mutableListOf<ItemModel>()
		showHelperFragment()
		municipalContext?.name?.let {
			items.add(HeaderModel(it, address))
		}
		items.add(DurationModel(getString(R.string.parking_product_buy_pass_duration_cell_title),
				isDurationVisible(), productTemplate, municipalContext?.currency))
		items.add(FromDateModel(getString(R.string.parking_product_buy_pass_initial_date_label),
				isDateVisible(), selectedDate, municipalContext))
		vehicles?.let {
			// Three vehicles give the plural title followed by "(+3)". One vehicle gives the
			// singular title, and null vehicles fall through to the singular title with an empty
			// selection.
			val vehicleCellTitle = if (it.size > 1) getString(R.string.common_vehicles_cell_title) + "(+" + it.size + ")" else getString(R.string.common_vehicle_cell_title)
			items.add(VehicleModel(vehicleCellTitle, isVehicleVisible(), vehicles))
		} ?: items.add(VehicleModel(getString(R.string.common_vehicle_cell_title),
				isVehicleVisible(), vehicles))

		items.add(PaymentMethodModel(getString(R.string.common_payment_method_cell_title),
				isPaymentVisible(), paymentMethod))

		selectedProduct?.let {
			items.add(DateDetailsModel(municipalContext, it))
		}
		items.add(ConfirmationButtonModel(getString(R.string.parking_product_buy_pass_button_title),
				isBookingReady() && selectedProduct != null))

		setItems(items)
	}

	private fun showDatePicker() {
		Analytics.get().track(AnalyticsEvent.OpenedParkingBookingDate, OpenedThroughType.NONE)
		// Joda's DateTime treats a null instant as the current time, so with no date selected the
		// picker opens on now.
		datePickerFragment.setInitialDate(DateTime(selectedDate))
		FragmentUtils.show(datePickerFragment, supportFragmentManager, "DATE_PICKER_TAG")
		hideProgress()
	}

	/**
	 * When authentication is possible, the quote waits for the biometrics callback. Otherwise the
	 * check is skipped and the quote starts directly.
	 */
	private fun checkBiometricsOrProceed() {
		if (biometricsHandler.canAuthenticate()) {
			biometricsHandler.authenticate()
		} else {
			showProgress()
			requestQuote()
		}
	}

	/**
	 * The title combines the product description and totalCharged. The listener keeps the product,
	 * position and vehicle so activating or skipping can go on without looking them up again.
	 */
	private fun showExpressEntryPanel(product: EOSParkingProduct,
	                                  positionInfo: EOSBasePositionInfoData,
	                                  vehicle: EOSVehicle) {
		val productInfo = String.format(
				getSafeString(R.string.offstreet_booking_payment_confirmation_infopanel_title_label),
				product.getProductDescription(), totalCharged)
		FragmentUtils.show(InfoPanelFactory.createExpressEntryPanel(productInfo,
				getSafeString(R.string.offstreet_express_entry_info_panel_bold_label),
				getSafeString(R.string.offstreet_express_entry_info_panel_label),
				getSafeString(R.string.offstreet_express_entry_info_panel_activate_button),
				getSafeString(R.string.offstreet_booking_payment_confirmation_infopanel_action_button),
				ExpressEntryListener(product, positionInfo, vehicle)), supportFragmentManager,
				"payment_confirmation_info_panel_tag")
	}

	/**
	 * Hides the toolbar divider, then replaces the helper container, so rebuilding the rows never
	 * stacks helper fragments.
	 */
	private fun showHelperFragment() {
		findViewById<View>(R.id.toolbar_divider).visibility = View.GONE

		val fragment = HelperFragment().apply {
			setMessageRes(R.string.bookings_setup_helper)
		}

		supportFragmentManager.beginTransaction().run {
			replace(R.id.activity_park_pass_setup_helper, fragment)
			commit()
		}
	}

	/**
	 * Stores the product and position for onActivationDismissed. Only the first vehicle is
	 * checked. Without express entry the confirmation opens directly. With express entry, a
	 * vehicle that needs activation gets the offer panel, and any other vehicle gets the payment
	 * confirmation panel. Null vehicles leave it at storing.
	 */
	private fun onProductSelected(product: EOSParkingProduct, positionInfo: EOSBasePositionInfoData) {
		selectedProduct = product
		this.positionInfo = positionInfo
		this.vehicles?.let { vehicles ->
			vehicles.first()?.let { vehicle ->
				if (SharedPreferencesManager.get().hasExpressEntry()) {
					if (presenter.needsActivation(vehicle, paymentMethod)) {
						showExpressEntryPanel(product, positionInfo, vehicle)
					} else {
						showPaymentConfirmationPanel(product, positionInfo)
					}
				} else {
					openBookingConfirmation(product, positionInfo, municipalContext, null)
				}
			}
		}
	}

	/**
	 * Shares its title format with the express entry panel. Its listener opens the confirmation
	 * when the panel is dismissed.
	 */
	private fun showPaymentConfirmationPanel(product: EOSParkingProduct, positionInfo: EOSBasePositionInfoData) {
		val productInfo = String.format(
				getSafeString(R.string.offstreet_booking_payment_confirmation_infopanel_title_label),
				product.getProductDescription(), totalCharged)
		FragmentUtils.show(InfoPanelFactory.createPaymentConfirmationPanel(productInfo,
				getSafeString(R.string.offstreet_booking_payment_confirmation_infopanel_content_label),
				getSafeString(R.string.offstreet_booking_payment_confirmation_infopanel_action_button),
				PaymentConfirmationListener(product, positionInfo)), supportFragmentManager,
				"payment_confirmation_info_panel_tag")
	}

	/**
	 * Hides the progress that onDateSetFromPicker showed.
	 */
	private fun showTimePicker(dateTime: DateTime) {
		timePickerFragment.setInitialTime(dateTime)
		FragmentUtils.show(timePickerFragment, supportFragmentManager, "TIME_PICKER_TAG")
		hideProgress()
	}

	/**
	 * Enables the button whenever a product exists, without rechecking isBookingReady as
	 * buildItems does.
	 */
	private fun updateConfirmationButton(product: EOSParkingProduct?) {
		adapter?.findModelByClassName(ConfirmationButtonModel::class.java.name).let {
			val confirmationIndex = adapter?.indexOfModel(it as ConfirmationButtonModel)
			it.setEnabled(product != null)
			adapter?.notifyModelChanged(it, confirmationIndex!!)
		}
	}

	/**
	 * The presenter applies the result first, which may change vehicles, date, duration or payment
	 * through the view callbacks. Readiness is checked afterwards. When ready, the progress is
	 * left up for the price request.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		showProgress()
		presenter.handleActivityResult(this, requestCode, resultCode, data)
		if (isBookingReady()) {
			refreshPrice()
		} else {
			hideProgress()
		}
	}

	override fun onProductSelectedFromList(product: EOSParkingProduct) {

		// Only the first position token is used. Position info saved in the database is preferred
		// over a network fetch.
		val savedPositionInfo = product.positionTokens?.get(0)?.let {
			PositionToken(it)
		}?.let {
			databaseManager.findPositionInfo(it)
		}

		if (savedPositionInfo != null) {
			onProductSelected(product, savedPositionInfo)
		} else {
			showProgress()
			PositionInfoService.get().fetchPositionInfo(product.positionTokens?.get(0), true,
					object : EOSBasePositionInfoDataListener {
						override fun onResult(positionInfo: EOSBasePositionInfoData?, error: NetworkingError?) {
							hideProgress()
							if (error != null) {
								showError(errorMapper.toMessage(error))
							} else {
								// With no error, position info is assumed non-null, and the
								// non-null assertion throws if it is not.
								onProductSelected(product, positionInfo!!)
							}
						}
					})
		}
	}

	/**
	 * Compares the lists by equality. An equal list skips the update and also keeps the old
	 * indexes.
	 */
	override fun onVehiclesChanged(vehicles: List<EOSVehicle>?, vehicleIndexes: List<Int>?) {
		if (vehicles != this.vehicles) {
			this.vehicles = vehicles
			this.vehicleIndexes = vehicleIndexes
			adapter?.findModelByClassName(VehicleModel::class.java.name).let {
				var modelPosition = adapter?.indexOfModel(it as VehicleModel)
				(it as VehicleModel).setVehicles(this.vehicles)
				adapter?.notifyModelChanged(it, modelPosition!!)
			}
		}
	}

	override fun onPaymentMethodChanged(paymentMethod: EOSPaymentMethod?) {
		// A null method is ignored, so the previous selection remains.
		paymentMethod?.let {
			if (paymentMethod != this.paymentMethod) {
				this.paymentMethod = paymentMethod
				adapter?.findModelByClassName(PaymentMethodModel::class.java.name).let {
					val modelPosition = adapter?.indexOfModel(it as PaymentMethodModel)
					(it as PaymentMethodModel).setPaymentMethod(this.paymentMethod)
					adapter?.notifyModelChanged(it, modelPosition!!)
				}
			}
		}
	}

	/**
	 * Analytics is tracked and the row updated only when the date really differs from the current
	 * one.
	 */
	override fun onFromDateChanged(date: Date?) {
		var changed = false
		if (date != this.selectedDate) {
			this.selectedDate = date
			changed = true
		}
		if (changed) {
			Analytics.get().track(AnalyticsEvent.ParkingBookingSelectDate, OpenedThroughType.NONE)
			adapter?.findModelByClassName(FromDateModel::class.java.name).let {
				val modelPosition = adapter?.indexOfModel(it as FromDateModel)
				(it as FromDateModel).setDate(this.selectedDate)
				adapter?.notifyModelChanged(it, modelPosition!!)
			}
		}
	}

	/**
	 * The raw cost goes to the panel, while the formatted copy is kept in totalCharged for the
	 * later confirmation panels. Closing with the primary action leads on to onContinue.
	 */
	override fun onTransactionDetails(transactionDetailsList: List<TransactionItem>?, totalChargedCost: String?) {
		hideProgress()
		totalChargedCost?.let {
			val decimalFormat = CurrencyFormats.decimalFormat(municipalContext?.currency)
			totalCharged = decimalFormat.format(totalChargedCost.toDouble())
		}
		FragmentUtils.show(InfoPanelFactory.createTransactionDetailsPanel(vehicles?.first()?.number,
				municipalContext?.currency, transactionDetailsList, totalChargedCost,
				TransactionDetailsListener()), supportFragmentManager, "TRANSACTION_DETAILS_FRAGMENT_TAG")
	}

	/**
	 * Each of these visibility checks returns true, so every row is built visible and payment
	 * loading is never skipped for visibility.
	 */
	private fun isDurationVisible(): Boolean {
		return true
	}

	private fun isDateVisible(): Boolean {
		return true
	}

	private fun isVehicleVisible(): Boolean {
		return true
	}

	private fun isPaymentVisible(): Boolean {
		return true
	}

	fun isBookingReady(): Boolean {
		// All five inputs are needed, and at least one vehicle. An empty list counts the same as
		// null.
		return municipalContext != null && productTemplate != null && !vehicles.isNullOrEmpty() && selectedDate != null && paymentMethod != null
	}

	/**
	 * Each event is reported only when all of its values are present. The purchase events also
	 * need a selected product, and other events are ignored.
	 */
	override fun onEvent(event: BookingEvent) {
		when (event) {
			BookingEvent.ParkingBookingSelectDate -> {
				productTemplate?.let { product ->
					selectedDate?.let { date ->
						municipalContext?.let { municipalData ->
							eventReporter.report(event, true, listOf(product, date, municipalData))
						}
					}
				}
			}
			BookingEvent.ParkingBookingPurchase -> {
				productTemplate?.let { product ->
					selectedDate?.let { date ->
						municipalContext?.let { municipalData ->
							selectedProduct?.let { selectedProduct ->
								eventReporter.report(event, true, listOf(product, date, municipalData, selectedProduct))
							}
						}
					}
				}
			}
			BookingEvent.ParkingBookingPrePurchase -> {
				productTemplate?.let { product ->
					selectedDate?.let { date ->
						municipalContext?.let { municipalData ->
							selectedProduct?.let { selectedProduct ->
								eventReporter.report(event, true, listOf(product, date, municipalData, selectedProduct))
							}
						}
					}
				}
			}
			else -> {
			}
		}
	}

	override fun onBackPressed() {
		super.onBackPressed()
		// The exit transition plays after super has handled back.
		ActivityTransitions.play(this, TransitionType.ACTIVITY_EXIT)
	}

	/**
	 * Combines the picked day with the chosen hour and minute. The value is converted through
	 * dateTimeProcess and fed to onActivityResult with request code 2 under "start_date", so it
	 * takes the same presenter and readiness path as picker screen results.
	 */
	override fun onDateTimeSet(dateTime: DateTime, hour: Int, minute: Int) {
		val selectedDateTime = DateTime(dateTime.year, dateTime.monthOfYear, dateTime.dayOfMonth, hour, minute)
		val data = Intent().apply {
			putExtra("start_date", dateTimeProcess.toInstant(selectedDateTime).toDate())
		}
		onActivityResult(2, Activity.RESULT_OK, data)
		timePickerFragment.dismiss()
	}

	/**
	 * A non-null vehicle replaces the whole selection with just that vehicle. Dismissing the
	 * success panel leads to onActivationDismissed.
	 */
	override fun onVehicleActivated(vehicle: EOSVehicle?) {
		vehicle?.let { this.vehicles = listOf(vehicle) }

		FragmentUtils.show(InfoPanelFactory.createActivationSuccessPanel(
				getSafeString(R.string.offstreet_express_entry_info_panel_activation_success_message),
				getSafeString(R.string.vehicle_express_entry_disclaimer_title_label),
				getSafeString(R.string.common_understood_button),
				vehicle?.number, ActivationSuccessListener()), supportFragmentManager,
				"express_entry_activation_info_panel_tag")
	}

	/**
	 * Starts the quote the same way a non-biometric continue does.
	 */
	override fun onProceed() {
		showProgress()
		requestQuote()
	}

	/**
	 * Needs both the product and the position stored by onProductSelected. If either is missing,
	 * nothing opens.
	 */
	override fun onActivationDismissed() {
		selectedProduct?.let { product ->
			positionInfo?.let { info ->
				openBookingConfirmation(product, info, municipalContext, activationErrorMessage)
			}
		}
	}

	override fun setActivationErrorMessage(message: String?) {
		activationErrorMessage = message
				?: getString(R.string.offstreet_express_entry_info_panel_activation_error_message)
	}

	/**
	 * Picks midnight of the chosen day as the time picker's starting point. The time picker is
	 * shown before the date picker is dismissed.
	 */
	override fun onDateSetFromPicker(year: Int, monthOfYear: Int, dayOfMonth: Int) {
		showProgress()
		val selectedDateTime = DateTime(year, monthOfYear, dayOfMonth, 0, 0)
		showTimePicker(dateTimeProcess.toDateTime(selectedDateTime))
		datePickerFragment.dismiss()
	}

	/**
	 * Cancelling authentication requests no quote, so the user stays on the transaction details
	 * step.
	 */
	override fun onAuthCancelled() {
	}

	override fun onBiometricsLockout() {
		// The lockout only shows a message and does not fall back to a quote without biometrics.
		showError(getString(R.string.biometrics_auth_too_many_attempts_message))
	}

	/**
	 * Change is detected by description, not by object. For example, a new template with the same
	 * description is ignored. Two null templates compare equal through Kotlin's nullable equals
	 * and are ignored too.
	 */
	override fun onDurationChanged(productTemplateResponse: EOSParkingProductTemplateResponse?) {
		if (!productTemplateResponse?.description.equals(productTemplate?.description)) {
			this.productTemplate = productTemplateResponse
			this.paymentMethodTypes = productTemplateResponse?.payment_method_types
			adapter?.findModelByClassName(DurationModel::class.java.name).let {
				val modelPosition = adapter?.indexOfModel(it as DurationModel)
				(it as DurationModel).setProductTemplate(this.productTemplate)
				adapter?.notifyModelChanged(it, modelPosition!!)
			}
		}
	}

	/**
	 * When the details row exists and the product becomes null, the row is removed. When it exists
	 * and a product is set, the row is updated in place. When no row exists, a new
	 * DateDetailsModel goes to notifyModelChanged at the button's old index, then the button moves
	 * to the end and the move is reported.
	 */
	override fun onProductChanged(product: EOSParkingProduct?) {
		if (product != this.selectedProduct) {
			selectedProduct = product
			updateConfirmationButton(product)
			(adapter?.findModelByClassName(DateDetailsModel::class.java.name) as DateDetailsModel?)?.let { dateDetailsModel ->
				if (selectedProduct == null) {
					adapter?.let {
						val modelPosition = it.indexOfModel(dateDetailsModel)
						adapter?.removeModel(dateDetailsModel, modelPosition)
					}
				} else {
					adapter?.let {
						val modelPosition = it.indexOfModel(dateDetailsModel)
						dateDetailsModel.setProduct(selectedProduct)
						adapter?.notifyModelChanged(dateDetailsModel, modelPosition)
					}
				}
			} ?: run {
				val confirmationButton = adapter?.findModelByClassName(ConfirmationButtonModel::class.java.name) as ConfirmationButtonModel
				val newModel = DateDetailsModel(municipalContext, selectedProduct)
				adapter?.let {
					val oldButtonPosition = it.indexOfModel(confirmationButton)
					adapter?.notifyModelChanged(newModel, oldButtonPosition)
					adapter?.moveModelToEnd(confirmationButton)
					adapter?.let { updatedAdapter ->
						val newButtonPosition = updatedAdapter.indexOfModel(confirmationButton)
						adapter?.notifyItemMoved(oldButtonPosition, newButtonPosition)
					}
				}
			}
		}
	}

	/**
	 * The primary action activates the vehicle through the presenter. The secondary action skips
	 * activation and opens the confirmation with no error message.
	 */
	private inner class ExpressEntryListener(private val product: EOSParkingProduct,
	                                         private val position: EOSBasePositionInfoData,
	                                         private val vehicle: EOSVehicle) : BaseInfoPanel.Listener {
		override fun onPrimaryAction(fragment: BaseInfoPanel) {
			presenter.activateVehicle(vehicle)
			fragment.dismiss()
		}

		override fun onSecondaryAction(fragment: BaseInfoPanel) {
			openBookingConfirmation(product, position, municipalContext, null)
			fragment.dismiss()
		}

		override fun onDismissed() {
		}
	}

	/**
	 * The primary action only dismisses. The confirmation opens in onDismissed, so any way of
	 * closing the panel continues the booking.
	 */
	private inner class PaymentConfirmationListener(private val product: EOSParkingProduct,
	                                                private val position: EOSBasePositionInfoData) : BaseInfoPanel.Listener {
		override fun onPrimaryAction(fragment: BaseInfoPanel) {
			fragment.dismiss()
		}

		override fun onDismissed() {
			openBookingConfirmation(product, position, municipalContext, null)
		}
	}

	/**
	 * Closing the panel in any way routes to onActivationDismissed, which carries any stored
	 * activation error to the confirmation.
	 */
	private inner class ActivationSuccessListener : BaseInfoPanel.Listener {
		override fun onPrimaryAction(fragment: BaseInfoPanel) {
			fragment.dismiss()
		}

		override fun onDismissed() {
			onActivationDismissed()
		}
	}

	/**
	 * The primary action dismisses the panel and then continues, running the biometrics check or
	 * the quote.
	 */
	private inner class TransactionDetailsListener : BaseInfoPanel.Listener {
		override fun onPrimaryAction(fragment: BaseInfoPanel) {
			fragment.dismiss()
			onContinue()
		}
	}
}
