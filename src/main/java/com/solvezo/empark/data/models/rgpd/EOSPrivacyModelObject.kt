package com.solvezo.empark.data.models.rgpd

import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import java.io.Serializable

class EOSPrivacyModelObject : Serializable {
    /**
     * Gets term type.
     *
     * @return the term type
     */
    /**
     * Sets term type.
     *
     * @param termType the term type
     */
    @SerializedName("term_type")
    var termType: String? = null
    /**
     * Gets term url.
     *
     * @return the term url
     */
    /**
     * Sets term url.
     *
     * @param termUrl the term url
     */
    @SerializedName("term_url")
    var termUrl: String? = null
    /**
     * Gets term accepted.
     *
     * @return the term accepted
     */
    /**
     * Sets term accepted.
     *
     * @param termAccepted the term accepted
     */
    @SerializedName("term_accepted")
    var termAccepted: Boolean? = null

    /**
     * Instantiates a new privacy model object.
     *
     * @param jsonObject the json object with the data to read
     */
    constructor(jsonObject: JSONObject) {
        // getString throws JSONException when the key is absent, so type and URL are mandatory in
        // the input.
        termType = jsonObject.getString(TERM_TYPE)
        termUrl = jsonObject.getString(TERM_URL)
        // A missing or JSON-null acceptance is kept as null rather than false, so "not answered"
        // stays distinct from "refused".
        if (!jsonObject.isNull(TERM_ACCEPTED)) {
            termAccepted = jsonObject.getBoolean(TERM_ACCEPTED)
        } else {
            termAccepted = null
        }
    }

    /**
     * returns json object form of class
     */
    fun toJSONObject(): JSONObject {
        // With org.json, putting a null value removes the key, so null fields are left out of the
        // output, e.g. termAccepted = null gives no "term_accepted".
        return JSONObject().apply {
            put(TERM_TYPE, termType)
            put(TERM_URL, termUrl)
            put(TERM_ACCEPTED, termAccepted)
        }
    }

    /**
     * Instantiates a new privacy model object manually
     */
    constructor(termType: String, termUrl: String, termAccepted: Boolean) {
        this.termType = termType
        this.termUrl = termUrl
        this.termAccepted = termAccepted
    }

    companion object {
        private const val TERM_TYPE = "term_type"
        private const val TERM_URL = "term_url"
        private const val TERM_ACCEPTED = "term_accepted"
    }
}
