/*
 * Shows one on-site subscription passed in the launching intent and lets the user change its
 * plates or confirm a cancel request. onCreate reads the subscription, geo center and timezone
 * extras, fixes isCancellable, then bindSubscription fills the views; with no subscription a
 * generic error is shown instead. Picking vehicles returns through activityResultLauncher to
 * handleSelectedPlates, whose server response replaces the subscription and is rebound. Confirming
 * the cancel dialog calls getSubscriptionRequest with the token and exits on success. Every Rx
 * request is held in compositeDisposable until onDestroy.
 */
package com.solvezo.empark.presentation.onsite_subscriptions

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import javax.inject.Inject
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequest
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequestStatus
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionResponse
import com.solvezo.empark.data.api.onsite_subscriptions.models.IEOSSubscription
import com.solvezo.empark.data.models.EOSPlateRegistration
import unnamed.ScreenArgumentKey
import unnamed.ActivityResultHelper
import unnamed.BaseActivity
import unnamed.BoundKind
import io.reactivex.disposables.CompositeDisposable
import unnamed.ZonedDateFormatter
import unnamed.DateFormatType
import unnamed.ErrorMessageFormatter
import unnamed.IntentActivityResultContract
import unnamed.NavigationMode
import unnamed.OnsiteSubscriptionDetailBinding
import unnamed.OnsiteSubscriptionStatusStyle
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.Resource
import unnamed.disposeSafely
import unnamed.ParkingCancelSubscriptionCommand
import unnamed.ParkingChangeSubscription
import unnamed.Processor
import unnamed.RxSubscriptions
import unnamed.SavedStateKeys
import unnamed.OnsiteSubscriptionsProcess
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.Vehicle
import unnamed.VehicleMapper
import unnamed.VehicleViewModel
import unnamed.VehicleRoutes
import unnamed.VehicleScreen
import unnamed.applyPaddingInsets

class OnsiteSubscriptionDetailActivity : BaseActivity() {
    /**
     * Assigns binding, so this must run before applyInsets or any bind method touches the views.
     */
    override fun createContentView(): View = layoutInflater.let {
        binding = OnsiteSubscriptionDetailBinding.inflate(it)

        binding.root
    }

