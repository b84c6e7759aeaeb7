/*
 * Turns transaction cost details into summary rows. buildCostLines expands base, fees and
 * discounts, in that order, into a strong header row followed by standard detail rows. It can
 * subtract a matching initial total from each header.
 */
package unnamed

import com.solvezo.empark.data.api.parking.transactions.models.EOSSimpleCostDetails
import com.solvezo.empark.data.api.parking.transactions.models.EOSTransactionCostDetails
import com.solvezo.empark.data.api.parking.transactions.models.EOSTransactionCostDetailsItem

import java.text.DecimalFormat

/**
 * The header shows total minus totalToSubtract, e.g. total 5.0 with 2.0 to subtract formats 3.0; a
 * null description shows "-", and detail values are formatted unchanged.
 */
private fun EOSTransactionCostDetailsItem.toLineItems(
    formatter: DecimalFormat,
    totalToSubtract: Double?
): List<SummarySectionItem> {
    // Header
    val header = SummarySectionItem(
        type = SummarySectionItem.SummarySectionType.STRONG,
        label = description ?: "-",
        value = formatter.format(total.toDouble() - (totalToSubtract ?: 0.0))
    )

    // Line Items
    val details = details?.map {
        SummarySectionItem(
            type = SummarySectionItem.SummarySectionType.STANDARD,
            label = it.description,
            value = formatter.format(it.value.toDouble())
        )
    }

    // A null details list yields only the header row.
    return listOf(header) + (details ?: emptyList())
}

fun EOSTransactionCostDetails.buildCostLines(
    formatter: DecimalFormat,
    initialCostDetails: EOSSimpleCostDetails? = null
): List<SummarySectionItem> {
    // A missing section adds no rows, and a missing initial section subtracts nothing.
    return emptyList<SummarySectionItem>()
        .plus(base?.toLineItems(formatter, initialCostDetails?.base?.total_cost?.value) ?: emptyList())
        .plus(fees?.toLineItems(formatter, initialCostDetails?.fees?.total_cost?.value) ?: emptyList())
        .plus(discounts?.toLineItems(formatter, initialCostDetails?.discounts?.total_cost?.value) ?: emptyList())
}
