/*
 * Shows the receipt for a completed offense payment. The payment is read from a
 * LegacyOffensePaymentConfirmationModel passed as a serializable intent extra. onCreate styles the
 * window, injects dependencies and reads the model. bindOffense then fills the status header and
 * the date, city, vehicle and cost cells, and copies isAlreadyPaid into alreadyPaidShown. onResume
 * shows the already-paid warning panel, looked up by tag so it is not stacked twice, until its
 * dismissal clears the flag. The toolbar buttons either close the screen with a modal exit
 * transition or open FAQs.
 */
package com.solvezo.empark.presentation.offenses_legacy.confirmation

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import unnamed.ActivityLegacyOffensesConfirmationBinding
import unnamed.BaseActivity
import unnamed.CostCellBinding
import unnamed.EventFlag
import unnamed.HelpScreenEvent
import unnamed.InfoPanelFactory
import unnamed.ScreenArgumentKey
import unnamed.LegacyOffensePaymentConfirmationModel
import unnamed.NavigationDestination
import unnamed.PanelButton
import unnamed.ScreenDescriptor
import unnamed.ToolbarButton
import unnamed.TransitionType
import unnamed.ViewControllerConfig
import unnamed.applyWindowStyle
import unnamed.getColorFromAttr
import unnamed.setupCell

/**
 * Activity that displays the confirmation screen for an offense payment.
 *
 * This activity is responsible for showing the details of the offense that has just been paid by the user.
 * It can also display a warning panel if the user tries to pay an offense that has already been paid.
 */
class LegacyOffensesConfirmationActivity : BaseActivity() {

    private lateinit var binding: ActivityLegacyOffensesConfirmationBinding
    private var offenseModel: LegacyOffensePaymentConfirmationModel? = null
    /**
     * Set from the model in bindOffense and cleared only by the panel's onDismiss. While true,
     * every onResume shows the warning panel if it is not already on screen, so it reappears after
     * the user returns until it is dismissed.
     */
    private var alreadyPaidShown: Boolean = false
    /**
     * Both toolbar actions are method references bound to this instance: the left one goes back,
     * the right one opens help.
     */
    private var screenConfig: ViewControllerConfig? = ViewControllerConfig().copy(
        titleResolver = { getScreenHost().getString(R.string.vc_title_offense_confirmation) },
        leftButtonResolver = ToolbarButton(
            R.drawable.ic_regular_basic_close,
            onClick = ::doOnBackPressed
        ),
        rightButtonResolver = ToolbarButton(
            R.drawable.ic_regular_settings_faqs,
            onClick = ::navigateToHelp
        )
    )

    // region Lifecycle

    override fun getViewForInflate(): View {
        binding = ActivityLegacyOffensesConfirmationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setScreenConfig(viewControllerConfig: ViewControllerConfig?) {
        screenConfig = viewControllerConfig
    }

    override fun getScreenConfig(): ViewControllerConfig? {
        return screenConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowStyle()
        TelparkApplication.getAppComponent()
            .inject(this@LegacyOffensesConfirmationActivity)

        // The typed getSerializableExtra overload exists from API 33; older releases use the
        // untyped call with a safe cast, so an extra of the wrong type yields null instead of
        // throwing.
        val model =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    ScreenArgumentKey.OFFENSE_LEGACY_PAYMENT_CONFIRMATION_MODEL.key,
                    LegacyOffensePaymentConfirmationModel::class.java
                )
            } else {
                intent.getSerializableExtra(ScreenArgumentKey.OFFENSE_LEGACY_PAYMENT_CONFIRMATION_MODEL.key) as? LegacyOffensePaymentConfirmationModel
            }

