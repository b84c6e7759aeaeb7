/*
 * Lets Gson read a CampaignType from a JSON string by delegating to
 * ApiBodyDeserialize.campaignTypeFrom. The element must be a primitive that can be read as a
 * string.
 */
package com.solvezo.empark.data.api.common.deserializers.gson

import com.solvezo.empark.data.api.campaigns.models.CampaignType
import com.solvezo.empark.data.api.common.deserializers.common.ApiBodyDeserialize
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class ApiCampaignTypeDeserializer : JsonDeserializer<CampaignType> {

  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CampaignType =
          ApiBodyDeserialize.campaignTypeFrom(json.asString)

}
