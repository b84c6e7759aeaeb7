/*
 * Shows either a disclaimer or download buttons for a history entry's invoice and refund. init
 * calls resetViews, which creates the click scope and starts with the disclaimer visible and the
 * buttons hidden. bind then switches on whether an invoice id exists, and only in that case looks
 * at the refund button. Button clicks are debounced through the scope, which onDetachedFromWindow
 * cancels and drops.
 */
package com.solvezo.empark.presentation.history.detail.models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent
import unnamed.ClickScope
import unnamed.HistoryDownloadBillingDocumentsBinding
import unnamed.cancelClickDebounce
import unnamed.clickDebounce
import unnamed.setTextOrGone

class HistoryDownloadBillingDocumentsComponent(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private val binding = HistoryDownloadBillingDocumentsBinding
        .inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)

    private var clickScope: ClickScope? = null

    /**
     * Only invoiceDocumentId decides the layout. Config(null, "r-1", "text") shows the disclaimer
     * and hides both buttons even though a refund id exists. Config("i-1", null, null) shows the
     * invoice button and hides the refund button.
     */
    data class Config(
        val invoiceDocumentId: String?,
        val refundDocumentId: String?,
        val invoiceUnavailableText: String?,
        val customInvoiceButton: PrimaryButtonComponent.Config? = null,
        val customRefundButton: SecondaryButtonComponent.Config? = null,
    ) {

        fun hasInvoiceDocument(): Boolean = invoiceDocumentId != null

        fun hasRefundDocument(): Boolean = refundDocumentId != null
    }

    init {
        resetViews()
    }

    fun bind(
        config: Config,
        invoiceDownloadCallback: ((documentId: String) -> Unit)? = null,
        refundDownloadCallback: ((documentId: String) -> Unit)? = null,
    ) {
        if (config.hasInvoiceDocument()) {
            binding.disclaimer.isGone = true
            binding.buttonsContainer.isVisible = true

            // With no custom config, the button keeps whatever setup it already had, including one
            // from an earlier bind.
            config.customInvoiceButton?.let { customButtonConfig ->
                binding.billingButton.setup(customButtonConfig)
            }
            // Handlers are attached only while a scope exists. The id is read again inside the
            // click, and a null callback makes the click do nothing.
            clickScope?.let { scope ->
                scope.clickDebounce(binding.billingButton) {
                    config.invoiceDocumentId?.let { invoice -> invoiceDownloadCallback?.invoke(invoice) }
                }
            }

            setupRefundButton(config, refundDownloadCallback)
        } else {
            binding.disclaimer.setTextOrGone(config.invoiceUnavailableText)

            binding.buttonsContainer.isGone = true
        }
    }

    private fun setupRefundButton(
        config: Config,
        refundDownloadCallback: ((documentId: String) -> Unit)?,
    ) {
        if (config.hasRefundDocument()) {
            binding.refundButton.isVisible = true

            config.customRefundButton?.let { customButtonConfig ->
                binding.refundButton.setup(customButtonConfig)
            }
            clickScope?.let { scope ->
                scope.clickDebounce(binding.refundButton) {
                    config.refundDocumentId?.let { refund -> refundDownloadCallback?.invoke(refund) }
                }
            }
        } else {
            binding.refundButton.isGone = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clickScope?.cancelClickDebounce()
        // Because the scope is cleared here and created only in init, bind calls made after
        // detachment attach no click handlers.
        clickScope = null
    }

    private fun resetViews() {
        clickScope = ClickScope()

        binding.disclaimer.isVisible = true
        binding.buttonsContainer.isGone = true
    }
}
