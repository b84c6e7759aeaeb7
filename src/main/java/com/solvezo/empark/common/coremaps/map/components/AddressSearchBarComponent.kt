/*
 * Shows the current address over the map, with an optional leading icon and a search icon.
 * Construction inflates the layout, looks up the three child views and then applies drawable
 * attributes from XML. Afterwards setup resets the label to the placeholder and sets icon
 * visibility by MapDisplayMode, while setAddress and getAddress write and read the label.
 */
package com.solvezo.empark.common.coremaps.map.components

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvezo.empark.R
import unnamed.MapDisplayMode

class AddressSearchBarComponent(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private var addressBarIcon: ImageView? = null
    private var addressLabel: TextView? = null
    private var searchIcon: ImageView? = null

    /**
     * Records the last mode passed to applyState; nothing in this class reads it.
     */
    private var state: MapDisplayMode = MapDisplayMode.DISPLAY

    /**
     * DISPLAY shows only the address icon, SEARCH shows both icons, and NO_ICONS hides both.
     */
    private fun applyState(state: MapDisplayMode) {
        this.state = state
        when (state) {
            MapDisplayMode.DISPLAY -> {
                searchIcon?.visibility = View.GONE
                addressBarIcon?.visibility = View.VISIBLE
            }
            MapDisplayMode.SEARCH -> {
                searchIcon?.visibility = View.VISIBLE
                addressBarIcon?.visibility = View.VISIBLE
            }
            MapDisplayMode.NO_ICONS -> {
                searchIcon?.visibility = View.GONE
                addressBarIcon?.visibility = View.GONE
            }
        }
    }


    // Styleable index 0 is the address bar icon, index 1 the search icon
    private fun applyAttributes(properties: TypedArray) = properties.apply {
        // A drawable missing from the XML attributes leaves the layout's own image in place.
        getDrawable(R.styleable.AddressSearchBarComponent_addressSearchBarIcon)?.also { addressBarIcon?.setImageDrawable(it) }
        getDrawable(R.styleable.AddressSearchBarComponent_addressSearchBarSearchIcon)?.also { searchIcon?.setImageDrawable(it) }
    }

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(com.solvezo.empark.R.layout.map_address_component, this, true)
        addressBarIcon =  findViewById(com.solvezo.empark.R.id.address_bar_icon)
        addressLabel = findViewById(com.solvezo.empark.R.id.address_field_label)
        searchIcon =  findViewById(com.solvezo.empark.R.id.address_bar_search_icon)

        // This runs after the findViewById calls so that applyAttributes has views to set. The
        // TypedArray is recycled as soon as it has been read.
        context.theme.obtainStyledAttributes(
            attrs,
            com.solvezo.empark.R.styleable.AddressSearchBarComponent,
            0, 0
        ).apply {
            applyAttributes(this)
            recycle()
        }
    }

    private fun clearAddress() {
        addressLabel?.text = context.getString(com.solvezo.empark.R.string.common_empty_label)
    }

    fun setAddress(address: String) {
        when {
            // An empty string shows the placeholder text instead, so getAddress then returns that
            // placeholder rather than an empty string.
            address.isEmpty() -> clearAddress()
            else -> addressLabel?.text = address
        }
    }

    fun getAddress() = addressLabel?.text.toString()

    fun setup(state:MapDisplayMode){
        clearAddress()
        applyState(state)
    }
}
