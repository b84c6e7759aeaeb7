/*
 * Shows the details of one on-site subscription passed in the launching intent, and lets the user
 * change its plates or cancel a pending request. onCreate reads the subscription, geo center and
 * timezone, works out the approval state, and then renders the screen through displaySubscription.
 * Plate changes go out to the plate selection screen through resultLauncher; the returned plates
 * are sent with subscriptionsProcess.updatePlates, and the response replaces the held subscription
 * and is rendered again. Cancellation goes through a confirmation dialog and
 * cancelSubscriptionRequest, then closes the screen. All requests are kept in disposables, which
 * onDestroy disposes.
 */
package com.solvezo.empark.presentation.subscriptions.onsite

import unnamed.NavigationMode
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.subscriptions.models.EOSSubscriptionRequest
import com.solvezo.empark.data.api.subscriptions.models.EOSSubscriptionRequestStatus
import com.solvezo.empark.data.api.subscriptions.models.EOSSubscriptionResponse
import com.solvezo.empark.data.api.subscriptions.models.IEOSSubscription
import com.solvezo.empark.data.models.EOSPlateRegistration
import java.io.Serializable
import javax.inject.Inject
import unnamed.ActivityLifecycle
import unnamed.ActivityOnsiteSubscriptionDetailBinding
import unnamed.BaseActivity
import unnamed.CancelSubscriptionEvent
import unnamed.DateFormatter
import unnamed.DateStyle
import io.reactivex.disposables.CompositeDisposable
import unnamed.DisposableUtils
import unnamed.ErrorMapper
import unnamed.EventPriority
import unnamed.IntentKeys
import unnamed.OperationResult
import unnamed.PlateRegistrationMapper
import unnamed.PlateSelection
import unnamed.PlateSelectionExtras
import unnamed.PlateSelectionOpened
import unnamed.SelectedPlate
import unnamed.SubscriptionStatusFormatter
import unnamed.SubscriptionsProcess
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.UpdateSubscriptionEvent
import unnamed.subscribeResult

class OnsiteSubscriptionDetailActivity : BaseActivity() {

    @Inject
    lateinit var subscriptionsProcess: SubscriptionsProcess
    @Inject
    lateinit var errorMapper: ErrorMapper

    override var toolbarConfig: TopBarState? =
        TopBarState().update({ context().getString(R.string.vc_title_onsite_subscriptions) })

    private lateinit var binding: ActivityOnsiteSubscriptionDetailBinding

    private var disposables: CompositeDisposable? = null

    /**
     * Starts as the subscription from the intent and is replaced by each successful plate update
     * response; the token for both requests is read from here.
     */
    private var subscription: IEOSSubscription? = null
    private var geoCenter: String? = null
    private var timezone: String? = null

