/*
 * Shows the details of one active parking session: the view model, municipal context and position
 * info come from the launching intent's extras or from saved state, and are then bound into the
 * start and end time, vehicle, location and cost cells. While the activity is resumed, a
 * subscription ticks once per second and redraws the remaining-time countdown. The extend button
 * asks the presenter, extendSession opens the extend screen for a result, and onSessionExtended
 * rebuilds the view model and rebinds the cells. The stop button goes through a confirmation
 * dialog whose listener calls presenter.stopSession with the session token.
 */
package com.solvezo.empark.presentation.parking.sessions.detail

import unnamed.NavigationMode
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSession
import com.solvezo.empark.data.enums.OpenedThroughType
import com.solvezo.empark.data.models.EOSBasePositionInfoData
import com.solvezo.empark.data.models.EOSMunicipalContextData
import com.solvezo.empark.presentation.shared.activities.BaseActivity
import com.solvezo.empark.presentation.shared.model.ParkingDetailViewModel
import com.solvezo.empark.presentation.support.SupportScreen
import com.solvezo.empark.utils.DateFormatter
import com.solvezo.empark.utils.TextViewPlus
import com.solvezo.empark.utils.ThemeUtils
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import unnamed.AnalyticsEvent
import unnamed.DayType
import unnamed.Disposable
import unnamed.Disposables
import unnamed.ExpressEntryActivationError
import unnamed.ScreenArgumentKey
import unnamed.NotificationRoute
import io.reactivex.Observable
import unnamed.ParkingRoute
import unnamed.ParkingSessionModel
import unnamed.ParkingSource
import unnamed.ParkingTimer
import unnamed.RelativeDates
import unnamed.RxExtensions
import unnamed.SnackbarFactory
import unnamed.StringChecks
import unnamed.SupportRoute
import unnamed.TransitionType

/**
 * This activity is used for showing details of currently active session
 */
class ParkingSessionDetailActivity : BaseActivity(), ParkingSessionDetailView {

  /**
   * Created lazily by findCachedView on its first call; it maps a view id to the view found for
   * it.
   */
  private var viewCache: HashMap<Int, View>? = null
  private var viewModel: ParkingDetailViewModel? = null
  private var municipalContext: EOSMunicipalContextData? = null
  private var positionInfo: EOSBasePositionInfoData? = null
  /**
   * Set by startTimer and cleared by stopTimer, so it is non-null only while a tick subscription
   * runs.
   */
  private var refreshSubscription: Disposable? = null
  private val refreshPeriod = 1L // seconds
  /**
   * Zero, so the first tick after onResume fires at once and the countdown shows without a
   * one-second blank.
   */
  private var initialDelay: Long = 0
  /**
   * Matched in onActivityResult to recognise results coming back from the extend screen.
   */
  private val extendRequestCode = 0x01

  /**
   * The same keys are used for intent extras and for saved instance state, so restoreState can
   * read either bundle.
   */
  private val viewModelKey = ScreenArgumentKey.PARKING_DETAIL_VIEW_MODEL.key
  private val municipalContextKey = ScreenArgumentKey.MUNICIPAL_CONTEXT.key
  private val positionInfoKey = ScreenArgumentKey.POSITION_INFO.key

  @Inject lateinit var presenter: ParkingSessionDetailPresenter

  /**
   * Does nothing when the extra is absent or of another type, because of the safe cast; otherwise
   * the error message appears in a snackbar.
   */
  private fun showActivationError() {
    (intent.getSerializableExtra(ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT.key) as? ExpressEntryActivationError)?.let { error ->
      SnackbarFactory.make(rootView, error.message).show()
    }
  }

  /**
   * Fills gaps in both directions and never overwrites: position info gets the municipal context
   * only if it has none, and the session gets this position info only if it has none. It runs
   * after each restore and after an extension, because the rebuilt view model may arrive without
   * position info.
   */
  private fun applyPositionInfo() {
    positionInfo?.let {
      if (it.municipalContextData == null) it.municipalContextData = municipalContext
      val session = viewModel?.session
      if (viewModel != null && session != null && session.positionInfo == null) {
        session.positionInfo = positionInfo
      }
    }
  }

  /**
   * Joins a relative-day prefix and a label, e.g. prefix "Mon" and label "10:00" give "Mon,
   * 10:00"; trim only strips leading and trailing spaces.
   */
  private fun joinWithComma(prefix: String, label: String): String {
    return "$prefix, $label".trim()
  }

