/*
 * Builds bottom-sheet fragments for transaction lists and plate details. Each fragment's arguments
 * are packed into a Bundle under fixed string keys, and the optional dismiss callback is set on
 * the fragment.
 */
package unnamed

import android.os.Bundle
import java.io.Serializable

object SheetFactory {

    fun transactionDetails(
        title: String?,
        currencyString: String?,
        transactionModels: List<ParkingTransactionDetailModel>?,
        totalCostDescriptionString: String?,
        formattedTotalCost: String?,
        primaryButtonString: String?,
        dismissCallback: BaseBottomSheetFragment.DismissCallback?
    ): TransactionListFragment {
        val fragment = TransactionListFragment()
        
        val args = Bundle().apply {
            // Null values are skipped, so their keys are absent from the bundle.
            title?.let { putString("title", it) }
            currencyString?.let { putString("currency", it) }
            // The list is cast to Serializable for the bundle, so the list passed in must be a
            // Serializable type or the cast fails.
            transactionModels?.let { putSerializable("transaction_models", it as Serializable) }
            // Unlike the other values, this one is stored even when it is null, so the key is
            // always present.
            putString("total_cost_description_string", totalCostDescriptionString)
            formattedTotalCost?.let { putString("formatted_total_cost", it) }
            primaryButtonString?.let { putString("primary_button_string", it) }
        }

        dismissCallback?.let { fragment.setDismissCallback(it) }
        fragment.arguments = args
        
        return fragment
    }

    fun createPlateSheet(
        plateNumber: String?,
        currencyString: String?,
        transactionModels: List<ParkingTransactionDetailModel>?,
        totalChargedCost: String?,
        dismissCallback: BaseBottomSheetFragment.DismissCallback?
    ): PlateSheetFragment {
        val fragment = PlateSheetFragment()
        
        val args = Bundle().apply {
            plateNumber?.let { putString("plate_number", it) }
            currencyString?.let { putString("currency", it) }
            transactionModels?.let { putSerializable("transaction_models", it as Serializable) }
            totalChargedCost?.let { putString("total_charged_cost", it) }
        }
        
        // The callback is set on the fragment instance itself, so it is not stored in the
        // arguments bundle.
        dismissCallback?.let { fragment.setDismissCallback(it) }
        fragment.arguments = args
        
        return fragment
    }
}
