package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects any of these three fields if it is missing or null.
 */
@JsonClass(generateAdapter = true)
data class Tariff(
    val id: String,
    val description: String,
    val elements: List<TariffElement>,
) : Serializable

/*{
  "id": "string",
  "description": "string",
  "elements": [
    {
      "title": "string",
      "value": "string"
    }
  ]
}*/
