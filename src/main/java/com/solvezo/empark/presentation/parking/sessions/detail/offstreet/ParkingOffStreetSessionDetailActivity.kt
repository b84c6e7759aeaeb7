/*
 * Shows the detail of an off-street parking session as a modal screen whose header duration is
 * refreshed every second. On each resume it hands the session id from the intent to the injected
 * presenter and starts a one-second timer, and onPause disposes that timer. showDetail stores the
 * header view model that the timer ticks read. It also installs the detail config with a click
 * handler that opens a park's location in an external maps app. Toolbar state lives in a field
 * exposed through the overridden getter and setter.
 */
package com.solvezo.empark.presentation.parking.sessions.detail.offstreet

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.detail.DetailInfoTitleHeaderComponent
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.AppBarType
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.DetailView
import unnamed.DetailInfoItem
import unnamed.ExternalMapNavigator
import unnamed.NavigationMode
import unnamed.OffStreetSessionDetailViewModel
import unnamed.OffStreetSessionDetailModel
import unnamed.ParkingOffStreetSessionDetailBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.SessionAware
import io.reactivex.disposables.Disposable
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets
import unnamed.disposeSafely

class ParkingOffStreetSessionDetailActivity : BaseActivity(), DetailView {

    @Inject
    lateinit var navigator: ExternalMapNavigator

    @Inject
    lateinit var presenter: SessionAware

    private lateinit var binding: ParkingOffStreetSessionDetailBinding
    /**
     * Null until showDetail runs, so timer ticks before then leave the header unchanged.
     */
    private var headerModel: OffStreetSessionDetailViewModel? = null
    /**
     * Holds the running timer between onResume and onPause; startTimer overwrites it without
     * disposing, so start and stop calls must stay paired.
     */
    private var timerSubscription: Disposable? = null
    private var toolbarConfig: TopBarState? = TopBarState().update(
            title = { localizedContext.getString(R.string.vc_title_express_entry) },
            backControl = AppBarControl(icon = R.drawable.ic_close_s, action = { onActivityExit() }),
            firstControl = AppBarControl(icon = R.drawable.ic_help_s, action = { openFaqs() })
    )

    override fun onActivityExit() {
        super.onActivityExit()
        router.applyTransition(this, TransitionType.MODAL_EXIT)
    }

    override fun applyInsets() {
        binding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(state: TopBarState?) {
        toolbarConfig = state
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun createContentView(): View {
        binding = ParkingOffStreetSessionDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before attachView, since presenter is lateinit.
        TelparkApplication.appComponent().inject(this)
        router.applyTransition(this, TransitionType.MODAL_ENTER)
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Uses the typed lookup on API 33 and above and a safe-cast untyped lookup below that; a
        // missing or non-string extra gives null, which is still passed to the presenter.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ScreenArgumentKey.DETAILS_SESSION_ID.key, String::class.java)
        } else {
            intent.getSerializableExtra(ScreenArgumentKey.DETAILS_SESSION_ID.key) as? String
        }
        presenter.setSessionId(result)
        // The timer starts after the session id is handed over, and its first tick runs
        // immediately.
        startTimer()
    }

    override fun onPause() {
        super.onPause()
        // Stopping here means no header updates run while the screen is paused.
        stopTimer()
    }

    override fun showDetail(detailModel: OffStreetSessionDetailModel) {
        headerModel = detailModel.viewModel
        // Only compact and standard park items react to clicks, and both open directions; any
        // other item is ignored.
        binding.detailInfo.setConfig(detailModel.detailConfig) { model, _ ->
            when (model) {
                is DetailInfoItem.ParkItem.CompactParkItem -> openDirections(model.name, model.coordinates)
                is DetailInfoItem.ParkItem.StandardParkItem -> openDirections(model.name, model.coordinates)
                else -> Unit
            }
        }
    }

    private fun openDirections(name: String, coordinates: LatLngCoordinates?) {
        // Does nothing when the coordinates are null or toLatLng yields null. Inside run, this is
        // the converted position, so the activity is referenced through the labeled this.
        coordinates?.toLatLng()?.run {
            navigator.openInMaps(this@ParkingOffStreetSessionDetailActivity, name, this)
        }
    }

    private fun applyHeaderTitle() {
        (binding.detailInfo.headerView as? DetailInfoTitleHeaderComponent)?.apply {
            headerModel?.formattedDuration?.let { duration ->
                setTitle(duration, R.attr.cardStandardContentTitlePositiveTextColor)
            }
        }
    }

    private fun openFaqs() {
        router.navigate(this, ActivityRoutes.FaqRoute(ScreenPath.PARKING_OFFSTREET_SESSION_DETAIL, AppBarType.MODAL), NavigationMode.PUSH)
    }

    // Refreshes the header duration once per second while the screen is visible.
    private fun startTimer() {
        // Zero initial delay, then a one-second period; ticks are moved to the main thread because
        // they change views.
        timerSubscription = Observable
            .interval(0L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { applyHeaderTitle() }
    }

    private fun stopTimer() {
        disposeSafely(timerSubscription)
        // Clearing the field after disposal means the disposed subscription is not kept.
        timerSubscription = null
    }

    companion object
}
