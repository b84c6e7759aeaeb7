/*
 * Gson request body naming the charging post and paydoc token to start a charging session.
 */
package com.solvezo.empark.data.rest.api.requestobjects

import com.google.gson.annotations.SerializedName

data class EOSStartChargingSessionRequest(@SerializedName("charging_post_id") val chargingPostId: String,
                                          @SerializedName("paydoc_token") val paydocToken: String)
