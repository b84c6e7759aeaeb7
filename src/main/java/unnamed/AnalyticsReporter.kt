/*
 * Sends analytics to two sinks. Action, registration and navigation events go to the injected
 * IntercomFacade first and then to the shared FirebaseFacade instance. reset reaches only
 * Intercom, and the log calls reach only Firebase. logError drops null throwables and the
 * connectivity failures listed in the companion. The companion's init sets up both facades from
 * the Application.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
import android.app.Application
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.reflect.KClass

class AnalyticsReporter(private val intercomFacade: IntercomFacade) : EventsFacade {

    override fun dispatchActionEvent(event: ActionEvent, success: Boolean) {
        intercomFacade.dispatchActionEvent(event, success)
        FirebaseFacade.instance.dispatchActionEvent(event, success)
    }

    override fun dispatchRegistrationEvent(registrationModel: AnalyticsUserRegistrationModel) {
        intercomFacade.dispatchRegistrationEvent(registrationModel)
        FirebaseFacade.instance.dispatchRegistrationEvent(registrationModel)
    }

    override fun dispatchNavigationEvent(event: NamedData, openedThroughType: OpenedThroughType) {
        intercomFacade.dispatchNavigationEvent(event, openedThroughType)
        FirebaseFacade.instance.dispatchNavigationEvent(event, openedThroughType)
    }

    /**
     * Only the Intercom side is reset; Firebase is left untouched.
     */
    override fun reset() {
        intercomFacade.reset()
    }

    override fun logMessage(message: String) {
        FirebaseFacade.instance.log(message)
    }

    override fun logError(throwable: Throwable?) {
        // Connectivity failures are not recorded
        if (throwable != null && !isInstanceOfAny(throwable, retryableExceptions)) {
            FirebaseFacade.instance.recordException(throwable)
        }
    }

    companion object {
        /**
         * Only these three classes are skipped; any other IOException, such as a plain
         * IOException, still reaches recordException.
         */
        private val retryableExceptions: List<KClass<out IOException>> = listOf(
            UnknownHostException::class,
            SocketTimeoutException::class,
            ConnectException::class,
        )

        fun init(ctx: Application) {
            IntercomFacade.init(ctx)
            FirebaseFacade.initialize(ctx)
        }
    }
}