  /**
   * Uses the localized "tomorrow" string as the prefix instead of the prefix computed by
   * RelativeDates.
   */
  private fun tomorrowLabel(label: String): String {
    val prefix = getString(R.string.common_time_tomorrow_label)
    return "$prefix, $label".trim()
  }

  private fun openSupport() {
    navigator.navigate(this, SupportRoute.Screen(SupportScreen.PARKING_SESSION_DETAIL, true), NavigationMode.PUSH)
  }

  /**
   * Only interruptible sessions get a working stop button; for others the button is hidden and no
   * listener is set. A tap only opens the confirmation dialog.
   */
  private fun bindStopButton(viewModel: ParkingDetailViewModel) {
    val stopButton = findCachedView(R.id.stop_button)
    val title = stopButton.findViewById<TextViewPlus>(R.id.button_textView)
    title.text = localizedString(R.string.onstreet_finish_button)
    title.setTextColor(ThemeUtils.getColor(this, R.attr.cellStatusUnavailableTextColor))
    if (viewModel.session.interruptible) {
      stopButton.setOnClickListener { confirmStop() }
    } else {
      stopButton.visibility = View.GONE
    }
  }

  /**
   * The cell is bound only when both values are present, otherwise it stays as laid out; the !!
   * below rely on this check, since mutable properties cannot be smart-cast.
   */
  private fun bindLocationCell() {
    if (municipalContext != null && positionInfo != null) {
      val cell = findCachedView(R.id.location_cell)
      cell.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_settings_location)
      //hide status
      cell.findViewById<LinearLayout>(R.id.status_layout).visibility = View.GONE
      //hide link
      cell.findViewById<TextViewPlus>(R.id.link).visibility = View.GONE
      //show divider
      cell.findViewById<View>(R.id.horizontal_divider).visibility = View.VISIBLE
      cell.findViewById<TextViewPlus>(R.id.main_label).text = municipalContext!!.name
      cell.findViewById<TextViewPlus>(R.id.sub_label).text = positionInfo!!.title
    }
  }

  /**
   * Without a cost the cell keeps its layout defaults.
   */
  private fun bindCostCell(viewModel: ParkingDetailViewModel) {
    viewModel.cost?.let {
      val costCell = findCachedView(R.id.cost_cell)
      costCell.findViewById<TextViewPlus>(R.id.item_label).text = localizedString(R.string.onstreet_details_payed_label)
      costCell.findViewById<TextViewPlus>(R.id.item_value_label).text = it
    }
  }

  private fun bindTimeLeftHeader() {
    (findCachedView(R.id.time_left_label) as TextViewPlus).text = localizedString(R.string.onstreet_time_left_header)
  }

  /**
   * The listener reads viewModel when tapped, not when bound, so after an extension it sends the
   * new session. The listener is reset on every refreshViews.
   */
  private fun bindExtendButton() {
    findCachedView(R.id.extend_button)
        .findViewById<TextViewPlus>(R.id.global_detail_list_footer_submit_btn_TextViewPlus)
        .text = localizedString(R.string.onstreet_extend_button)
    findCachedView(R.id.extend_button)
        .setOnClickListener { viewModel?.let { presenter.requestExtension(it.session) } }
  }

  /**
   * The button works only when the session has remembered vehicle coordinates; otherwise it is
   * hidden.
   */
  private fun bindFindVehicleButton(viewModel: ParkingDetailViewModel) {
    val vehicleButton = findCachedView(R.id.locate_button)
    vehicleButton
        .findViewById<TextViewPlus>(R.id.button_textView)
        .text = localizedString(R.string.onstreet_details_find_vehicle_button)

    if (viewModel.session.rememberVehicleCoordinates != null) {
      vehicleButton.setOnClickListener {
        analytics().trackEvent(AnalyticsEvent.OpenedParkingMeterFindCar, OpenedThroughType.NONE)
        // Reads the activity's current viewModel at tap time rather than the parameter passed to
        // this method.
        navigator.navigate(this, ParkingRoute.FindCar(this.viewModel?.session), NavigationMode.PUSH)
      }
    } else {
      findCachedView(R.id.locate_button).visibility = View.GONE
    }
  }

  override fun getScreenTitle(): String {
    return getString(R.string.vc_title_active_parking)
  }

  override fun buildContentView(): View {
    val root = super.buildContentView()
    // Adds a toolbar action that opens the support screen for this page.
    addToolbarAction(root, R.drawable.ic_regular_settings_faqs, 0) { openSupport() }
    return root
  }

  override fun extendSession(parkingDetailViewModel: ParkingSessionModel) {
    analytics().trackEvent(AnalyticsEvent.OpenedParkingMeterExtendSession, OpenedThroughType.NONE)
    // The result comes back in onActivityResult under extendRequestCode.
    navigator.navigateForResult(this, ParkingRoute.Extend(parkingDetailViewModel), extendRequestCode)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only successful results from the extend screen are used; a missing extra gives a null
    // session, which onSessionExtended ignores.
    if (requestCode == extendRequestCode && resultCode == Activity.RESULT_OK) {
      val session = data?.getSerializableExtra(ScreenArgumentKey.PARKING_SESSION_EXTENDED.key) as EOSParkingSession?
      onSessionExtended(session)
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // Pairs with the slide-up transition in onCreate so the screen slides down when it leaves.
    overridePendingTransition(R.anim.stay, R.anim.slide_down_from_0)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    //animation up
    overridePendingTransition(R.anim.slide_up_from_100, R.anim.stay)
    // Must run before attachView, because presenter is a lateinit property filled by this
    // injection.
    TelparkApplication.appComponent().inject(this)
    presenter.attachView(this)
    // Without extras nothing is restored or bound, viewModel stays null, and the first timer tick
    // then stops the timer.
    intent.extras?.let {
      restoreState(it)
      bindAllViews()
    }
    showActivationError()
  }

  /**
   * The presenter is released before the activity's own teardown.
   */
  override fun onDestroy() {
    presenter.onDestroy()
    super.onDestroy()
  }

  override fun onPause() {
    super.onPause()
    // Disposing here keeps the countdown running only while the activity is resumed.
    stopTimer()
  }

  /**
   * Saved values replace the ones read from the intent in onCreate, so an extension made before
   * recreation is kept. Only refreshViews runs; the one-time bindings were already made in
   * onCreate.
   */
  override fun onRestoreInstanceState(state: Bundle) {
    super.onRestoreInstanceState(state)
    restoreState(state)
    refreshViews()
  }

  override fun onResume() {
    super.onResume()
    startTimer()
  }

  /**
   * Each non-null value is saved under the key restoreState reads; null values are skipped and
   * later restore as null.
   */
  override fun onSaveInstanceState(bundle: Bundle) {
    viewModel?.let { bundle.putSerializable(viewModelKey, it) }
    municipalContext?.let { bundle.putSerializable(municipalContextKey, it) }
    positionInfo?.let { bundle.putSerializable(positionInfoKey, it) }
    super.onSaveInstanceState(bundle)
  }

  /**
   * The OK result is set before leaving through onBackPressed, so the slide-down animation is used
   * on both paths.
   */
  override fun finishWithResult(success: Boolean) {
    if (success) setResult(Activity.RESULT_OK)
    onBackPressed()
  }

  private fun bindNotificationsLink(view: View) {
    // Opens the notifications screen for parking-meter sessions; it is attached to the end cell's
    // "change alarm" link.
    view.setOnClickListener { _ ->
      analytics().trackEvent(AnalyticsEvent.OpenedNotifications, OpenedThroughType.NONE)
      navigator.navigate(this@ParkingSessionDetailActivity,
          NotificationRoute.Open(ParkingSource.PARKING_METER), NavigationMode.PUSH)
    }
  }

  /**
   * Without a municipal context both dates use plain formatDate. With one, the start date is
   * formatted in the municipal time zone, and the end date becomes a relative label, e.g. a
   * session ending tomorrow shows "<tomorrow>, <label>".
   */
  private fun bindDurationCells(viewModel: ParkingDetailViewModel) {
    var startDateString = DateFormatter.instance().formatDate(viewModel.startDate)
    var endDateString = DateFormatter.instance().formatDate(viewModel.endDate)
    municipalContext?.let { municipal ->
      startDateString = DateFormatter.instance().formatDateWithZone(Date(viewModel.startDate.time), municipal.time_zone)

      val result = RelativeDates.of(viewModel.endDate, municipal.time_zone)
      endDateString = when (result.type) {
        DayType.TODAY -> result.label
        DayType.TOMORROW -> tomorrowLabel(result.label)
        DayType.AFTER_TOMORROW -> joinWithComma(result.prefix, result.label)
      }
    }

    //start date cell
    val startDateCell = findCachedView(R.id.start_datetime_cell)
    startDateCell.findViewById<ImageView>(R.id.emp_icon).setImageResource(R.drawable.ic_settings_duration)
    startDateCell.findViewById<TextViewPlus>(R.id.emp_link).visibility = View.GONE
    startDateCell.findViewById<View>(R.id.emp_horizontal_divider).visibility = View.VISIBLE
    startDateCell.findViewById<TextViewPlus>(R.id.emp_main_label).text =
        localizedString(R.string.onstreet_details_start_label)
    startDateCell.findViewById<TextViewPlus>(R.id.emp_sub_label).text = startDateString

    //end date cell
    val endDateCell = findCachedView(R.id.end_datetime_cell)
    endDateCell.findViewById<ImageView>(R.id.emp_icon).setImageResource(R.drawable.ic_settings_duration)
    endDateCell.findViewById<TextViewPlus>(R.id.emp_link).apply {
      visibility = View.VISIBLE
      text = localizedString(R.string.onstreet_details_change_alarm_button)
    }
    endDateCell.findViewById<View>(R.id.emp_horizontal_divider).visibility = View.VISIBLE
    endDateCell.findViewById<TextViewPlus>(R.id.emp_main_label).text =
        localizedString(R.string.onstreet_details_end_label)
    endDateCell.findViewById<TextViewPlus>(R.id.emp_sub_label).text = endDateString
    // Re-fetches the same link bound above and attaches the notifications navigation to it.
    bindNotificationsLink(findCachedView(R.id.end_datetime_cell)
        .findViewById<TextViewPlus>(R.id.emp_link))
  }

  private fun restoreState(extras: Bundle) {
    // A missing key gives null for that field; applyPositionInfo then links the three values
    // together.
    viewModel = extras.getSerializable(viewModelKey) as ParkingDetailViewModel?
    municipalContext = extras.getSerializable(municipalContextKey) as EOSMunicipalContextData?
    positionInfo = extras.getSerializable(positionInfoKey) as EOSBasePositionInfoData?

    applyPositionInfo()
  }

  private fun startTimer() {
    // Emits at once and then every refreshPeriod seconds; each tick runs updateTimer.
    val ticks = Observable.interval(initialDelay, refreshPeriod, TimeUnit.SECONDS)
    refreshSubscription = RxExtensions.subscribe(ticks, { updateTimer() })
  }

  private fun bindVehicleCell(viewModel: ParkingDetailViewModel) {
    val vehicleCell = findCachedView(R.id.vehicle_cell)

    vehicleCell.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_small_settings_vehicle)
    // Falls back to the session's plate registration id when there is no vehicle or its number is
    // null.
    vehicleCell.findViewById<TextViewPlus>(R.id.main_label).text =
        viewModel.vehicle?.number ?: viewModel.session.plateRegistration.id

    if (StringChecks.hasText(viewModel.vehicle?.comment)) {
      vehicleCell.findViewById<TextViewPlus>(R.id.sub_label).text = viewModel.vehicle?.comment
    } else {
      vehicleCell.findViewById<TextViewPlus>(R.id.sub_label).visibility = View.GONE
    }

    val expressLayout = vehicleCell.findViewById<LinearLayout>(R.id.status_layout)
    // The express-entry status shows only for a vehicle authorised for express entry; with no
    // vehicle it is hidden too.
    viewModel.vehicle?.let {
      if (it.isExpressEntryAuthorized) {
        expressLayout.findViewById<ImageView>(R.id.status_icon).setImageResource(R.drawable.ic_express_entry_pressed)
        expressLayout.findViewById<TextViewPlus>(R.id.status_label).text =
            getString(R.string.offstreet_express_entry_cell_title)
        expressLayout.visibility = View.VISIBLE
      } else {
        expressLayout.visibility = View.GONE
      }
    } ?: run {
      expressLayout.visibility = View.GONE
    }

    vehicleCell.findViewById<TextViewPlus>(R.id.link).visibility = View.GONE
    vehicleCell.findViewById<View>(R.id.horizontal_divider).visibility = View.GONE
  }

  /**
   * Keeps the token captured when the dialog was shown, so the stop request targets that session
   * even if viewModel changes afterwards.
   */
  private class StopDialogClickListener(val token: String, val activity: ParkingSessionDetailActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
      activity.presenter.stopSession(token)
    }
  }

  private fun confirmStop() {
    // No dialog appears when the session or its token is null; the cancel button has no listener.
    viewModel?.session?.token?.let {
      showConfirmDialog(localizedString(R.string.common_stop_button),
          localizedString(R.string.onstreet_finish_info_alert_body),
          localizedString(R.string.common_stop_button),
          localizedString(R.string.common_cancel_button),
          StopDialogClickListener(it, this), null)
    }
  }

  private fun stopTimer() {
    Disposables.dispose(refreshSubscription)
    // Clearing the handle after disposing marks that no timer is running.
    refreshSubscription = null
  }

  override fun getLayoutResId(): Int = R.layout.menu_parking_detail

  /**
   * Rebinds only the cells that depend on session data; the header, stop button and find-vehicle
   * button are bound once in bindAllViews.
   */
  private fun refreshViews() {
    bindLocationCell()
    viewModel?.let {
      bindDurationCells(it)
      bindVehicleCell(it)
      bindCostCell(it)
      bindExtendButton()
    }
  }

  private fun onSessionExtended(session: EOSParkingSession?) {
    val municipal = municipalContext
    // Leaves the screen unchanged when either value is missing; the currency comes from the
    // municipal context.
    if (session == null || municipal == null) return

    viewModel = viewModel?.from(session, municipal.currency)
    applyPositionInfo()
    refreshViews()
    // Sets the OK result so the caller learns of the extension even if the user leaves with back.
    setResult(Activity.RESULT_OK)
  }

  private fun updateTimer() {
    viewModel?.let {
      // The sign of this value decides both the colours below and whether the timer keeps running.
      val remainingTime = ParkingTimer.remainingMillis(it.session)
      with(findCachedView(R.id.time_left_label) as TextViewPlus) {
        val statusLabel = this
        // Inside this inner block "this" is the timer label, and statusLabel is the time-left
        // header from the outer block.
        with(findCachedView(R.id.detail_timer) as TextViewPlus) {
          text = ParkingTimer.formatRemaining(remainingTime)
          if (ParkingTimer.isOverdue(remainingTime)) {
            this.setTextColor(ThemeUtils.getColor(this@ParkingSessionDetailActivity, R.attr.cellDangerTextColor))
            statusLabel.setTextColor(ThemeUtils.getColor(this@ParkingSessionDetailActivity, R.attr.cellStatusUnavailableTextColor))
            statusLabel.background.setTint(ThemeUtils.getColor(this@ParkingSessionDetailActivity, R.attr.cellStatusUnavailableBackgroundColor))
          } else {
            this.setTextColor(ThemeUtils.getColor(this@ParkingSessionDetailActivity, R.attr.cellTimerTextColor))
            statusLabel.setTextColor(ThemeUtils.getColor(this@ParkingSessionDetailActivity, R.attr.cellStatusAvailableTextColor))
            statusLabel.background.setTint(ThemeUtils.getColor(this@ParkingSessionDetailActivity, R.attr.cellStatusAvailableBackgroundColor))
          }
        }
      }

      // Once time has run out, the extend and stop actions and the alarm link are hidden, and the
      // timer stops, so the last overdue display stays on screen.
      if (remainingTime < 0L) {
        findCachedView(R.id.extend_button).visibility = View.GONE
        findCachedView(R.id.stop_button).visibility = View.GONE
        findCachedView(R.id.end_datetime_cell).findViewById<TextViewPlus>(R.id.emp_link).visibility = View.GONE
        stopTimer()
      }
    } ?: run {
      // With no view model there is nothing to count down, so the ticks are cancelled.
      stopTimer()
    }
  }

  /**
   * Binds the header and the one-time buttons, then the data cells through refreshViews.
   */
  private fun bindAllViews() {
    bindTimeLeftHeader()
    viewModel?.let { bindStopButton(it) }
    viewModel?.let { bindFindVehicleButton(it) }
    refreshViews()
  }

  // Looks up a view by id once and keeps it for later lookups
  fun findCachedView(id: Int): View {
    // The cache is assigned only here and never cleared, so later lookups return the view found
    // first.
    val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
    return cache[id] ?: findViewById<View>(id).also { cache[id] = it }
  }
}
