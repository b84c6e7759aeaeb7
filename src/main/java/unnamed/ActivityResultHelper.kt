package unnamed

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat

/**
 * Registers an activity-result launcher on [ComponentActivity]; must be called before the activity is started
 * (for example from a property initialiser).
 */
object ActivityResultHelper {
    /**
     * @param onResult gets the data the launched screen returned, null when it returned none.
     */
    fun register(activity: ComponentActivity, onResult: (Intent?) -> Unit): Processor<Intent> =
        register(activity) { _, data -> onResult(data) }

    /**
     * @param onResult gets the result code and the data the launched screen returned.
     */
    fun register(activity: ComponentActivity, onResult: (Int, Intent?) -> Unit): Processor<Intent> {
        val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onResult(result.resultCode, result.data)
        }
        return object : Processor<Intent>() {
            override fun process(input: Intent, options: ActivityOptionsCompat?) {
                launcher.launch(input, options)
            }

            override fun cancel() {
                launcher.unregister()
            }
        }
    }
}
