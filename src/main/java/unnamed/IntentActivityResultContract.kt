/*
 * Activity result contract that launches a caller-built Intent and returns the raw result.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class IntentActivityResultContract : ActivityResultContract<Intent, ActivityResult>() {
    companion object {}

    /**
     * The input is launched unchanged; context is not used.
     */
    override fun createIntent(context: Context, input: Intent): Intent = input

    /**
     * Wraps the code and data without interpreting them.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)

}
