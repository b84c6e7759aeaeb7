/*
 * Loads a user's parking history from the remote service and turns the API models into domain
 * types wrapped in DataResult. The product and payment lists are fetched for a date range that
 * ends now and starts some months back. That month count is read from remote config as JSON, and a
 * fixed default is used when the key is missing or cannot be decoded. A single transaction is
 * fetched by id and mapped to a domain model, while a billing document's bytes are passed through
 * unchanged.
 */
package unnamed

import co.touchlab.kermit.Severity
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.decodeFromString

internal class HistoryRepositoryImpl(
    private val service: TransactionHistoryService,
    private val remoteConfigsManager: RemoteConfigReader,
) : HistoryRepository {

    /**
     * Wraps the converted payments in a success result and carries the response's lostDataError as
     * the second value.
     */
    private fun mapPayments(payments: ApiListResponse<HistoryPaymentApiModel>) = DataResult.Success(
        payments.map { it.mapPayment() },
        payments.lostDataError
    )

    private fun HistoryPaymentApiModel.mapPayment(): PaymentSummary = toPaymentSummary()

    /**
     * Products whose conversion returns null are dropped by mapNotNull, so the list can be shorter
     * than the response. The second value is computed from the raw values, not from the filtered
     * list.
     */
    private fun mapProducts(products: ApiListResponse<HistoryProductApiModel>) = DataResult.Success(
        products.results.valuesCopy.mapNotNull { it.mapProduct() },
        products.results.values.findLostDataStatus()
    )

    private fun HistoryProductApiModel.mapProduct(): ParkingTransaction? = toParkingTransaction()

    // Formatted range from timeWindowInMonths months ago up to now.
    private fun getDateRange(timeWindowInMonths: Int): Pair<String, String> {
        // The months are subtracted as calendar months in the system time zone and then read back
        // as UTC, so a window of 12 puts the start at the same calendar moment one year earlier;
        // both ends go through the same formatter.
        val now = DurationCalculator.now()
        val startDate = now.toInstant(TimeZone.UTC)
            .minus(timeWindowInMonths, DateTimeUnit.MONTH, TimeZone.currentSystemDefault())
            .toLocalDateTime(TimeZone.UTC)

        return Pair(
            DateFormatHelper.formatDateTime(startDate),
            DateFormatHelper.formatDateTime(now),
        )
    }

    private fun mapTransaction(it: HistoryTransactionApiModel) = it.toHistoryTransaction()

    override suspend fun getTransaction(transactionId: String): DataResult<HistoryTransaction> =
        service.getTransactionDetails(transactionId).map { mapTransaction(it) }

    override suspend fun getBillingDocument(billingDocumentId: String): DataResult<ByteArray> {
        return service.getBillingDocument(billingDocumentId)
    }

    override fun getHistoryProductsTimeWindowInMonths(): Int {

        val response: DataResult<Int> = tryDecodingDataFromConfigs(
            RemoteConfigKey.HISTORY_PRODUCTS_TIME_WINDOW_IN_MONTHS
        )

        // A failed lookup leaves data null, so the 6-month default applies. A decoded number is
        // returned as it is, even if it is zero or negative.
        response.data?.let { return it }
        return 6
    }

    override suspend fun getHistoryProducts(): DataResult<List<ParkingTransaction>> {

        // The month window is looked up again on every call, not cached here.
        val (startDate, endDate) = getDateRange(getHistoryProductsTimeWindowInMonths())

        return service.getPlateTransactions(
            startDate,
            endDate,
            PassTypes.passTypes,
            null
        ).flatMap {
            // flatMap hands the successful response to mapProducts, and its result becomes the
            // returned value.
            mapProducts(it)
        }
    }

    override suspend fun getHistoryPayments(): DataResult<List<PaymentSummary>> {
        val (startDate, endDate) = getDateRange(getHistoryPaymentsTimeWindowInMonths())

        return service.getParkingSessions(
            startDate,
            endDate
        ).flatMap { mapPayments(it) }
    }

    override fun getHistoryPaymentsTimeWindowInMonths(): Int {
        val response: DataResult<Int> = tryDecodingDataFromConfigs(
            RemoteConfigKey.HISTORY_PAYMENTS_TIME_WINDOW_IN_MONTHS
        )

        response.data?.let { return it }
        // The payments default is 12 months, twice the products default.
        return 12
    }

    /**
     * Because T is reified, decodeFromString can choose the serializer for the caller's type at
     * each inline call site. A missing encoded value is logged as an error and returned as a
     * GENERIC failure with a message. Any Throwable thrown while reading or decoding is wrapped in
     * a RuntimeException that names the key, then logged and returned as a GENERIC failure that
     * carries the exception.
     */
    private inline fun <reified T> tryDecodingDataFromConfigs(
        key: RemoteConfigKey
    ): DataResult<T> {
        return try {
            remoteConfigsManager.getEncodedData(key)?.run {
                DataResult.Success(data = ApiJson.json.decodeFromString<T>(this))
            } ?: "Remote config $key(key=${key.key}) unreachable".let {
                SdkLogger.log(it, Severity.Error)
                DataResult.Failure(
                    OperationError(
                        type = ErrorType.GENERIC,
                        details = MessageErrorDetails(message = it)
                    )
                )
            }
        } catch (e: Throwable) {
            val exception = RuntimeException(
                "Error decoding remote config $key(key=${key.key}) OR not found.",
                e
            )
            SdkLogger.logException(exception)
            DataResult.Failure(
                OperationError(
                    type = ErrorType.GENERIC,
                    details = ExceptionErrorDetails(cause = exception)
                )
            )
        }
    }

}
