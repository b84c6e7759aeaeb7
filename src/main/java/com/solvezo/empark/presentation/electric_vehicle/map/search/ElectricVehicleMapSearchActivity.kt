/*
 * Hosts the electric-vehicle map search on the shared map search screen, supplying the presenter
 * injected under the electric_vehicle_map_search_presenter name.
 */
package com.solvezo.empark.presentation.electric_vehicle.map.search

import android.os.Bundle
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import javax.inject.Named
import unnamed.BaseMapSearchActivity
import unnamed.ParkSearchContract

class ElectricVehicleMapSearchActivity : BaseMapSearchActivity() {
    @Inject
    @field:Named("electric_vehicle_map_search_presenter")
    lateinit var presenter: ParkSearchContract

    override fun providePresenter(): ParkSearchContract = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit presenter is already set if the
        // base class asks for it during its own onCreate; reading it earlier throws.
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)
    }
}
