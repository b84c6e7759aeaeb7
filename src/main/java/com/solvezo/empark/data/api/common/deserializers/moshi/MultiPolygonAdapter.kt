/*
 * Turns a GeoJSON object read by Moshi into a MultiPolygon. A lone Polygon is wrapped as a
 * MultiPolygon with one member, and a MultiPolygon is rebuilt from its JSON form. A null token, a
 * non-object value or any other geometry type yields null.
 */
package com.solvezo.empark.data.api.common.deserializers.moshi

import com.cocoahero.android.geojson.GeoJSON
import com.cocoahero.android.geojson.MultiPolygon
import com.cocoahero.android.geojson.Polygon
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import org.json.JSONObject

class MultiPolygonAdapter : JsonAdapter<MultiPolygon>() {

    @FromJson
    override fun fromJson(jsonReader: JsonReader): MultiPolygon? {
        // readJsonValue turns the whole value into Maps, Lists and primitives. A null token is
        // still consumed through nextNull so the reader moves past it, and the resulting null
        // falls through to return null.
        val json = if (jsonReader.peek() != JsonReader.Token.NULL) jsonReader.readJsonValue() else jsonReader.nextNull<Any>()
        if (json is Map<*, *>) {
            // The map is rebuilt as an org.json object so the GeoJSON library can parse it.
            val geoJson = GeoJSON.parse(JSONObject(json))
            if (geoJson != null) {
                val multiPolygon: MultiPolygon
                when (geoJson.type) {
                    "Polygon" -> {
                        // This cast relies on the "type" value having been "Polygon".
                        val polygon = geoJson as Polygon
                        multiPolygon = MultiPolygon()
                        multiPolygon.addPolygon(polygon)
                    }
                    "MultiPolygon" -> {
                        // A new MultiPolygon is built from the parsed geometry's JSON rather than
                        // casting it.
                        val jsonObject = geoJson.toJSON()
                        multiPolygon = MultiPolygon(jsonObject)
                    }
                    else -> return null
                }
                return multiPolygon
            }
        }
        return null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: MultiPolygon?) {
        throw NotImplementedError("Required to make test pass")
    }
}
