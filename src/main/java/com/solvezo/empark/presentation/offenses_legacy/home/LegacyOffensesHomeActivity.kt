/*
 * Drives the legacy offense search screen. The presenter loads a list of offense items.
 * `renderState` takes the geo center and vehicle from that list and hands the rows to the adapter.
 * Row taps open the geo center picker, plate search or offense detail, or start a submission. A
 * submission picks its search mode from the offense type derived from the rows and checks the
 * reference typed into the row's view holder before calling the presenter.
 * `currentSelectedGeoCenter` and `vehicle` are the shared state: `renderState`, the result
 * handlers and state restore all write them, and every navigation and submit path reads them.
 */
package com.solvezo.empark.presentation.offenses_legacy.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffenseByReference
import com.solvezo.empark.data.api.offenses_legacy.models.EOSOffenseType
import java.util.ArrayList
import java.util.TimeZone
import javax.inject.Inject
import unnamed.BaseActivity
import unnamed.FinishEvent
import unnamed.GeoCenter
import unnamed.GeoCenterItem
import unnamed.ScreenArgumentKey
import unnamed.LegacyOffensesAdapter
import unnamed.LegacyOffensesHomeBinding
import unnamed.LegacyOffensesHomePresenter
import unnamed.LegacyOffensesHomeView
import unnamed.NavigationRouter
import unnamed.NavigationMode
import unnamed.OffenseDetailItem
import unnamed.OffenseHolder
import unnamed.OffenseItem
import unnamed.OffensesRoute.GeoCenterRequest
import unnamed.OffensesRoute.OffenseByReferenceRequest
import unnamed.OffensesRoute.OffenseDetailRequest
import unnamed.OffensesRoute.SubmitRequestWrapper
import unnamed.OffensesRoute.VehicleRequest
import unnamed.PlateItem
import unnamed.PlateSelectionEvent
import unnamed.ResultClickListener
import unnamed.RxEventBus
import unnamed.ScreenConfig
import unnamed.ScreenType
import unnamed.SubmitItem
import unnamed.SubmitRequest
import unnamed.TrackingScope
import unnamed.TransitionType
import unnamed.Vehicle
import unnamed.VehiclesRoute.PlateSearchRequest
import unnamed.geoCenter
import unnamed.getOffenseType
import unnamed.referenceFieldPosition
import unnamed.vehicle

class LegacyOffensesHomeActivity : BaseActivity(), LegacyOffensesHomeView {
    @Inject
    lateinit var presenter: LegacyOffensesHomePresenter

    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * Assigned in `getLayoutView`; `setupRecyclerView` and the submit methods read the list
     * through it.
     */
    private lateinit var binding: LegacyOffensesHomeBinding

    /**
     * Overwritten by each `renderState`, by the geo center result and by state restore; submit
     * paths stop early while it is null.
     */
    private var currentSelectedGeoCenter: GeoCenter? = null
    /**
     * Holds the chosen vehicle; plate-based searches return without doing anything while it is
     * null.
     */
    private var vehicle: Vehicle? = null
    private var adapter: LegacyOffensesAdapter? = null

    /**
     * Bundle keys for `onSaveInstanceState` and `onRestoreInstanceState`; the geo center is stored
     * under the "context" key.
     */
    private val vehicleKey = "vehicle"
    private val contextKey = "context"
    /**
     * `setScreenConfig` can replace this. Its screen type picks the enter and exit transitions and
     * is passed into most route requests.
     */
    private var screenConfig: ScreenConfig? = ScreenConfig().copy(TitleProvider(this))

    /**
     * Both launchers are created as property initializers, so they exist before `onCreate` runs.
     * Their results arrive in the handler classes below.
     */
    private val geoCenterLauncher = NavigationRouter.registerForResult(this, GeoCenterResultHandler(this))
    private val vehicleLauncher = NavigationRouter.registerForResult(this, VehicleResultHandler(this))

    override fun setScreenConfig(screenConfig: ScreenConfig?) {
        this.screenConfig = screenConfig
    }

    override fun getScreenConfig(): ScreenConfig? = screenConfig

    override fun getLayoutView(): View {
        binding = LegacyOffensesHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the bus subscription and `attachView`, because both use
        // `lateinit` fields that are only set here; touching them earlier throws
        // `UninitializedPropertyAccessException`.
        TelparkApplication.graph().inject(this)
        subscribeToFinishEvents()

        presenter.attachView(this)

        // A modal screen type uses the modal enter transition and a standard one the activity
        // enter transition; any other type gets no transition.
        when(ScreenConfig.screenTypeOf(screenConfig)) {
            ScreenType.MODAL -> navigator().applyTransition(this, TransitionType.MODAL_ENTER)
            ScreenType.STANDARD -> navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
            else -> { }
        }

        // The adapter must exist before `loadOffenses`, because `renderState` updates it through a
        // safe call and would silently drop items if it were still null.
        setupRecyclerView()
        presenter.loadOffenses(this)
    }

