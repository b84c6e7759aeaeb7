/*
 * Shows the result of an offense payment. onCreate reads an OffenseConfirmationModel from the
 * launching intent, and bindConfirmation fills the header, date, city, vehicle and cost cells from
 * it and records whether an already-paid notice is pending. onResume turns that pending flag into
 * an info panel, and the panel's listener clears the flag when it is dismissed. On back, the
 * screen returns RESULT_OK, and for plate-based offenses it also puts the model in the result
 * under the key "3".
 */
package com.solvezo.empark.presentation.offenses.confirmation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.setupCell
import com.solvezo.empark.data.api.offenses.models.EOSOffenseType
import com.solvezo.empark.data.enums.OpenedThroughType
import com.solvezo.empark.presentation.shared.activities.BaseActivity
import com.solvezo.empark.presentation.support.SupportTopic
import com.solvezo.empark.utils.ThemeUtils
import unnamed.ActivityOffensesConfirmationBinding
import unnamed.AnalyticsEvent
import unnamed.ScreenArgumentKey
import unnamed.CellLabelValueBinding
import unnamed.InfoPanelDialog
import unnamed.InfoPanels
import unnamed.OffenseConfirmationModel
import unnamed.SharedDestination
import unnamed.TransitionType
import unnamed.showFragment

class OffensesConfirmationActivity : BaseActivity() {

    companion object

    private lateinit var binding: ActivityOffensesConfirmationBinding

    /**
     * Set only from the model in bindConfirmation and cleared only by AlreadyPaidPanelListener.
     * While it is true, every onResume tries to show the already-paid panel.
     */
    private var showAlreadyPaidInfo = false

    /**
     * Stays null when the intent has no extra of this type. In that case no cells are bound and
     * back returns an empty result.
     */
    private var confirmationModel: OffenseConfirmationModel? = null

    override fun onBackPressed() {
        val returningIntent = Intent()
        // Only BY_PLATE offenses send the model back. Any other type, or a null model, leaves the
        // returned intent without extras.
        if (this.confirmationModel?.offenseType == EOSOffenseType.BY_PLATE) {
            returningIntent.putExtra(
                3.toString(),
                confirmationModel
            )
        }
        // The result is set before finish() so that the caller receives it.
        setResult(Activity.RESULT_OK, returningIntent)
        finish()
        // The exit transition is applied after finish() so that it replaces the default closing
        // animation.
        navigator.applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator.applyTransition(this, TransitionType.ACTIVITY_ENTER)

        TelparkApplication.appComponent().inject(this)

        // The safe cast gives null instead of throwing when the extra is missing or has a
        // different type.
        this.confirmationModel =
            intent.getSerializableExtra(ScreenArgumentKey.OFFENSE_PAYMENT_CONFIRMATION_MODEL.key) as? OffenseConfirmationModel
        this.bindConfirmation(this.confirmationModel)
    }

    override fun onResume() {
        super.onResume()
        // This check runs on every resume, not once in onCreate, so the panel shows again, if not
        // already on screen, each time the screen returns until the user dismisses it.
        if (this.showAlreadyPaidInfo && supportFragmentManager.findFragmentByTag("ALREADY_PAID_INFO_PANEL_TAG") == null) {
            this.showAlreadyPaidInfoPanel()
        }
    }

    override fun createContentView(): View {
        binding = ActivityOffensesConfirmationBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getScreenTitle(): String = getString(R.string.vc_title_offense_confirmation)

    override fun getActionBarView(): View {
        val actionBar = super.getActionBarView()
        addActionButton(actionBar, R.drawable.ic_help, 0, action = {
            this.navigateToHelp()
        })
        return actionBar
    }

    private fun navigateToHelp() {
        analytics().trackEvent(
            AnalyticsEvent.OpenedHelp,
            OpenedThroughType.NONE
        )
        navigator.navigate(
                this,
                SharedDestination.Support(
                    SupportTopic.OFFENSES_DETAIL,
                    isSlideTransition()
                )
            )
    }

    private fun bindConfirmation(confirmation: OffenseConfirmationModel?) {
        // With no model, nothing is bound and showAlreadyPaidInfo stays false, so no panel
        // appears.
        confirmation ?: return
        bindOffenseHeader(binding, confirmation.title, confirmation.isAllPaid)
        binding.datetimeCell.setupCell(
            R.drawable.ic_settings_calendar,
            getString(R.string.common_date_cell_title),
            confirmation.date
        )
        binding.cityCell.setupCell(
            R.drawable.ic_small_location_location,
            getString(R.string.common_city_cell_title),
            confirmation.city
        )
        binding.vehicleCell.setupCell(
            R.drawable.ic_small_settings_vehicle,
            getString(R.string.common_vehicle_cell_title),
            confirmation.vehicle,
            hideDivider = true
        )
        bindCostCell(binding.costCell, confirmation.cost)

        // onResume runs after onCreate, so a true value here shows the panel the first time the
        // screen appears.
        this.showAlreadyPaidInfo = confirmation.isAlreadyPaid
    }

    private fun bindOffenseHeader(binding: ActivityOffensesConfirmationBinding, number: String, isAllPaid: Boolean) {
        binding.offenseTitle.text = number
        // The label depends on isAllPaid, but the background tint below is the same colour in both
        // cases.
        binding.offenseStatusLabel.text =
            if (isAllPaid) getString(R.string.offense_payment_confirmation_all_payed_status_label) else getString(
                R.string.offense_payment_confirmation_payed_status_label
            )
        binding.offenseStatusBackground.background.setTint(
            ThemeUtils.resolveColorAttr(
                this,
                R.attr.cellStatusAvailableBackgroundColor
            )
        )
    }

    private fun bindCostCell(costCell: CellLabelValueBinding, value: String) {
        costCell.itemLabel.text = getString(R.string.product_details_payed_label)
        costCell.itemValueLabel.text = value
        costCell.divider.visibility = View.GONE
    }

    private fun showAlreadyPaidInfoPanel() {
        val childFragment = InfoPanels.create(
            message = getString(R.string.offense_payment_confirmation_already_paid_infopanel_title_label),
            action =  resolveString(R.string.common_understood_button),
            listener = AlreadyPaidPanelListener()
        )
        // The tag must match the one onResume looks up; otherwise each resume would stack another
        // panel.
        showFragment(
            fragment = childFragment,
            fragmentManager = supportFragmentManager,
            fragmentTag = "ALREADY_PAID_INFO_PANEL_TAG"
        )
    }

    /**
     * It is an inner class so it can reach the activity's flag directly.
     */
    private inner class AlreadyPaidPanelListener : InfoPanelDialog.Listener {
        override fun onDismissed() {
            // Clearing the flag first stops later resumes from showing the panel again.
            this@OffensesConfirmationActivity.showAlreadyPaidInfo = false
            super.onDismissed()
        }
    }
}
