/*
 * Shows the map screen that guides the user back to a parked vehicle. onCreate reads an optional
 * parking session from the launching intent into a field and then requests location permission.
 * The callback given to the permission requester passes that field to showLocateVehicleMap, which
 * adds the map fragment with the session as its argument. The field is assigned before the request
 * is made, so the callback sees the session and not the initial null.
 */
package com.solvezo.empark.presentation.parking_location

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.solvezo.empark.R
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import unnamed.ActivityParkingLocateVehicleMapBinding
import unnamed.BaseActivity
import unnamed.BaseScreenView
import unnamed.LocationPermissionRequester
import unnamed.ParkingLocateVehicleMapFragment
import unnamed.PermissionGroup
import unnamed.PermissionHelper
import unnamed.ScreenArgumentKey
import unnamed.TopBarState
import unnamed.TransitionType

class ParkingLocateVehicleMapActivity : BaseActivity(), BaseScreenView {

    private var restored: Boolean = false
    /**
     * The title is a lambda, so the string is fetched from localizedContext only when the lambda
     * is invoked, not when the activity is constructed.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.vc_title_take_me_to_vehicle) }
    )
    /**
     * Stays null when the intent has no session extra; it is still passed on, so the fragment then
     * gets a null argument.
     */
    private var activeParkingSession: EOSParkingSessionResponse? = null

    private val locationPermission = LocationPermissionRequester(
        this,
        PermissionGroup.LOCATION
    ) {
        showLocateVehicleMap(activeParkingSession)
    }

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun createContentView(): View {
        val binding = ActivityParkingLocateVehicleMapBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

        val activeParkingSession: EOSParkingSessionResponse? = intent.extras?.let { extras ->
            if (extras.containsKey(ScreenArgumentKey.ACTIVE_PARKING_SESSION.key)) {
                // From API 33 the typed overload is used; earlier versions use the deprecated
                // untyped call with a safe cast, so a value of another type gives null instead of
                // throwing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(
                        ScreenArgumentKey.ACTIVE_PARKING_SESSION.key,
                        EOSParkingSessionResponse::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(
                        ScreenArgumentKey.ACTIVE_PARKING_SESSION.key
                    ) as? EOSParkingSessionResponse
                }
            } else null
        }

        restored = savedInstanceState != null
        this.activeParkingSession = activeParkingSession

        PermissionHelper.requestPermission(this, locationPermission)
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    private fun showLocateVehicleMap(activeParkingSession: EOSParkingSessionResponse?) {
        // After recreation the FragmentManager has already restored the fragment into this
        // container, so this check stops a second copy from being added.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            val bundle = bundleOf(
                ScreenArgumentKey.ACTIVE_PARKING_SESSION.key to activeParkingSession
            )
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.fragment_container, ParkingLocateVehicleMapFragment::class.java, bundle, null)
            }
        }
    }
}
