/*
 * Lists the authentication destinations as subclasses of one sealed type, and each subclass passes
 * the activity class it opens to ActivityDestination. Subclasses that also implement
 * ExtraProvidingRoute expose an arguments map from ScreenArgumentKey to a Serializable value, so
 * that a login error message or a mail confirmation type travels with the route.
 */
package unnamed

import com.solvezo.empark.presentation.account_verified.AccountVerifiedActivity
import com.solvezo.empark.presentation.login.LoginActivity
import com.solvezo.empark.presentation.login.recover_password.RecoverPasswordActivity
import com.solvezo.empark.presentation.mail_confirmation.MailConfirmationActivity
import com.solvezo.empark.presentation.register.RegisterActivity

import java.io.Serializable

sealed class AuthScreen(activity: Class<*>) : ActivityDestination(activity) {
    class AccountVerified : AuthScreen(activity = AccountVerifiedActivity::class.java)

    class Login(errorMessage: String? = null) : AuthScreen(activity = LoginActivity::class.java), ExtraProvidingRoute {
        /**
         * When errorMessage is null, the key is still present in the map and is mapped to null.
         */
        override val arguments: Map<ScreenArgumentKey, Serializable?> = mapOf(ScreenArgumentKey.LOGIN_STARTING_ERROR_MESSAGE to errorMessage)
    }

    class RecoverPassword : AuthScreen(activity = RecoverPasswordActivity::class.java)

    /**
     * Both mail confirmation routes open the same activity; only the MAIL_CONFIRMATION_TYPE
     * argument tells them apart, RECOVER_PASSWORD here and REGISTER below.
     */
    class MailConfirmationRecoverPassword : AuthScreen(activity = MailConfirmationActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<ScreenArgumentKey, Serializable?> = mapOf(ScreenArgumentKey.MAIL_CONFIRMATION_TYPE to MailConfirmationType.RECOVER_PASSWORD)
    }

    class Register: AuthScreen(activity = RegisterActivity::class.java)

    class MailConfirmationRegister : AuthScreen(activity = MailConfirmationActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<ScreenArgumentKey, Serializable?> = mapOf(ScreenArgumentKey.MAIL_CONFIRMATION_TYPE to MailConfirmationType.REGISTER)
    }
}
