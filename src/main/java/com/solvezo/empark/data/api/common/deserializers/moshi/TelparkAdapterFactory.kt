/*
 * Builds Moshi factories that pick a concrete class for polymorphic API objects by reading their
 * "type" field. Each function returns a new factory that maps discriminator strings to subclasses.
 * A factory must be added to the Moshi builder before adapters for its base type are requested.
 * Unlisted type values fall back to a fixed default object instead of failing the parse, so
 * consumers must handle the unknown variants.
 */
package com.solvezo.empark.data.api.common.deserializers.moshi

import com.solvezo.empark.data.api.parking.telpark.models.ActiveEVChargingSession
import com.solvezo.empark.data.api.parking.telpark.models.ActiveOffStreetSession
import com.solvezo.empark.data.api.parking.telpark.models.ActiveOnStreetPass
import com.solvezo.empark.data.api.parking.telpark.models.ActiveOnStreetSession
import com.solvezo.empark.data.api.parking.telpark.models.ActiveParkingProductResponse
import com.solvezo.empark.data.api.parking.telpark.models.ActivePrebookDPS
import com.solvezo.empark.data.api.parking.telpark.models.ParkingProductType
import com.solvezo.empark.data.api.parking.telpark.models.ParkingProductUnknown
import com.solvezo.empark.data.api.parking.telpark.models.PrebookPriceModifier
import com.solvezo.empark.data.api.parking.telpark.models.PrebookPriceModifierPercentage
import com.solvezo.empark.data.api.parking.telpark.models.PrebookPriceModifierUnknown
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Moshi adapter factories that understand the polymorphic types returned by the API.
 */
object TelparkAdapterFactory {
    /**
     * Returns the adapter that deserializes JSON into the ParkingProduct classes.
     */
    fun getParkingProductAdapterFactory(): PolymorphicJsonAdapterFactory<ActiveParkingProductResponse> {
        // Five product labels are recognized. For example, "PREBOOK_DPS" yields ActivePrebookDPS.
        // Any other label yields the one ParkingProductUnknown object built here, with type
        // UNKNOWN.
        return PolymorphicJsonAdapterFactory
            .of(ActiveParkingProductResponse::class.java, "type")
            .withSubtype(ActiveOnStreetSession::class.java, "ONSTREET_SESSION")
            .withSubtype(ActiveOffStreetSession::class.java, "OFFSTREET_SESSION")
            .withSubtype(ActiveOnStreetPass::class.java, "ONSTREET_PASS")
            .withSubtype(ActivePrebookDPS::class.java, "PREBOOK_DPS")
            .withSubtype(ActiveEVChargingSession::class.java, "EV_CHARGING_SESSION")
            .withDefaultValue(ParkingProductUnknown("", ParkingProductType.UNKNOWN))
    }

    /**
     * Returns the adapter that deserializes JSON into the PrebookPriceModifier classes.
     */
    fun getPrebookPriceModifierAdapterFactory(): PolymorphicJsonAdapterFactory<PrebookPriceModifier> {
        // Only "PERCENTAGE" is mapped. Every other modifier type gets the
        // PrebookPriceModifierUnknown object created once in this call.
        return PolymorphicJsonAdapterFactory
            .of(PrebookPriceModifier::class.java, "type")
            .withSubtype(PrebookPriceModifierPercentage::class.java, "PERCENTAGE")
            .withDefaultValue(PrebookPriceModifierUnknown())
    }
}