    @Inject
    lateinit var subscriptionsProcess: OnsiteSubscriptionsProcess
    @Inject
    lateinit var errorMapper: ErrorMessageFormatter
    private lateinit var binding: OnsiteSubscriptionDetailBinding
    /**
     * Starts as the intent extra and is replaced by each successful plate update response.
     */
    private var subscription: IEOSSubscription? = null
    private var geoCenter: String? = null
    private var timezone: String? = null
    /**
     * True for every request status except APPROVED. It decides the cancellable group, the
     * chevron, the cancel button and whether the vehicles row gets a click listener. It is
     * computed only in onCreate.
     */
    private var isCancellable = false
    /**
     * Stops the vehicles row listener from being set again when bindSubscription reruns after a
     * plate update.
     */
    private var isMenuClickBound = false
    /**
     * Created in onCreate and nulled in onDestroy, so later adds through ?. are skipped instead of
     * failing.
     */
    private var compositeDisposable: CompositeDisposable? = null
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_onsite_subscriptions) }
    )

    /**
     * Only RESULT_OK with non-null data is handled; a cancelled picker leaves the screen
     * unchanged.
     */
    private val activityResultLauncher: Processor<Intent> =
        ActivityResultHelper.register(this) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK && data != null) {
                handleSelectedPlates(data)
            }
        }

    override fun applyInsets() {
        binding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(topBarState: TopBarState?) {
        toolbarConfig = topBarState
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before anything reads subscriptionsProcess or errorMapper.
        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        compositeDisposable = CompositeDisposable()
        intent?.let {
            // From TIRAMISU on, the typed overload is used. Older versions use the untyped call
            // with a safe cast, so a value of the wrong type becomes null.
            subscription = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(
                    ScreenArgumentKey.ONSITE_SUBSCRIPTION_PRODUCT.key,
                    IEOSSubscription::class.java
                )
            } else {
                it.getSerializableExtra(ScreenArgumentKey.ONSITE_SUBSCRIPTION_PRODUCT.key) as? IEOSSubscription?
            }

            geoCenter = getIntent().getStringExtra(ScreenArgumentKey.ONSITE_SUBSCRIPTION_GEO_CENTER.key)
            timezone = getIntent().getStringExtra(ScreenArgumentKey.ONSITE_SUBSCRIPTION_TIMEZONE.key)
            subscription?.apply {
                // Must run before bindSubscription, because every binding step reads
                // isCancellable.
                updateCancellableState(this)
                bindSubscription(this)
            } ?: showGenericError()
        }
    }

    override fun onDestroy() {
        // Disposing stops pending request callbacks from touching views after the activity is
        // gone.
        disposeSafely(compositeDisposable)
        compositeDisposable = null
        super.onDestroy()
    }

    // region Bindings

    private fun bindSubscription(subscription: IEOSSubscription) {
        binding.descriptionText.text = subscription.description
        binding.cancellableGroup.visibility = if (isCancellable) {
            VISIBLE
        } else {
            GONE
        }

        binding.cardNumberText.text = subscription.cardNumber
        bindDates(subscription)
        binding.statusText.text = OnsiteSubscriptionStatusStyle.getStatusText(this, subscription.requestStatus)
        binding.statusText.setTextColor(OnsiteSubscriptionStatusStyle.getStatusColor(this, subscription.requestStatus))
        // A missing geo center extra shows as empty text.
        binding.geoCenterText.text = geoCenter.orEmpty()
        updateCancelButton()
        bindVehicles(subscription)
        // This runs on every bind, including the rebind after a plate update. When an alert is
        // pending, it is consumed and the info dialog is shown.
        if (preferences.onsiteSubscriptions.isAlertPending(subscription)) {
            preferences.onsiteSubscriptions.consumeAlert(subscription)
            showAlertOk(getString(R.string.onsite_subscriptions_active_alert_info))
        }
    }

    private fun bindDates(subscription: IEOSSubscription) {
        // When date is null, the !! throws NullPointerException. The catch then formats with
        // formatByType, null date and null timezone. A missing timezone falls back to "UTC".
        val (formattedStartTime, formattedStartDate) = try {
            ZonedDateFormatter.formatPattern("HH:mm", subscription.date!!, timezone ?: "UTC") to
                ZonedDateFormatter.formatPattern("dd/MM/yyyy", subscription.date!!, timezone ?: "UTC")
        } catch (e: NullPointerException) {
            ZonedDateFormatter.formatByType(DateFormatType.Time, subscription.date, null) to
                ZonedDateFormatter.formatByType(DateFormatType.Date, subscription.date, null)
        }

        binding.startTimeText.text = formattedStartTime
        binding.startDateText.text = formattedStartDate
    }

    private fun bindVehicles(subscription: IEOSSubscription) {
        // INVISIBLE keeps the chevron's space while hiding it; cancellable subscriptions never get
        // a row click listener.
        binding.chevronImage.visibility = if (isCancellable) {
            View.INVISIBLE
        } else {
            VISIBLE
        }

        // For example, with 3 plates the title becomes the common title followed by " (+2)". With
        // 0 or 1 plates it is the plain title.
        val vehiclesTitle = if (subscription.plates.size > 1) {
            String.format(getString(R.string.common_vehicles_cell_title) + " (+%s)", subscription.plates.size - 1)
        } else {
            getString(R.string.common_vehicles_cell_title)
        }
        binding.vehiclesTitleText.text = vehiclesTitle

        // Holds the vehicle description; it decides whether the description row is shown
        var plate: String? = null
        // An empty plate list throws at index 0 and is caught. plate then stays null, the
        // description row is hidden, and plateText is cleared.
        try {
            val plates = subscription.plates[0]
            preferences.vehicleStore.findVehicleByPlate(plates.id).let {
                plate = it?.vehicleDescription
                // Shows the stored vehicle's plate id when one is found for the first
                // registration, otherwise the registration's own id.
                binding.plateText.text = if (it != null) it.plate.id else plates.id
                binding.vehicleDescriptionText.text = plate
            }
        } catch (e: Exception) {
            binding.plateText.text = ""
            e.printStackTrace()
        }
        binding.vehicleDescriptionText.visibility = if (plate == null) GONE else VISIBLE
        // The listener is attached only for non-cancellable subscriptions, and only once per
        // activity.
        if (isCancellable || isMenuClickBound) return
        binding.vehiclesLayout.setOnClickListener {
            // Reads the field first, so after an update the picker receives the latest plates
            // rather than the ones from the first bind.
            launchPlateRegistration(this@OnsiteSubscriptionDetailActivity.subscription ?: subscription)
        }

        isMenuClickBound = true
    }

    // endregion Bindings

    private fun updateCancellableState(subscription: IEOSSubscription) {
        // A null status also counts as cancellable here.
        isCancellable = subscription.requestStatus != EOSSubscriptionRequestStatus.APPROVED
    }

    // region UI actions

    private fun updateCancelButton() {
        // The button is shown only for PENDING_ACTION. Other non-approved statuses hide it but
        // still get the text and the listener set below.
        val isVisible = isCancellable && subscription?.requestStatus == EOSSubscriptionRequestStatus.PENDING_ACTION
        binding.cancelButtonLayout.root.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            GONE
        }

        if (!isCancellable) return

        binding.cancelButtonLayout.cancelButtonText.text = getString(R.string.onsite_subscriptions_details_cancel_button)
        binding.cancelButtonLayout.root.setOnClickListener {
            showCancelConfirmation()
        }
    }

    private fun showCancelConfirmation() {
        // Avoids opening a dialog on an activity that is already closing.
        if (isFinishing) {
            return
        }
        // The trailing lambda runs only when the dialog is confirmed.
        showCheckboxDialog(
            title = getString(R.string.common_warning_alert_title),
            bodyMessage = String.format(getString(R.string.onsite_subscriptions_details_cancel_alert_body), geoCenter),
            checkboxMessage = getString(R.string.common_confirmation_modal_checkbox_text_android),
            okText = getString(R.string.common_confirm_button),
            false
        ) {
            cancelSubscription()
        }
    }

    private fun launchPlateRegistration(subscription: IEOSSubscription) {
        // The navigation event is sent before the picker is opened.
        eventsFacade.dispatchNavigationEvent(VehicleScreen(), OpenedThroughType.NONE)
        // The picker receives the plate limit and the current registrations, so it can preselect
        // them and cap the choice.
        navigator().navigateForResult(
            this,
            VehicleRoutes.VehicleSelection(subscription.maxAllowedPlates, subscription.plates, null),
            activityResultLauncher,
            NavigationMode.PUSH
        )
    }

    // endregion UI actions

    private fun handleSelectedPlates(data: Intent) {
        // Loading is shown before the result is read; the handlers below hide it or show an error.
        showLoading()

        val newPlates = mutableListOf<EOSPlateRegistration>()
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getSerializableExtra(SavedStateKeys.RETURNING_VEHICLE_LIST_KEY, java.io.Serializable::class.java)
        } else {
            data.getSerializableExtra(SavedStateKeys.RETURNING_VEHICLE_LIST_KEY)
        } as? List<VehicleViewModel>)?.forEach {
            newPlates.add(EOSPlateRegistration(VehicleMapper.toVehicleModel(it)))
        }

        // The update is sent only when the subscription has a token.
        subscription?.token?.let {
            val disposable = RxSubscriptions.subscribe(
                subscriptionsProcess.updateSubscription(it, newPlates),
                ::handleUpdateSubscriptionPlates,
                ::handleError
            )
            compositeDisposable?.add(disposable)
        }
    }

    // region API calls

    private fun cancelSubscription() {
        showLoading()
        val token = subscription?.token ?: return
        val disposable = RxSubscriptions.subscribe(
            subscriptionsProcess.getSubscriptionRequest(token),
            ::handleCancelSubscriptionRequest,
            ::handleError
        )
        compositeDisposable?.add(disposable)
    }

    // endregion API Calls

    // region Result processors

    private fun handleCancelSubscriptionRequest(result: Resource<EOSSubscriptionRequest>) {
        // The action event is sent for both success and failure. mapNotNull drops registrations
        // without a vehicle plate id.
        eventsFacade.dispatchActionEvent(ParkingCancelSubscriptionCommand(
            geoCenter,
            result.data?.plates?.mapNotNull { it.vehicle?.plate?.id },
            result.data?.cardNumber
        ), result.isSuccess)
        // On success the pending alert for this subscription is consumed before the screen exits.
        // On failure the screen stays open with the formatted error.
        if (result.isSuccess) {
            hideLoading()
            subscription?.let {
                preferences.onsiteSubscriptions.consumeAlert(it)
            }
            onActivityExit()
        } else {
            showError(errorMapper.formatError(result.error))
        }
    }

    private fun handleUpdateSubscriptionPlates(result: Resource<EOSSubscriptionResponse>) {
        // Captured before the branch so the event below can report plates and card number whatever
        // the outcome.
        val data = result.data
        if (result.isSuccess && result.data != null) {
            // The response becomes the current subscription and is rebound. isCancellable keeps
            // its onCreate value, and the vehicles listener is not rebound.
            subscription = result.data!!
            bindSubscription(subscription!!)
            showAlertOk(getString(R.string.onsite_subscriptions_update_alert_info))
            hideLoading()
        } else {
            showError(errorMapper.formatError(result.error))
        }
        // Sent after the UI update, with isSuccess reporting the outcome.
        eventsFacade.dispatchActionEvent(
            ParkingChangeSubscription(
                geoCenter,
                data?.plates?.mapNotNull { it.vehicle?.plate?.id },
                data?.cardNumber
            ), result.isSuccess)
    }

    // endregion Result processors
}