    private fun setupRecyclerView() {
        // The adapter starts empty; a click reports only the row position, which
        // `handleItemSelected` maps back to an item.
        adapter = LegacyOffensesAdapter(this, ArrayList(), object : ResultClickListener {
            override fun onItemClick(v: View, position: Int) {
                handleItemSelected(position)
            }
        })
        with(binding.recyclerView) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@LegacyOffensesHomeActivity)
            adapter = this@LegacyOffensesHomeActivity.adapter
        }
    }

    override fun renderState(state: List<OffenseItem>) {
        // `geoCenter` and `vehicle` are read from the item list, so each render replaces any value
        // that came from a picker result or a restored bundle.
        currentSelectedGeoCenter = state.geoCenter
        vehicle = state.vehicle
        adapter?.updateItems(
            state.toMutableList(),
            currentSelectedGeoCenter?.timeZone ?: TimeZone.getDefault().displayName
        )
    }

    override fun onDestroy() {
        // Releases the bus subscription made in `onCreate` and detaches the presenter before the
        // base class tears down.
        rxBus.onDestroy()
        presenter.onDestroy()
        super.onDestroy()
    }

    private fun handleItemSelected(position: Int) {
        val item = adapter?.items?.get(position)

        // The row's item type decides the action; any other item type, or a null adapter, does
        // nothing.
        when(item) {
            is GeoCenterItem -> openGeoCenterSelection()
            is PlateItem -> openPlateSearch()
            is OffenseDetailItem -> openOffenseDetail(item)
            is SubmitItem -> submitSelectedOffense()
            else -> {}
        }
    }

    override fun onFinishActivity() {
        super.onFinishActivity()
        // Mirrors the enter transition chosen in `onCreate`, based on the same screen type.
        when(ScreenConfig.screenTypeOf(screenConfig)) {
            ScreenType.MODAL -> navigator().applyTransition(this, TransitionType.MODAL_EXIT)
            ScreenType.STANDARD -> navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
            else -> { }
        }
    }

    private fun subscribeToFinishEvents() {
        rxBus.subscribe(FinishEvent::class.java, FinishEventHandler(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only non-null values are written. On restore, a missing key reads back as null and
        // clears the field.
        vehicle?.let {
            outState.putSerializable(vehicleKey, it)
        }

        currentSelectedGeoCenter?.let {
            outState.putSerializable(contextKey, it)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)

        // API 33 and later use the typed lookup; older versions cast with `as?`, so a value of the
        // wrong type becomes null instead of throwing.
        vehicle = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable(vehicleKey, Vehicle::class.java)
        } else {
            @Suppress("DEPRECATION")
            (bundle.getSerializable(vehicleKey) as? Vehicle)
        }

        currentSelectedGeoCenter = if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable(contextKey, GeoCenter::class.java)
        } else {
            @Suppress("DEPRECATION")
            (bundle.getSerializable(contextKey) as? GeoCenter)
        }
    }

    /* Navigation */
    private fun openGeoCenterSelection() {
        // The current geo center, possibly null, goes with the request; the picked value comes
        // back through `GeoCenterResultHandler`.
        navigator().navigateForResult(
            this,
            GeoCenterRequest(currentSelectedGeoCenter, ScreenConfig.screenTypeOf(screenConfig)),
            geoCenterLauncher
        )
    }

    private fun openOffenseDetail(item: OffenseDetailItem) {
        navigator().navigate(
            this,
            OffenseDetailRequest(
                item.offense,
                currentSelectedGeoCenter,
                vehicle,
                ScreenConfig.screenTypeOf(screenConfig)
            )
        )
    }

    private fun openPlateSearch() {
        // The plate selection event is tracked before navigating. The current plate id is sent, or
        // null when no vehicle is set.
        tracker().track(PlateSelectionEvent(), TrackingScope.NONE)
        navigator().navigateForResult(
            this,
            PlateSearchRequest(vehicle?.plate?.id, ScreenConfig.screenTypeOf(screenConfig)),
            vehicleLauncher
        )
    }

    /**
     * Opens the detail of an offense found by reference, carrying the current geo center but not
     * the vehicle.
     */
    override fun showOffenseDetail(offense: EOSOffenseByReference) {
        navigator().navigate(
            this,
            OffenseByReferenceRequest(
                offense,
                currentSelectedGeoCenter,
                ScreenConfig.screenTypeOf(screenConfig)
            )
        )
    }

    /* Submission */
    override fun submitOffense(offense: EOSOffenseByReference) {
        // Without a geo center, a generic error is shown instead. Otherwise `finish` follows the
        // navigation, so this screen closes behind the submit screen.
        currentSelectedGeoCenter?.let {
            navigator().navigate(
                this,
                SubmitRequestWrapper(
                    SubmitRequest(
                        EOSOffenseType.BY_REFERENCE,
                        it,
                        offense
                    )
                )
            )
            finish()
        } ?: showGenericError()
    }

    override fun showVehicleRequest() {
        // Opens the vehicle route with the flag false and the default navigation mode.
        navigator().navigate(
            this,
            VehicleRequest(
                false,
                ScreenConfig.screenTypeOf(screenConfig)
            )
        )
    }

    override fun showOffenseAddedFlow(offense: EOSOffenseByReference) {
        // Same route as `showVehicleRequest`, but with the flag true and `NavigationMode.PUSH`;
        // the offense argument is not used.
        navigator().navigate(
            this,
            VehicleRequest(
                true,
                ScreenConfig.screenTypeOf(screenConfig)
            ),
            NavigationMode.PUSH
        )
    }

    private fun submitSelectedOffense() {
        adapter?.items?.let {
            // The offense type comes from the adapter items. Null does nothing, and any type other
            // than the three handled here shows a generic error.
            when (it.getOffenseType()) {
                EOSOffenseType.BY_REFERENCE -> submitByReference()
                EOSOffenseType.BY_REFERENCE_AND_PLATE -> submitByReferenceAndPlate()
                EOSOffenseType.BY_PLATE -> submitByPlate()
                null -> {}
                else -> {
                    showGenericError()
                }
            }
        }
    }

    private fun submitByReference() {
        // Clears any previous field error before validating again.
        setFieldError(null)
        val selectedPosition =
            adapter?.items?.referenceFieldPosition() ?: return
        val geoCenter = currentSelectedGeoCenter
        // The holder is null when the reference row is not laid out; then, or when the row is not
        // an `OffenseHolder`, the method returns without any message.
        val vh = binding.recyclerView.findViewHolderForAdapterPosition(selectedPosition)
        if (geoCenter == null || vh !is OffenseHolder)
            return

        // An empty reference builds the error text by filling the obligatory-field template with
        // the offense cell title; the search is skipped.
        if (vh.reference.isEmpty()) {
            val validationErrorMsg = String.format(
                stringProvider().getString(R.string.common_invalid_field_obligatory_android),
                stringProvider().getString(R.string.offense_detail_offense_cell_title)
            )
            showErrorMessage(validationErrorMsg)
            return
        }

        presenter.searchByReference(
            this,
            geoCenter,
            vh.reference
        )
    }

    private fun submitByReferenceAndPlate() {
        setFieldError(null)

        val selectedPosition =
            adapter?.items?.referenceFieldPosition() ?: return
        val geoCenter = currentSelectedGeoCenter
        val vh = binding.recyclerView.findViewHolderForAdapterPosition(selectedPosition)
        // A local copy lets the null check smart-cast the mutable field for the presenter call.
        val vehicle = vehicle

        // Unlike reference-only mode, this mode also returns silently when no vehicle has been
        // chosen.
        if (geoCenter == null || vh !is OffenseHolder || vehicle == null)
            return

        if (vh.reference.isEmpty()) {
            val validationErrorMsg = String.format(
                stringProvider().getString(R.string.common_invalid_field_obligatory_android),
                stringProvider().getString(R.string.offense_detail_offense_cell_title)
            )
            showErrorMessage(validationErrorMsg)
            return
        }

        presenter.searchByReferenceAndPlate(
            this,
            geoCenter,
            vh.reference,
            vehicle
        )
    }

    private fun submitByPlate() {
        val geoCenter = currentSelectedGeoCenter
        val vehicle = vehicle
        // Plate mode reads no row, so it needs only a geo center and a vehicle.
        if (geoCenter == null || vehicle == null)
            return

        presenter.searchByPlate(
            this,
            geoCenter,
            vehicle
        )
    }

    /* Handlers */
    internal class GeoCenterResultHandler(private val activity: LegacyOffensesHomeActivity) : (Intent?) -> Unit {
        override fun invoke(data: Intent?) {
            // If the result intent is null or lacks the extra, the geo center becomes null. The
            // presenter is still notified, with the current vehicle as well.
            activity.currentSelectedGeoCenter = data?.let {
                val key = ScreenArgumentKey.RETURNING_GEO_CENTER.key
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializableExtra(key, GeoCenter::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    (it.getSerializableExtra(key) as? GeoCenter)
                }
            }
            activity.presenter.onGeoCenterSelected(activity, activity.currentSelectedGeoCenter, activity.vehicle)
        }
    }

    internal class VehicleResultHandler(private val activity: LegacyOffensesHomeActivity) : (Intent?) -> Unit {
        override fun invoke(data: Intent?) {
            // As with the geo center result, a missing vehicle clears the field, and the presenter
            // still gets both current values.
            activity.vehicle = data?.let {
                val key = ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializableExtra(key, Vehicle::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    (it.getSerializableExtra(key) as? Vehicle)
                }
            }
            activity.presenter.onVehicleSelected(activity, activity.currentSelectedGeoCenter, activity.vehicle)
        }
    }

    /**
     * Subscribed in `onCreate`; any `FinishEvent` posted on the bus closes this activity.
     */
    internal class FinishEventHandler(private val activity: LegacyOffensesHomeActivity) : (FinishEvent) -> Unit {
        override fun invoke(it: FinishEvent) {
            activity.finish()
        }
    }

    /**
     * Reads the title string each time it is invoked, not when the config is built.
     */
    internal class TitleProvider(private val activity: LegacyOffensesHomeActivity) : () -> String? {
        override fun invoke(): String? {
            return activity.stringProvider().getString(R.string.vc_title_offenses)
        }
    }
}
