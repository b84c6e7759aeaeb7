/*
 * Reuses the payment methods list screen so the user can pick one method and hand it back to the
 * caller. readIntentExtras runs before super.onCreate, so the preselected id and the allowed types
 * are already stored when the base setup starts. preselect matches the id against the current
 * models' tokens. bindAvailableTypes passes the types on to the types adapter. Tapping an
 * available payment-method row marks it as selected and finishes with RESULT_OK, with the chosen
 * method in the result intent.
 */
package com.solvezo.empark.presentation.payment_methods.select_payment_method

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodResponse
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import unnamed.ItemClickListener
import unnamed.ScreenConfig
import com.solvezo.empark.presentation.payment_methods.list.PaymentMethodsListActivity
import com.solvezo.empark.presentation.payment_methods.viewmodels.PaymentMethodModel
import unnamed.PaymentMethodExtras
import java.io.Serializable

/**
 * Activity used for selecting a specific Payment Method.
 */
class PaymentMethodSelectionActivity : PaymentMethodsListActivity() {
    /**
     * Read from the extras. If it is null or matches no row, preselect sets the adapter's
     * selectedToken to null.
     */
    private var selectedPaymentMethodId: String? = null
    /**
     * Null when the extra is missing. It is passed to the types adapter unchanged.
     */
    private var availableTypes: List<EOSPaymentMethodType>? = null
    /**
     * The title is a lambda, so the string is read from hostContext when the title is requested,
     * not when the field is set up.
     */
    private var screenConfig: ScreenConfig? = ScreenConfig().copy(
            titleProvider = {
                hostContext().getString(R.string.vc_title_payment_method_selection_list)
            }
    )

    override fun provideScreenConfig(): ScreenConfig? {
        return screenConfig
    }

    override fun updateScreenConfig(screenConfig: ScreenConfig?) {
        this.screenConfig = screenConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        readIntentExtras()
        super.onCreate(savedInstanceState)
    }

    override fun preselect() {
        // Does nothing when there is no adapter yet.
        paymentMethodsAdapter()?.let {
            val selected = findPaymentMethodByToken(selectedPaymentMethodId)
            it.selectedToken = selected?.token
        }
    }

    override fun bindAvailableTypes() {
        typesAdapter().setTypes(availableTypes)
    }

    override fun itemClickListener(): ItemClickListener {
        return ItemClickListener { view, position -> onItemClick(view, position) }
    }

    private fun onItemClick(view: View, position: Int) {
        val models = currentModels()
        val item = models?.get(position)
        // Headers, disclaimers, footers and unavailable methods are ignored. For example, tapping
        // a TYPE_SECTION_HEADER row neither selects nor finishes.
        if ((item != null) && (item.type == PaymentMethodModel.TYPE_PAYMENT_METHOD) && item.isAvailable) {
            paymentMethodsAdapter()?.selectedToken = item.paymentMethod?.token
            // Redraws the list so the new selection shows before the screen closes.
            paymentMethodsAdapter()?.notifyDataSetChanged()
            finishWithSelection(position)
        }
    }

    private fun findPaymentMethodByToken(token: String?): EOSPaymentMethodResponse? {
        if (token != null) {
            // Searches only payment-method rows. If several rows share a token, the first one
            // wins.
            return currentModels()?.filter { it.type == PaymentMethodModel.TYPE_PAYMENT_METHOD }
                ?.firstOrNull { it.paymentMethod?.token == token }?.paymentMethod
        }
        return null
    }

    private fun getPaymentMethodAt(position: Int): EOSPaymentMethodResponse? {
        val models = currentModels()
        return models?.get(position)?.paymentMethod
    }

    private fun finishWithSelection(selectedPosition: Int) {
        val intentBundle = Intent()
        val paymentMethod: EOSPaymentMethodResponse? = getPaymentMethodAt(selectedPosition)
        val result = RESULT_OK

        intentBundle.putExtra(PaymentMethodExtras.SELECTED_PAYMENT_METHOD.key, paymentMethod)

        // setResult must come before closing so the caller receives the selection.
        setResult(result, intentBundle)
        super.confirmExit()
    }

    private fun readIntentExtras() {
        val intentExtras = intent.extras

        if (intentExtras != null) {
            val variatyType = PaymentMethodExtras.SELECTED_PAYMENT_METHOD_ID.key
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.selectedPaymentMethodId = intentExtras.getSerializable(variatyType, String::class.java) as String?
            } else {
                // Before API 33 the untyped call is used, and as? turns a non-String value into
                // null.
                this.selectedPaymentMethodId = intentExtras.getSerializable(variatyType) as? String
            }

            val type = PaymentMethodExtras.AVAILABLE_PAYMENT_METHOD_TYPES.key
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and up the typed overload is used. The cast to a List is unchecked, so
                // the element types are not verified here.
                this.availableTypes = intentExtras.getSerializable(type, Any::class.java as Class<Serializable>) as List<EOSPaymentMethodType>?
            } else {
                this.availableTypes = intentExtras.getSerializable(type) as List<EOSPaymentMethodType>?
            }
        }

        // Runs whether or not any extras were present.
        loadPaymentMethodTypes(true)
    }
}
