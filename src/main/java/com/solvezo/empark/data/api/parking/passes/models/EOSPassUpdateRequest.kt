/*
 * Request body that Moshi serializes with the list of plate registrations under the JSON key
 * new_plates.
 */
package com.solvezo.empark.data.api.parking.passes.models

import com.solvezo.empark.data.models.EOSPlateRegistration

import com.squareup.moshi.Json

class EOSPassUpdateRequest(@Json(name = "new_plates") val newPlates: List<EOSPlateRegistration>)
