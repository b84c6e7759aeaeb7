/*
 * Home screen for offenses. It lists municipal, vehicle, offense-type and offense rows in an
 * OffensesHomeAdapter, and OffensesHomePresenter fills that list through the OffensesHomeView
 * callbacks. The activity keeps the selected municipal context, vehicle and vehicle index, saves
 * and restores them when it is recreated, and takes new values from every list passed to
 * showOffenses. Tapping a row opens the municipal picker (request 1), vehicle selection (request
 * 2) or offense details (request 3). onActivityResult passes the picked value on to the presenter
 * or reloads the offenses. The presenter is attached in onCreate before onViewReady and released
 * in onDestroy.
 */
package com.solvezo.empark.presentation.offenses.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.offenses.models.EOSOffenseByReference
import com.solvezo.empark.data.api.offenses.models.EOSOffenseType
import com.solvezo.empark.data.api.vehicles.models.EOSVehicle
import com.solvezo.empark.data.enums.OpenedThroughType
import com.solvezo.empark.data.models.EOSMunicipalContextData
import com.solvezo.empark.presentation.shared.activities.BaseActivity
import java.util.TimeZone
import javax.inject.Inject
import unnamed.AnalyticsEvent
import unnamed.ScreenArgumentKey
import unnamed.OffenseConfirmationModel
import unnamed.OffensesDestination
import unnamed.TransitionType
import unnamed.VehicleSelectionKeys
import unnamed.cr0

class OffensesHomeActivity : BaseActivity(), OffensesHomeView {

    companion object

    private var vehicle: EOSVehicle? = null
    private var municipalContext: EOSMunicipalContextData? = null
    @Inject
    lateinit var presenter: OffensesHomePresenter

    private var adapter: OffensesHomeAdapter? = null

