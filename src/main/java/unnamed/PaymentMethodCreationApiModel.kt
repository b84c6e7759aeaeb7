/*
 * Models how a payment method gets created as a sealed type serialized through DriverSerializer:
 * unknown, a web page at webViewUrl, or in-app. Each subtype's SerialName is a fixed string,
 * independent of its Kotlin package.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = DriverSerializer::class)
sealed class PaymentMethodCreationApiModel {
    @Serializable
    @SerialName("com.solvezo.telparkSdk.data.api.paymentMethods.models.PaymentMethodCreationApiModel.Unknown")
    data object Unknown : PaymentMethodCreationApiModel()

    @Serializable
    @SerialName("com.solvezo.telparkSdk.data.api.paymentMethods.models.PaymentMethodCreationApiModel.WebView")
    data class WebView(
        val webViewUrl: String
    ) : PaymentMethodCreationApiModel()

    @Serializable
    @SerialName("com.solvezo.telparkSdk.data.api.paymentMethods.models.PaymentMethodCreationApiModel.BipDriveInApp")
    data object BipDriveInApp : PaymentMethodCreationApiModel()
}
