/*
 * Lists the OBEs passed in from the login screen and creates a payment method for the one the user
 * taps. onCreate reads the username, password and list from the intent extras and fills the
 * RecyclerView. If there are no extras, the list is never set up. Saved state stores the same
 * three values, and onRestoreInstanceState reads them back into the fields. Tapping a row sends
 * the credentials and the row's pan to the presenter. On success, showSuccessAlert shows an alert,
 * and dismissing it sets RESULT_OK with a RESPONSE_TYPE_ID extra and closes the screen. The login
 * screen relies on that result.
 */
package com.solvezo.empark.presentation.payment_methods_legacy.bipdrive.obe_list

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.payment_methods.models.EOSBipDriveOBE
import com.solvezo.empark.data.enums.EOSResponseType
import javax.inject.Inject
import unnamed.BaseDetailActivity
import unnamed.EdgePosition
import unnamed.ScreenArgumentKey
import unnamed.LegacyPaymentMethodsBipDriveOBEListBinding
import unnamed.LegacyPaymentMethodsBipDriveOBEListPresenter
import unnamed.LegacyPaymentMethodsBipDriveOBEListView
import unnamed.ModalTransition
import unnamed.ObeListAdapter
import unnamed.OnItemClickListener
import unnamed.TopBarState
import unnamed.fitScrollingViewToInsets
import unnamed.fitViewToInsets

class LegacyPaymentMethodsBipDriveOBEListActivity : BaseDetailActivity(),
    LegacyPaymentMethodsBipDriveOBEListView {

    private lateinit var binding: LegacyPaymentMethodsBipDriveOBEListBinding

    private var obeList: ArrayList<EOSBipDriveOBE>? = null
    private var username: String? = null
    private var password: String? = null

    @Inject
    lateinit var presenter: LegacyPaymentMethodsBipDriveOBEListPresenter

    private var toolbarConfig: TopBarState? = TopBarState(
        title = { getString(R.string.vc_title_bipdrive_obe_list) }
    )

    //region ACTIVITY LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.Companion
            .appComponent()
            .inject(this)

        navigationHelper.applyTransition(this, ModalTransition.ACTIVITY_ENTER)

        presenter.attachView(this)
        val extras = intent.extras

        // run makes the Bundle this inside the block, so restoreState gets the extras, and
        // setupRecyclerView reads the obeList that restoreState has just set.
        extras?.run {
            restoreState(this)
            setupRecyclerView(obeList)
        }
    }

    override fun onNavigateBack() {
        super.onNavigateBack()
        navigationHelper.applyTransition(this, ModalTransition.ACTIVITY_EXIT)
    }

    override fun setupEdgeEffects() {
        binding.obeListRecyclerView.fitScrollingViewToInsets(EdgePosition.BOTTOM)
        binding.emptyLayout.fitViewToInsets(EdgePosition.BOTTOM)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Each value is written only when it is non-null, so a missing value stays missing when
        // restoreState reads the bundle.
        username?.let { outState.putString(ScreenArgumentKey.USERNAME.key, it) }
        password?.let { outState.putString(ScreenArgumentKey.PASSWORD.key, it) }
        obeList?.let { outState.putSerializable(ScreenArgumentKey.OBE_LIST.key, it) }

        // The saved values go back into the fields through onRestoreInstanceState, which runs
        // after onCreate has already built the list from the intent.
        super.onSaveInstanceState(outState)
    }
    //endregion

    //region VIEW AND RECYCLER VIEW SETUP
    private fun setupRecyclerView(obesList: List<EOSBipDriveOBE>?) {
        val recyclerView = binding.obeListRecyclerView
        val emptyLayout = binding.emptyLayout

        recyclerView.layoutManager = LinearLayoutManager(this)
        // A null list and an empty list both show the empty layout instead of the RecyclerView.
        if (obesList.isNullOrEmpty()) {
            recyclerView.isVisible = false
            emptyLayout.isVisible = true
        } else {
            recyclerView.isVisible = true
            emptyLayout.isVisible = false

            // The adapter gets the same list object as obeList, so a click position indexes
            // straight into obeList in selectObe.
            val listAdapter = ObeListAdapter(this, obesList, object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    onObeItemClicked(view, position)
                }
            })
            recyclerView.adapter = listAdapter
        }
    }
    //endregion

    //region CALLBACKS & INTERFACE
    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(config: TopBarState?) {
        toolbarConfig = config
    }

    override fun createRootView(): View {
        binding = LegacyPaymentMethodsBipDriveOBEListBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun onObeItemClicked(view: View, position: Int) {
        selectObe(view, position)
    }
    //endregion

    //region HELPER METHODS
    private fun selectObe(view: View, position: Int) {
        // Marks the tapped row visually before the request is sent.
        view.isSelected = true

        // If obeList is null, pan is passed as null instead of failing. A position outside the
        // list would throw.
        presenter.createObePaymentMethod(
            username,
            password,
            obeList?.get(position)?.pan
        )
    }

    private fun restoreState(bundle: Bundle) {
        username = bundle.getString(ScreenArgumentKey.USERNAME.key)
        password = bundle.getString(ScreenArgumentKey.PASSWORD.key)
        obeList = when {
            // From API 33 the typed getSerializable overload is used. Older versions use the
            // untyped call with a safe cast, which gives null if the stored value is not an
            // ArrayList.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> bundle.getSerializable(
                ScreenArgumentKey.OBE_LIST.key,
                ArrayList::class.java
            ) as ArrayList<EOSBipDriveOBE>?

            else -> bundle
                .getSerializable(ScreenArgumentKey.OBE_LIST.key) as? ArrayList<EOSBipDriveOBE>
        }
    }
    //endregion

    //region INTERFACE DELEGATION
    override fun showSuccessAlert() = showAlert(
        message = getString(R.string.bipdrive_createobepaymentmethod_sucess_alert_body),
        onDismiss = { _, _ ->
            val i = Intent()
            i.putExtra(
                "RESPONSE_TYPE_ID",
                EOSResponseType.OK.value
            )

            setResult(Activity.RESULT_OK, i)
            this.finish()
            navigationHelper.applyTransition(
                this,
                ModalTransition.ACTIVITY_EXIT
            )
        }
    )
    //endregion
}
