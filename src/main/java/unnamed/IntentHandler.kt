/*
 * Contract for handling an Android Intent, which may arrive null.
 */
package unnamed

import android.content.Intent

interface IntentHandler {
    fun handle(intent: Intent?)
}
