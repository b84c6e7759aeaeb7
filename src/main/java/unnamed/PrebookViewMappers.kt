/*
 * Maps prebook and booking data between view models, stored value objects, UI component configs
 * and analytics events. A detail screen comes from toDetailInfo, which joins a header carrying a
 * status label, rows for the fields that are present, and a footer chosen by whether a charge date
 * exists. Setup data becomes a BookingModel through asBookingModel. That model then feeds the
 * event builders, toSessionPromise, and the two-way conversion with OffstreetModel. Event dates
 * are formatted only when both a date and a start time exist; otherwise they become empty strings.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.parking.telpark.models.PrebookStatus
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import unnamed.SummarySectionItem.SummarySectionType

/**
 * Returns null unless both parts are present, so callers can turn a half-set stay into an empty
 * string with orEmpty; for example, a date with a null time gives null.
 */
private fun formatDateTime(date: LocalDate?, time: LocalTime?): String? =
  if (date != null && time != null) {
    DateTimeFormats.DateTextFormatter.formatDateTime(LocalDateTime.of(date, time))
  } else {
    null
  }

// PREBOOK
// PREBOOK
// PREBOOK
// PREBOOK

private fun buildPrebookHeader(
  prebook: PrebookDetailViewModel,
  stringsManager: LocalizedResources
): DetailInfoHeaderComponent.DefaultConfig {
  // The localized template takes the prebook description as its single format argument, formatted
  // with the default locale.
  val formattedTitle =
    String.format(
      stringsManager.getString(R.string.history_card_title_prebook),
      prebook.description
    )
  // statusLabelConfig is null for any status that statusLabel does not map.
  return DetailInfoHeaderComponent.DefaultConfig(
    title = formattedTitle,
    subtitle = null,
    statusLabelConfig = prebook.status.statusLabel(stringsManager)
  )
}

/**
 * The rows keep the order of the list below: start date, end date, map, plate, then payment. The
 * footer is built separately from the charge state.
 */
fun PrebookDetailViewModel.toDetailInfo(
  stringsManager: LocalizedResources
): DetailInfoComponent.Config {
  val header = buildPrebookHeader(this, stringsManager)
  // Absent optional fields give no row, while the plate row is always built. The change label
  // is passed only when isPlateUpdatable is true.
  val rows = listOfNotNull(
    startDate?.let { DetailInfoItem.StartDateItem(it) },
    endDate?.let { DetailInfoItem.EndDateItem(it) },
    park?.let { park ->
      DetailRowFactory.createMapRow(
        details = park,
        buttonText = stringsManager.getString(R.string.common_see_map)
      )
    },
    DetailRowFactory.createPlateRow(
      vehicle = vehicle,
      highlightCta = stringsManager.getString(R.string.common_change_label).takeIf { isPlateUpdatable }
    ),
    paymentMethod?.let { method ->
      DetailRowFactory.createPaymentRow(method)
    },
  )
  // The footer does not depend on status; only chargedDate decides its layout.
  val footer = buildPayedFooter(this, stringsManager)

  return DetailInfoComponent.Config(header, rows, footer, DetailInfoComponent.BackgroundType.ROUNDED_CORNERS)
}

/**
 * When chargedDate is set, this uses the standard footer with that date as the subtitle; otherwise
 * it uses the compact footer without one. Both show the same paid label and totalCost, and both
 * must fit the SerializableMarker return type.
 */
private fun buildPayedFooter(prebook: PrebookDetailViewModel, stringsManager: LocalizedResources): SerializableMarker =
  prebook.chargedDate?.let { chargedDate ->
    // Prebook was payed
    ListFooterStandardComponent.SetupConfig.Positive(
      leftTitle = stringsManager.getString(R.string.product_details_payed_label),
      leftSubtitle = chargedDate,
      rightTitle = prebook.totalCost
    )
  }
    ?: ListFooterCompactComponent.SetupConfig.Positive(
      leftTitle = stringsManager.getString(R.string.product_details_payed_label),
      rightTitle = prebook.totalCost
    )

/**
 * Five statuses get labels whose style reflects severity: unstarted and pending confirmation are
 * Info, active is Positive, and expired and cancelled are Critical.
 */
