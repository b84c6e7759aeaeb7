/*
 * Obtains the platform MeasurementManager from the given context's system services and hands it to
 * the shared base class.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("NewApi", "ClassVerificationFailure")
internal class AdServicesMeasurement(context: Context) : AdServicesMeasurementBase(
    context.getSystemService(MeasurementManager::class.java)
)
