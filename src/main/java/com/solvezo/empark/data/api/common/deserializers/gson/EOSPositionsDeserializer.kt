/*
 * Builds a zone position from JSON, where objects whose type is not ZONE_POSITION become null.
 * Other objects are read with a plain Gson, and geoInfo is then reparsed as GeoJSON and stored as
 * a MultiPolygon.
 */
package com.solvezo.empark.data.api.common.deserializers.gson

import com.cocoahero.android.geojson.GeoJSON
import com.cocoahero.android.geojson.MultiPolygon
import com.cocoahero.android.geojson.Polygon
import com.solvezo.empark.data.enums.EOSBasePositionType
import com.solvezo.empark.data.models.EOSBasePositionInfoData
import com.solvezo.empark.data.models.EOSPositionInfoData
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

import org.json.JSONObject

class EOSPositionsDeserializer : JsonDeserializer<EOSBasePositionInfoData> {

  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): EOSBasePositionInfoData? {

    // A fresh Gson carries none of the caller's registered adapters.
    val gson = Gson()
    val jsonObject = json.asJsonObject

    if (jsonObject["type"] == null || jsonObject["type"].asString == null) return null

    if (EOSBasePositionType.ZONE_POSITION.name != jsonObject["type"].asString) return null

    val eosPositionInfoData = gson.fromJson(jsonObject, EOSPositionInfoData::class.java)

    // geoInfo is turned back into text because the GeoJSON parser takes an org.json JSONObject,
    // not a Gson tree.
    jsonObject["geoInfo"]?.takeIf { !it.isJsonNull }
            ?.let { gson.toJson(it.asJsonObject) }
            ?.let { polygonString -> GeoJSON.parse(JSONObject(polygonString)) }
            ?.let {
              // A single Polygon is wrapped, so Polygon and MultiPolygon input both end up as a
              // MultiPolygon; other geometry types keep what Gson read.
              when (it.type) {

                "Polygon" -> eosPositionInfoData.geoInfo = MultiPolygon().apply { addPolygon(it as Polygon) }

                "MultiPolygon" -> eosPositionInfoData.geoInfo = MultiPolygon(it.toJSON())
              }
            }

    // This is set after parsing, so it overrides whatever Gson read.
    eosPositionInfoData.basePositionType = EOSBasePositionType.ZONE_POSITION

    return eosPositionInfoData
  }
}