fun PrebookStatus.statusLabel(stringsManager: LocalizedResources): StatusLabelComponent.LabelConfig? = when (this) {
  PrebookStatus.UNSTARTED -> StatusLabelComponent.LabelConfig.Info(
    stringsManager.getString(R.string.offstreet_booking_detail_unstarted_status_label)
  )
  PrebookStatus.ACTIVE -> StatusLabelComponent.LabelConfig.Positive(
    stringsManager.getString(R.string.offstreet_booking_detail_active_status_label)
  )
  PrebookStatus.EXPIRED -> StatusLabelComponent.LabelConfig.Critical(
    stringsManager.getString(R.string.offstreet_booking_detail_expired_status_label)
  )
  PrebookStatus.CANCELLED -> StatusLabelComponent.LabelConfig.Critical(
    stringsManager.getString(R.string.prebook_detail_status_cancelled_label)
  )
  PrebookStatus.CONFIRMATION_PENDING -> StatusLabelComponent.LabelConfig.Info(
    stringsManager.getString(R.string.prebook_detail_status_pending_confirmation_label)
  )
  else -> null
}

/**
 * Each route becomes a check-icon item. tintRes holds a theme attribute id rather than a color id,
 * so the color is resolved from the current theme.
 */
fun List<ParkRoute>.toCheckItems(): List<ContentConfig.ImageItem> = map {
  ContentConfig.ImageItem(
    imageRes = R.drawable.ic_check_s,
    tintRes = R.attr.primaryIconColor,
    title = it.label,
    subtitle = it.description
  )
}

/**
 * The same useParkPins flag is copied onto every marker, so one call gives a uniform pin style.
 */
fun List<PrebookCatalogParkViewModel>.toParkPins(useParkPins: Boolean) = map {
  PrebookParkMarker(
    park = it.park,
    minimumPrice = it.minimumPrice,
    features = it.features,
    useParkPins = useParkPins
  )
}

/**
 * status is the enum constant name, so renaming a PrebookStatus constant changes the reported
 * event value.
 */
fun PrebookDetailViewModel.toDetailOpenedEvent() = BookingDetailOpenedEvent(
  status = status.name,
  startDate = startDate.orEmpty(),
  endDate = endDate.orEmpty(),
  parkName = park?.name.orEmpty(),
  plate = vehicle.plate.id,
  paymentMethodType = paymentMethod?.type?.name.orEmpty(),
  price = totalCost
)

/**
 * A computed property: each read builds a new BookingModel and recomputes the zoned stay with the
 * park's time zone id.
 */
internal val PrebookSetupDataViewModel.asBookingModel: BookingModel
  get() = BookingModel(
    id = sessionId,
    park = park,
    shouldShowBiometrics = shouldShowBiometricsDialog,
    allowedPaymentMethods = paymentMethodSelection.allowedTypes,
    zonedStay = dateTimeSelection.asZonedStay(park.timeZoneId),
    vehicle = selectedVehicle,
    paymentMethod = paymentMethodSelection.selectedPaymentMethod
  )

/**
 * The start time comes from defaultStartTime, while the selected time block comes from the
 * nullable selectedStartTime. The last visible month is the month of lastVisibleMonth.
 */
private fun PrebookDateTimeSelectionViewModel.asZonedStay(timeZoneId: String) = PrebookDateTimePickerInfo(
  timeZoneId = timeZoneId,
  validDays = validDays.toTimeSlots,
  lastVisibleMonth = YearMonth.from(lastVisibleMonth.toLocalDate()),
  minutesBeforeEntry = minutesBeforeEntry,
  defaultStartTime = defaultStartTime.toLocalTime(),
  dateRange = selectedDateRange.toTimeRange(),
  startTime = selectedStartTime?.toLocalTime()
)

/**
 * Both stay limits are raised by one before reaching DayConfig; for example, minimumStayDays 0 and
 * maximumStayDays 6 become 1 and 7.
 */
private val List<PrebookDateTimeSelectionViewModel.ValidDay>.toTimeSlots
  get() = map {
    DayConfig(it.date.toLocalDate(), it.minimumStayDays.plus(1), it.maximumStayDays.plus(1))
  }

/**
 * A null range gives DateRange.empty() instead of null, so the picker info always holds a range; a
 * non-null range keeps both inclusive ends as local dates.
 */
private fun ClosedRange<DateWrapper>?.toTimeRange(): DateRange = this?.let {
  DateRange.of(it.start.toLocalDate(), it.endInclusive.toLocalDate())
} ?: DateRange.empty()

