/*
 * Shows one catalog entry as a card: setup copies an item's icon, titles, optional prefix and
 * badge, right-control visibility and enabled state into the inflated binding and stores its click
 * action. Click wiring lives in a CompositeDisposable that exists only while the card is attached,
 * created in onAttachedToWindow and disposed and cleared in onDetachedFromWindow. setup may run
 * before or after attachment.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import unnamed.CatalogListItem
import unnamed.CatalogListItemBinding
import io.reactivex.disposables.CompositeDisposable
import unnamed.applyOrHide
import unnamed.bindClick
import unnamed.toVisibility

class CatalogCardComponent(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflating with this card as parent and attachToRoot true adds the layout's views straight
     * into the FrameLayout.
     */
    private val binding: CatalogListItemBinding = CatalogListItemBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )

    /**
     * Non-null only between attach and detach, so detaching drops the click subscription with it.
     */
    private var job: CompositeDisposable? = null

    private var onAction: (() -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        job = CompositeDisposable()
        // The click always runs the current action, even if setup() replaces it later
        if (onAction != null) {
            job?.bindClick(view = this, action = { onAction?.invoke() })
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.dispose()
        job = null
    }

    fun setup(item: CatalogListItem) {
        binding.apply {
            icon.setImageResource(item.icon)
            title.text = item.title
            rightTitle.text = item.rightTitle

            rightTitlePrefix.applyOrHide(item.rightTitlePrefix, TextView::setText)

            badge.applyOrHide(item.badge, StatusLabelComponent::setup)

            rightControl.visibility = item.showRightControl.toVisibility()

            isEnabled = item.enabled
        }
        onAction = item.onClick
        // Before attachment job is null and this call is skipped, so onAttachedToWindow binds the
        // stored action instead.
        if (onAction != null) {
            job?.bindClick(view = this, action = { onAction?.invoke() })
        }
    }
}
