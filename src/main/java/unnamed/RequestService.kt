package unnamed

interface RequestService {

    /**
     * Each call returns a CancellableTask; the outcome arrives through completion.
     */
    fun executeRequest(request: VerificationCodeRequest, completion: (DataResult<PurchaseDetails>) -> Unit): CancellableTask

    fun executeMigration(request: MigrationRequest, completion: (DataResult<Unit>) -> Unit): CancellableTask
}