// PARKING
// PARKING
// PARKING
// PARKING

fun BookingModel.toPrePurchaseEvent(totalCost: String?) = BookingPrePurchaseEvent(
  park.name,
  startDate = formatDateTime(zonedStay.dateRange.startDate, zonedStay.startTime).orEmpty(),
  endDate = formatDateTime(zonedStay.dateRange.endDate, zonedStay.startTime).orEmpty(),
  plate = vehicle?.plate?.id.orEmpty(),
  paymentMethod = paymentMethod?.type?.name.orEmpty(),
  amount = totalCost
)

/**
 * Unlike the pre-purchase and summary events, price is passed through orEmpty, so a null totalCost
 * is sent as an empty string. As in the other booking events, the end date is formatted with the
 * start time, so both dates share one time of day.
 */
fun BookingModel.toPaymentPurchaseEvent(totalCost: String?) =
  BookingPaymentPurchaseEvent(
    park.name,
    startDate = formatDateTime(zonedStay.dateRange.startDate, zonedStay.startTime).orEmpty(),
    endDate = formatDateTime(zonedStay.dateRange.endDate, zonedStay.startTime).orEmpty(),
    plate = vehicle?.plate?.id.orEmpty(),
    paymentMethodType = paymentMethod?.type?.name.orEmpty(),
    price = totalCost.orEmpty()
  )

/**
 * Each cost part falls back to an empty string when its section or nested cost is missing, while
 * totalCost is passed as is.
 */
fun PrebookPromiseViewModel.toPaymentDetailsOpenedEvent() = BookingPaymentDetailsOpenedEvent(
  plate = vehicle.plate.id,
  baseValue = transactionDetails.base?.cost?.cost.orEmpty(),
  fees = transactionDetails.fees?.cost?.cost.orEmpty(),
  discounts = transactionDetails.discount?.cost?.cost.orEmpty(),
  totalPriceValue = totalCost
)

/**
 * This is the only booking event that reports a duration instead of a plate.
 */
fun BookingModel.toDurationSummary(totalCost: String?) =
  BookingDurationOpenedEvent(
    park.name,
    startDate = formatDateTime(zonedStay.dateRange.startDate, zonedStay.startTime).orEmpty(),
    endDate = formatDateTime(zonedStay.dateRange.endDate, zonedStay.startTime).orEmpty(),
    duration = run {
      val start = zonedStay.dateRange.startDate
      val end = zonedStay.dateRange.endDate
      // The duration is the value from daysBetween turned into text, or an empty string when
      // either end of the range is missing.
      if (start != null && end != null) {
        DateTimeFormats.TimeSpans.daysBetween(start, end).toString()
      } else {
        null
      }
    }.orEmpty(),
    paymentMethod = paymentMethod?.type?.name.orEmpty(),
    amount = totalCost.orEmpty()
  )

/**
 * The amount stays nullable here, the same as in toPrePurchaseEvent.
 */
fun BookingModel.toDetailSummary(totalCost: String?) =
  BookingSummaryEvent(
    park.name,
    startDate = formatDateTime(zonedStay.dateRange.startDate, zonedStay.startTime).orEmpty(),
    endDate = formatDateTime(zonedStay.dateRange.endDate, zonedStay.startTime).orEmpty(),
    plate = vehicle?.plate?.id.orEmpty(),
    paymentMethod = paymentMethod?.type?.name.orEmpty(),
    amount = totalCost
  )

/**
 * The STRONG total row always comes first, followed by one STANDARD row per modifier item in
 * order; with no items, the list holds only the total.
 */
fun PriceModifiers.toSummarySectionItems(stringsManager: LocalizedResources): List<SummarySectionItem> {
  val modifierWithTotal = SummarySectionItem(
    type = SummarySectionType.STRONG,
    label = stringsManager.getString(R.string.prebooks_price_modifiers_label),
    value = total
  )
  return listOf(modifierWithTotal) + items.map {
    it.toSummaryItem(SummarySectionType.STANDARD)
  }
}

//COMMON
//COMMON
//COMMON
//COMMON

