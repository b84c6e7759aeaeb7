package com.solvezo.empark.common.coremaps.map.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.solvezo.empark.R
import com.solvezo.empark.common.coremaps.map.behaviors.DefaultBottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior

import unnamed.BoundKind
import unnamed.ThemeColorResolver
import androidx.core.view.ViewCompat
import unnamed.applyMarginInsets
import unnamed.getInsetsTypeMask
import unnamed.setImageResourceAndTint

/**
 * A ConstraintLayout subclass that implements a bottom sheet component for navigation.
 * It contains navigation information, actions, and behavior for the bottom sheet.
 */
class NavigationBottomSheetComponent(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Stays null until setupBottomSheet runs. Until then, setBottomSheetState,
     * setOnStateChangedListener and setPeekHeight do nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    private var navigationActionButton: ImageButton? = null
    private var selectActionButton: Button? = null
    private var footerButton: Button? = null

    private var addressText: TextView? = null
    private var customLabelText: TextView? = null

    private var addressLabelIcon: ImageView? = null
    private var customLabelIcon: ImageView? = null

    private var topContainer: ConstraintLayout? = null
    private var bottomContainer: ConstraintLayout? = null
    private var footerButtonContainer: ConstraintLayout? = null

    init {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is attached to this view, so the findViewById lookups below search its
        // inflated children.
        inflater.inflate(R.layout.map_navigation_bottom_sheet_component, this, true)

        navigationActionButton =
            findViewById(R.id.navigation_action_image_button)
        selectActionButton = findViewById(R.id.select_action_button)
        footerButton = findViewById(R.id.navigation_footer_button)
        addressText = findViewById(R.id.navigation_address)
        customLabelText = findViewById(R.id.navigation_custom_label)
        addressLabelIcon = findViewById(R.id.navigation_location_icon)
        customLabelIcon = findViewById(R.id.navigation_custom_icon)
        topContainer = findViewById(R.id.navigation_top_container)
        bottomContainer = findViewById(R.id.navigation_bottom_container)
        footerButtonContainer =
            findViewById(R.id.navigation_footer_button_container)

        // Only the footer container takes the bottom inset as a margin, so the footer button sits
        // clear of the bottom system bars.
        footerButtonContainer?.applyMarginInsets(BoundKind.BOTTOM)

        setBackgroundColor(
            ThemeColorResolver.resolveColorAttribute(context, R.attr.infoPanelBackgroundColor),
        )

        // The style defaults are 0, so values come only from the XML attrs and the theme. When
        // attrs is null, every index reads as absent.
        val attributes =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.NavigationBottomSheetComponent,
                0,
                0,
            )

        // Attributes must be applied before recycle(), because the TypedArray cannot be read after
        // it is recycled.
        applyAttributes(attributes)
        attributes.recycle()
    }

    /**
     * Applies the specified attributes to the NavigationBottomSheetComponent.
     *
     * @param properties The TypedArray containing the attributes to apply.
     */
    private fun applyAttributes(properties: TypedArray) {
        // Indices 0 to 3 follow the order of entries in
        // R.styleable.NavigationBottomSheetComponent, so reordering that array mixes up these
        // reads. An absent attribute gives null, and the view keeps its value from the layout.
        val addressLabelIconResource = properties.getDrawable(R.styleable.NavigationBottomSheetComponent_navigationAddressIcon)
        addressLabelIconResource?.let {
            addressLabelIcon?.setImageDrawable(it)
        }

        val addressTextResource = properties.getString(R.styleable.NavigationBottomSheetComponent_navigationAddressText)
        addressTextResource?.let {
            addressText?.text = it
        }

        val customLabelIconResource = properties.getDrawable(R.styleable.NavigationBottomSheetComponent_navigationCustomLabelIcon)
        customLabelIconResource?.let {
            customLabelIcon?.setImageDrawable(it)
        }

        val customLabelTextResource = properties.getString(R.styleable.NavigationBottomSheetComponent_navigationCustomLabelText)
        customLabelTextResource?.let {
            customLabelText?.text = it
        }
    }

    /**
     * Sets up the BottomSheetBehavior for the NavigationBottomSheetComponent. Responsible for
     * managing the behavior of the bottom sheet.
     */
    fun setupBottomSheet(
        initialState: Int,
        isHideable: Boolean = true,
        peekHeight: Int = 0,
        behavior: BottomSheetBehavior<NavigationBottomSheetComponent> = DefaultBottomSheetBehavior(),
    ) {
        // This fails with a cast exception unless the view is already a child of a
        // CoordinatorLayout. Call it only after the view is attached there.
        val layoutParams = layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = behavior

        // The behavior must be installed on the layout params first. BottomSheetBehavior.from
        // throws when the params hold no BottomSheetBehavior.
        this.bottomSheetBehavior = BottomSheetBehavior.from(this)

        // isHideable and peekHeight are set before state. A hidden initial state is only accepted
        // once hiding is allowed, and a collapsed state uses the new peek height.
        this.bottomSheetBehavior?.isHideable = isHideable
        this.bottomSheetBehavior?.peekHeight = peekHeight
        this.bottomSheetBehavior?.state = initialState

        // Each setup restores the default layout of the actions, even if the visibilities were
        // changed before.
        resetVisibility()
    }

    /**
     * Restores the default actions: the navigation button and the footer are shown, and the select
     * button is removed from the layout.
     */
    fun resetVisibility() {
        selectActionButton?.visibility = GONE
        navigationActionButton?.visibility = VISIBLE
        footerButtonContainer?.visibility = VISIBLE
    }

    /**
     * Sets the text style of the address text view in the NavigationBottomSheetComponent.
     *
     * @param textFont Typeface to be set for the text view.
     * @param textSize Text size to be set for the text view.
     * @param textColor Text color to be set for the text view.
     */
    fun setAddressTextStyle(
        textFont: Typeface?,
        textSize: Float?,
        textColor: Int?,
    ) {
        // A null argument leaves that property unchanged, so callers can restyle one property at a
        // time.
        textFont?.let { addressText?.typeface = it }
        // The TextView textSize setter takes scaled pixels (sp). A pixel value read back from a
        // textSize getter would be scaled again.
        textSize?.let { addressText?.textSize = it }
        textColor?.let { addressText?.setTextColor(it) }
    }

    /**
     * Sets the text style of the custom label text view in the NavigationBottomSheetComponent.
     *
     * @param textFont Typeface to be set for the text view.
     * @param textSize Text size to be set for the text view.
     * @param textColor Text color to be set for the text view.
     */
    fun setCustomLabelTextStyle(
        textFont: Typeface?,
        textSize: Float?,
        textColor: Int?,
    ) {
        textFont?.let { customLabelText?.typeface = it }
        textSize?.let { customLabelText?.textSize = it }
        textColor?.let { customLabelText?.setTextColor(it) }
    }

    /**
     * Sets the text style of the footer button in the NavigationBottomSheetComponent.
     *
     * @param textFont Typeface to be set for the text view.
     * @param textSize Text size to be set for the text view.
     * @param textColor Text color to be set for the text view.
     */
    fun setFooterButtonTextStyle(
        textFont: Typeface?,
        textSize: Float?,
        textColor: Int?,
    ) {
        textFont?.let { footerButton?.typeface = it }
        textSize?.let { footerButton?.textSize = it }
        textColor?.let { footerButton?.setTextColor(it) }
    }

    /**
     * Sets the navigation action image resource.
     */
    fun setNavigationActionImage(
        @DrawableRes imageRes: Int,
        @ColorRes tintRes: Int,
    ) {
        navigationActionButton?.setImageResourceAndTint(imageRes, tintRes)
    }

    /**
     * Sets the top container background color of the NavigationBottomSheetComponent.
     *
     * @param color The color to set as the background.
     */
    fun setTopContainerBackgroundColor(color: Int) {
        topContainer?.setBackgroundColor(color)
    }

    /**
     * Sets the bottom container background color of the NavigationBottomSheetComponent.
     *
     * @param color The color to set as the background.
     */
    fun setBottomContainerBackgroundColor(color: Int) {
        bottomContainer?.setBackgroundColor(color)
    }

    /**
     * Sets the text for the address text view.
     *
     * @param address The text to set for the address view.
     */
    fun setAddress(address: String?) {
        // A null address keeps the current text rather than clearing it.
        address?.let { addressText?.text = address }
    }

    /**
     * Sets the text for the custom label text view.
     *
     * @param value The text to set for the custom label view.
     */
    fun setCustomLabel(value: String) {
        customLabelText?.text = value
    }

    /**
     * Sets the icon for the address label.
     *
     * @param resource The drawable resource to set as the icon.
     */
    fun setAddressLabelIcon(resource: Drawable) {
        addressLabelIcon?.setImageDrawable(resource)
    }

    /**
     * Controls the visibility of the address label icon.
     *
     * @param visible True to show the icon, false to hide it.
     */
    fun setAddressLabelIconVisibility(visible: Boolean) {
        if (visible) {
            addressLabelIcon?.visibility = VISIBLE
        } else {
            // GONE removes the icon from layout, so the text next to it can shift into its space.
            addressLabelIcon?.visibility = GONE
        }
    }

    /**
     * Sets the state of the bottom sheet.
     *
     * @param state The desired state of the bottom sheet.
     */
    fun setBottomSheetState(state: Int) {
        bottomSheetBehavior?.state = state
    }

    /**
     * Sets the click listener for the navigation action.
     *
     * @param listener The click listener to set.
     */
    fun setNavigationActionClickListener(listener: OnClickListener?) {
        navigationActionButton?.setOnClickListener(listener)
    }

    /**
     * Adds a BottomSheetCallback to the bottom sheet behavior.
     *
     * @param callback The BottomSheetCallback to add.
     */
    fun setOnStateChangedListener(callback: BottomSheetBehavior.BottomSheetCallback) {
        bottomSheetBehavior?.addBottomSheetCallback(callback)
    }

    /**
     * Sets the peek height of the bottom sheet. Without a height, it is computed from the
     * bottom window inset and the heights of the top and bottom containers.
     */
    fun setPeekHeight(height: Int?) {
        // An explicit height, including 0, is used as is. Only null triggers the computed height.
        if (height != null) {
            bottomSheetBehavior?.peekHeight = height
        } else {
            // The root insets are null while the view is detached, so the bottom inset then counts
            // as 0.
            val windowInsets =
                ViewCompat.getRootWindowInsets(this)
            val insets = windowInsets?.getInsets(getInsetsTypeMask())
            val bottomInset = insets?.bottom ?: 0

            // The result is the bottom inset plus the top and bottom container heights. For
            // example, 48 + 120 + 200 gives 368 px. The heights are 0 before the first layout
            // pass, and the !! throws if either container is missing from the layout.
            bottomSheetBehavior?.let {
                val peekHeight = bottomInset + topContainer!!.height
                it.peekHeight = peekHeight + bottomContainer!!.height
            }
        }
    }

    /**
     * Sets the text for the select action button.
     *
     * @param value The text to set for the button.
     */
    fun setSelectActionButtonText(value: String) {
        selectActionButton?.text = value
    }

    /**
     * Sets the background resource for the select action button.
     *
     * @param resource The drawable resource to set as the background.
     */
    fun setSelectActionButtonBackground(resource: Int) {
        selectActionButton?.setBackgroundResource(resource)
    }

    /**
     * Sets the background color for the select action button.
     *
     * @param color The color to set as the background.
     */
    fun setSelectActionButtonBackgroundColor(color: Int) {
        selectActionButton?.setBackgroundColor(color)
    }

    /**
     * Sets the click listener for the select action.
     *
     * @param listener The click listener to set.
     */
    fun setSelectActionClickListener(listener: OnClickListener?) {
        selectActionButton?.setOnClickListener(listener)
    }

    /**
     * Sets the background color for the navigation action button.
     *
     * @param color The color to set as the background.
     */
    fun setNavigateActionButtonBackgroundColor(color: Int) {
        navigationActionButton?.setBackgroundColor(color)
    }

    /**
     * Sets the icon for the custom label.
     *
     * @param resource The drawable resource to set as the icon.
     */
    fun setCustomLabelIcon(resource: Drawable) {
        customLabelIcon?.setImageDrawable(resource)
    }

    /**
     * Controls the visibility of the custom label icon.
     *
     * @param visible True to show the icon, false to hide it.
     */
    fun setCustomLabelIconVisibility(visible: Boolean) {
        if (visible) {
            customLabelIcon?.visibility = VISIBLE
        } else {
            customLabelIcon?.visibility = GONE
        }
    }

    /**
     * Sets the click listener for the footer.
     *
     * @param listener The click listener to set.
     */
    fun setFooterClickListener(listener: OnClickListener?) {
        footerButton?.setOnClickListener(listener)
    }

    /**
     * Sets the background resource for the footer button.
     *
     * @param resource The drawable resource to set as the background.
     */
    fun setFooterButtonBackground(resource: Int) {
        footerButton?.setBackgroundResource(resource)
    }

    /**
     * Sets the background color for the footer button.
     *
     * @param color The color to set as the background.
     */
    fun setFooterButtonBackgroundColor(color: Int) {
        footerButton?.setBackgroundColor(color)
    }

    /**
     * Sets the text for the footer button.
     *
     * @param value The text to set for the button.
     */
    fun setFooterButtonText(value: String) {
        footerButton?.text = value
    }
}
