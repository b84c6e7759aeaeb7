/*
 * Shows on a map the vehicle position remembered for a parking session. onViewCreated wires the
 * map component, creates the map and reads the session from the arguments. onMapReady then
 * configures the map and places the marker, centres the camera and opens a bottom sheet whose
 * button hands the coordinates to an external maps app. When there are no coordinates, an alert is
 * shown and the host activity exits. The code assumes the host is ParkingLocateVehicleMapActivity
 * and casts to it.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.presentation.parking_location.ParkingLocateVehicleMapActivity
import androidx.core.view.children
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import javax.inject.Inject

class ParkingLocateVehicleMapFragment : LocationAwareFragment(R.layout.menu_parking_location_vehicles_map),
    MapCallbacks,
    MarkerEventDelegate {

    private var parkingSession: EOSParkingSessionResponse? = null

    private var _binding: MenuParkingLocationVehiclesMapBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so reading binding outside that window
     * throws.
     */
    private val binding get() = _binding!!

    @Inject lateinit var navigator: ExternalMapNavigator
    @Inject lateinit var stringsManager: LocalizedResources

    private fun setupMapType(googleMap: GoogleMap) {
        with(googleMap) {
            mapType = GoogleMap.MAP_TYPE_NORMAL
            with(uiSettings) {
                isZoomControlsEnabled = false
                isMapToolbarEnabled = false
            }
        }
    }

    private fun showVehicleMarker(latLng: LatLng) {
        // The anchor puts the pin image's bottom centre on the coordinate, and the new marker's
        // info window is opened at once.
        mapViewComponent
            ?.addMarker(
                latLng,
                requireContext().toBitmapDescriptor(R.drawable.map_pin_vehicle_selected),
                null,
                "",
                anchor = 0.5f to 1f
            )?.showInfoWindow()
    }

    private fun initMapComponent() {
        // Registers this fragment for map-ready and marker events and stores the component in
        // mapViewComponent, which the other methods use through null-safe calls.
        binding.mapViewComponent.apply {
            mapReadyDelegate = this@ParkingLocateVehicleMapFragment
            markerEventDelegate = this@ParkingLocateVehicleMapFragment
        }.also {
            mapViewComponent = it
        }
    }

    private fun showInfoBottomSheet() {
        val activity = activity ?: return
        // With no attached activity or no remembered coordinates, no sheet is shown.
        val rememberVehicleCoordinates = parkingSession?.rememberVehicleCoordinates ?: return
        val infoPanel = InfoPanelFactory.singleButtonBottomSheet(
            context = requireContext(),
            firstButtonConfig = BottomSheetAction.Button(
                label = stringsManager.getString(R.string.locate_vehicle_info_panel_action_button)
            ) { bottomSheet ->
                val latLng = GeoUtils.latLngFromArray(rememberVehicleCoordinates)
                // The activity cast means any other host activity would throw when the button is
                // pressed.
                navigator.openInMaps(
                    view = (activity as ParkingLocateVehicleMapActivity),
                    label = parkingSession?.geoPosition?.name,
                    coordinate = latLng
                )
                bottomSheet.dismiss()
            }
        )

        positionBottomSheet(infoPanel)
        infoPanel.attachTo(binding.root as ViewGroup, "LOCATE_VEHICLE_INFO_PANEL_TAG")
    }

    private fun showRememberedVehicle() {
        val coordinates = parkingSession?.rememberVehicleCoordinates
        if (coordinates != null) {
            val latLng = GeoUtils.latLngFromArray(coordinates)
            showVehicleMarker(latLng)
            // The camera is centred on the vehicle at zoom 15, and positionBottomSheet later
            // shifts it so the pin clears the sheet.
            mapViewComponent?.moveCameraTo(
                latLng,
                zoom = 15f
            )
            showInfoBottomSheet()
        } else {
            showSessionNotFound()
        }
    }

    private fun showSessionNotFound() {
        showErrorMessage(getString(R.string.parking_location_parking_session_not_found_android))
    }

    private fun positionBottomSheet(bottomSheet: BottomSheetPanel) {
        // Once the sheet's nested content is laid out, shift the map up by its height
        bottomSheet.children.firstOrNull()
            ?.let { it as? ViewGroup }
            ?.let { it.children.firstOrNull() }
            ?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes the shift run once per sheet rather than
                    // on every later layout; for example, a 600 px content view scrolls the camera
                    // by 300 px.
                    view.removeOnLayoutChangeListener(this)
                    // The camera moves down by half the sheet's height, so the centred vehicle shows above the sheet.
                    mapViewComponent?.map?.moveCamera(CameraUpdateFactory.scrollBy(0f, view.height / 2f))
                }
            })
    }

    private fun showErrorMessage(errorMessage: String) {
        // Dismissing the alert exits the activity, so this error ends the screen.
        val activity = (activity as ParkingLocateVehicleMapActivity)
        activity.showAlertMessage(errorMessage) { _, _ ->
            activity.onActivityExit()
        }
    }

    override fun onMarkerClick(marker: Marker) {
        // Each click recentres the camera on the marker with animation and calls
        // showInfoBottomSheet again.
        mapViewComponent?.moveCameraTo(marker.position, animated = true)
        marker.showInfoWindow()
        showInfoBottomSheet()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so navigator and stringsManager are set before any
        // later callback uses them.
        TelparkApplication.appComponent().inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MenuParkingLocationVehiclesMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMapComponent()
        // The saved state is passed through so the map can restore itself.
        mapViewComponent?.createMap(savedInstanceState)
        val key = ScreenArgumentKey.ACTIVE_PARKING_SESSION.key
        // From API 33 the typed getSerializable overload is used; older releases use a safe cast,
        // so a missing or mismatched argument gives null and leads to the not-found alert.
        parkingSession = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(key, EOSParkingSessionResponse::class.java)
        } else {
            requireArguments().getSerializable(key) as? EOSParkingSessionResponse
        }
    }

    override fun onMapReady() {
        // Insets and map type are applied first, then the vehicle from parkingSession is shown.
        mapViewComponent?.run {
            applyInsets()
            map?.let { setupMapType(it) }
            showRememberedVehicle()
        }
    }

    companion object {

    }
}
