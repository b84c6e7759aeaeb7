package unnamed

import com.google.android.gms.common.ConnectionResult

/**
 * Result of the Google Play Services check that the splash makes before it signs in.
 *
 * @param resultCode the [ConnectionResult] code of the check.
 */
class PlayServicesCheckResult(private val resultCode: Int) {
    val isFulfilled: Boolean
        get() = resultCode == ConnectionResult.SUCCESS

    /** The result code, for the error dialog. */
    val failureReason: Int
        get() = resultCode
}
