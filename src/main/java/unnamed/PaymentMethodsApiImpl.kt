/*
 * Implements PaymentMethodsApi over a RequestExecutor by building path-segment requests under the
 * payment-methods base path. Every call goes through executeTyped with the Ktor type info of the
 * expected response, and Unit is used where no body is read back. POST calls attach their request
 * object paired with its type info. getPaymentTypes uses the v2 path, and the other calls use v1.
 */
package unnamed

import io.ktor.util.reflect.typeInfo

internal class PaymentMethodsApiImpl(private val client: RequestExecutor) : PaymentMethodsApi {

    companion object {
        /**
         * The paths are stored as segment arrays and spread into setPathSegments, so each call
         * only appends its own trailing segments.
         */
        private val apiV1Path = arrayOf("api", "v1", "payment-methods")
        private val apiV2Path = arrayOf("api", "v2", "payment-methods")
    }

    override suspend fun getDebt(): ApiResponse<UserDebtApiModel> {

        val request = RequestBuilder(HttpMethod.GET).setPathSegments(*apiV1Path, "debt")

        return client.executeTyped<UserDebtApiModel>(request, typeInfo<UserDebtApiModel>(), null)
    }

    override suspend fun deletePaymentMethod(id: String): ApiResponse<Unit> {

        // The id becomes the last segment, for example DELETE api/v1/payment-methods/abc for the
        // id "abc".
        val request = RequestBuilder(HttpMethod.DELETE).setPathSegments(*apiV1Path, id)

        return client.executeTyped<Unit>(request, typeInfo<Unit>(), null)
    }

    override suspend fun getPaymentTypes(): ApiResponse<PaymentMethodTypesResponse> {

        val request = RequestBuilder(HttpMethod.GET).setPathSegments(*apiV2Path, "types")

        return client.executeTyped<PaymentMethodTypesResponse>(request, typeInfo<PaymentMethodTypesResponse>(), null)
    }

    override suspend fun getPaymentMethodsList(): ApiResponse<PaymentMethodsResponseApiModel> {

        val request = RequestBuilder(HttpMethod.GET).setPathSegments(*apiV1Path, "list")

        return client.executeTyped<PaymentMethodsResponseApiModel>(request, typeInfo<PaymentMethodsResponseApiModel>(), null)
    }

    override suspend fun submitBipAndDrive(request: BipAndDriveRequest): ApiResponse<Unit> {

        val requestBuilder = RequestBuilder(HttpMethod.POST).setPathSegments(*apiV1Path, "bip-and-drive")
        // The body is paired with its type info so that the executor knows how to serialize it.
        requestBuilder.setBody(request to typeInfo<BipAndDriveRequest>())

        return client.executeTyped<Unit>(requestBuilder, typeInfo<Unit>(), null)
    }

    override suspend fun submitBipAndDriveObes(request: BipAndDriveObesRequest): ApiResponse<BipAndDriveObesResponse> {

        // This resolves to POST api/v1/payment-methods/bip-and-drive/obes.
        val requestBuilder = RequestBuilder(HttpMethod.POST)
            .setPathSegments(*apiV1Path, "bip-and-drive", "obes")
        requestBuilder.setBody(request to typeInfo<BipAndDriveObesRequest>())

        return client.executeTyped<BipAndDriveObesResponse>(requestBuilder, typeInfo<BipAndDriveObesResponse>(), null)
    }
}
