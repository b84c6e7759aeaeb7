/*
 * Login response wrapping the obes list, which must be present.
 */
package com.solvezo.empark.data.api.payment_methods.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EOSBipDriveLoginResponse(
    var obes: List<EOSBipDriveOBE>
)
