/*
 * Converts between the subscription details, customer, plan-condition and first-payment models.
 * toSubscriptionInput and toSubscriptionDetailsModel map in opposite directions: one flattens the
 * nested address and the other rebuilds it.
 */
package unnamed

/**
 * The address countryCode is dropped here. The reverse mapper refills it from vatCountryCode.
 */
fun SubscriptionDetailsModel.toSubscriptionInput(): SubscriptionCustomerModel =
    SubscriptionCustomerModel(
        vatCountryCode = vatCountryCode,
        vatNumber = vatNumber,
        name = name,
        street = address.street,
        postalCode = address.postalCode,
        city = address.city,
        cellPhoneNumber = cellPhoneNumber
    )

fun SubscriptionPlanConditions.toInvoiceModel(): InvoiceModel = InvoiceModel(
    title = this.title,
    items = this.conditions.map { condition ->
        condition.toInvoiceItemModel()
    }
)

fun SubscriptionPlanConditionsItem.toInvoiceItemModel(): InvoiceItemModel = InvoiceItemModel(
    summary = this.summary,
    fullText = this.fullText
)

/**
 * The price always goes through DebtMessageFormatter. Each date is formatted in the given time
 * zone only when present; otherwise it stays null.
 */
fun SubscriptionFirstPayment.toTimeZoneModel(
    timeZoneId: String
): FirstPayment = FirstPayment(
    priceFormatted = DebtMessageFormatter.format(price),
    startDateFormatted = startDate?.let { DateFormatHelper.formatDateInZone(it, timeZoneId) },
    endDateFormatted = endDate?.let { DateFormatHelper.formatDateInZone(it, timeZoneId) },
)



/**
 * Because countryCode is taken from vatCountryCode, a round trip replaces any separate address
 * country with the VAT country.
 */
fun SubscriptionCustomerModel.toSubscriptionDetailsModel() = SubscriptionDetailsModel(
    vatCountryCode = vatCountryCode,
    vatNumber = vatNumber,
    name = name,
    address = SubscriptionAddress(
        street = street,
        city = city,
        postalCode = postalCode,
        countryCode = vatCountryCode
    ),
    cellPhoneNumber = cellPhoneNumber,
)
