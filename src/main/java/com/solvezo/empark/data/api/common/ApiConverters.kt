/*
 * Maps plate-type enums one-to-one in both directions between the common and legacy models, and
 * builds a registration record from a plate.
 */
package com.solvezo.empark.data.api.common

import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.PlateType
import com.solvezo.empark.data.api.vehicles_legacy.models.EOSPlateType
import com.solvezo.empark.data.models.EOSPlateRegistration

/**
 * The when has no else, so adding a constant to either enum breaks compilation until it is mapped
 * here.
 */
fun EOSPlateType.toApiModel() = when (this) {
    EOSPlateType.ES -> PlateType.ES
    EOSPlateType.PT -> PlateType.PT
    EOSPlateType.GENERIC -> PlateType.GENERIC
}

fun PlateType.toEOSApiType() = when (this) {
    PlateType.ES -> EOSPlateType.ES
    PlateType.PT -> EOSPlateType.PT
    PlateType.GENERIC -> EOSPlateType.GENERIC
}

/**
 * The type is passed by its constant name, or as null when the plate has no type.
 */
fun Plate.toEOSPlateRegistration() = EOSPlateRegistration(this.id, this.type?.name)
