/*
 * Reuses the vehicle list as a list of plates, each with an access switch. A switch tap stores
 * that switch and its position, then reports the toggle to the presenter. The presenter answers
 * through onCreditCardChecked or showAddCreditCardPrompt. The prompt can open the add-card screen
 * through addCardLauncher. A successful result makes onResume reload the vehicles once, while a
 * cancelled result or a declined prompt turns the stored switch back off. accessSwitch and
 * selectedPosition always refer to the most recently tapped row.
 */
package com.solvezo.empark.presentation.vehicles.plate_access

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.vehicles.list.VehicleListAdapter
import com.solvezo.empark.presentation.vehicles.list.VehiclesListActivity
import com.google.android.material.materialswitch.MaterialSwitch
import unnamed.ActivityResults
import unnamed.CardSheets
import unnamed.ResultLauncher
import unnamed.TitleConfig

class VehiclesPlateAccessListActivity : VehiclesListActivity() {
    /**
     * Both stay null until the first switch tap, and each later tap overwrites them.
     */
    private var accessSwitch: MaterialSwitch? = null
    private var selectedPosition: Int? = null
    /**
     * Set by a successful add-card result and cleared in onResume after one reload.
     */
    private var refreshOnResume = false
    private var titleConfig: TitleConfig? = TitleConfig().copy({
        screenContext().getString(R.string.vc_title_express_entry)
    })

    /**
     * Any result other than RESULT_OK turns the last tapped switch back off.
     */
    private val addCardLauncher: ResultLauncher<Intent> =
        ActivityResults.register(this) { code, _ ->
            if (code == RESULT_OK) {
                refreshOnResume = true
            } else {
                accessSwitch?.isChecked = false
            }
        }

    override fun provideTitleConfig(): TitleConfig? = titleConfig

    override fun updateTitleConfig(config: TitleConfig?) {
        titleConfig = config
    }

    override fun isPlateAccessList(): Boolean = true

    override fun usesCustomItemLayout(): Boolean = true

    override fun showAddCreditCardPrompt() {
        // Stays true unless the user chooses to add a card, so dismissing reverts the switch
        var popupToDecline = true
        // The first callback clears the flag, dismisses the sheet and starts the add-card flow.
        // The second only dismisses. The third turns the switch off only when the flag is still
        // true.
        CardSheets.create(
            screenContext(),
            { infoPanel ->
                popupToDecline = false; infoPanel.dismiss(); launchAddCardFlow() },
            { infoPanel -> infoPanel.dismiss() },
            { if (popupToDecline) accessSwitch?.isChecked = false }
        )
            .show(supportFragmentManager, "ADD_CREDIT_CARD_INFO_PANEL_TAG")
    }

    /**
     * Does nothing until a switch has been tapped. Otherwise it sets that switch to the card state
     * and applies the same value to the stored position.
     */
    override fun onCreditCardChecked(hasCreditCard: Boolean) {
        val s = accessSwitch
        val pos = selectedPosition
        if (s != null && pos != null) {
            s.isChecked = hasCreditCard
            setPlateAccess(pos, hasCreditCard)
        }
    }

    override fun createVehicleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = layoutInflater
        val view: View = inflater.inflate(R.layout.menu_vehicles_list_item, parent, false)
        val holder = PlateViewHolder(view)

        // The position is the holder's layoutPosition at the moment of the click, and isChecked is
        // the switch state after the toggle.
        holder.setOnToggle { toggle, position, isChecked ->
            accessSwitch = toggle
            selectedPosition = position
            vehiclesPresenter().onPlateAccessToggled(position, isChecked)
        }

