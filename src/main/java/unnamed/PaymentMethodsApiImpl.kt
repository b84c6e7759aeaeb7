package unnamed

internal class PaymentMethodsApiImpl(private val client: RequestExecutor) : PaymentMethodsApi {

    /**
     * Base path segments. Only the payment types call uses v2, and every other call uses v1.
     */
    companion object {
        private val apiV1Path = arrayOf("api", "v1", "payment-methods")
        private val apiV2Path = arrayOf("api", "v2", "payment-methods")
    }

    override suspend fun getDebt(): ApiResult<UserDebtApiModel> {

        // Resolves to GET api/v1/payment-methods/debt.
        val request = Request(HttpMethod.GET).setPathSegments(*apiV1Path, "debt")

        return client.executeRequest(request, typeToken<UserDebtApiModel>(), null)
    }

    override suspend fun deletePaymentMethod(id: String): ApiResult<Unit> {

        // The id becomes the last path segment, as in DELETE api/v1/payment-methods/{id}.
        val request = Request(HttpMethod.DELETE).setPathSegments(*apiV1Path, id)

        return client.executeRequest(request, typeToken<Unit>(), null)
    }

    override suspend fun getPaymentTypes(): ApiResult<PaymentMethodTypesResponse> {

        val request = Request(HttpMethod.GET).setPathSegments(*apiV2Path, "types")

        return client.executeRequest(request, typeToken<PaymentMethodTypesResponse>(), null)
    }

    override suspend fun getPaymentMethodsList(): ApiResult<PaymentMethodsResponse> {

        val request = Request(HttpMethod.GET).setPathSegments(*apiV1Path, "list")

        return client.executeRequest(request, typeToken<PaymentMethodsResponse>(), null)
    }

    override suspend fun submitBipAndDrive(request: BipAndDriveRequest): ApiResult<Unit> {

        val requestBuilder = Request(HttpMethod.POST).setPathSegments(*apiV1Path, "bip-and-drive")
        // The body is paired with its type token so the executor knows which type to serialize.
        requestBuilder.setBody(request to typeToken<BipAndDriveRequest>())

        return client.executeRequest(requestBuilder, typeToken<Unit>(), null)
    }

    override suspend fun submitBipAndDriveObes(request: BipAndDriveObesRequest): ApiResult<BipAndDriveObesResponse> {

        val requestBuilder = Request(HttpMethod.POST)
            .setPathSegments(*apiV1Path, "bip-and-drive", "obes")
        requestBuilder.setBody(request to typeToken<BipAndDriveObesRequest>())

        return client.executeRequest(requestBuilder, typeToken<BipAndDriveObesResponse>(), null)
    }
}
