package unnamed

fun ExpressEntry.toPaymentState(daysToAdd: Int, allowedPaymentMethodTypes: List<PaymentMethodType>): ExpressEntryDetail = ExpressEntryDetail(
    expressEntryId = id,
    plateId = plate.id,
    status = status,
    paymentMethod = PaymentMethodSelection2(
        supportedPaymentMethods = allowedPaymentMethodTypes,
        selected = paymentMethod?.let { paymentMethod ->
            CenterMapper.toSelection(
                paymentMethod = paymentMethod
            )
        }
    ),
    endDate = EndDateCalculator.calculate(endDate, daysToAdd),
    isActive = status != ConnectionStatus.INACTIVE,
    errorState = when {
        // An inactive entry always carries an error: missing without a payment method, invalid
        // with one. Active entries carry none.
        status == ConnectionStatus.INACTIVE && paymentMethod == null -> PaymentMethodErrorType.PAYMENT_METHOD_MISSING
        status == ConnectionStatus.INACTIVE && paymentMethod != null -> PaymentMethodErrorType.PAYMENT_METHOD_INVALID
        else -> null
    }
)
