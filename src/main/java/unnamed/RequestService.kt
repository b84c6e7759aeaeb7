package unnamed

interface RequestService {

    /**
     * Each call returns a CancellableTask; the outcome arrives through completion.
     */
    fun executeRequest(request: PurchaseRequest2, completion: (Result2<PurchaseDetails>) -> Unit): CancellableTask

    fun executeMigration(request: MigrationRequest, completion: (Result2<Unit>) -> Unit): CancellableTask
}
