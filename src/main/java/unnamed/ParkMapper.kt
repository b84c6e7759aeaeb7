/*
 * Maps prebook domain models to view models and request objects. Dates are formatted in the
 * centre's time zone and prices through formatPrice. Catalog parks are joined to their centre and
 * first known position by centerManagedId, and parks whose centre is missing are dropped. Price
 * modifiers become null unless SelectableDatesCalculator reports some.
 */
package unnamed

import kotlinx.datetime.toKotlinLocalDateTime

/**
 * The start and end dates use the centre's time zone, but chargedDate is formatted with a null
 * zone. With no centre, the park view model is null.
 */
fun Prebook.toPrebookPromise(
		vehicle: Vehicle,
		geoCenter : GeoCenter?,
		geoPosition : GeoPosition?
) = PrebookDetailViewModel(
		id,
		type,
		description,
		status,
		startDate?.let { DateFormatHelper.formatDateTimeInZone(it, geoCenter?.timeZone) },
		endDate?.let { DateFormatHelper.formatDateTimeInZone(it, geoCenter?.timeZone) },
		geoCenter?.toSimpleParkViewModel(geoPosition),
		vehicle,
		isPlateUpdatable,
		paymentMethod,
		totalCost.formatPrice(),
		chargedDate?.let { DateFormatHelper.formatDateTimeInZone(it, null) },
		AdditionalInfo.Low(Importance.LowImportance.LowDisplayType.INFO, infoMessages)
)

fun SessionPromise.toPromiseDetails() =
		PrebookPrePurchaseRequest(
				sessionId,
				park.centerManagedId,
				// Start and end are the first and last day of the range, each at startsAt.
				java.time.LocalDateTime.of(timeRange.start.localDate, startsAt.getLocalTime()).toKotlinLocalDateTime(),
				java.time.LocalDateTime.of(timeRange.endInclusive.localDate, startsAt.getLocalTime()).toKotlinLocalDateTime(),
				vehicle.plate,
				paymentMethod.id
		)

/**
 * Returns null when the centre is missing or toParkingCenterInfo yields null.
 */
private fun PrebookCatalogPark.toParkPlan(
		geoCenter: GeoCenter?,
		geoPosition: GeoPosition?
) = geoCenter?.toParkingCenterInfo(geoPosition)?.let {
	PrebookCatalogParkViewModel(
			it,
			minimumPrice.formatPrice(),
			features
	)
}

private fun PriceModifiers.toPriceModifiers() = if (SelectableDatesCalculator.hasPriceModifiers(this)) {
		PriceModifiers(
				totalAmount,
				items
		)
} else {
		null
}

fun PrebookPromise.toBookingSummary(
		vehicle : Vehicle
) = PrebookPromiseViewModel(
		promiseId,
		sessionId,
		validUntil,
		vehicle,
		SelectableDatesCalculator.isStartDateAllowed(startDate),
		TransactionDetails(
				base.toRouteModel(),
				fees?.toRouteModel(),
				discounts?.toRouteModel()
		),
		priceModifiers.toPriceModifiers(),
		totalCost.formatPrice()
)

fun List<PrebookCatalogPark>.toParkPlans(
		geoCenters: List<GeoCenter>,
		geoPositions: Map<String, List<GeoPosition>>
) = this.mapNotNull { plan ->
		val center = geoCenters.firstOrNull() { center -> center.managedId == plan.centerManagedId }
		val pos = geoPositions[plan.centerManagedId]?.firstOrNull()

		plan.toParkPlan(center, pos)
}
