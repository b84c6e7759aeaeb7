package unnamed

import android.view.View

/**
 * Interface that defines contract to handle
 * a request
 */
interface RequestHandler {
    /**
     * Returns the view of this handler
     */
    val view: View

    /**
     * Triggers the request
     */
    suspend fun handleRequest(request: InputConnectionProvider): Any?
}
