/*
 * Defines the closed set of payment method navigation destinations. Each one binds an activity
 * class through ActivityDestination. Routes that implement ExtraProvidingRoute also supply a map
 * from ScreenArgumentKey to Serializable values for the target screen to read. The list screen is
 * reached in two ways: a Manage mode, and a Select mode that limits the allowed types and can
 * preselect an entry.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.presentation.payment_methods.bip_drive_list.BipDriveListActivity
import com.solvezo.empark.presentation.payment_methods.bip_drive_login.BipDriveLoginActivity
import com.solvezo.empark.presentation.payment_methods.creditcard.PaymentMethodsAddCreditCardActivity
import com.solvezo.empark.presentation.payment_methods.detail.PaymentMethodsDetailActivity
import com.solvezo.empark.presentation.payment_methods.list.PaymentMethodsListActivity
import com.solvezo.empark.presentation.payment_methods.paypal.PaymentMethodsAddPayPalActivity
import java.io.Serializable

sealed class PaymentMethodsRoute(activity: Class<*>) : ActivityDestination(activity) {

    /**
     * Opens the list in Manage mode without setting APP_BAR_TYPE, unlike the filtered variant.
     */
    class PaymentMethodsListRoute : PaymentMethodsRoute(PaymentMethodsListActivity::class.java),
        ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable> =
            mapOf(
                ScreenArgumentKey.PAYMENT_METHODS_LIST_MODE to PaymentMethodSelection.Manage
            )
    }

    /**
     * The allowed types are converted with toModelType before going into the Select mode.
     * selectedPaymentMethodId may be null, meaning nothing is preselected.
     */
    class FilteredPaymentMethodsListRoute(
        selectedPaymentMethodId: String?,
        allowedPaymentMethodTypes: ArrayList<PaymentMethod.Type>
    ) : PaymentMethodsRoute(PaymentMethodsListActivity::class.java), ExtraProvidingRoute {

        override val arguments: Map<Keyed, Serializable> =
            mapOf(
                ScreenArgumentKey.PAYMENT_METHODS_LIST_MODE to PaymentMethodSelection.Select(
                    allowedPaymentMethodTypes = allowedPaymentMethodTypes.map { it.toModelType() },
                    selectedPaymentMethodId = selectedPaymentMethodId
                ),
                ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL
            )
    }

    class PaymentMethodDetailRoute(paymentMethod: PaymentMethodModel) :
        PaymentMethodsRoute(PaymentMethodsDetailActivity::class.java),
        ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable> = mapOf(
            ScreenArgumentKey.SELECTED_PAYMENT_METHOD to paymentMethod,
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL
        )
    }

    class AddCreditCardRoute(
        targetUrl: String,
        private val appBarType: AppBarType?
    ) :
        PaymentMethodsRoute(PaymentMethodsAddCreditCardActivity::class.java),
        ExtraProvidingRoute {
        /**
         * The value type is nullable because appBarType may be null; in that case the key is still
         * present with a null value.
         */
        override val arguments: Map<Keyed, Serializable?> =
            mapOf(
                ScreenArgumentKey.WEB_VIEW_URL to targetUrl,
                ScreenArgumentKey.APP_BAR_TYPE to appBarType
            )
    }

    class AddPayPalRoute(
        targetUrl: String,
        private val appBarType: AppBarType?
    ) :
        PaymentMethodsRoute(PaymentMethodsAddPayPalActivity::class.java),
        ExtraProvidingRoute {
        /**
         * Same argument shape as AddCreditCardRoute; only the target activity differs.
         */
        override val arguments: Map<Keyed, Serializable?> =
            mapOf(
                ScreenArgumentKey.WEB_VIEW_URL to targetUrl,
                ScreenArgumentKey.APP_BAR_TYPE to appBarType
            )
    }

    /**
     * Carries no arguments, since it doesn't implement ExtraProvidingRoute.
     */
    class BipDriveLoginRoute : PaymentMethodsRoute(BipDriveLoginActivity::class.java)

    /**
     * The list parameter is an ArrayList because the map values must be Serializable, which
     * ArrayList is and the List interface is not. The username and password travel as screen
     * arguments next to it.
     */
    class BipDriveListRoute(username: String, password: String, obes: ArrayList<IdentifiedRecord>) :
        PaymentMethodsRoute(BipDriveListActivity::class.java),
        ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable> = mapOf(
            ScreenArgumentKey.USERNAME to username,
            ScreenArgumentKey.PASSWORD to password,
            ScreenArgumentKey.OBE_LIST to obes
        )
    }
}
