package unnamed

import android.content.Context

/**
 * Presenter of the reset password screen; success is reported apart from sending.
 */
interface ResetPasswordPresenterContract : BasePresenterContract {
    fun showSuccess()
    fun sendEmail(context: Context, email: String)
}
