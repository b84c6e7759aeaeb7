package unnamed

typealias PurchaseCompletion = (Result2<PurchaseModel>) -> Unit
