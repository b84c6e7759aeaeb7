package unnamed

import java.io.Serializable

/**
 * What a transaction confirmation sheet shows (InfoPanelFactory.transactionConfirmation): the
 * formatted total, the vehicle it is for, and the cost lines above the total.
 */
data class TransactionDetails2(
    val totalAmount: String,
    val vehicle: VehicleViewModel,
    val details: List<SummarySectionItem>
) : Serializable
