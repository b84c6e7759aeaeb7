package unnamed

import android.content.Context

/**
 * Email contact screen; success is reported apart from sending.
 */
interface ContactEmailView : BasePresenterContract {
    fun showSuccess()
    fun sendEmail(context: Context, email: String)
}