        offenseModel = model
        // A null model leaves every cell at its layout default and the warning flag false.
        bindOffense(model)
    }

    override fun onResume() {
        super.onResume()

        // The tag lookup stops a second panel when the fragment manager has already restored one,
        // for example after rotation re-runs onCreate and sets the flag again.
        if (alreadyPaidShown && supportFragmentManager.findFragmentByTag("ALREADY_PAID_INFO_PANEL_TAG") == null) {
            showAlreadyPaidPanel()
        }
    }

    // endregion

    // region Helpers

    private fun bindOffense(model: LegacyOffensePaymentConfirmationModel?) {
        if (model == null) {
            return
        }

        // Binding data.
        bindStatusHeader(
            header = binding,
            city = model.headerTitle,
            isPaid = model.isAllPaid
        )
        binding.datetimeCell.setupCell(
            iconDrawable = R.drawable.ic_settings_calendar,
            title = getString(R.string.common_date_cell_title),
            value = model.date
        )
        binding.cityCell.setupCell(
            iconDrawable = R.drawable.ic_small_location_location,
            title = getString(R.string.common_city_cell_title),
            value = model.city
        )
        // A null vehicle is shown as an empty value instead of null.
        binding.vehicleCell.setupCell(
            iconDrawable = R.drawable.ic_small_settings_vehicle,
            title = getString(R.string.common_vehicle_cell_title),
            value = model.vehicle.orEmpty(),
            isPaymentStartedTestable = true
        )
        bindPaidCell(
            binding.costCell,
            model.cost
        )

        // Set after binding, so the onResume that follows onCreate shows the panel on first
        // display.
        alreadyPaidShown = model.isAlreadyPaid
    }

    private fun bindStatusHeader(header: ActivityLegacyOffensesConfirmationBinding, city: String?, isPaid: Boolean) {
        header.statusTitleLabel.text = city
        // Only the label wording depends on isAllPaid; the header title comes from
        // model.headerTitle.
        header.statusLabel.text = if (isPaid) {
            getString(R.string.offense_payment_confirmation_all_payed_status_label)
        } else {
            getString(R.string.offense_payment_confirmation_payed_status_label)
        }

        // The tint is the positive color in both cases, so the header looks the same whether or
        // not everything was paid.
        val color = getColorFromAttr(R.attr.cellStatusPositiveBackgroundColor)
        header.statusContainer.background.setTint(color)

    }

    private fun bindPaidCell(paidCell: CostCellBinding, amount: String?) {
        paidCell.titleLabel.text = getString(R.string.product_details_payed_label)

        paidCell.valueLabel.text = amount
        // The indicator is hidden so the cell shows only its title and amount.
        paidCell.indicator.visibility = View.GONE
    }

    private fun showAlreadyPaidPanel() {
        // The OK button only dismisses the panel, while onDismiss clears the flag, so every way of
        // dismissing stops the panel from reappearing on resume.
        InfoPanelFactory.create(
            title = getScreenHost().getString(R.string.common_warning_alert_title),
            description = getScreenHost().getString(R.string.offense_payment_confirmation_already_paid_infopanel_title_label),
            okData = PanelButton.Primary(
                label = getScreenHost().getString(R.string.common_understood_button),
                onCompletion = { bottomSheet -> bottomSheet.dismiss() }
            ),
            onDismiss = {
                alreadyPaidShown = false
            }
        ).show(supportFragmentManager, "ALREADY_PAID_INFO_PANEL_TAG")
    }

    // endregion

    // region Actions

    private fun navigateToHelp() {
        // The help event is logged first; the FAQs screen then receives this screen's config
        // converted to a parent config.
        getAnalyticsManager().logEvent(HelpScreenEvent(), EventFlag.NONE)
        transition().navigate(
            this,
            NavigationDestination.Faqs(
                ScreenDescriptor.OFFENSES_DETAIL,
                ViewControllerConfig.toParentConfig(getScreenConfig())
            )
        )
    }

    // endregion

    // region Coordinator actions

    override fun doOnBackPressed() {
        super.doOnBackPressed()
        // Uses the modal exit transition, unlike the not-found screen's activity exit, after the
        // base back handling runs.
        transition().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    // endregion

    companion object
}
