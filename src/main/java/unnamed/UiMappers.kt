/*
 * Maps domain values (payment methods, dates, times, vehicles, date ranges, countries, parking
 * types and status badges) to the design-system configs that screens render. Icon helpers return a
 * drawable id paired with a Boolean flag. Each item builder turns a present value into a row. Each
 * nullable cell wrapper either delegates to that builder with a change link or, when the value is
 * null, falls back to a plain IconTitle row with a generic title and a select link. Status labels
 * dispatch on the source kind to either a tone-based label or a parking-type label.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalTime

/**
 * Extra-small icon per payment type. The flag is true only for BIP_DRIVE, PAYPAL and APPLE_PAY,
 * and a null or unlisted type falls back to the credit card icon with false.
 */
fun getPaymentMethodXsIcon(type: PaymentMethodType?): Pair<Int, Boolean> = when (type) {
    PaymentMethodType.CREDIT_CARD -> R.drawable.ic_credit_card_xs to false
    PaymentMethodType.BIP_DRIVE -> R.drawable.ic_bipdrive_xs to true
    PaymentMethodType.PAYPAL -> R.drawable.ic_paypal_xs to true
    PaymentMethodType.APPLE_PAY -> R.drawable.ic_apple_pay_xs to true
    PaymentMethodType.BUSINESS -> R.drawable.ic_business_xs to false
    else -> R.drawable.ic_credit_card_xs to false
}

/**
 * This is the same mapping at small size. paymentMethodItem passes the flag to the row as keepOriginalIconColor.
 * A null type or any type not listed gets the credit card icon with false.
 */
fun getPaymentMethodSIcon(type: PaymentMethodType?): Pair<Int, Boolean> = when (type) {
    PaymentMethodType.CREDIT_CARD -> R.drawable.ic_credit_card_s to false
    PaymentMethodType.BIP_DRIVE -> R.drawable.ic_bipdrive_s to true
    PaymentMethodType.PAYPAL -> R.drawable.ic_paypal_s to true
    PaymentMethodType.APPLE_PAY -> R.drawable.ic_apple_pay_s to true
    PaymentMethodType.BUSINESS -> R.drawable.ic_business_s to false
    else -> R.drawable.ic_credit_card_s to false
}

/**
 * Identical to the extra-small mapping except for the fallback: a null or unlisted type gives the
 * add icon, for example null yields ic_add_xs with false.
 */
fun getPaymentMethodAddXsIcon(type: PaymentMethodType?): Pair<Int, Boolean> = when (type) {
    PaymentMethodType.CREDIT_CARD -> R.drawable.ic_credit_card_xs to false
    PaymentMethodType.BIP_DRIVE -> R.drawable.ic_bipdrive_xs to true
    PaymentMethodType.PAYPAL -> R.drawable.ic_paypal_xs to true
    PaymentMethodType.APPLE_PAY -> R.drawable.ic_apple_pay_xs to true
    PaymentMethodType.BUSINESS -> R.drawable.ic_business_xs to false
    else -> R.drawable.ic_add_xs to false
}

/**
 * A non-null subtitle, even an empty one, gives TitleSubtitle, and null gives Title alone. Copying
 * the property to a local lets the null check smart-cast it.
 */
fun ContentHeaderData.toHeaderComponent(): ContentHeaderComponent.HeaderContent {
    val sub = subtitle
    return if (sub != null) {
        ContentHeaderComponent.HeaderContent.TitleSubtitle(
            title = title,
            subtitle = sub
        )
    } else {
        ContentHeaderComponent.HeaderContent.Title(
            title = title
        )
    }
}

/**
 * Same rule with the park name as title and the address as subtitle whenever address is not null.
 */
fun SimpleParkViewModel.toHeaderComponentWithDetail(): ContentHeaderComponent.HeaderContent {
    val addr = address
    return if (addr != null) {
        ContentHeaderComponent.HeaderContent.TitleSubtitle(
            title = name,
            subtitle = addr
        )
    } else {
        ContentHeaderComponent.HeaderContent.Title(
            title = name
        )
    }
}

