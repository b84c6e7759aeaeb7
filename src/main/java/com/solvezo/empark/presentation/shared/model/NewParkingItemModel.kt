/*
 * Mutable row model holding an icon resource id, title texts and switch state, built through three
 * constructors with different defaults. Outside the class, isEnabled changes only through
 * setIsEnabled, which also unchecks the switch when disabling.
 */
package com.solvezo.empark.presentation.shared.model

class NewParkingItemModel {
    var itemIconResId: Int = 0
    var itemTitle: String? = null
    var itemValueTitle: String? = ""
    var itemValueSubTitle: String? = ""

    var isSwitch: Boolean = false
    var isEnabled: Boolean = false
        private set
    var isSwitchChecked: Boolean = true
    var isVisible: Boolean = true

    /**
     * Delegates with empty value texts and isEnabled true, unlike the main constructor, whose
     * isEnabled default is false.
     */
    constructor(itemIconResId: Int, itemTitle: String?, isSwitch: Boolean) :
        this(itemIconResId, itemTitle, "", "", isSwitch, true)

    @JvmOverloads
    constructor(
        itemIconResId: Int,
        itemTitle: String?,
        itemValueTitle: String = "",
        itemValueSubTitle: String = "",
        isSwitch: Boolean = false,
        isEnabled: Boolean = false
    ) {
        this.itemIconResId = itemIconResId
        this.itemTitle = itemTitle
        this.itemValueTitle = itemValueTitle
        this.itemValueSubTitle = itemValueSubTitle
        this.isSwitch = isSwitch
        this.isEnabled = isEnabled
    }

    /**
     * Leaves both value texts at their empty-string initial values and lets the caller choose the
     * switch check state.
     */
    constructor(
        itemIconResId: Int,
        itemTitle: String?,
        isSwitch: Boolean,
        isEnabled: Boolean,
        isSwitchChecked: Boolean
    ) {
        this.itemIconResId = itemIconResId
        this.itemTitle = itemTitle
        this.isSwitch = isSwitch
        this.isEnabled = isEnabled
        this.isSwitchChecked = isSwitchChecked
        isVisible = true
    }

    /**
     * Disabling forces isSwitchChecked to false; enabling leaves it unchanged, so an item enabled
     * again stays unchecked until the check is set again.
     */
    fun setIsEnabled(enabled: Boolean) {
        isEnabled = enabled
        if (!enabled) {
            isSwitchChecked = false
        }
    }
}
