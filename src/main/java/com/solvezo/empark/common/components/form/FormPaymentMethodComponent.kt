package com.solvezo.empark.common.components.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.solvezo.empark.R
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethod

import unnamed.FormPaymentMethodComponentBinding
import unnamed.SubscriptionHandle
import unnamed.clicks
import unnamed.disposeSafely

class FormPaymentMethodComponent(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val iconResId: Int = R.drawable.ic_small_payment_payment

    private val binding: FormPaymentMethodComponentBinding

    private var clickJob: SubscriptionHandle? = null

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attach set to true, so the layout root is added to this frame directly.
        binding = FormPaymentMethodComponentBinding.inflate(layoutInflater, this, true)
        // Starts in the empty state until setupWith is called.
        showEmptyState()
    }

    fun setOnLinkClickListener(clickListener: () -> Unit) {
        val link = binding.link
        // The handle is kept so detaching can dispose it.
        clickJob = link.clicks(controlEvents = clickListener)
    }

    fun showEmptyState() {
        binding.icon.setImageResource(iconResId)

        binding.cell.titleLabel.text = context.getString(R.string.onstreet_setup_confirmation_empty_payment_method_cell_label)
        binding.cell.subtitleLabel.visibility = View.GONE
        binding.cell.descriptionLabel.visibility = View.GONE

        binding.link.text = context.getString(R.string.common_add_link_label)
        binding.detailsContainer.visibility = View.GONE

        binding.emptyContainer.visibility = View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        // Called on the nullable handle, so this also runs when no listener was set.
        clickJob.dispose()
        clickJob = null
        super.onDetachedFromWindow()
    }

	fun setupWith(paymentMethod: EOSPaymentMethod) {
		binding.cell.titleLabel.text = paymentMethod.identifier
		// A null description hides the label so text from an earlier method does not remain.
		paymentMethod.description?.let {
			binding.cell.descriptionLabel.text = it
			binding.cell.descriptionLabel.visibility = View.VISIBLE
		} ?: run {
			binding.cell.descriptionLabel.visibility = View.GONE
		}

		// Link switches to the change label once a method is shown.
		binding.link.text = context.getString(R.string.common_change_label)
	}
}
