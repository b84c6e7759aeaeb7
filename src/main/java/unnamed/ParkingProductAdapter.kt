/*
 * Shows a selectable list of parking options in a RecyclerView, made of timed session fares, pass
 * products and header rows. getItemViewType turns each model's subtype into a ViewType ordinal.
 * onCreateViewHolder turns that ordinal back into a holder: sessions and passes share the duration
 * row holder, and headers get their own. onBindViewHolder checks the model type again and casts
 * the holder to match, so those casts rely on the two mappings agreeing. A single nullable
 * selectedIndex is shared by both duration binders to decide which row is highlighted.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.solvezo.empark.R
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse
import java.util.Date

@SuppressLint("NotifyDataSetChanged")
class ParkingProductAdapter(context: Context,
                            private val stringsManager: LocalizedResources,
                            private val models: ArrayList<DurationListItemModel>,
                            private val currency: String?,
                            private val prefix: String?,
                            private val timezone: String?,
                            private val itemClickListener: ItemClickListener) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * The ordinal of each constant is the integer view type that getItemViewType returns and
     * onCreateViewHolder indexes back into values().
     */
    enum class ViewType {
        SESSION,
        PASS,
        HEADER
    }

    private val inflater = LayoutInflater.from(context)
    /**
     * Null means no row is highlighted; each binder compares it with the position being bound.
     */
    private var selectedIndex: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // RecyclerView passes back the value from getItemViewType, so the ordinal index stays
        // within values().
        return when (ViewType.values()[viewType]) {
            ViewType.SESSION -> {
                val view = inflater.inflate(R.layout.menu_parking_new_duration_list_item, parent, false)
                DurationViewHolder(view, itemClickListener)
            }
            // Pass rows use the same layout and holder as sessions; bindPassHolder fills the
            // second text with null.
            ViewType.PASS -> {
                val view = inflater.inflate(R.layout.menu_parking_new_duration_list_item, parent, false)
                DurationViewHolder(view, itemClickListener)
            }
            ViewType.HEADER -> {
                val view = inflater.inflate(R.layout.menu_parking_product_list_header, parent, false)
                ParkingProductHeaderViewHolder(view)
            }
        }
    }

    /**
     * This when has no else branch, so every new DurationListItemModel subtype needs a ViewType and a
     * branch here and in onBindViewHolder.
     */
    override fun getItemViewType(position: Int) = when (models[position]) {
        is SessionDurationModel -> ViewType.SESSION
        is PassProductModel -> ViewType.PASS
        is HeaderModel -> ViewType.HEADER
    }.ordinal

    override fun getItemCount() = models.size

    fun setSelectedIndex(itemIndex: Int?) {
        // Setting the same index again does nothing; null clears the highlight. The whole list is
        // redrawn because both the old and the new selected rows must be rebound.
        if (itemIndex != selectedIndex) {
            selectedIndex = itemIndex
            notifyDataSetChanged()
        }
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Each cast matches the holder that onCreateViewHolder built for this model's view type.
        when (val item = models[position]) {
            is SessionDurationModel -> bindSessionHolder(viewHolder as DurationViewHolder, item.fare, position)
            is PassProductModel -> bindPassHolder(viewHolder as DurationViewHolder, item.product, position)
            is HeaderModel -> bindHeaderHolder(viewHolder as ParkingProductHeaderViewHolder, item.text, item.iconResId, item.tintAttrId)
        }
    }

    private fun bindHeaderHolder(viewHolder: ParkingProductHeaderViewHolder, title: String?, iconID: Int, iconTint: Int) {
        viewHolder.bind(title, iconID, iconTint)
    }

    @SuppressLint("SetTextI18n")
    private fun bindSessionHolder(viewHolder: DurationViewHolder, fare: EOSFareValue, position: Int) {
        // The row title is the prefix followed by the charged duration, formatted from seconds.
        val duration = prefix + DateTimeFormats.DateTextFormatter.durationText(stringsManager, fare.chargedDurationInSeconds, false)

        val endDate = fare.endDate
        // The "HH:mm" time in the adapter's timezone is tried first. If endDate or timezone is
        // null, the !! throws and the catch formats endDate with the DurationExpiration type
        // instead.
        var until = try {
            ZonedDateFormatter.formatPattern("HH:mm", endDate!!, timezone!!)
        } catch (e: Exception) {
            ZonedDateFormatter.formatByType(DateFormatType.DurationExpiration, endDate)
        }

        // The end date could be tomorrow
        endDate?.also { date ->
            val chargedDuration = fare.chargedDurationMs
            val realDuration = fare.realDurationMs

            // The weekday is only considered when the real duration is unknown or differs from the
            // charged one. For example, charged and real both 3600000 ms keep just the time.
            if (realDuration == null || chargedDuration != realDuration) {
                // The result is a nullable Boolean; the weekday prefix is added only when it is
                // true, giving until as "<weekday> <at label> <time>".
                date.after(DateUtils.shift(Date(), 0))?.also { b ->
                    if (b) {
                        // Add "at" to singular days ("monday at 0:00")
                        until = "${ZonedDateFormatter.formatByType(DateFormatType.DayOfWeek, date)} ${stringsManager.getString(R.string.common_time_at_label)} $until"
                    }
                }
            }
        }

        // This gives e.g. "<until label> 14:30", or "<until label> <weekday> <at label> 00:00"
        // with the prefix.
        val durationAt = "${stringsManager.getString(R.string.common_time_until_label)} $until"
        val formattedPrice = LocaleUtils.currencyFormat(currency).format(fare.chargedCost)

        // The last argument highlights the row when its position equals selectedIndex.
        viewHolder.bind(duration, durationAt, formattedPrice, position == selectedIndex)
    }

    private fun bindPassHolder(viewHolder: DurationViewHolder, pass: EOSParkingProductTemplateResponse, position: Int) {
        // The pass cost is formatted in the adapter's currency, like session prices.
        val duration = LocaleUtils.currencyFormat(currency).format(pass.cost)
        // A missing description shows an empty title instead of failing.
        val title = pass.description ?: ""
        viewHolder.bind(title, null, duration, position == selectedIndex)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        // The holder's attach() runs before the framework's own handling; detach below follows the
        // same order.
        holder.attach()
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        holder.detach()
        super.onViewDetachedFromWindow(holder)
    }

}
