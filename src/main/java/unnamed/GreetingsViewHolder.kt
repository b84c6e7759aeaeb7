package unnamed

import android.view.View
import android.widget.TextView
import com.solvezo.empark.R

/**
 * The greeting line at the top of the home list; a tap goes to the list's click listener.
 */
class GreetingsViewHolder(
    view: View,
    clickListener: ItemClickListener
) : BaseListItemViewHolder(view, clickListener, 1000L) {

    private val greeting: TextView = view.findViewById(R.id.greetings_text)

    fun bind(text: String) {
        greeting.text = text
    }
}
