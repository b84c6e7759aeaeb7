package unnamed

import android.content.Context

/**
 * Email contact screen; success is reported apart from sending.
 */
interface ResetPasswordPresenterContract : BasePresenterContract {
    fun showSuccess()
    fun sendEmail(context: Context, email: String)
}
