/*
 * Shows one multipass balance received as an intent extra and lets the user move it to another
 * vehicle. onCreate injects the dependencies, builds the list adapter and its callbacks, attaches
 * the presenter, and passes the converted balance to it with onBalanceLoaded. The presenter
 * answers through showState, which fills the list and sets the transfer button, and through
 * showDetail, whose cached detail goes back to the presenter when the expand or collapse rows are
 * tapped. Both the transfer button and the adapter's transfer callback open the vehicle picker,
 * and a returned vehicle reaches presenter.onBalanceTransfer together with the current balance.
 */
package com.solvezo.empark.presentation.multipass.balance_detail

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import java.io.Serializable
import javax.inject.Inject
import unnamed.ActivityResultHelper
import unnamed.AppBarType
import unnamed.BalancePresenterContract
import unnamed.BalanceView
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.DetailViewModel
import unnamed.ItemClickListener
import unnamed.ExternalMapNavigator
import unnamed.MultipassBalanceDetailBinding
import unnamed.MultipassBalanceDetailViewModel
import unnamed.MultipassBalanceVSO
import unnamed.MultipassBalanceViewModel
import unnamed.Processor
import unnamed.RecentActivityAdapter
import unnamed.RecentActivityModel
import unnamed.ScreenArgumentKey
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.VehicleRoutes
import unnamed.VehicleViewModel
import unnamed.applyPaddingInsets
import unnamed.toModelRecord
import unnamed.toVehicle

/**
 * One multipass balance: its header and the recent activity under it, collapsed to the last
 * entries until the user expands them.
 */
class MultipassBalanceDetailActivity : BaseActivity(), BalanceView {

    private lateinit var binding: MultipassBalanceDetailBinding

    @Inject
    lateinit var navigator: ExternalMapNavigator

    @Inject
    lateinit var presenter: BalancePresenterContract

    /**
     * Null when the extra is missing or of another type; it is still passed as is to every
     * presenter call that takes it.
     */
    private var balance: MultipassBalanceViewModel? = null

    // The last detail the presenter loaded; expanding and collapsing the activity rebuild from it.
    private var detail: MultipassBalanceDetailViewModel? = null

    // The rows on screen, so a tap on a row's button can be told apart by the row's model.
    private var rows: List<RecentActivityModel> = emptyList()

    private lateinit var adapter: RecentActivityAdapter

    /**
     * The title is passed as a lambda, so the string is not read while the activity is being
     * constructed; setToolbarConfig can replace or clear it.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.vc_title_consumable_usage_detail) }
    )

    /**
     * The vehicle the picker returns takes the balance; a picker closed with no choice gives null
     * and nothing is transferred.
     */
    private val vehicleResultLauncher: Processor<Intent> = ActivityResultHelper.register(this) { result: Intent? ->
        val vehicleKey = ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.key
        // From API 33 the typed overload is used; below that, the as? cast turns an extra of any
        // other type into null instead of throwing.
        val vehicle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result?.getSerializableExtra(vehicleKey, VehicleViewModel::class.java)
        } else {
            result?.getSerializableExtra(vehicleKey) as? VehicleViewModel
        }
        // The balance may still be null here; only the vehicle is checked before the transfer.
        vehicle?.let { presenter.onBalanceTransfer(balance, it.toVehicle()) }
    }

    override fun showState(state: DetailViewModel) {
        // Header rows come first, then items, and the same list is kept so onRowAction indexes
        // what the adapter shows: with 1 header and 3 items, position 0 is the header and 1 to 3
        // are the items.
        rows = state.header + state.items
        adapter.replaceItems(rows)
        // GONE rather than INVISIBLE, so a hidden button takes up no space.
        binding.transferButton.visibility = if (state.isTransferButtonVisible) View.VISIBLE else View.GONE
    }

    private fun openVehicleSelector() {
        // currentPlateId is null when the balance, its vehicle or its plate is missing.
        val args = VehicleRoutes.VehicleAddArgs(currentPlateId = balance?.vehicle?.plate?.id, screenType = AppBarType.MODAL)
        // The picker's result comes back through vehicleResultLauncher.
        router.navigateForResult(this, args, vehicleResultLauncher)
    }

    override fun showDetail(detail: MultipassBalanceDetailViewModel) {
        // Only stored; showState is what redraws the list.
        this.detail = detail
    }

    override fun showTitle(title: String) {
        // The title is shown as a snackbar message, not in the toolbar.
        showSnackbar(title)
    }

    // Retry reloads the balance; the bottom row's button expands the activity, the one after the
    // expanded list collapses it again.
    private fun onRowAction(position: Int) {
        // Copied into a local val so the null checks below smart-cast; the property is a var and
        // could not be smart-cast.
        val detail = detail
        // getOrNull makes an out-of-range position fall to the else branch: with 3 rows, position
        // 5 gives null and does nothing.
        when (rows.getOrNull(position)) {
            is RecentActivityModel.RetryItem -> presenter.onBalanceRefreshed(balance)
            is RecentActivityModel.DetailItem -> if (detail != null) presenter.onDetailLoaded(detail)
            // SortOrder is matched by equality, not with is, because it is a single object.
            RecentActivityModel.SortOrder -> if (detail != null) presenter.onDetailUpdated(detail)
            else -> {}
        }
    }

    override fun createContentView(): View {
        binding = MultipassBalanceDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
        binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(state: TopBarState?) {
        // Null removes the toolbar configuration; getToolbarConfig returns whatever was set last.
        toolbarConfig = state
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Must run before navigator or presenter is used below; reading either lateinit earlier
        // throws.
        TelparkApplication.appComponent().inject(this)
        // The adapter starts with the empty rows list. A row tap is passed on by position, the map
        // callback opens the coordinates in an external maps app, and the last callback opens the
        // vehicle picker.
        adapter = RecentActivityAdapter(
            this,
            rows,
            ItemClickListener { _, position -> onRowAction(position) },
            { name, coordinates -> navigator.openInMaps(this, name, coordinates.toLatLng()) },
            { openVehicleSelector() },
            stringProvider()
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.transferButton.setOnClickListener { openVehicleSelector() }
        // Attached only after the adapter exists, because showState writes to the lateinit
        // adapter.
        presenter.attachView(this)
        val balanceKey = ScreenArgumentKey.MULTIPASS_BALANCE_MODEL.key
        // The same API 33 split as in vehicleResultLauncher.
        val serializableExtra: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(balanceKey, MultipassBalanceVSO::class.java)
        } else {
            intent.getSerializableExtra(balanceKey)
        }
        // A missing balance extra gives null, which the presenter shows as the generic error.
        balance = (serializableExtra as? MultipassBalanceVSO)?.toModelRecord()
        presenter.onBalanceLoaded(balance)
    }

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onActivityExit() {
        super.onActivityExit()
        // The exit transition is applied after the base exit handling has run.
        router.applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }
}
