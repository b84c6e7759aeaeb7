/*
 * Serializable holder of one offense's display data: reference, context, vehicle, emission date
 * with its time zone id, formatted cost, status and payment method.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.data.api.offenses.models.OffenseStatus
import java.io.Serializable
import java.util.Date

class OffenseRecord(
    val reference: String,
    val contextName: String?,
    val vehicle: VehicleViewModel,
    val emissionDate: Date?,
    val timeZoneId: String?,
    val costFormatted: String,
    val status: OffenseStatus,
    val paymentMethod: PaymentMethod,
) : Serializable
