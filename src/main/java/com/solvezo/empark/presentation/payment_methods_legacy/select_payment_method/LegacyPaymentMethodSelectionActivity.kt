/*
 * Turns the legacy payment methods list into a picker that returns one method to its caller.
 * readExtras reads the preselected method id and the allowed method types from the launching
 * intent and switches on selection mode. loadItems then uses those types to load methods, and
 * selectInitialItem uses the id to highlight a row. A tap on an enabled method row highlights it,
 * maps its response to a payment method, returns it with RESULT_OK and closes the screen.
 */
package com.solvezo.empark.presentation.payment_methods_legacy.select_payment_method

import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.solvezo.empark.R
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodResponse
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.solvezo.empark.presentation.payment_methods_legacy.list.LegacyPaymentMethodsListActivity
import unnamed.ScreenArgumentKey
import unnamed.ItemClickListener
import unnamed.PaymentMethodMapper
import unnamed.TitleConfig
import java.util.ArrayList

class LegacyPaymentMethodSelectionActivity : LegacyPaymentMethodsListActivity() {
    private var titleConfig: TitleConfig? = TitleConfig().copy({
        screenContext().getString(R.string.vc_title_payment_method_selection_list)
    })

    private var selectedMethodId: String? = null
    private var availableMethodTypes: List<EOSPaymentMethodType>? = null

    /**
     * Only kind 0 rows are searched. The result is null when id is null, when there are no items,
     * or when no row's token matches.
     */
    private fun findResponseByToken(id: String?): EOSPaymentMethodResponse? {
        if (id == null) return null
        return paymentMethodItems()
            ?.filter { it.kind == 0 }
            ?.firstOrNull { it.response?.token == id }
            ?.response
    }

    /**
     * The position indexes paymentMethodItems() directly, so a position outside the list throws
     * from get. The result is null only when the list or that row's response is null.
     */
    private fun getResponseAt(position: Int): EOSPaymentMethodResponse? {
        return paymentMethodItems()?.get(position)?.response
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // readExtras runs first, so the id, the allowed types and selection mode are already set
        // when the base class's onCreate runs.
        readExtras()
        super.onCreate(savedInstanceState)
    }

    override fun provideTitleConfig(): TitleConfig? = titleConfig

    override fun updateTitleConfig(config: TitleConfig?) {
        titleConfig = config
    }

    override fun loadItems() {
        // availableMethodTypes stays null when the intent had no types extra, and the presenter
        // receives that null unchanged.
        paymentMethodsPresenter().loadPaymentMethods(availableMethodTypes)
    }

    override fun selectInitialItem() {
        // Marks the row whose token matches the preselected payment method id
        paymentMethodsAdapter()?.let { adapter ->
            adapter.setSelectedToken(findResponseByToken(selectedMethodId)?.token)
        }
    }

    override fun createItemClickListener(): ItemClickListener {
        return ItemClickListener { _, position -> onItemClicked(position) }
    }

    private fun onItemClicked(position: Int) {
        val item = paymentMethodItems()?.get(position) ?: return
        // Only enabled payment method rows (kind 0) can be picked
        if (item.kind == 0 && item.isEnabled) {
            // The adapter is refreshed right after the token changes, so the new highlight is
            // drawn before the screen finishes.
            paymentMethodsAdapter()?.setSelectedToken(item.response?.token)
            paymentMethodsAdapter()?.notifyDataSetChanged()

            finishWithSelection(position)
        }
    }

    /**
     * If the row's response is null, selectedMethod is null, but the extra is still put and the
     * result is still RESULT_OK.
     */
    private fun finishWithSelection(selectedPosition: Int) {
        val intent = Intent()
        val selectedMethod = getResponseAt(selectedPosition)?.let {
            PaymentMethodMapper.toPaymentMethod(it)
        }

        intent.putExtra(ScreenArgumentKey.SELECTED_PAYMENT_METHOD.key, selectedMethod)
        setResult(RESULT_OK, intent)
        super.closeScreen()
    }

    private fun readExtras() {
        intent.extras?.let { extras ->
            selectedMethodId =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable(ScreenArgumentKey.SELECTED_PAYMENT_METHOD_ID.key, String::class.java)
                } else {
                    @Suppress("deprecation")
                    extras.getSerializable(ScreenArgumentKey.SELECTED_PAYMENT_METHOD_ID.key) as? String
                }

            val methodTypes =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable(
                        ScreenArgumentKey.AVAILABLE_PAYMENT_METHOD_TYPES.key,
                        ArrayList::class.java
                    )
                } else {
                    @Suppress("deprecation")
                    extras.getSerializable(
                        ScreenArgumentKey.AVAILABLE_PAYMENT_METHOD_TYPES.key
                    ) as? ArrayList<String>
                }

            // The strings are mapped to method types and any UNKNOWN entries are dropped, so
            // unrecognised entries never reach the presenter's filter.
            availableMethodTypes = methodTypes?.let {
                PaymentMethodMapper.toMethodTypes(it)
                    .filter { type -> type != EOSPaymentMethodType.UNKNOWN }
            }
        }

        // This runs even when the intent has no extras, leaving both fields null while selection
        // mode is still on.
        setSelectionMode(true)
    }
}
