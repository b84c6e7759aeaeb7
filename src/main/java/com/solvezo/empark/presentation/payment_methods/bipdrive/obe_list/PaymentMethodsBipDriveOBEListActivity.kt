/*
 * Lists the OBEs handed over by the login screen and sends the stored credentials, together with
 * the pan of the tapped OBE, to the presenter. onCreate loads the credentials and the list from
 * the intent extras into fields, then fills the RecyclerView or shows the empty layout. The same
 * fields are written to the saved-state bundle and read back in onRestoreInstanceState, using the
 * ScreenArgumentKey keys that restoreState reads. When the presenter reports success,
 * showSuccessAlert finishes with RESULT_OK and a response type extra, and the login screen
 * forwards that result to its own caller.
 */
package com.solvezo.empark.presentation.payment_methods.bipdrive.obe_list

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.payment_methods.models.EOSBipDriveOBE
import com.solvezo.empark.data.enums.EOSResponseType
import javax.inject.Inject
import unnamed.BaseActivity
import unnamed.BipDriveObeAdapter
import unnamed.ScreenArgumentKey
import unnamed.ItemClickListener
import unnamed.LifecycleEvent
import unnamed.PaymentMethodsBipDriveOBEListBinding
import unnamed.PaymentMethodsBipDriveOBEListPresenter
import unnamed.PaymentMethodsBipDriveOBEListView
import unnamed.TopBarState
class PaymentMethodsBipDriveOBEListActivity : BaseActivity(),
    PaymentMethodsBipDriveOBEListView {

    @Inject
    lateinit var presenter: PaymentMethodsBipDriveOBEListPresenter

    private lateinit var binding: PaymentMethodsBipDriveOBEListBinding
    /**
     * Filled by restoreState; the adapter is built from this same list, so a tapped position in
     * onObeSelected indexes the matching OBE.
     */
    private var obes: ArrayList<EOSBipDriveOBE>? = null
    private var username: String? = null
    private var password: String? = null
    private var toolbarConfig: TopBarState? = TopBarState().update({ getString(R.string.vc_title_bipdrive_obe_list) })

    override fun createContentView(): View {
        binding = PaymentMethodsBipDriveOBEListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onExitActivity() {
        super.onExitActivity()
        navigator().applyTransition(this, LifecycleEvent.ACTIVITY_EXIT)
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig
    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun showSuccessAlert() {
        val message = getString(R.string.bipdrive_createobepaymentmethod_sucess_alert_body)
        // The result is set only when the alert's button listener runs, so the screen stays open
        // until the user dismisses the alert.
        showAlert(message) { _, _ ->
            val intent = Intent().apply {
                putExtra(
                    "RESPONSE_TYPE_ID",
                    EOSResponseType.OK.value
                )
            }
            setResult(RESULT_OK, intent)
            finish()
            navigator().applyTransition(this, LifecycleEvent.ACTIVITY_EXIT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(this, LifecycleEvent.ACTIVITY_ENTER)
        presenter.attach(this)
        // This block runs only when extras exist, and restoreState must fill obes before
        // populateObeList reads it.
        intent.extras?.let {
            restoreState(it)
            populateObeList(obes)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Null fields are skipped, and on restore getString then returns null for those keys, the
        // same as if they had never been passed.
        username?.let { outState.putString(ScreenArgumentKey.USERNAME.key, it) }
        password?.let { outState.putString(ScreenArgumentKey.PASSWORD.key, it) }
        obes?.let { outState.putSerializable(ScreenArgumentKey.OBE_LIST.key, it) }
        super.onSaveInstanceState(outState)
    }

    private fun populateObeList(obesList: List<EOSBipDriveOBE>?) {
        val recyclerView = binding.recyclerView
        val emptyLayout = binding.emptyLayout

        // A new LinearLayoutManager is set on every call, before the empty check, so the empty
        // case also gets one.
        recyclerView.layoutManager = LinearLayoutManager(this)

        // For example, a null list or one with zero OBEs hides the RecyclerView and shows
        // emptyLayout, while a list of three OBEs shows three rows.
        if (obesList.isNullOrEmpty()) {
            recyclerView.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE
            recyclerView.adapter = BipDriveObeAdapter(
                this, obesList,
                object : ItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        onObeSelected(view, position)
                    }
                }
            )
        }
    }

    private fun onObeSelected(view: View, position: Int) {
        // Marks the tapped row as selected, then sends the pan of the OBE at that position; if
        // obes is null, the pan reaches the presenter as null.
        view.isSelected = true
        val pan = obes?.get(position)?.pan
        presenter.selectObe(username, password, pan)
    }

    // Reads the credentials and the OBE list from the given extras or saved state
    private fun restoreState(bundle: Bundle) {
        username = bundle.getString(ScreenArgumentKey.USERNAME.key)
        password = bundle.getString(ScreenArgumentKey.PASSWORD.key)
        // API 33 (TIRAMISU) adds the typed getSerializable, and older versions use the deprecated
        // untyped one. Both branches cast with as?, so a missing value or one of another type
        // gives null instead of throwing.
        obes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(
                ScreenArgumentKey.OBE_LIST.key,
                java.util.ArrayList::class.java
            ) as? java.util.ArrayList<EOSBipDriveOBE>
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable(ScreenArgumentKey.OBE_LIST.key) as? java.util.ArrayList<EOSBipDriveOBE>
        }
    }

    companion object
}
