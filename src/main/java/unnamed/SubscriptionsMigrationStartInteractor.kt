package unnamed

/**
 * VAT details of the subscriptions migration start: the country code to prefill, and the lookup of
 * a submitted VAT. Each call returns a job the caller can cancel.
 */
interface SubscriptionsMigrationStartInteractor {

    fun requestLookup(request: MigrationSubmission, completion: (DataResult<MappedResponse>) -> Unit): Cancellable

    fun requestCountryCode(completion: (DataResult<SubscriptionsMigrationStartInitialDataViewModel>) -> Unit): Cancellable
}
