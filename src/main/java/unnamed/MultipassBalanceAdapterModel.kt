package unnamed

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.presentation.design_system.cards.CardComponent

/**
 * Pairs card display config with its balance; equality compares both.
 */
data class MultipassBalanceAdapterModel(
    val cardConfig: CardContent,
    val balance: MultipassBalanceViewModel
)

/**
 * The multipass balances as cards (the horizontal list of the multipass map); a tap reports the
 * card and its position to [listener].
 */
class CardAdapter(
    context: Context,
    val items: MutableList<MultipassBalanceAdapterModel>,
    private val listener: ItemClickListener
) : RecyclerView.Adapter<CardAdapter.CardHolder>() {

    class CardHolder(val card: CardComponent) : RecyclerView.ViewHolder(card)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val holder = CardHolder(CardComponent(parent.context))
        holder.card.setOnClickListener { view ->
            // A card already removed from the list has no position and reports nothing.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) listener.onItemClick(view, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        holder.card.setupContent(items[position].cardConfig)
    }

    override fun getItemCount(): Int = items.size

    fun replaceItems(newItems: List<MultipassBalanceAdapterModel>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
