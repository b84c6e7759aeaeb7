/*
 * Displays a read-only summary of a charging session: status, charger, price and two ETA values.
 * On every onStart the view model is read from an intent extra and copied into text views; if it
 * is missing or of another type, the fields are left as they were. Back, from either the system or
 * the toolbar close icon, runs the default handling and then DetailsToolbarHelper.onBack.
 */
package com.solvezo.empark.presentation.electricvehicle.details

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.ActivityElectricVehicleDetailsBinding
import unnamed.BaseActivity
import unnamed.ChargingSessionViewModel
import unnamed.DetailsToolbarHelper
import unnamed.ElectricVehicleDetailsPresenter
import unnamed.ToolbarAction
import unnamed.TopBarState
class ElectricVehicleDetailsActivity : BaseActivity() {

    private lateinit var binding: ActivityElectricVehicleDetailsBinding

    /**
     * The close action references onBackPressed, so the toolbar icon and system back share one
     * path.
     */
    override var toolbarConfig: TopBarState? =
        TopBarState().copy(
            titleMessage = { stringProvider.getString(R.string.vc_title_electric_vehicle_charging_details) },
            action = ToolbarAction(
                icon = R.drawable.ic_regular_basic_close,
                action = ::onBackPressed
            )
        )

    @Inject
    lateinit var presenter: ElectricVehicleDetailsPresenter

    override fun inflateContentView(): View {
        binding = ActivityElectricVehicleDetailsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after super.onBackPressed, i.e. after the default back handling has begun
        // finishing the activity.
        DetailsToolbarHelper.onBack(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Toolbar helper setup runs before injection, right after the base activity is created.
        DetailsToolbarHelper.setup(this)
        TelparkApplication.appComponent().inject(this)
    }

    override fun onStart() {
        super.onStart()

        // The extra is read on every start, so returning to the screen re-applies the same values;
        // the as? cast gives null for a missing or mismatched extra.
        val viewModel = intent.takeIf { it != null && it.extras != null }
            ?.extras
            ?.getSerializable("charging_session_details") as? ChargingSessionViewModel
        setupViews(viewModel)
    }

    private fun setupViews(viewModel: ChargingSessionViewModel?) {
        // A null view model leaves every field with whatever the layout defines.
        viewModel?.let {
            binding.statusValue.text = it.status
            binding.chargerValue.text = it.charger
            binding.priceValue.text = it.price
            binding.etaCurrent.text = it.etaCurrent
            binding.etaFull.text = it.etaFull
        }
    }
}