        return holder
    }

    override fun bindVehicleItem(
        holder: VehicleListAdapter.VehicleViewHolder,
        position: Int,
        item: VehicleListAdapter.Item,
        isLastItem: Boolean,
    ) {
        // The cast holds because createVehicleViewHolder always builds a PlateViewHolder for this
        // custom layout.
        val plateHolder = holder as PlateViewHolder

        plateHolder.getNameView().text = item.vehicle().access()?.plate?.id
        plateHolder.getSubnameView().text = item.vehicle().access()?.description
        // INVISIBLE rather than GONE keeps the row height the same whether or not there is a
        // description.
        plateHolder.getSubnameView().visibility =
            if (item.vehicle().access()?.description?.isNotEmpty() == true) View.VISIBLE
            else View.INVISIBLE

        // A null access or a null grant state is shown as an unchecked switch with the active
        // indicators hidden.
        val enabled = item.vehicle().access()?.isGranted()
        if (enabled != null) {
            plateHolder.getSwitch().isChecked = enabled
            plateHolder.setActiveVisible(enabled)
        } else {
            plateHolder.getSwitch().isChecked = false
            plateHolder.setActiveVisible(false)
        }
    }

    override fun setPlateAccess(position: Int, checked: Boolean) {
        // Returns early when there is no adapter, no access at this position, or when the grant
        // state already equals checked. For example, an access that is already granted with
        // checked true sends no update.
        val separated = vehiclesAdapter() ?: return
        val data = separated.accessAt(position) ?: return
        if (data.isGranted() == checked) return

        vehiclesPresenter().updatePlateAccess(position, data, checked)
    }

    private fun launchAddCardFlow() {
        // The current title config is resolved and passed to the add-card screen along with the
        // launcher that receives its result.
        val resolved = TitleConfig.Resolver.resolve(this.provideTitleConfig())
        navigator().openAddCreditCard(this, resolved, addCardLauncher)
    }

    override fun onResume() {
        super.onResume()

        if (refreshOnResume) {
            // The flag is cleared before reloading, so one successful result triggers exactly one
            // reload.
            refreshOnResume = false

            vehiclesPresenter().reloadVehicles()
        }
    }

    /**
     * The init block hides the radio and arrow icons and shows the switch for every row.
     */
    private class PlateViewHolder(itemView: View) : VehicleListAdapter.VehicleViewHolder(itemView) {
        private val radioSwitch: MaterialSwitch =
            itemView.findViewById(R.id.menu_vehicle_and_parking_list_item_radio_Switch)
        private val radioIcon: ImageView =
            itemView.findViewById(R.id.menu_vehicle_and_parking_list_item_radio_ImageView)
        private val arrowIcon: ImageView =
            itemView.findViewById(R.id.menu_vehicle_and_parking_list_item_arrow_ImageView)
        private val nameText: TextView =
            itemView.findViewById(R.id.menu_vehicle_and_parking_list_item_name_TextView)
        private val subnameText: TextView =
            itemView.findViewById(R.id.menu_vehicle_and_parking_list_item_subname_TextView)
        private val activePaymentText: TextView =
            itemView.findViewById(R.id.menu_vehicle_and_parking_list_item_active_payment_TextView)
        private val activePaymentIcon: ImageView =
            itemView.findViewById(R.id.menu_vehicle_and_parking_list_item_active_payment_ImageView)
        private var onToggle: ((MaterialSwitch, Int, Boolean) -> Unit)? = null

        init {
            bindListeners()
            radioIcon.visibility = View.GONE
            arrowIcon.visibility = View.GONE
            radioSwitch.visibility = View.VISIBLE
        }

        fun bindListeners() {
            // Android also calls this listener when isChecked is set in code, so the active
            // indicators follow the binding and onCreditCardChecked as well as user taps.
            radioSwitch.setOnCheckedChangeListener { _, isChecked ->
                setActiveVisible(isChecked)
            }

            // The click listener fires only on user taps, so the presenter hears about user
            // toggles and not about changes made in code. Nothing is sent when no callback is set.
            radioSwitch.setOnClickListener {
                val cb = onToggle ?: return@setOnClickListener
                cb.invoke(radioSwitch, layoutPosition, radioSwitch.isChecked)
            }
        }

        fun getNameView(): TextView = nameText

        fun getSubnameView(): TextView = subnameText

        fun getSwitch(): MaterialSwitch = radioSwitch

        /**
         * INVISIBLE keeps the space of the icon and text, so the row layout does not shift when
         * access changes.
         */
        fun setActiveVisible(isVisible: Boolean) {
            if (isVisible) {
                activePaymentIcon.visibility = View.VISIBLE
                activePaymentText.visibility = View.VISIBLE
            } else {
                activePaymentIcon.visibility = View.INVISIBLE
                activePaymentText.visibility = View.INVISIBLE
            }
        }

        fun setOnToggle(listener: ((MaterialSwitch, Int, Boolean) -> Unit)?) {
            onToggle = listener
        }
    }

    companion object
}
