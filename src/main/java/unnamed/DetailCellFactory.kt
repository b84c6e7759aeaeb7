/*
 * Extension functions that fill detail-screen list rows, each building one setup config and
 * passing it to setup on a ListItemStandardActionableComponent or a ListItemView. Payment rows
 * take their icon and tint flag from iconForPaymentType, while the other rows use fixed icons and
 * some read their label text from string resources through the row's context. Two config shapes
 * are used: IconTitle or IconTitleDescription for an icon with a title and optional second text,
 * and IconLabelTitle for an icon with a label and a title. Only bindTariff attaches a click
 * action. The object holds no state, so calls need no particular order.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent.SetupConfig

internal object DetailCellFactory {

    /**
     * Returns the icon drawable and whether it keeps its own colours (keepOriginalIconColor, not
     * tinted). Only BIP_DRIVE, PAYPAL and APPLE_PAY keep them, and UNKNOWN reuses the credit card icon. Because the when
     * is an expression, adding a Type fails to compile until it is mapped here.
     */
    private fun iconForPaymentType(type: PaymentMethod.Type): Pair<Int, Boolean> {
        return when (type) {
            PaymentMethod.Type.CREDIT_CARD -> R.drawable.ic_credit_card_s to false
            PaymentMethod.Type.BIP_DRIVE -> R.drawable.ic_bipdrive_s to true
            PaymentMethod.Type.PAYPAL -> R.drawable.ic_paypal_s to true
            PaymentMethod.Type.BUSINESS -> R.drawable.ic_business_s to false
            PaymentMethod.Type.APPLE_PAY -> R.drawable.ic_apple_pay_s to true
            PaymentMethod.Type.UNKNOWN -> R.drawable.ic_credit_card_s to false
        }
    }

    /**
     * Payment row with the document id as title and the description as second text. The icon and
     * keepOriginalIconColor come from iconForPaymentType, and the badge is always off.
     */
    fun ListItemStandardActionableComponent.bindPaymentMethodWithDescription(
        type: PaymentMethod.Type,
        documentId: String,
        description: String,
        link: String?,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        val (res, keepOriginalIconColor) = iconForPaymentType(type)
        setup(SetupConfig.IconTitleDescription(
            iconRes = res,
            title = documentId,
            hasTopBadge = false,
            description = description,
            link = link,
            keepOriginalIconColor = keepOriginalIconColor,
            dividerConfig = dividerConfig
        ))
    }

    /**
     * Uses the same payment icon mapping as bindPaymentMethodWithDescription, but on a
     * ListItemView with IconTitle, so the row has no description. The badge is off.
     */
    fun ListItemView.bindPaymentMethod(
        type: PaymentMethod.Type,
        documentId: String,
        link: String?,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        val (res, keepOriginalIconColor) = iconForPaymentType(type)
        setup(
            ListItemView.ContentSpec.IconTitle(
                iconRes = res,
                title = documentId,
                hasBadge = false,
                link = link,
                keepOriginalIconColor = keepOriginalIconColor,
                dividerConfig = dividerConfig
            )
        )
    }

    /**
     * Park row with a fixed park icon and the park name as title, with no badge.
     * keepOriginalIconColor is not passed, so the config's default applies.
     */
    fun ListItemView.bindPark(
        parkName: String,
        link: String?,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        setup(ListItemView.ContentSpec.IconTitle(
            iconRes = R.drawable.ic_park_s,
            title = parkName,
            hasBadge = false,
            link = link,
            dividerConfig = dividerConfig
        ))
    }

    /**
     * Park row on the actionable component, with the address as description. It uses the same icon
     * as bindPark and keeps the badge off.
     */
    fun ListItemStandardActionableComponent.bindParkWithAddress(
        parkName: String,
        address: String,
        link: String?,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        setup(
            SetupConfig.IconTitleDescription(
            iconRes = R.drawable.ic_park_s,
            title = parkName,
            hasTopBadge = false,
            description = address,
            link = link,
            dividerConfig = dividerConfig
            )
        )
    }

    /**
     * Vehicle row titled by plate. isExpressEntryActive drives hasBadge, which makes this the only
     * ListItemView binder here whose badge can be on.
     */
    fun ListItemView.bindVehicle(
        plate: String,
        isExpressEntryActive: Boolean,
        link: String?,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        setup(ListItemView.ContentSpec.IconTitle(
            iconRes = R.drawable.ic_vehicle_s,
            title = plate,
            hasBadge = isExpressEntryActive,
            link = link,
            dividerConfig = dividerConfig
        ))
    }

    /**
     * Description variant of bindVehicle, where isExpressEntryActive maps to hasTopBadge.
     */
    fun ListItemStandardActionableComponent.bindVehicleWithDescription(
        plate: String,
        isExpressEntryActive: Boolean,
        description: String,
        link: String?,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        setup(SetupConfig.IconTitleDescription(
            iconRes = R.drawable.ic_vehicle_s,
            title = plate,
            hasTopBadge = isExpressEntryActive,
            description = description,
            link = link,
            dividerConfig = dividerConfig
        ))
    }

    /**
     * On-street row titled by the city name, with the on-street location icon and no badge.
     */
    fun ListItemView.bindOnStreet(
        cityName: String,
        link: String?,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        setup(ListItemView.ContentSpec.IconTitle(
            iconRes = R.drawable.ic_on_street_location_s,
            title = cityName,
            hasBadge = false,
            link = link,
            dividerConfig = dividerConfig
        ))
    }

    /**
     * Description variant of bindOnStreet, with the address as the second text.
     */
    fun ListItemStandardActionableComponent.bindOnStreetWithAddress(
        cityName: String,
        address: String,
        link: String?,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        setup(
            SetupConfig.IconTitleDescription(
                iconRes = R.drawable.ic_on_street_location_s,
                title = cityName,
                hasTopBadge = false,
                description = address,
                link = link,
                dividerConfig = dividerConfig)
        )
    }

    /**
     * Start date row with the time icon. Its label is read from the product_details_start_label
     * resource through the component's context, and the caller's already-formatted date is the
     * title.
     */
    fun ListItemStandardActionableComponent.bindStartDate(
        startDateLabel: String,
        link: String?,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        setup(
            SetupConfig.IconLabelTitle(
                iconRes = R.drawable.ic_time_s,
                label = context.getString(R.string.product_details_start_label),
                title = startDateLabel,
                link = link,
                dividerConfig = dividerConfig
            )
        )
    }

    /**
     * Same as bindStartDate except that the label comes from the end label resource.
     */
    fun ListItemStandardActionableComponent.bindEndDate(
        endDateLabel: String,
        link: String?,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        setup(
            SetupConfig.IconLabelTitle(
                iconRes = R.drawable.ic_time_s,
                label = context.getString(R.string.product_details_end_label),
                title = endDateLabel,
                link = link,
                dividerConfig = dividerConfig
            )
        )
    }

    /**
     * Date row with a caller-given label, where hasTime picks the icon. For example, hasTime =
     * true gives ic_time_s and false gives ic_date_s.
     */
    fun ListItemStandardActionableComponent.bindDateLabel(
        label: String,
        dateLabel: String,
        hasTime: Boolean,
        link: String?,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        val config = SetupConfig.IconLabelTitle(
            iconRes = if (hasTime) R.drawable.ic_time_s else R.drawable.ic_date_s,
            label = label,
            title = dateLabel,
            link = link,
            dividerConfig = dividerConfig
        )
        this.setup(config)
    }

    /**
     * Normal-rate row with a fixed charger icon, a title from resources, and the cost per unit as
     * description. It takes no link, so the config's default is used.
     */
    fun ListItemStandardActionableComponent.bindRateNormal(
        costPerUnit: String,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        val config = SetupConfig.IconTitleDescription(
            iconRes = R.drawable.legacy_ic_small_settings_charger,
            title = context.getString(R.string.electric_vehicle_charging_details_rate_normal_label_title),
            hasTopBadge = false,
            description = costPerUnit,
            dividerConfig = dividerConfig
        )
        setup(config)
    }

    /**
     * Tariff row. With a non-null action, the link text becomes the common_details_label string
     * and setLinkAction receives the action. With a null action, the link is null and no action is
     * set.
     */
    fun ListItemStandardActionableComponent.bindTariff(
        description: String,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
        action: (() -> Unit)?,
    ) {
        val config = SetupConfig.IconLabelTitle(
            iconRes = R.drawable.ic_tariff_s,
            label = context.getString(R.string.common_tariff_cell_title),
            title = description,
            link = if (action != null) context.getString(R.string.common_details_label) else null,
            dividerConfig = dividerConfig
        )
        setup(config)
        action?.let { setLinkAction(it) }
    }

    /**
     * Connector name row with a fixed connector icon and a label from resources. It takes no link,
     * so the config default applies.
     */
    fun ListItemStandardActionableComponent.bindConnectorName(
        name: String,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        val config = SetupConfig.IconLabelTitle(
            iconRes = R.drawable.ic_connector_s,
            label = context.getString(R.string.common_connector_name_cell_title),
            title = name,
            dividerConfig = dividerConfig
        )
        setup(config)
    }

    /**
     * Connector type row. Unlike the other binders here, the caller supplies the icon resource.
     */
    fun ListItemStandardActionableComponent.bindConnectorType(
        iconRes: Int,
        description: String,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        val config = SetupConfig.IconLabelTitle(
            iconRes = iconRes,
            label = context.getString(R.string.common_connector_type_cell_title),
            title = description,
            dividerConfig = dividerConfig
        )
        setup(config)
    }

    /**
     * Charging station row with a fixed charging location icon, a label from resources, the
     * station name as title, and an optional link.
     */
    fun ListItemStandardActionableComponent.bindChargingStation(
        name: String,
        link: String?,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        val config = SetupConfig.IconLabelTitle(
            iconRes = R.drawable.ic_charging_location_s,
            label = context.getString(R.string.common_charging_station_cell_title),
            title = name,
            link = link,
            dividerConfig = dividerConfig
        )
        setup(config)
    }

    /**
     * Reference row with a caller-given label and the reference as title, using the offense icon
     * and no link.
     */
    fun ListItemStandardActionableComponent.bindReference(
        label: String,
        reference: String,
        dividerConfig: HorizontalDividerComponent.MarginStyle,
    ) {
        val config = SetupConfig.IconLabelTitle(
            iconRes = R.drawable.ic_offense_s,
            label = label,
            title = reference,
            dividerConfig = dividerConfig
        )
        setup(config)
    }
}
