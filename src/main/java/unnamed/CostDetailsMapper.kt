/*
 * Turns a BsmCostDetails into an ordered list of detail rows: one base row labelled from a string
 * resource, then one row per modifier detail, then a fee row when fees is present.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.R
import com.solvezo.empark.data.api.parking.bsm.models.BsmCostDetails

object CostDetailsMapper {

    fun map(context: Context, costDetails: BsmCostDetails): List<ParkingTransactionDetailModel> =
        mutableListOf<ParkingTransactionDetailModel>().apply {
            // The base row is always added; if base or baseRate is null, its value is null.
            add(
                ParkingTransactionDetailModel(
                    FilterItemType.BASE,
                    context.getString(R.string.bottom_sheet_onstreet_setup_bsm_confirmation_applied_tariff_label),
                    null,
                    costDetails.base?.baseRate?.description
                )
            )
            // A null modifiers or details adds no rows, and details keep their list order.
            costDetails.modifiers?.details?.forEach { detail ->
                add(
                    ParkingTransactionDetailModel(
                        FilterItemType.ITEM,
                        detail.description,
                        null,
                        detail.value?.description
                    )
                )
            }
            // fees is a single object here, so it yields at most one row.
            costDetails.fees?.let { fee ->
                add(
                    ParkingTransactionDetailModel(
                        FilterItemType.ITEM,
                        fee.description,
                        null,
                        fee.totalCost.description
                    )
                )
            }
        }
}
