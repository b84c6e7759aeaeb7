/*
 * Maps an ExpressEntry to its ExpressEntryDetail state by copying id, plate id, status and payment
 * method. It computes the end date selection from endDate and daysToAdd, and derives editability
 * and the error type from the status.
 */
package unnamed

fun ExpressEntry.toExpressEntryDetail(daysToAdd: Int, allowedPaymentMethodTypes: List<PaymentMethodType>): ExpressEntryDetail = ExpressEntryDetail(
    id = id,
    plateId = plate.id,
    status = status,
    paymentMethodSelection = PaymentMethodSelectionModel(
        allowedTypes = allowedPaymentMethodTypes,
        // The entry already holds the domain PaymentMethod that the selection takes.
        selectedPaymentMethod = paymentMethod
    ),
    endDateSelection = EndDateCalculator.calculate(endDate, daysToAdd),
    isEndDateUpdatable = status != ConnectionStatus.INACTIVE,
    errorType = when {
        // Only INACTIVE entries get an error: without a payment method it is missing, with one it
        // is invalid, and any other status gives null.
        status == ConnectionStatus.INACTIVE && paymentMethod == null -> PaymentMethodErrorType.PAYMENT_METHOD_MISSING
        status == ConnectionStatus.INACTIVE && paymentMethod != null -> PaymentMethodErrorType.PAYMENT_METHOD_INVALID
        else -> null
    }
)
