/*
 * Runs an asynchronous offense payment behind a progress spinner, then shows a pending, success or
 * timeout panel. onCreate injects dependencies, attaches itself to the presenter, reads the
 * payment request and simulation from the intent, and restores any tracked operation from saved
 * state. onResume then either restarts tracking of a known unfinished operation or hands the raw
 * request to the presenter. The presenter reports back through the PaymentFlowView methods.
 * trackOperation and navigateHome keep operationInfo current, and onSaveInstanceState carries it
 * across recreation.
 */
package com.solvezo.empark.presentation.offenses.payment_async

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.design_system.note.NoteComponent
import com.solvezo.empark.presentation.design_system.progress.CircularProgressComponent
import java.io.Serializable
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import unnamed.ActivityOffensesPaymentAsyncBinding
import unnamed.BaseActivity
import unnamed.BottomSheetAction
import unnamed.BoundKind
import unnamed.RxEventBus
import unnamed.InfoPanelFactory
import unnamed.NavigationMode
import unnamed.OffenseRecord
import unnamed.OffenseRoute
import unnamed.PaymentFlowView
import unnamed.PaymentOperation
import unnamed.PaymentPresenter
import unnamed.PaymentSimulationModel
import unnamed.PlaceholderView
import unnamed.ScreenArgumentKey
import unnamed.TransitionType
import unnamed.applyMarginInsets

class OffensesPaymentAsyncActivity : BaseActivity(), PaymentFlowView {

    companion object {

        /**
         * Bundle key under which operationInfo is saved in onSaveInstanceState and read back in
         * onCreate.
         */
        private const val PAYMENT_OPERATION_INFO_KEY = "payment_operattion_info_key"

        /**
         * One tag shared by the pending, success and timeout panels.
         */
        private const val PAYMENT_OPERATION_FINISHED_INFO_PANEL_TAG = "payment_operattion_finished_info_panel_tag"
    }

    private lateinit var binding: ActivityOffensesPaymentAsyncBinding

    @Inject
    lateinit var presenter: PaymentPresenter

    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * Set only by readExtras, and only when both extras are present. It is passed to
     * presenter.onPaymentOperation even when null.
     */
    private var paymentOperation: PaymentOperation? = null

    /**
     * Read only for the cost shown in the success title.
     */
    private var simulation: PaymentSimulationModel? = null

    /**
     * Stays null until trackOperation runs or saved state is restored. Its state decides which
     * presenter call onResume makes.
     */
    private var operationInfo: PaymentOperationInfo? = null

    private fun exitToHome() {
        postHomeAndFinish()
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    /**
     * Calls the base exit directly, because this class's own onActivityExit override ignores back.
     */
    private fun exitWithoutHome() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    /**
     * Finishes this screen before pushing the offense detail route.
     */
    private fun navigateToDetail(
        offenseId: String?,
        offenseDetail: OffenseRecord?
    ) {
        postHomeAndFinish()
        navigator().navigate(this, OffenseRoute.DetailRoute(offenseId = offenseId, offensesDetail = offenseDetail), NavigationMode.PUSH)
    }

    private fun postHomeAndFinish() {
        rxBus.post(PlaceholderView())
        finish()
    }

    /**
     * From Android 13 (TIRAMISU) the type-checked getter is used. Older versions use the
     * deprecated one with a safe cast, so a wrong type yields null.
     */
    private fun readExtras() {
        val request = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ScreenArgumentKey.OFFENSE_PAYMENT_REQUEST.key, PaymentOperation::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ScreenArgumentKey.OFFENSE_PAYMENT_REQUEST.key) as? PaymentOperation
        }

