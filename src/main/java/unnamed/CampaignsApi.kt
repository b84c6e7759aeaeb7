/*
 * Implements the campaign endpoints on a shared request executor. Each call builds a path under an
 * api/v1 or api/v2 campaigns prefix and picks an HTTP method. It also passes the matching response
 * type info, so the executor can deserialize the body into a DataResult.
 */
package unnamed

import io.ktor.util.reflect.typeInfo

internal class CampaignsApi(
    private val client: RequestExecutor,
) : CampaignService {
    /**
     * Activation is the only call that uses POST and the v1 prefix, for example
     * api/v1/campaigns/{campaignId}/activate, and it sets no body.
     */
    override suspend fun fetchCampaignStatus(campaignId: String): DataResult<CampaignActivateResponseApiModel> {
        return client.executeRequest<CampaignActivateResponseApiModel>(
            request = RequestBuilder(method = HttpMethod.POST)
                .setPathSegments(*pathV1, campaignId, "activate"),
            responseTypeInfo = typeInfo<CampaignActivateResponseApiModel>(),
        )
    }

    override suspend fun fetchCampaigns(): DataResult<ApiListResponse<CampaignApiModel>> {
        return client.executeRequest<ApiListResponse<CampaignApiModel>>(
            request = RequestBuilder(method = HttpMethod.GET)
                .setPathSegments(*pathV2),
            responseTypeInfo = typeInfo<ApiListResponse<CampaignApiModel>>(),
        )
    }

    override suspend fun fetchCampaign(campaignId: String): DataResult<CampaignApiModel> {
        return client.executeRequest<CampaignApiModel>(
            request = RequestBuilder(method = HttpMethod.GET)
                .setPathSegments(*pathV2, campaignId),
            responseTypeInfo = typeInfo<CampaignApiModel>(),
        )
    }

    companion object {
        /**
         * The arrays are spread into setPathSegments, so each element becomes its own segment.
         */
        private val pathV1: Array<String> = arrayOf("api", "v1", "campaigns")
        private val pathV2: Array<String> = arrayOf("api", "v2", "campaigns")
    }
}
