/*
 * Shows the drive identities handed over in the launching intent as a selectable list, and passes
 * the chosen item to the presenter along with the username and password that came in the same
 * intent. onCreate injects dependencies, attaches the presenter, reads the extras and only then
 * builds the list, because building it reads the list that loadIntentData fills. The presenter
 * calls back through setCheckedAt to mark a row and through reset to confirm success. Confirming
 * success ends the screen with an OK result.
 */
package com.solvezo.empark.presentation.payment_methods.bip_drive_list

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.enums.EOSResponseType

import javax.inject.Inject

import unnamed.BaseActivity
import unnamed.BipDriveListPresenterContract
import unnamed.BipDriveListBinding
import unnamed.BoundKind
import unnamed.DividerListAdapter
import unnamed.DriveIdentity
import unnamed.IdentifiedRecord
import unnamed.IdentityMapper
import unnamed.ListItemView4
import unnamed.ScreenArgumentKey
import unnamed.SelectableView
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyMarginInsets
import unnamed.applyPaddingInsets

class BipDriveListActivity : BaseActivity(), SelectableView {
	@Inject
	lateinit var presenter: BipDriveListPresenterContract

	companion object

	private lateinit var binding: BipDriveListBinding
	private var toolbarConfig: TopBarState? = null

	private var username: String? = null
	private var password: String? = null
	/**
	 * Starts empty so that missing or unreadable extras lead to the empty-state view instead of a
	 * crash.
	 */
	private var obes: List<DriveIdentity> = listOf()

	init {
		// Set at construction, so getToolbarConfig has a value before onCreate runs.
		toolbarConfig = TopBarState().update({ getString(R.string.vc_title_bipdrive_obe_list) })
	}

	override fun onActivityExit() {
		super.onActivityExit()
		navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
	}

	override fun getToolbarConfig(): TopBarState? = toolbarConfig

	override fun setToolbarConfig(config: TopBarState?) {
		toolbarConfig = config
	}

	override fun applyInsets() {
		binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
		binding.emptyState.applyMarginInsets(BoundKind.BOTTOM)
	}

	override fun createContentView(): View {
		binding = BipDriveListBinding.inflate(layoutInflater)
		return binding.root
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		TelparkApplication.appComponent().inject(this)
		navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)

		// Attached before the adapter exists, so any row click already has a presenter to reach.
		presenter.attachView(this)

		// Must run before updateContent, which decides between the list and the empty state from
		// obes.
		loadIntentData()

		updateContent()

	}

	private fun updateContent() {
		// With no items the list is hidden and the empty-state view is shown; otherwise the list
		// keeps its layout visibility and gets an adapter.
		if (obes.isEmpty()) {
			binding.recyclerView.visibility = View.GONE
			binding.emptyState.visibility = View.VISIBLE
		}
		else {
			with(binding.recyclerView) {
				setHasFixedSize(true)
				layoutManager = LinearLayoutManager(this@BipDriveListActivity)
				// The adapter's click callback forwards the tapped view and its position to
				// onObeClick.
				adapter = DividerListAdapter(this@BipDriveListActivity, obes) { v, i -> onObeClick(v, i) }
			}
		}
	}

	private fun loadIntentData() {
		this.username = intent.extras?.getString(ScreenArgumentKey.USERNAME.key)
		this.password = intent.extras?.getString(ScreenArgumentKey.PASSWORD.key)
		// API 33 and later use the typed lookup, older versions the deprecated one. Both are
		// safe-cast, so a missing extra or one of another type yields null.
		val dataList: ArrayList<IdentifiedRecord>? =
			(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				intent.getSerializableExtra(ScreenArgumentKey.OBE_LIST.key, ArrayList::class.java)
			} else {
				@Suppress("DEPRECATION")
				intent.getSerializableExtra(ScreenArgumentKey.OBE_LIST.key)
			}) as? ArrayList<IdentifiedRecord>
		// Each record is converted to a DriveIdentity; a null list becomes an empty one.
		this.obes = dataList?.map { IdentityMapper.toDriveIdentity(it) } ?: listOf()
	}

	override fun setCheckedAt(position: Int, selected: Boolean) {
		// Only rows that currently have a bound view holder can be updated; for other positions
		// the call does nothing.
		val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(position) ?: return
		val holder = viewHolder.itemView as? ListItemView4
		holder?.setState(selected)
	}

	override fun reset() {
		val successMessage = getString(R.string.bipdrive_createobepaymentmethod_sucess_alert_body)
		// Both dismissal callbacks of the dialog end the screen the same way.
		showSuccessDialog(successMessage, { finishWithResult() }, { _, _ -> finishWithResult() })
	}

	private fun finishWithResult() {
		val result = Intent().apply {
			// The caller reads the outcome from the "RESPONSE_TYPE_ID" extra.
			putExtra("RESPONSE_TYPE_ID", EOSResponseType.OK.value)
		}
		setResult(RESULT_OK, result)
		onActivityExit()
	}

	private fun onObeClick(view: View, pos: Int) {
		// An out-of-range position gives a null id, which is still submitted together with the
		// position.
		val obe = obes.getOrNull(pos)
		presenter.submitCredentials(username, password, obe?.id, pos)
	}

}
