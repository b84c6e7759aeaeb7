/*
 * Keeps error messages by ErrorCause in memory and falls back to the generic error string when a
 * cause has no entry.
 */
package unnamed

import android.content.Context

import com.solvezo.empark.R

class ErrorMessageProvider : PreferenceStore {
    private var errorMessages = mutableMapOf<ErrorCause, String>()

    override fun putValue(key: ErrorCause, value: String) {
        errorMessages[key] = value
    }

    override fun getValue(key: ErrorCause, context: Context): String = errorMessages[key] ?: context.getString(R.string.common_generic_error)
}
