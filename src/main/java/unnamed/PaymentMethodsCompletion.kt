package unnamed

typealias PaymentMethodsCompletion = (Result2<PaymentMethodSelection2>) -> Unit
