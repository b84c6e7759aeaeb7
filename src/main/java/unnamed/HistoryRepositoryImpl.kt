package unnamed

class HistoryRepositoryImpl(
    private val service: BillingApi,
    private val remoteConfigsManager: RemoteConfigsManager,
) : HistoryRepository {

    private fun mapPayments(payments: PagedResult<HistoryPaymentApiModel>) = ApiResponse.Success(
        payments.mapItems { it.mapPayment() },
        payments.status
    )

    private fun HistoryPaymentApiModel.mapPayment(): PaymentSummary = ModelMapper.mapPayment(this)

    /**
     * The status is derived from metadata.lostData, not from the paged result's own status as in
     * mapPayments.
     */
    private fun mapProducts(products: PagedResult<HistoryProduct>) = ApiResponse.Success(
        products.mapItems { it.mapProduct() }.toList(),
        ModelMapper.findLostDataStatus(products.metadata.lostData)
    )

    private fun HistoryProduct.mapProduct(): ParkingTransaction = ModelMapper.mapProduct(this)

    // Formatted range from timeWindowInMonths months ago up to now.
    private fun getDateRange(timeWindowInMonths: Int): Pair<String, String> {
        // Both ends are taken from the same instant. With a window of 6, the start is exactly six
        // months before the end, shifted in the system time zone.
        val now = DurationCalculator.now()
        val startDate = now.shift(
            value = -timeWindowInMonths,
            timeUnit = Duration2.months(),
            timeZone = ConverterContext.systemZone(),
        )

        return Pair(
            DateFormatHelper.formatDateTime(startDate),
            DateFormatHelper.formatDateTime(now),
        )
    }

    private fun mapTransaction(it: HistoryTransactionApiModel) = ModelMapper.mapMetadata(it)

    override suspend fun getTransaction(transactionId: String): ApiResponse<HistoryTransaction> =
        service.getTransactionDetails(transactionId).map { mapTransaction(it) }

    override suspend fun getBillingDocument(billingDocumentId: String): ApiResponse<ByteArray> {
        return service.getBillingDocument(billingDocumentId)
    }

    override fun getHistoryProductsTimeWindowInMonths(): Int {

        val response: ApiResponse<Int> = tryDecodingDataFromConfigs(
            RemoteConfigKey.HISTORY_PRODUCTS_TIME_WINDOW_IN_MONTHS
        )

        response.data?.let { return it }
        // Falls back to six months when the config is absent or fails to decode.
        return 6
    }

    override suspend fun getHistoryProducts(): ApiResponse<List<ParkingTransaction>> {

        // The window is read from remote config on every call, so a config change applies to the
        // next request.
        val (startDate, endDate) = getDateRange(getHistoryProductsTimeWindowInMonths())

        return service.getPlateTransactions(
            startDate,
            endDate,
            PassTypes.getPassTypes(),
            null
        ).flatMap {
            mapProducts(it)
        }
    }

    override suspend fun getHistoryPayments(): ApiResponse<List<PaymentSummary>> {
        val (startDate, endDate) = getDateRange(getHistoryPaymentsTimeWindowInMonths())

        return service.getParkingSessions(
            startDate,
            endDate
        ).flatMap { mapPayments(it) }
    }

    override fun getHistoryPaymentsTimeWindowInMonths(): Int {
        val response: ApiResponse<Int> = tryDecodingDataFromConfigs(
            RemoteConfigKey.HISTORY_PAYMENTS_TIME_WINDOW_IN_MONTHS
        )

        response.data?.let { return it }
        // Falls back to twelve months when the config is absent or fails to decode.
        return 12
    }

    /**
     * Never throws. A missing key is logged as an error, and any decode or lookup exception is
     * logged wrapped. Both cases come back as a GENERIC Failure, so callers only need to check
     * data for null.
     */
    private inline fun <reified T> tryDecodingDataFromConfigs(
        key: RemoteConfigKey
    ): ApiResponse<T> {
        return try {
            // A null encoded value falls through to the "unreachable" failure branch below.
            remoteConfigsManager.getEncodedData(key)?.run {
                ApiResponse.Success(data = JsonProvider.json.decodeFromString<T>(this))
            } ?: "Remote config $key(key=${key.key}) unreachable".let {
                AppLogger.log(it, LogLevel.Error)
                ApiResponse.Failure(
                    OperationError(
                        type = ErrorType.GENERIC,
                        details = MessageErrorDetails(message = it)
                    )
                )
            }
        } catch (e: Throwable) {
            // The cause is kept, so the log shows the underlying decode error.
            val exception = RuntimeException(
                "Error decoding remote config $key(key=${key.key}) OR not found.",
                e
            )
            AppLogger.logException(exception)
            ApiResponse.Failure(
                OperationError(
                    type = ErrorType.GENERIC,
                    details = ExceptionErrorDetails(exception = exception)
                )
            )
        }
    }

}