/**
 * Builds a labelled row with the date icon and the date formatted by the shared formatter after
 * conversion to java.time. dateStartCell supplies its label and change link.
 */
internal fun LocalDate.dateItem(
    label: String,
    link: String?,
    dividerConfig: HorizontalDividerComponent.MarginStyle
): ListItemStandardActionableComponent.SetupConfig.IconLabelTitle =
    ListItemStandardActionableComponent.SetupConfig.IconLabelTitle(
        iconRes = R.drawable.ic_date_s,
        label = label,
        title = DateTimeFormats.DateTextFormatter.formatDate(toJavaLocalDate()),
        link = link,
        dividerConfig = dividerConfig
    )

/**
 * Time counterpart of dateItem: time icon and formatted time. timeStartCell calls it for a present
 * start time.
 */
internal fun LocalTime.timeItem(
    label: String,
    link: String?,
    dividerConfig: HorizontalDividerComponent.MarginStyle
): ListItemStandardActionableComponent.SetupConfig.IconLabelTitle =
    ListItemStandardActionableComponent.SetupConfig.IconLabelTitle(
        iconRes = R.drawable.ic_time_s,
        label = label,
        title = DateTimeFormats.DateTextFormatter.formatTime(toJavaLocalTime()),
        link = link,
        dividerConfig = dividerConfig
    )

/**
 * Icon and isLarge come from the small-size mapping; the title is the type's label. hasTopBadge
 * is always false here, whereas vehicle rows follow expressEntryActivated.
 */
internal fun PaymentMethod.paymentMethodItem(
    stringsManager: LocalizedResources,
    link: String?,
    dividerConfig: HorizontalDividerComponent.MarginStyle
): ListItemStandardActionableComponent.SetupConfig {
    val (icon, isLarge) = getPaymentMethodSIcon(type)
    // The icon lookup takes type as is, but the label lookup receives type.toPaymentMethodType().
    // When no resource id comes back, getString is skipped and the title is an empty string.
    val title = PaymentMethodLabels.getPaymentMethodLabelRes(type.toPaymentMethodType())?.let(stringsManager::getString).orEmpty()
    val desc = description
    // Any non-null description, including an empty one, selects the described variant. Both
    // variants carry the same icon, title, link and colour flag.
    return if (desc != null) {
        ListItemStandardActionableComponent.SetupConfig.IconTitleDescription(
            icon, title,
            hasTopBadge = false,
            description = desc,
            dividerConfig = dividerConfig,
            link = link,
            keepOriginalIconColor = isLarge,
        )
    } else {
        ListItemStandardActionableComponent.SetupConfig.IconTitle(
            iconRes = icon, title = title,
            hasTopBadge = false,
            link = link,
            dividerConfig = dividerConfig,
            keepOriginalIconColor = isLarge,
        )
    }
}

/**
 * hasTopBadge follows expressEntryActivated. A non-null description selects the variant that shows it.
 */
internal fun Vehicle.vehicleItem(
    link: String? = null,
    dividerConfig: HorizontalDividerComponent.MarginStyle
): ListItemStandardActionableComponent.SetupConfig {
    val desc = description
    return if (desc != null) {
        // The plate id is the title in both variants. With the default link of null, the row
        // carries no link.
        ListItemStandardActionableComponent.SetupConfig.IconTitleDescription(
            iconRes = R.drawable.ic_vehicle_s,
            title = plate.id,
            hasTopBadge = expressEntryActivated,
            description = desc,
            dividerConfig = dividerConfig,
            link = link,
        )
    } else {
        ListItemStandardActionableComponent.SetupConfig.IconTitle(
            iconRes = R.drawable.ic_vehicle_s,
            title = plate.id,
            hasTopBadge = expressEntryActivated,
            link = link,
            dividerConfig = dividerConfig
        )
    }
}

/**
 * Selectable form of a vehicle row: same icon, plate title, badge rule and description choice as
 * vehicleItem. It carries a checked state (default false) instead of a link and divider.
 */
