package unnamed

interface RequestService {

    /**
     * Each call returns a CancellableJob2; the outcome arrives through completion.
     */
    fun executeRequest(request: PurchaseRequest2, completion: (Result2<PurchaseDetails>) -> Unit): CancellableJob2

    fun executeMigration(request: MigrationRequest, completion: (Result2<Unit>) -> Unit): CancellableJob2
}
