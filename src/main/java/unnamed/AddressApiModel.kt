/*
 * Serializable address holding four required, non-null strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed explicitly rather than taken from the class name.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.subscriptions.models.AddressApiModel")
data class AddressApiModel(
    val street: String,
    val city: String,
    val postalCode: String,
    val country: String,
)
