/*
 * Builds Moshi instances in one of four configurations chosen by an integer code. The
 * configurations differ in which error, date and enum adapters are registered ahead of
 * KotlinJsonAdapterFactory. SERVER carries the fullest set and PREFERENCES a smaller subset, while
 * STANDARD and IAM share one error-adapter setup. Any other code yields a Moshi with only the
 * built-in adapters. Enum fallbacks come from the addEnumAdapter extension.
 */
package com.solvezo.empark.data.api.common.factories

import com.solvezo.empark.data.api.common.deserializers.moshi.ApiDateAdapter
import com.solvezo.empark.data.api.common.deserializers.moshi.ApiDateNoTimeAdapter
import com.solvezo.empark.data.api.common.deserializers.moshi.ApiErrorTypeAdapter
import com.solvezo.empark.data.api.common.deserializers.moshi.IamApiErrorTypeAdapter
import com.solvezo.empark.data.api.common.models.DiscountType
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.common.models.PlateType
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationParkingType
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorType
import com.solvezo.empark.data.api.notifications.models.EOSNotificationChannelType
import com.solvezo.empark.data.api.notifications.models.EOSNotificationType
import com.solvezo.empark.data.api.offenses.models.OffensePaymentOperationStatus
import com.solvezo.empark.data.api.offenses.models.OffenseStatus
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequestStatus
import com.solvezo.empark.data.api.parking.bsm.models.BsmModifierDetailType
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.solvezo.empark.data.enums.EOSTermsType
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class MoshiFactory {

    /**
     * These are the codes get accepts. They are plain Ints, so the compiler does not stop a caller
     * from passing any other number, which lands in the else branch.
     */
    companion object {
        const val STANDARD = 1
        const val SERVER = 2
        const val IAM = 3
        const val PREFERENCES = 4
    }

    /**
     * Builds a new Moshi on every call, so instances are not shared between callers, and the type
     * code alone decides which adapters are registered.
     */
    fun get(type: Int): Moshi {
        return when (type) {
            // Factories are consulted in the order added, so IamApiErrorTypeAdapter is tried
            // before KotlinJsonAdapterFactory.
            STANDARD, IAM -> {
                // STANDARD and IAM produce identical instances, and neither registers any date
                // adapter or enum fallback adapter.
                Moshi.Builder()
                    .add(IamApiErrorTypeAdapter())
                    .add(KotlinJsonAdapterFactory())
                    .build()
            }
            // Unknown enum names decode to the given fallback instead of failing the parse. For
            // example, an unrecognized plate type becomes PlateType.GENERIC and an unrecognized
            // terms type becomes EOSTermsType.NONE. KotlinJsonAdapterFactory is added with addLast, so every adapter
            // listed before it is consulted first.
            SERVER -> {
                // Uses ApiErrorTypeAdapter rather than the IAM one. Each enum adapter is
                // registered for its exact enum class, so an enum class missing from this list
                // decodes without an UNKNOWN fallback.
                Moshi.Builder()
                    .add(ApiErrorTypeAdapter())
                    .add(ApiDateAdapter())
                    .add(ApiDateNoTimeAdapter())
                    .addEnumAdapter(PlateType::class.java, PlateType.GENERIC)
                    .addEnumAdapter(EOSPaymentMethodType::class.java, EOSPaymentMethodType.UNKNOWN)
                    .addEnumAdapter(EOSNotificationType::class.java, EOSNotificationType.UNKNOWN)
                    .addEnumAdapter(BsmModifierDetailType::class.java, BsmModifierDetailType.UNKNOWN)
                    .addEnumAdapter(OffenseStatus::class.java, OffenseStatus.UNKNOWN)
                    .addEnumAdapter(OffensePaymentOperationStatus::class.java, OffensePaymentOperationStatus.UNKNOWN)
                    .addEnumAdapter(DiscountType::class.java, DiscountType.UNKNOWN)
                    .addEnumAdapter(EOSNotificationChannelType::class.java, EOSNotificationChannelType.UNKNOWN)
                    .addEnumAdapter(EOSSubscriptionRequestStatus::class.java, EOSSubscriptionRequestStatus.UNKNOWN)
                    .addEnumAdapter(EOSTermsType::class.java, EOSTermsType.NONE)
                    .addEnumAdapter(ChargingStationParkingType::class.java, ChargingStationParkingType.UNKNOWN)
                    .addEnumAdapter(ChargingSessionStatus::class.java, ChargingSessionStatus.UNKNOWN)
                    .addEnumAdapter(ConnectorType::class.java, ConnectorType.UNKNOWN)
                    .addEnumAdapter(PaymentMethod.Type::class.java, PaymentMethod.Type.UNKNOWN)
                    .addLast(KotlinJsonAdapterFactory())
                    .build()
            }

            // A narrower set than SERVER: ApiDateAdapter and four enum fallbacks, without either
            // error adapter and without ApiDateNoTimeAdapter.
            PREFERENCES -> {
                // With this instance, ConnectorType or OffenseStatus, for example, get no UNKNOWN
                // fallback. Only the payment method types, the notification type and the plate
                // type are registered.
                Moshi.Builder()
                    .add(ApiDateAdapter())
                    .addEnumAdapter(EOSPaymentMethodType::class.java, EOSPaymentMethodType.UNKNOWN)
                    .addEnumAdapter(PaymentMethod.Type::class.java, PaymentMethod.Type.UNKNOWN)
                    .addEnumAdapter(EOSNotificationType::class.java, EOSNotificationType.UNKNOWN)
                    .addEnumAdapter(PlateType::class.java, PlateType.GENERIC)
                    .addLast(KotlinJsonAdapterFactory())
                    .build()
            }
            else -> {
                // Used for any unrecognized code. It has only Moshi's built-in adapters, with no
                // custom ones and no KotlinJsonAdapterFactory.
                Moshi.Builder().build()
            }
        }
    }

}
