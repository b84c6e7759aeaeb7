package unnamed

import android.content.Context

import com.solvezo.empark.R

class ErrorMessageProvider : PreferenceStore {
    private var errorMessages = mutableMapOf<ErrorKey, String>()

    override fun putValue(key: ErrorKey, value: String) {
        errorMessages[key] = value
    }

    /**
     * A key with no stored message falls back to the generic error string.
     */
    override fun getValue(key: ErrorKey, context: Context): String = errorMessages[key] ?: context.getString(R.string.common_generic_error)
}