        val simModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ScreenArgumentKey.OFFENSES_PAYMENT_SIMULATION.key, PaymentSimulationModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ScreenArgumentKey.OFFENSES_PAYMENT_SIMULATION.key) as? PaymentSimulationModel
        }

        // Both extras must be present. If either is missing, neither field is set and both stay
        // null.
        if (request != null && simModel != null) {
            paymentOperation = request
            simulation = simModel
        }
    }

    override fun showLoadingWithFooter(loadingMessage: String, footerMessage: String) {
        with(binding) {
            progress.visibility = View.VISIBLE
            showLoadingMessage(loadingMessage)
            progress.startLoading()
            note.visibility = View.VISIBLE
            note.setup(NoteComponent.SetupConfig(footerMessage))
        }
    }

    override fun applyInsets() {
        binding.illustration.applyMarginInsets(BoundKind.TOP)
    }

    override fun trackOperation(operationId: String, startTime: LocalDateTime) {
        // Treats the local time as UTC. For example, 1970-01-01T00:00:01 becomes 1000.
        val startTimeMillis = startTime.toInstant(ZoneOffset.UTC).toEpochMilli()

        // Marked unfinished, so every later onResume restarts this operation by id until
        // navigateHome flags it finished.
        operationInfo = PaymentOperationInfo(
            id = operationId,
            startTimeMillis = startTimeMillis,
            finished = false
        )
    }

    override fun createContentView() = ActivityOffensesPaymentAsyncBinding.inflate(layoutInflater).also { binding = it }.root

    override fun hideLoading() {
        // Pending state: the only button just dismisses the panel, while dismissAction returns
        // home.
        val infoPanel = InfoPanelFactory.warning(
            title = localizedContext.getString(R.string.offense_payment_async_pending_title_label),
            description = localizedContext.getString(R.string.offense_payment_async_pending_content_label),
            firstButtonConfig = BottomSheetAction.DialogButton(localizedContext.getString(R.string.common_back_to_home_button)) { it.dismiss() },
            dismissAction = { exitToHome() }
        )
        infoPanel.show(supportFragmentManager, PAYMENT_OPERATION_FINISHED_INFO_PANEL_TAG)
    }

    override fun dismissBottomSheet() {
        // Only stops the spinner.
        binding.progress.stopLoading()
    }

    override fun onActivityExit() {
        // Back is ignored on this screen.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TelparkApplication
            .appComponent()
            .inject(this)

        navigator().applyTransition(this, TransitionType.MODAL_ENTER)

        presenter.attachView(this)

        readExtras()

        // Runs after readExtras. Extras and saved info are independent, so a recreated screen has
        // both.
        val savedData = savedInstanceState?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(PAYMENT_OPERATION_INFO_KEY, PaymentOperationInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(PAYMENT_OPERATION_INFO_KEY) as? PaymentOperationInfo
            }
        }

        // Assigned even when there is no saved state. In that case operationInfo becomes null and
        // onResume starts the payment from the request.
        operationInfo = savedData
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        // Paired with onResume, which starts the operation again on each return to the foreground.
        presenter.onStop()
        super.onPause()
    }

    override fun onResume() {
        // There are three cases. Unfinished info calls startOperation. Finished info does nothing,
        // because the if without else makes let return Unit, which is non-null, so the elvis
        // branch is skipped. Null info calls onPaymentOperation.
        operationInfo?.let {
            if (!it.finished) {
                // Rebuilds the start time as a UTC ZonedDateTime. For example, 1000 millis becomes
                // 1970-01-01T00:00:01Z.
                val startTime = Instant.ofEpochMilli(it.startTimeMillis).atZone(ZoneOffset.UTC)
                presenter.startOperation(it.id, startTime)
            }
        } ?: presenter.onPaymentOperation(paymentOperation)
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written while no operation is tracked.
        operationInfo?.let { outState.putSerializable(PAYMENT_OPERATION_INFO_KEY, it) }
        super.onSaveInstanceState(outState)
    }

    override fun showPaymentSuccessBottomSheet(
        offenseId: String?,
        offenseDetail: OffenseRecord?
    ) {
        val title = localizedContext.getString(R.string.offense_payment_async_success_title_label)
        // The simulated cost fills the title's format placeholder. The first button only
        // dismisses, the second goes home, and dismissAction opens the offense detail.
        val infoPanel = InfoPanelFactory.success(
            title = String.format(title, simulation?.cost),
            description = localizedContext.getString(R.string.offense_payment_async_success_content_label),
            firstButtonConfig = BottomSheetAction.DialogButton(localizedContext.getString(R.string.offense_payment_async_success_action_button)) { it.dismiss() },
            secondButtonConfig = BottomSheetAction.DialogButton(localizedContext.getString(R.string.common_back_to_home_button)) { exitToHome() },
            dismissAction = { navigateToDetail(offenseId, offenseDetail) }
        )
        infoPanel.show(supportFragmentManager, PAYMENT_OPERATION_FINISHED_INFO_PANEL_TAG)
    }

    override fun showTimeoutError() {
        // The timeout panel's dismissAction leaves without posting to the bus, unlike the
        // back-to-home button.
        val infoPanel = InfoPanelFactory.error(
            title = localizedContext.getString(R.string.offense_payment_async_failed_title_label),
            description = localizedContext.getString(R.string.offense_payment_async_failed_content_label),
            firstButtonConfig = BottomSheetAction.DialogButton(localizedContext.getString(R.string.common_retry_button)) { it.dismiss() },
            secondButtonConfig = BottomSheetAction.DialogButton(localizedContext.getString(R.string.common_back_to_home_button)) { exitToHome() },
            dismissAction = { exitWithoutHome() }
        )
        infoPanel.show(supportFragmentManager, PAYMENT_OPERATION_FINISHED_INFO_PANEL_TAG)
    }

    override fun navigateHome() {
        // This does not navigate. It replaces operationInfo with a finished copy, keeping the id
        // and start time, so onResume stops restarting the operation. With no prior info, the id
        // falls back to empty and the time to 0.
        operationInfo = PaymentOperationInfo(
            id = operationInfo?.id.orEmpty(),
            startTimeMillis = operationInfo?.startTimeMillis ?: 0L,
            finished = true
        )
    }

    override fun showLoadingMessage(loadingMessage: String) {
        // Only the message is set; the second setup value is null.
        binding.progress.setup(CircularProgressComponent.SetupConfig(loadingMessage, null))
    }

    /**
     * Serializable so it can be stored in the instance state Bundle. It is private because only
     * this activity reads it.
     */
    private data class PaymentOperationInfo(
        val id: String,
        val startTimeMillis: Long,
        val finished: Boolean
    ) : Serializable

}