fun BookingModel.toSessionPromise(): SessionPromise? {
  // Copying the properties into locals lets the null checks below smart-cast them for the
  // constructor call.
  val start = zonedStay.dateRange.startDate
  val end = zonedStay.dateRange.endDate
  val time = zonedStay.startTime
  val selectedVehicle = vehicle
  val selectedPaymentMethod = paymentMethod

  // Any missing piece gives null, so a promise exists only for a fully set booking; for example, a
  // chosen date range with no vehicle still gives null.
  return if (start == null || end == null || time == null || selectedVehicle == null || selectedPaymentMethod == null) {
    null
  } else {
    // The selected dates become a closed DateWrapper range from start to end, and the start time
    // becomes a TimeWrapper.
    SessionPromise(
      sessionId = id,
      park = park,
      timeRange = start.toDateWrapper()..end.toDateWrapper(),
      startsAt = time.toTimeWrapper(),
      vehicle = selectedVehicle,
      paymentMethod = selectedPaymentMethod,
    )
  }
}

/**
 * Mirrors toBookingModel. Vehicle and payment method are converted between their model and VSO
 * forms, a null one stays null, and every other field is copied unchanged.
 */
fun BookingModel.toOffstreetModel() = OffstreetModel(
  id = id,
  park = park,
  shouldShowBiometrics = shouldShowBiometrics,
  allowedPaymentMethods = allowedPaymentMethods,
  zonedStay = zonedStay,
  vehicle = vehicle?.toVehicleVSO(),
  paymentMethod = paymentMethod?.toModelPaymentMethod()
)

/**
 * Reverses toOffstreetModel with toVehicle and toItemPaymentMethod.
 */
fun OffstreetModel.toBookingModel() = BookingModel(
  id = id,
  park = park,
  shouldShowBiometrics = shouldShowBiometrics,
  allowedPaymentMethods = allowedPaymentMethods,
  zonedStay = zonedStay,
  vehicle = vehicle?.toVehicle(),
  paymentMethod = paymentMethod?.toItemPaymentMethod()
)

/**
 * Only park, vehicle, paymentMethod and additionalInfo are converted; the remaining fields are
 * copied as they are.
 */
fun PrebookDetailViewModel.toBookingDetail() = PrebookDetailVso(
  id = id,
  type = type,
  description = description,
  status = status,
  startDate = startDate,
  endDate = endDate,
  park = park?.toSimpleParkVso(),
  vehicle = vehicle.toVehicleVSO(),
  isPlateUpdatable = isPlateUpdatable,
  paymentMethod = paymentMethod?.toModelPaymentMethod(),
  totalCost = totalCost,
  chargedDate = chargedDate,
  additionalInfo = additionalInfo.toVso()
)

/**
 * Reverses toBookingDetail field by field, with park, vehicle, payment method and additionalInfo
 * converted back.
 */
fun PrebookDetailVso.toDomainDetail() = PrebookDetailViewModel(
  id = id,
  type = type,
  description = description,
  status = status,
  startDate = startDate,
  endDate = endDate,
  park = park?.toSimpleParkViewModel(),
  vehicle = vehicle.toVehicle(),
  isPlateUpdatable = isPlateUpdatable,
  paymentMethod = paymentMethod?.toItemPaymentMethod(),
  totalCost = totalCost,
  chargedDate = chargedDate,
  additionalInfo = additionalInfo.toDomain()
)

private fun AdditionalInfo.Low.toVso() = Importance.LowImportance(displayType, messages)

/**
 * The inverse of toVso, rebuilding the Low variant from the same two fields.
 */
private fun Importance.LowImportance.toDomain() = AdditionalInfo.Low(displayType, messages)

/**
 * The coordinates are rebuilt as LatLngCoordinates from lat and lng, and the other fields are
 * copied.
 */
fun SimpleParkViewModel.toSimpleParkVso(): SimpleParkVso {
    // Moved here from ModelMappersKt2 (kept out); its DateConverter.toEntity/toViewModel, declared
    // nowhere, only turned GeoPoint into LatLngCoordinates and back.
    return SimpleParkVso(
        centerManagedId = this.centerManagedId,
        name = this.name,
        coordinates = LatLngCoordinates(lat = coordinates.lat, lng = coordinates.lng),
        address = this.address,
    )
}

/**
 * The inverse of toSimpleParkVso. Its arguments are positional, so it depends on
 * SimpleParkViewModel's parameter order, and the GeoPoint takes lat before lng.
 */
fun SimpleParkVso.toSimpleParkViewModel(): SimpleParkViewModel {
    return SimpleParkViewModel(centerManagedId, name, GeoPoint(coordinates.lat, coordinates.lng), address)
}
