/*
 * Provides a chip-style field that opens an anchored, modal popup list of string choices and shows
 * the chosen one as its label. Callers configure it only through setup, which closes any open
 * popup and then loads choices, the selected index and a change callback. A tap on the chip shows
 * the popup and marks the chip activated. Picking a row updates the adapter, label and callback
 * after a short delay, then closes the popup, whose dismiss listener clears the activated state.
 * ChoicesAdapter holds the list and the selected index that both the chip and the popup rows read.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.view.isVisible
import com.solvezo.empark.R
import java.io.Serializable

internal class DropdownChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BoxFieldComponent(context, attrs) {

    /**
     * Backed by the adapter so the chip and the popup rows always read the same list; only setup
     * can replace it.
     */
    var choices: List<String>
        get() = adapter.items
        private set(value) {
            adapter.items = value
        }

    /**
     * Null means nothing is selected, which setup produces when the choice list is empty.
     */
    var selectedPosition: Int?
        get() = adapter.selectedPosition
        private set(value) {
            adapter.selectedPosition = value
        }

    private var onSelectionChange: ((position: Int) -> Unit)? = null
    /**
     * Declared before the init block because properties and init run in source order, and
     * createPopup reads this adapter.
     */
    private val adapter = ChoicesAdapter(context, emptyList(), null)
    private val popup: ListPopupWindow

    init {
        icon = R.drawable.ic_arrow_down_xs
        setSelected(true)
        popup = createPopup()
        // Shows the popup and keeps the chip activated until the popup's dismiss listener resets
        // it.
        onClick = {
            popup.show()
            setActivated(true)
        }
    }

    private fun createPopup(): ListPopupWindow =
        ListPopupWindow(context, null, androidx.appcompat.R.attr.listPopupWindowStyle).apply {
            setAnchorView(this@DropdownChip)
            setAdapter(adapter)
            isModal = true
            width = resources.getDimensionPixelSize(R.dimen.dropdown_chip_popup_width)
            setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.bg_dropdown_chip_popup))
            verticalOffset = resources.getDimensionPixelSize(R.dimen.spacing_XS)
            setOnItemClickListener(::onPopupItemClick)
            setOnDismissListener(::onPopupDismiss)
        }

    private fun onPopupItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Waits 150 ms before applying the pick, so the row's tap is handled before the list
        // changes and the popup closes.
        postDelayed({ selectItemLater(position) }, 150L)
    }

    /**
     * Used only when user specifically selects item from popup
     */
    private fun selectItemLater(position: Int) {
        selectPosition(position)
    }

    private fun onPopupDismiss() {
        setActivated(false)
    }

    /**
     * A repeat pick of the current row only closes the popup, so the callback fires once for each
     * real change.
     */
    private fun selectPosition(position: Int) {
        val currentPosition = selectedPosition
        // select item only if it is new
        if (currentPosition == null || currentPosition != position) {
            selectedPosition = position
            // Redraws the popup rows so the selected indicator moves to the new position.
            adapter.notifyDataSetChanged()
            label = choices.getOrNull(position).orEmpty()
            onSelectionChange?.invoke(position)
        }
        popup.dismiss()
    }

    /**
     * Unlike a user pick, this path never invokes onSelectionChange.
     */
    private fun setupContent(setupConfig: SetupConfig) {
        onSelectionChange = setupConfig.onSelectionChange
        choices = setupConfig.choices
        when {
            choices.isEmpty() -> {
                selectedPosition = null
                label = ""
            }
            else -> {
                // Clamps an out-of-range index into the list: with three choices, 5 becomes 2 and
                // -1 becomes 0.
                val correctSelectedPosition = setupConfig.selectedPosition.coerceIn(
                    minimumValue = 0,
                    maximumValue = setupConfig.choices.size - 1
                )
                selectedPosition = correctSelectedPosition
                label = choices[correctSelectedPosition]
            }
        }
    }

    fun setup(setupConfig: SetupConfig) {
        // Closes any open popup before its contents are replaced under it.
        popup.dismiss()
        setupContent(setupConfig)
    }

    companion object

    class ChoicesAdapter(
        context: Context,
        var items: List<String>,
        var selectedPosition: Int?
    ) : BaseAdapter() {

        override fun getItem(position: Int): String = items[position]

        override fun getCount(): Int = items.size

        override fun getItemId(position: Int): Long = position.toLong()

        private val inflater = LayoutInflater.from(context)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Uses the holder stored in the recycled view's tag when there is one, and otherwise
            // inflates a new row.
            val viewHolder = (convertView?.tag as? ChoiceViewHolder) ?: run {
                ChoiceViewHolder(ChoiceItemBinding.inflate(inflater, parent, false))
            }
            viewHolder.bind(getItem(position), isSelected = selectedPosition == position)
            return viewHolder.binding.root
        }

    }

    class ChoiceViewHolder(
        val binding: ChoiceItemBinding
    ) {

        fun bind(text: String, isSelected: Boolean) {
            binding.choiceText.text = text
            binding.selectedIndicator.isVisible = isSelected
        }

    }

    /**
     * Serializable, but the callback is a plain function type, so serializing it depends on the
     * lambda passed in.
     */
    data class SetupConfig(
        val choices: List<String>,
        val selectedPosition: Int,
        val onSelectionChange: ((position: Int) -> Unit)?
    ) : Serializable
}
