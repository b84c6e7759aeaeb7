/*
 * Binds a product row's config and enabled state, then resets its margins on every bind: medium on
 * the left, and on top medium for the first product but small for the rest.
 */
package com.solvezo.empark.presentation.multipass.list

import com.solvezo.empark.R
import unnamed.MarginParams
import unnamed.StatusLabelView
import unnamed.applyExistingMargins

class ProductBinder(
    private val view: StatusLabelView
) : (MultipassListItem, Int) -> Unit {
    override fun invoke(model: MultipassListItem, position: Int) {
        (model as MultipassListItem.Item).let { payment ->
            view.setup(payment.config)
            view.isEnabled = payment.enabled
            view.applyExistingMargins(
                MarginParams(
                    left = R.dimen.spacing_M,
                    top = if (payment.isFirst) R.dimen.spacing_M else R.dimen.spacing_S,
                )
            )
        }
    }
}
