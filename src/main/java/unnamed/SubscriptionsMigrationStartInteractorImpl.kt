/*
 * Loads the starting country and VAT data for the subscriptions migration start screen, and
 * submits migration requests. Both public methods run through executeAsync and report to a
 * completion callback. requestCountryCode tries the account summary first, then billing data, then
 * the configured default country code. requestLookup submits the request and maps the result with
 * a resend-block time built from pendingCount.
 */
package unnamed

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import org.koin.core.component.inject

internal class SubscriptionsMigrationStartInteractorImpl : CoroutineContextComponent(), SubscriptionsMigrationStartInteractor {

    private val regionProvider by inject<SubscriptionDataSource>()
    private val accountSource by inject<MigrationService>()

    private val locationSource by inject<BillingSource>()
    private val countryRepository by inject<CustomerMapper>()
    private val phoneConfig by inject<SdkPreferences>()

    private suspend fun findLocationCountry(): SubscriptionsMigrationStartInitialDataViewModel {
        val result = locationSource.fetchBilling()

        val data = result.data
        // Falls back to the configured default when billing has no data or no country code.
        val countryCode = data?.getCountryCode() ?: phoneConfig.parking.defaultCountryCode

        // Data from billing is always editable, unlike the account-summary path.
        return SubscriptionsMigrationStartInitialDataViewModel(
            findCountryByCode(countryCode),
            vatNumber = data?.getFiscalId(),
            isEditable = true
        )
    }

    private suspend fun findCountryCode(): SubscriptionsMigrationStartInitialDataViewModel? =
        regionProvider.getAccountSummary().data?.let { profile ->
            val selection = findCountryByCode(profile.vatCountryCode)
            // Editing stays enabled only when the country is unknown or no VAT number is on file
            val enabled = selection.selected == null || profile.vatNumber.isBlank()
            SubscriptionsMigrationStartInitialDataViewModel(
                selection,
                vatNumber = profile.vatNumber,
                isEditable = enabled
            )
        }

    private fun findCountryByCode(selectedCountryCode: String): CountrySelection {
        val list = countryRepository.getCountries()
        // Selection is null when no country code matches, but the full list is still returned.
        val selection = list.find { it.code == selectedCountryCode }
        return CountrySelection(list, selection)
    }

    /**
     * For example, at 12:00:00 with pendingCount 30, the result is 12:00:30 UTC.
     */
    private fun buildRequestParams(): LocalDateTime {
        // Resend is blocked until now (UTC) plus pendingCount seconds.
        return DurationCalculator.now().toInstant(TimeZone.UTC)
            .plus(regionProvider.pendingCount, DateTimeUnit.SECOND)
            .toLocalDateTime(TimeZone.UTC)
    }

    override fun requestLookup(
        request: MigrationSubmission,
        completion: (DataResult<MappedResponse>) -> Unit
    ): Cancellable = executeAsync(completion) {
        accountSource.submit(request).map {
            // Computed inside map, so the block time is measured after submit returns, not when
            // the request starts.
            val params = buildRequestParams()
            it.toMappedResponse(params)
        }
    }

    override fun requestCountryCode(
        completion: (DataResult<SubscriptionsMigrationStartInitialDataViewModel>) -> Unit
    ): Cancellable = executeAsync(completion) {
        // Billing is fetched only when the account summary has no data.
        val result = findCountryCode() ?: findLocationCountry()

        DataResult.Success(result)
    }

}