fun Vehicle.vehicleSelection(isChecked: Boolean = false): ListItemView3.SetupConfig {
    val desc = description
    return if (desc != null) {
        ListItemView3.SetupConfig.IconTitleDescription(
            iconRes = R.drawable.ic_vehicle_s,
            title = plate.id,
            hasTopBadge = expressEntryActivated,
            description = desc,
            isChecked = isChecked
        )
    } else {
        ListItemView3.SetupConfig.IconTitle(
            iconRes = R.drawable.ic_vehicle_s,
            title = plate.id,
            hasTopBadge = expressEntryActivated,
            isChecked = isChecked
        )
    }
}

internal fun DateRange.dateRangeCell(
    stringsManager: LocalizedResources,
    dividerConfig: HorizontalDividerComponent.MarginStyle
): ListItemStandardActionableComponent.SetupConfig {
    // The nested lets build the interval row only when both startDate and endDate are set. If
    // either is null the chain yields null, and the fallback below is used. The interval text is a
    // format template filled with the two day-month strings in start, end order.
    val config = startDate?.let { start ->
        endDate?.let { end ->
            ListItemStandardActionableComponent.SetupConfig.IconLabelTitle(
                iconRes = R.drawable.ic_date_s,
                label = stringsManager.getString(R.string.common_start_and_end_date_cell_title),
                title = stringsManager.getString(R.string.common_start_and_end_date_cell_interval)
                    .format(
                        DateTimeFormats.DateTextFormatter.formatDayMonth(start),
                        DateTimeFormats.DateTextFormatter.formatDayMonth(end)
                    ),
                link = stringsManager.getString(R.string.common_change_label),
                dividerConfig = dividerConfig,
            )
        }
    }
    // Fallback when either date is missing, for example start set but end null: the label text
    // becomes the title, there is no badge, and the link is select instead of change.
    return config ?: ListItemStandardActionableComponent.SetupConfig.IconTitle(
        iconRes = R.drawable.ic_date_s,
        title = stringsManager.getString(R.string.common_start_and_end_date_cell_title),
        hasTopBadge = false,
        link = stringsManager.getString(R.string.common_select_label),
        dividerConfig = dividerConfig
    )
}

/**
 * vehicleItem never returns null, so the elvis branch is taken only for a null receiver. It shows
 * the generic vehicle title with a select link and no badge.
 */
internal fun Vehicle?.vehicleCell(
    stringsManager: LocalizedResources,
    dividerConfig: HorizontalDividerComponent.MarginStyle
): ListItemStandardActionableComponent.SetupConfig = this?.vehicleItem(
    link = stringsManager.getString(R.string.common_change_label),
    dividerConfig
) ?: ListItemStandardActionableComponent.SetupConfig.IconTitle(
    iconRes = R.drawable.ic_vehicle_s,
    title = stringsManager.getString(R.string.common_vehicle_cell_title),
    hasTopBadge = false,
    link = stringsManager.getString(R.string.common_select_label),
    dividerConfig = dividerConfig
)

/**
 * A present date goes through dateItem with the start-date text as label. An absent one shows that
 * same text as the title with a select link.
 */
internal fun LocalDate?.dateStartCell(
    stringsManager: LocalizedResources,
    dividerConfig: HorizontalDividerComponent.MarginStyle
): ListItemStandardActionableComponent.SetupConfig = this?.dateItem(
    label = stringsManager.getString(R.string.common_start_date_cell_title),
    link = stringsManager.getString(R.string.common_change_label),
    dividerConfig
) ?: ListItemStandardActionableComponent.SetupConfig.IconTitle(
    iconRes = R.drawable.ic_date_s,
    title = stringsManager.getString(R.string.common_start_date_cell_title),
    hasTopBadge = false,
    link = stringsManager.getString(R.string.common_select_label),
    dividerConfig = dividerConfig
)

/**
 * Same pattern for a start time, using the time icon and the start-time text.
 */
