package com.solvezo.empark.data.models

import org.json.JSONObject
import java.io.Serializable

/**
 * A point on the map in degrees. Its JSON form (database column, request bodies) holds the keys
 * "latitude" and "longitude".
 */
class EOSCoordinate @JvmOverloads constructor(var latitude: Double = 0.0, var longitude: Double = 0.0) : Serializable {

    constructor(json: JSONObject) : this(json.optDouble("latitude"), json.optDouble("longitude"))

    fun toJSON(): JSONObject = JSONObject().put("latitude", latitude).put("longitude", longitude)
}