    /**
     * True for every request status except APPROVED. It decides the warning, the chevron, the
     * cancel button and whether plates can be edited. Only onCreate sets it, so a plate update
     * does not change it.
     */
    private var notApproved = false
    /**
     * Guards displayVehicles so the vehicle row gets its click listener only once.
     */
    private var listenerAttached = false

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the activity is started.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult: ActivityResult ->
        onActivityResult(activityResult)
    }

    override fun createContentView(): View {
        binding = ActivityOnsiteSubscriptionDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onFinishActivity() {
        super.onFinishActivity()
        navigator().trackLifecycle(this, ActivityLifecycle.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before anything reads subscriptionsProcess or errorMapper.
        TelparkApplication.appComponent().inject(this)
        navigator().trackLifecycle(this, ActivityLifecycle.ACTIVITY_ENTER)
        // Created before any request can be made, so the results of requests can be added to it.
        disposables = CompositeDisposable()

        // With no intent nothing is rendered. A missing or wrongly typed subscription extra leads
        // to showGenericError instead.
        intent?.let { intent ->
            subscription = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    IntentKeys.ONSITE_SUBSCRIPTION_PRODUCT.key,
                    IEOSSubscription::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(IntentKeys.ONSITE_SUBSCRIPTION_PRODUCT.key)
                        as? IEOSSubscription
            }
            geoCenter = intent.getStringExtra(IntentKeys.ONSITE_SUBSCRIPTION_GEO_CENTER.key)
            timezone = intent.getStringExtra(IntentKeys.ONSITE_SUBSCRIPTION_TIMEZONE.key)

            val mSubscription = subscription
            mSubscription?.let {
                updateApprovalState(mSubscription)
                displaySubscription(mSubscription)
            } ?: showGenericError()
        }
    }

    override fun onDestroy() {
        // Disposing stops pending request callbacks from touching views after destroy. Nulling the
        // field makes later disposables?.add calls do nothing.
        DisposableUtils.dispose(disposables)
        disposables = null

        super.onDestroy()
    }

    private fun onActivityResult(result: ActivityResult) {
        val data = result.data
        val isOk = result.resultCode == RESULT_OK
        // A cancelled selection, or one with no data, leaves the subscription unchanged.
        if (isOk && data != null) handlePlateSelectionResult(data)
    }

    private fun onCancelClick(view: View) {
        confirmCancel()
    }

    private fun confirmCancel() {
        // Avoids opening a dialog on an activity that is already closing.
        if (isFinishing) return

        val title = getString(R.string.common_warning_alert_title)
        val content = getString(R.string.onsite_subscriptions_details_cancel_alert_body)
        val message = String.format(content, geoCenter)

        val checkboxText = getString(R.string.common_confirmation_modal_checkbox_text_android)
        val confirmButtonText = getString(R.string.common_confirm_button)

        showConfirmationDialog(
            title, message, checkboxText, confirmButtonText, false, this::onConfirmCheckbox
        )
    }

    /**
     * Confirming sends the cancellation of the subscription request.
     */
    private fun onConfirmCheckbox(checkbox: CheckBox) {
        cancelSubscription()
    }

    private fun displaySubscription(subscription: IEOSSubscription) {
        with(binding) {
            description.text = subscription.description
            // The warning shows for any status other than APPROVED.
            warning.visibility = if (notApproved) View.VISIBLE else View.GONE
            cardNumber.text = subscription.cardNumber

            displayDates(subscription)

            val statusFormatter = SubscriptionStatusFormatter.DEFAULT
            // SubscriptionStatusFormatter.DEFAULT supplies both the text and the colour for the
            // request status.
            status.text = statusFormatter.statusText(this@OnsiteSubscriptionDetailActivity, subscription.requestStatus)
            status.setTextColor(statusFormatter.statusColor(this@OnsiteSubscriptionDetailActivity, subscription.requestStatus))

            geoCenter.text = this@OnsiteSubscriptionDetailActivity.geoCenter.orEmpty()
        }

        // Runs after the text is bound, and it reads the subscription field rather than the
        // parameter.
        updateCancelButton()
        displayVehicles(subscription)

        // When the cache does not yet hold this subscription, it is added and the
        // active-subscription notice is shown.
        if (!dataManager().subscriptionCache().contains(subscription)) {
            dataManager().subscriptionCache().add(subscription)

            val mMessage = getString(R.string.onsite_subscriptions_active_alert_info)
            showInfoMessage(mMessage)
        }
    }

    private fun displayDates(subscription: IEOSSubscription) {
        // Both patterns use the intent timezone. When date is null, the !! throws, and both values
        // then come from the default styles with a null timezone.
        val (time, date) = try {
            DateFormatter.formatPattern(
                "HH:mm", subscription.date!!, timezone
            ) to DateFormatter.formatPattern(
                "dd/MM/yyyy", subscription.date!!, timezone
            )
        } catch (e: NullPointerException) {
            // No date: fall back to the default styles
            DateFormatter.formatStyle(DateStyle.Time, subscription.date, null) to
                DateFormatter.formatStyle(DateStyle.Date, subscription.date, null)
        }
        binding.time.text = time
        binding.date.text = date
    }

    private fun displayVehicles(subscription: IEOSSubscription) {
        // Hidden with INVISIBLE rather than GONE, so the row keeps its layout space.
        binding.chevron.visibility = if (notApproved) View.INVISIBLE else View.VISIBLE

        val listener = binding.menuParkSubscriptionDetailVehicleLinearLayout
        binding.vehiclesTitle.text = getString(R.string.common_vehicles_cell_title).let {
            var vehiclesTitle = it
            // For example, three plates give the title with "(+2)" added.
            if (subscription.plates.size > 1) {
                vehiclesTitle = String.format("$vehiclesTitle (+%s)", subscription.plates.size - 1)
            }

            vehiclesTitle
        }

        var description: String? = null
        // An empty plate list throws here and is caught, which clears the plate text and
        // hides the description.
        try {
            // Only the first plate is shown. If the vehicle repository knows that plate, the plate
            // id and description are taken from the stored vehicle.
            var mPlate = subscription.plates[0].id

            val mVehicle = dataManager().vehicleRepository().findByPlateId(mPlate)
            if (mVehicle != null) {
                description = mVehicle.vehicleDescription
                mPlate = mVehicle.plate.id
            }
            binding.plateText.text = mPlate
            binding.vehicleDescription.text = description
        } catch (ex: Exception) {
            binding.plateText.text = ""
            ex.printStackTrace()
        }
        // Checked after the try block, so a failure leaves description null and the description
        // hidden.
        binding.vehicleDescription.visibility = if (description == null) View.GONE else View.VISIBLE

        // The click listener is attached at most once, although this method runs again after every
        // plate update. It opens the subscription currently held by the screen.
        if (!notApproved && !listenerAttached) {
            listener.setOnClickListener {
                // The field is read when the row is clicked, so an edit made after a plate update
                // starts from the latest response. The parameter is used only if the field is
                // null.
                openPlateSelection(this@OnsiteSubscriptionDetailActivity.subscription ?: subscription)
            }
            listenerAttached = true
        }
    }

    private fun openPlateSelection(subscription: IEOSSubscription) {
        analytics().trackEvent(PlateSelectionOpened(), EventPriority.NONE)

        // The plate selection screen gets the maximum plate count and the current plates; the last
        // two parameters are left null.
        val params = PlateSelection.Params(
            subscription.maxAllowedPlates,
            subscription.plates,
            null,
            null
        )

        navigator().navigateForResult(this, params, resultLauncher, NavigationMode.PUSH)
    }

    private fun updateApprovalState(subscription: IEOSSubscription) {
        // For example, PENDING_ACTION gives true and APPROVED gives false.
        notApproved = when (subscription.requestStatus) {
            EOSSubscriptionRequestStatus.APPROVED -> false
            else -> true
        }
    }

    private fun updateCancelButton() {
        with(binding.cancelLayout) {
            // Shown only for a non-approved request whose status is PENDING_ACTION. For other
            // non-approved statuses, the click listener below is still set on the hidden layout.
            root.visibility =
                if (notApproved && subscription?.requestStatus == EOSSubscriptionRequestStatus.PENDING_ACTION) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            if (notApproved) {
                button.text = getString(R.string.onsite_subscriptions_details_cancel_button)
                root.setOnClickListener(this@OnsiteSubscriptionDetailActivity::onCancelClick)
            }
        }
    }

    private fun handlePlateSelectionResult(data: Intent) {
        // Loading is shown before the extras are read.
        showLoading()

        val selectedPlates = mutableListOf<EOSPlateRegistration>()
        // A missing extra, or one that is not a List, leaves selectedPlates empty. Each
        // SelectedPlate is mapped and wrapped in an EOSPlateRegistration.
        val mPlates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getSerializableExtra(PlateSelectionExtras.PLATES, Serializable::class.java)
        } else {
            @Suppress("DEPRECATION")
            data.getSerializableExtra(PlateSelectionExtras.PLATES)
        } as? List<SelectedPlate>

        mPlates?.forEach { androidExpansionsFuckingSucks ->
            PlateRegistrationMapper.map(androidExpansionsFuckingSucks).apply {
                selectedPlates.add(EOSPlateRegistration(this))
            }
        }
        // The update request is sent only when the held subscription has a token.
        subscription?.token?.let { token ->
            subscriptionsProcess.updatePlates(token, selectedPlates).subscribeResult(
                this::handleUpdateSubscriptionPlates, this::onUnexpectedError
            ).let { disposables?.add(it) }
        }
    }

    /** Update display with response after plate edition. */
    private fun handleUpdateSubscriptionPlates(result: OperationResult<EOSSubscriptionResponse>) {
        val response = result.value
        when {
            result.isSuccess && response != null -> {
                // The field is replaced before displaySubscription runs, so the vehicle row and
                // the cancel button work from the new response.
                subscription = response
                displaySubscription(response)

                with(getString(R.string.onsite_subscriptions_update_alert_info)) {
                    showInfoMessage(this)
                }

                hideLoading()
            }
            else -> showError(errorMapper.map(result.error))
        }

        // Collects plate ids from the response and skips entries with no vehicle or plate. It is
        // null when the result has no data.
        val analyticsValue = result.data?.plates?.mapNotNull {
            it.vehicle?.plate?.id
        }

        // Tracked for both success and failure, with the success flag passed along.
        analytics().track(
            UpdateSubscriptionEvent(
                geoCenter,
                analyticsValue,
                result.data?.cardNumber
            ),
            result.isSuccess
        )
    }

    private fun cancelSubscription() {
        showLoading()

        // With no token, no request is sent.
        subscription?.token?.let {
            subscriptionsProcess.cancelSubscriptionRequest(it).subscribeResult(
                this::handleCancelSubscriptionRequest, this::onUnexpectedError
            ).let { disposable -> disposables?.add(disposable) }
        }
    }

    /** Handle response of subscription cancellation. */
    private fun handleCancelSubscriptionRequest(result: OperationResult<EOSSubscriptionRequest>) {

        // Analytics are tracked before the outcome is handled, so failed cancellations are
        // recorded too.
        val plates = result.data?.plates?.mapNotNull {
            it.vehicle?.plate?.id
        }

        analytics().track(
            CancelSubscriptionEvent(
                geoCenter,
                plates,
                result.data?.cardNumber
            ),
            result.isSuccess
        )

        when {
            result.isSuccess -> {
                hideLoading()
                // On success, the held subscription is stored in the cache before onFinishActivity
                // closes the screen and tracks the exit.
                subscription?.let { dataManager().subscriptionCache().add(it) }
                onFinishActivity()
            }
            else -> showError(errorMapper.map(result.error))
        }
    }
}
