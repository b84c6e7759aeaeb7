/*
 * Declares the campaign calls the app uses and, in Api, the Retrofit endpoints behind them,
 * matched one to one by name and types.
 */
package com.solvezo.empark.data.api.campaigns

import com.solvezo.empark.data.api.campaigns.models.CampaignActivateDetailsResponse
import com.solvezo.empark.data.api.campaigns.models.CampaignResponse
import com.solvezo.empark.data.api.common.models.ServerListResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Results are Retrofit Calls, so no request is sent until the caller executes or enqueues one.
 */
interface ICampaignsService {

    fun activateCampaign(campaignId: String): Call<CampaignActivateDetailsResponse>

    fun getCampaign(campaignId: String): Call<CampaignResponse>

    fun getCampaigns(): Call<ServerListResponse<CampaignResponse>>

    interface Api {
        // With VERSION "v1" the path becomes api/v1/campaigns/{campaign_id}/activate, and Retrofit
        // fills campaign_id from campaignId.
        @POST("api/$VERSION/campaigns/{campaign_id}/activate")
        fun activateCampaign(@Path("campaign_id") campaignId: String): Call<CampaignActivateDetailsResponse>

        @GET("api/$VERSION/campaigns/{campaign_id}")
        fun getCampaign(@Path("campaign_id") campaignId: String): Call<CampaignResponse>

        @GET("api/$VERSION/campaigns")
        fun getCampaigns(): Call<ServerListResponse<CampaignResponse>>
    }

    companion object {
        const val VERSION = "v1"
    }
}
