/*
 * Serializable base for models carrying a token, read from an org.json or Gson object and written
 * back by toJSONObject, which subclasses extend with their own keys.
 */
package com.solvezo.empark.data.models

import com.google.gson.JsonObject
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

open class EOSBaseModel: Serializable {
    companion object {
        private const val serialVersionUID = 8201382166647220607L
        const val tokenKey = "token"
    }

    /**
     * Unset after the no-arg constructor, so reading it or calling toJSONObject first throws.
     */
    lateinit var token: String

    constructor()

    constructor(obj: JSONObject): this() {
        this.token = obj.getString(tokenKey)
    }

    constructor(obj: JsonObject): this() {
        this.token = obj.get(tokenKey).asString
    }

    @Throws(JSONException::class)
    open fun toJSONObject(): JSONObject {
        val map: JSONObject = JSONObject()
        map.put(tokenKey, token)
        return map
    }
}
