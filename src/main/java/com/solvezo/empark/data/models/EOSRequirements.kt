/*
 * Holds a list of term strings and converts it to and from an org.json object under the "terms"
 * key; the Kotlin constructor parses through the private toTermsList extension.
 */
package com.solvezo.empark.data.models

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONObject

data class EOSRequirements (
    var terms: List<String>?
) : Serializable {

    constructor(json: JSONObject): this(
        terms = json.toTermsList()
    )

    fun toJSON() = JSONObject()
        .put(TERMS, JSONArray(terms))

    companion object {
        private const val TERMS = "terms"

        // Throws when "terms" is absent or is not an array; each element is turned into text with
        // toString, and the result is a read-only copy.
        private fun JSONObject.toTermsList(): List<String> {
            val jsonArray = getJSONArray(TERMS)
            val list = mutableListOf<String>()
            (0 until jsonArray.length()).forEach { list.add(jsonArray[it].toString()) }
            return list.toList()
        }
    }
}
