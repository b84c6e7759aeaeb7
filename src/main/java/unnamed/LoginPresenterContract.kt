package unnamed

import android.content.Context

/**
 * Presenter contract for login, reporting success or failure of a credentials login.
 */
interface LoginPresenterContract : BasePresenterContract {
    fun showLoginError()
    fun loginWithCredentials(context: Context, email: String, password: String)
    fun showLoading()
}
