package unnamed

import android.app.Application

/**
 * A utility class responsible for providing the name of the current process.
 * It uses the Application.getProcessName API available in the API level 28+
 */
internal object ProcessNameProvider {

    fun getProcessName2(): String {
        // This static call needs API level 28 or higher.
        return Application.getProcessName()
    }
}