internal fun LocalTime?.timeStartCell(
    stringsManager: LocalizedResources,
    dividerConfig: HorizontalDividerComponent.MarginStyle
): ListItemStandardActionableComponent.SetupConfig = this?.timeItem(
    label = stringsManager.getString(R.string.common_start_time_cell_title),
    link = stringsManager.getString(R.string.common_change_label),
    dividerConfig
) ?: ListItemStandardActionableComponent.SetupConfig.IconTitle(
    iconRes = R.drawable.ic_time_s,
    title = stringsManager.getString(R.string.common_start_time_cell_title),
    hasTopBadge = false,
    link = stringsManager.getString(R.string.common_select_label),
    dividerConfig = dividerConfig
)

/**
 * A present method gets a change link through paymentMethodItem. Null shows the generic payment
 * title with the small credit card icon, and keepOriginalIconColor is not passed.
 */
internal fun PaymentMethod?.paymentMethodCell(
    stringsManager: LocalizedResources,
    dividerConfig: HorizontalDividerComponent.MarginStyle
): ListItemStandardActionableComponent.SetupConfig = this?.paymentMethodItem(
    stringsManager,
    link = stringsManager.getString(R.string.common_change_label),
    dividerConfig
) ?: ListItemStandardActionableComponent.SetupConfig.IconTitle(
    iconRes = R.drawable.ic_credit_card_s,
    title = stringsManager.getString(R.string.common_payment_method_cell_title),
    hasTopBadge = false,
    link = stringsManager.getString(R.string.common_select_label),
    dividerConfig = dividerConfig
)

/**
 * The country code becomes the choice id and the country name its caption.
 */
fun CountryOption.toDropDownFieldComponent() = FormDropDownFieldComponent.Choice(
    id = code,
    caption = name
)

/**
 * Each parking location type maps to its localized label, and the factory wraps that label in a
 * custom status label. The when has no else branch, so adding a constant to the type requires a
 * branch here.
 */
fun ParkingLocationType.parkingTypeLabel(stringsManager: LocalizedResources): StatusLabelComponent.LabelConfig.Custom =
    CellStatusLabelFactory.createStatusLabel(
        when (this) {
            ParkingLocationType.ALONG_MOTORWAY -> stringsManager.getString(R.string.ev_charging_station_parking_type_along_motorway_label)
            ParkingLocationType.PARKING_GARAGE -> stringsManager.getString(R.string.ev_charging_station_parking_type_parking_garage_label)
            ParkingLocationType.PARKING_LOT -> stringsManager.getString(R.string.ev_charging_station_parking_type_parking_lot_label)
            ParkingLocationType.ON_STREET -> stringsManager.getString(R.string.ev_charging_station_parking_type_on_street_label)
            ParkingLocationType.UNDERGROUND_GARAGE -> stringsManager.getString(R.string.ev_charging_station_parking_type_underground_garage_label)
        }
    )

/**
 * One label variant per tone, each carrying the badge text, with NEGATIVE mapping to Critical.
 * Like the parking mapping, this when has no else branch.
 */
fun StatusBadge.statusLabelFromStatus(): StatusLabelComponent.LabelConfig = when (tone) {
    BadgeTone.INFO -> StatusLabelComponent.LabelConfig.Info(text = text)
    BadgeTone.POSITIVE -> StatusLabelComponent.LabelConfig.Positive(text = text)
    BadgeTone.WARNING -> StatusLabelComponent.LabelConfig.Warning(text = text)
    BadgeTone.NEGATIVE -> StatusLabelComponent.LabelConfig.Critical(text = text)
    BadgeTone.DISABLED -> StatusLabelComponent.LabelConfig.Disabled(text = text)
}

/**
 * Badge sources are mapped by their tone and parking sources by their location type. Only the
 * parking branch uses the strings manager.
 */
fun StatusSource.statusLabel(stringsManager: LocalizedResources): StatusLabelComponent.LabelConfig =
    when (this) {
        is StatusSource.BadgeStatus -> badge.statusLabelFromStatus()
        is StatusSource.ParkingStatus -> location.parkingTypeLabel(stringsManager)
    }
