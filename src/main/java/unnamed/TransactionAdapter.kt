/*
 * Shows one row per ParkingTransactionDetailModel, binding a TransactionItemBinding made with an
 * inflater built once from the given context.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The cost lines of a transaction: each line's label and its value, formatted or with [currency].
 */
class TransactionAdapter(
    private var transactionModels: List<ParkingTransactionDetailModel>,
    private val currency: String,
    context: Context
) : RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder =
        TransactionViewHolder(TransactionItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val model = transactionModels[position]
        holder.binding.label.text = model.label
        // formattedValue wins. Otherwise value is joined with currency, so 2.50 and EUR give "2.50
        // EUR". If both are null, the text is set to null and the row shows no value.
        holder.binding.value.text = model.formattedValue ?: model.value?.let { "$it $currency" }
    }

    override fun getItemCount(): Int = transactionModels.size

    /**
     * Swaps the list without notifying the RecyclerView, so rows already shown keep their old
     * values until the adapter is notified.
     */
    fun setItems(models: List<ParkingTransactionDetailModel>) {
        transactionModels = models
    }

    class TransactionViewHolder(val binding: TransactionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
