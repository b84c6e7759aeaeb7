/*
 * Shows the details of one charging session in a modal screen. onCreate plays the modal-enter
 * transition and injects dependencies. onStart reads a serialized ChargingViewModel from the
 * launching intent and hands it to bindDetails, which copies its labels and values into the bound
 * views. The toolbar has a title and a close button; both the close button and back go through
 * doOnBackPressed, which plays the modal-exit transition after the base handling.
 */
package com.solvezo.empark.presentation.electricvehicle_legacy.details

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import unnamed.ActionBarConfig
import unnamed.ActivityLegacyElectricVehicleDetailsBinding
import unnamed.BaseActivity
import unnamed.ChargingViewModel
import unnamed.ToolbarButton
import unnamed.TransitionType

class LegacyElectricVehicleDetailsActivity : BaseActivity() {
    private lateinit var binding: ActivityLegacyElectricVehicleDetailsBinding

    /**
     * The title is a lambda, so the string is resolved only when the toolbar asks for it. The
     * close button calls the same doOnBackPressed as back, so both exits play the modal-exit
     * transition.
     */
    private var toolbarConfig: ActionBarConfig? = ActionBarConfig().copy(
        title = {
            appContext.getString(R.string.vc_title_electric_vehicle_charging_details)
        },
        leftButton = ToolbarButton(R.drawable.ic_regular_basic_close, this::doOnBackPressed)
    )

    private fun bindDetails(details: ChargingViewModel?) {
        // When details are null, no view is written, so the layout's default texts stay on screen.
        details?.apply {
            binding.sessionIdLabel.text = sessionIdLabel
            binding.sessionId.text = sessionId
            binding.chargingStationAddressLabel.text = chargingStationAddressLabel
            binding.chargingStationAddress.text = chargingStationAddress
            binding.feeHeaderLabel.text = feeHeaderLabel
        }
    }

    override fun setToolbarConfig(value: ActionBarConfig?) {
        toolbarConfig = value
    }

    override fun createContentView(): View {
        // binding is lateinit and is assigned only here, so bindDetails cannot run before this
        // method has inflated the layout.
        binding = ActivityLegacyElectricVehicleDetailsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getToolbarConfig(): ActionBarConfig? {
        return toolbarConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getTransitionManager().applyTransition(this, TransitionType.MODAL_ENTER)

        TelparkApplication.appComponent.inject(this)
    }

    /**
     * The extras are read in onStart rather than onCreate, so the views are rebound every time the
     * screen becomes visible again.
     */
    override fun onStart() {
        super.onStart()

        val extras = intent?.extras
        val details = if (extras != null) {
            // API 33 and later use the typed getSerializable. Older versions use the deprecated
            // untyped call with a safe cast, so an extra of the wrong type gives null instead of
            // throwing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable("charging_session_details", ChargingViewModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable("charging_session_details") as? ChargingViewModel
            }
        } else {
            null
        }

        bindDetails(details)
    }

    override fun doOnBackPressed() {
        super.doOnBackPressed()
        // The exit transition is applied after the base back handling has run.
        getTransitionManager().applyTransition(this, TransitionType.MODAL_EXIT)
    }
}
