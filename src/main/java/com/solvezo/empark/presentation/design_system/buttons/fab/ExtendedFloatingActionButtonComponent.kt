/*
 * Builds a menu of small floating action buttons from a list of FabItem and forwards menu events
 * to a Navigator delegate. Each call to setItems replaces the whole list of buttons. Expanding or
 * collapsing the menu, and clicking an item, are passed to the delegate. If no delegate is set,
 * these events do nothing. The delegate is read at each event, so it can be set or swapped at any
 * time.
 */
package com.solvezo.empark.presentation.design_system.buttons.fab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.getbase.floatingactionbutton.FloatingActionsMenu
import unnamed.ExtendedFabBinding
import unnamed.FabItem
import unnamed.Navigator

class ExtendedFloatingActionButtonComponent(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private var delegate: Navigator? = null
    private var buttons: MutableList<FloatingActionButtonComponent> = mutableListOf()
    /**
     * Inflated with attachToRoot true, so the inflated layout becomes this FrameLayout's child.
     */
    private val binding: ExtendedFabBinding = ExtendedFabBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )

    init {
        // Expanding the menu calls goBack on the delegate and collapsing it calls clearBackStack.
        // Both calls are skipped while the delegate is null.
        binding.fabMenu.setOnFloatingActionsMenuUpdateListener(object : FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
            override fun onMenuExpanded() {
                delegate?.goBack()
            }

            override fun onMenuCollapsed() {
                delegate?.clearBackStack()
            }
        })
    }

    fun collapse() {
        binding.fabMenu.collapse()
    }

    fun setDelegate(indicator: Navigator?) {
        delegate = indicator
    }

    fun setItems(
        context: Context,
        items: List<FabItem>
    ) {
        // Removing the buttons added by the previous call keeps repeated calls from adding
        // duplicates. An empty items list leaves the menu with no buttons.
        buttons.forEach { binding.fabMenu.removeButton(it) }
        buttons.clear()
        buttons = items.map { item ->
            FloatingActionButtonComponent(context, null)
                .apply {
                    setup(
                        FloatingActionButtonComponent.SetupConfig(
                            config = FloatingActionButtonComponent.ButtonSize.SMALL,
                            icon = item.icon,
                            title = item.title,
                            tag = item.tag,
                            keepOriginalIconColor = item.keepOriginalIconColor
                        )
                    )
                }
        }.toMutableList()
        buttons.forEach {
            // The listener captures the component itself, so onItemClick can read the tag that
            // setup stored from FabItem.tag.
            it.setOnClickListener { v -> onItemClick(it, v) }
            binding.fabMenu.addButton(it)
        }
    }

    fun reset() {
        // Unlike collapse, this uses collapseImmediately, which closes the menu without the
        // animated transition.
        binding.fabMenu.collapseImmediately()
    }

    fun show() {
        binding.fabMenu.visibility = View.VISIBLE
    }

    private fun onItemClick(button: FloatingActionButtonComponent, view: View) {
        collapse()
        // The cast yields null when the tag is null or is not a String, so navigateTo can receive
        // null.
        delegate?.navigateTo(button.tag as? String)
    }
}