    /**
     * Bundle keys used only by onSaveInstanceState and onRestoreInstanceState; both methods must
     * use the same strings.
     */
    private val vehicleKey: String = "vehicle"
    private val contextKey: String = "context"
    private val vehicleIndexKey = "vehicle_index"
    /**
     * -1 means no vehicle index has been chosen yet. The value is passed to vehicle selection so
     * it can mark the current row.
     */
    private var selectedVehicleIndex: Int = -1
    override fun getScreenTitle(): String? {
        return getString(R.string.vc_title_offenses)
    }

    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)
        // onSaveInstanceState always writes this key, so the default of 0 from getInt does not
        // apply here.
        this.selectedVehicleIndex = bundle.getInt(this.vehicleIndexKey)
        // Vehicle and context are saved only when non-null, so a missing key restores as null
        // through the nullable cast.
        this.vehicle = bundle.getSerializable(this.vehicleKey) as EOSVehicle?
        this.municipalContext =
            bundle.getSerializable(this.contextKey) as EOSMunicipalContextData?
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        this.vehicle?.let {
            bundle.putSerializable(this.vehicleKey, it)
        }
        this.municipalContext?.let {
            bundle.putSerializable(this.contextKey, it)
        }
        bundle.putInt(this.vehicleIndexKey, this.selectedVehicleIndex)
        super.onSaveInstanceState(bundle)
    }

    override fun getLayoutResId(): Int = R.layout.activity_offenses_home

    override fun showOffenseDetails(offense: EOSOffenseByReference) {
        navigator.startForResult(
                this,
                OffensesDestination.ReferenceOffense(offense, municipalContext, isSlideTransition()),
                0
            )
    }

    override fun payOffense(offense: EOSOffenseByReference) {
        // Paying by reference needs a municipal context. Without one, no screen opens and a
        // generic error is shown.
        this.municipalContext?.let {
            val offenseConfirmationModel = OffenseConfirmationModel(
                offenseType = EOSOffenseType.BY_REFERENCE,
                municipalContext = it,
                referenceOffense =  offense)
            navigator.startForResult(
                    this,
                    OffensesDestination.Payment(offenseConfirmationModel, isSlideTransition()),
                    0
                )
        } ?: showGenericError()
    }

    override fun openMunicipalPickerFromView() {
        navigator.navigate(
                this,
                OffensesDestination.OffensesInfo(false, isSlideTransition())
            )
    }

    override fun showReferenceOffenses(offense: EOSOffenseByReference) {
        navigator.startForResult(
                this,
                OffensesDestination.OffensesInfo(true, isSlideTransition()),
                0
            )
    }

    override fun showOffenses(state: List<HomeListItem>) {
        // The presenter's list is the source of truth for the selections, so these fields are
        // overwritten, possibly with null, on every update.
        this.municipalContext = state.selectedMunicipalContext()
        this.vehicle = state.selectedVehicle()
        adapter?.updateItems(
            items = cr0.g0(state),
            timeZoneString = municipalContext?.time_zone ?: TimeZone.getDefault().displayName
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every branch below reads extras, so a result without extras is ignored even when it is
        // RESULT_OK.
        if (null != data?.extras) {
            if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                // The non-null cast throws if a RESULT_OK reply to request 1 lacks this key. The
                // new context is passed on together with the current vehicle.
                this.municipalContext =
                    data.extras!!.getSerializable(ScreenArgumentKey.RETURNING_MUNICIPAL_CONTEXT.key) as EOSMunicipalContextData
                presenter.onMunicipalSelected(
                    context = this,
                    municipalContext = this.municipalContext,
                    vehicle = this.vehicle
                )
            }

            if (resultCode == Activity.RESULT_OK && requestCode == 2) {
                this.vehicle = data.extras!!.getSerializable(VehicleSelectionKeys.VEHICLE) as EOSVehicle
                // The index falls back to -1 when the picker does not send one.
                this.selectedVehicleIndex = data.extras!!.getInt(VehicleSelectionKeys.VEHICLE_INDEX, -1)
                presenter.onVehicleSelected(this, this.municipalContext, this.vehicle)
            }

            // A reply to offense details (request 3) only triggers a reload; the returned data is
            // not read.
            if (resultCode == Activity.RESULT_OK && requestCode == 3) {
                refreshOffenses()
            }
        }
    }

    override fun onBackPressed() {
        // super finishes the activity first. The transition that follows mirrors the enter
        // animation chosen in onCreate.
        super.onBackPressed()

        if (isSlideTransition()) {
            this.overridePendingTransition(R.anim.stay, R.anim.slide_down_from_0)
        } else {
            navigator.applyTransition(this, TransitionType.ACTIVITY_EXIT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TelparkApplication.appComponent().inject(this)
        // The view must be attached before onViewReady below, so the presenter can call back into
        // it.
        presenter.attachView(this)

        if (isSlideTransition()) {
            this.overridePendingTransition(R.anim.slide_up_from_100, R.anim.stay)
        } else {
            navigator.applyTransition(this, TransitionType.ACTIVITY_ENTER)
        }

        // The adapter has to exist before onViewReady, because showOffenses updates it through a
        // safe call and would drop the items if it were null.
        this.setupAdapter()
        presenter.onViewReady(this)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    private fun onItemClicked(position: Int) {
        // The action is chosen by the tapped row's type; rows of any other type do nothing.
        when (adapter?.items?.get(position)) {
            is MunicipalItem -> {
                openMunicipalPicker()
            }
            is VehicleItem -> {
                openVehicleSelection()
            }
            is OffenseTypeItem -> {
                this.handleOffenseType()
            }
            is OffenseItem -> {
                openOffenseDetails(adapter?.items?.get(position) as OffenseItem)
            }
        }
    }

    private fun openMunicipalPicker() {
        navigator.startForResult(
            this, OffensesDestination.MunicipalPicker(this.municipalContext, isSlideTransition()),
            1
        )
    }

    private fun openOffenseDetails(item: OffenseItem) {
        navigator.startForResult(
                this,
                OffensesDestination.OffenseDetails(
                    item.offense,
                    municipalContext,
                    vehicle,
                    isSlideTransition()
                ),
                3
            )
    }

    private fun openVehicleSelection() {
        analytics().trackEvent(
            AnalyticsEvent.OpenedVehicles,
            OpenedThroughType.NONE
        )
        navigator.startForResult(
                this,
                OffensesDestination.VehicleSelection(this.selectedVehicleIndex, isSlideTransition()),
                2
            )
    }

    private fun payReferenceOffense() {
        this.setSelectedRow(null)
        val items = this.adapter?.items ?: return
        val offense = items.offensePosition()
        val municipalContext = this.municipalContext
        // The reference is read from the visible view holder. If that row is off screen,
        // findViewHolderForAdapterPosition returns null and no payment starts.
        val offenseViewHolder =
            this.findViewById<RecyclerView>(R.id.offensesRecyclerView).findViewHolderForAdapterPosition(offense) as? OffenseViewHolder

        if (municipalContext != null && offenseViewHolder != null) {
            presenter.payOffenseByReference(this, municipalContext, offenseViewHolder.reference)
        }
    }

    private fun loadOffensesForVehicle() {
        val municipalContext = this.municipalContext
        val vehicle = this.vehicle

        // Both selections are required; if either is missing, nothing loads and no error is shown.
        if (municipalContext != null && vehicle != null) {
            presenter.loadOffenses(this, municipalContext, vehicle)
        }
    }

    private fun refreshOffenses() {
        val municipalContext = this.municipalContext
        val vehicle = this.vehicle
        if (municipalContext != null && vehicle != null) {
            presenter.loadOffenses(this, municipalContext, vehicle)
        }
    }

    private fun setupAdapter() {
        adapter = OffensesHomeAdapter(
            context = this,
            items = ArrayList()
        ) { _, position -> onItemClicked(position) }
        // Inside apply, a plain `adapter` means the RecyclerView's property, so the activity's
        // field has to be named through this@OffensesHomeActivity.
        findViewById<RecyclerView>(R.id.offensesRecyclerView).apply {
            val layoutManager = LinearLayoutManager(this@OffensesHomeActivity)
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = this@OffensesHomeActivity.adapter
        }
    }

    private fun handleOffenseType() {
        // If no offense type is selected, tapping the type row does nothing.
        adapter?.items?.selectedOffenseType()?.let {
            val offenseType = it

            when (offenseType) {
                EOSOffenseType.BY_PLATE -> {
                    loadOffensesForVehicle()
                }

                EOSOffenseType.BY_REFERENCE -> {
                    payReferenceOffense()
                }

                // NOT_AVAILABLE shows an error; any other value falls through to the empty else
                // branch.
                EOSOffenseType.NOT_AVAILABLE -> {
                    showGenericError()
                }

                else -> {}
            }
        }
    }
}
