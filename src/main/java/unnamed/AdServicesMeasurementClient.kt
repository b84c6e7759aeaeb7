/*
 * Builds the measurement base from the platform MeasurementManager for the given context, with the
 * NewApi and ClassVerificationFailure lint checks suppressed.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("NewApi", "ClassVerificationFailure")
internal class AdServicesMeasurementClient(
    context: Context
): AdServicesMeasurementBase(MeasurementManager.get(context))
