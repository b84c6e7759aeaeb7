/*
 * A custom view that shows either a download-invoice button or an "invoice unavailable" message.
 * It starts in the unavailable state. setConfig switches to the button when the config carries a
 * billing document id, and each button click hands that id to the caller's callback. Click
 * subscriptions are kept in one container, which the unavailable branch clears and which is
 * disposed and set to null when the view is detached from the window.
 */
package com.solvezo.empark.presentation.history.detail.models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import io.reactivex.disposables.CompositeDisposable
import unnamed.HistoryDownloadInvoiceBinding
import unnamed.disposeSafely
import unnamed.throttleClicks

class HistoryDownloadInvoiceComponent : FrameLayout {

    private val binding : HistoryDownloadInvoiceBinding
    private var disposables : CompositeDisposable? = null

    constructor(context : Context, attrs : AttributeSet?) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated with this view as its parent, and the default state is applied
        // straight away, so the view is usable before setConfig is called.
        this.binding = HistoryDownloadInvoiceBinding.inflate(inflater, this)
        this.initViews()
    }

    private fun initViews() {
        this.disposables = CompositeDisposable()
        this.binding.invoiceUnavailableLabel.visibility = View.VISIBLE
        this.binding.confirmButton.visibility = View.GONE
        this.binding.root.isClickable = true
    }

    data class Config (val billingDocumentId : String?, val invoiceUnavailableText : String) {

        /**
         * Only null counts as missing; any non-null id switches the view to the button.
         */
        fun hasBillingDocumentId() : Boolean {
            return this.billingDocumentId != null
        }
    }

    /**
     * onConfirm defaults to null, and then a click on the button does nothing.
     */
    fun setConfig(config : Config, onConfirm : ((billingDocumentId : String) -> Unit)? = null) {
        if (config.hasBillingDocumentId()) {
            this.binding.invoiceUnavailableLabel.visibility = View.GONE

            this.binding.confirmButton.visibility = View.VISIBLE

            // The click listener is registered even when no disposable container is available
            val confirmClick = this.binding.confirmButton.throttleClicks(onClick = { config.billingDocumentId?.let { onConfirm?.invoke(it) } })
            this.disposables?.add(confirmClick)
        }
        else {
            this.binding.invoiceUnavailableLabel.visibility = View.VISIBLE
            this.binding.invoiceUnavailableLabel.text = config.invoiceUnavailableText

            this.binding.confirmButton.visibility = View.GONE

            // Drops the click subscriptions added by earlier calls, so a button hidden by this
            // config no longer reacts.
            this.disposables?.clear()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.disposables?.disposeSafely()
        this.disposables = null
    }
}
