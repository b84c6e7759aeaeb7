/*
 * Implements the campaign service by passing every call and its campaign id straight to the
 * Retrofit Api client, returning that client's Call without running it.
 */
package com.solvezo.empark.data.api.campaigns

class CampaignsService(private val client: ICampaignsService.Api) : ICampaignsService {
    override fun activateCampaign(campaignId: String) = client.activateCampaign(campaignId)
    override fun getCampaign(campaignId: String) = client.getCampaign(campaignId)
    override fun getCampaigns() = client.getCampaigns()
}
