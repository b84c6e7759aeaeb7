package com.solvezo.empark.data.api.parking.passes.models

import com.solvezo.empark.data.models.EOSPlateRegistration

import unnamed.JsonName

/**
 * Request body; the plates are serialized under the JSON key "new_plates".
 */
class EOSPassUpdateRequest(@JsonName(name = "new_plates") val newPlates: List<EOSPlateRegistration>)
