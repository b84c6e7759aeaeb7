/*
 * Shows a list of UtilityBase models in a RecyclerView and turns taps into navigation. onCreate
 * injects dependencies, subscribes to FinishActivityEvent so the bus can close the screen,
 * attaches the presenter and asks it to refresh. The presenter answers through showOptions, which
 * builds the adapter on the first call and updates it on later ones. A language change notifies
 * the toolbar state and refreshes the presenter again.
 */
package com.solvezo.empark.presentation.more_options

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.shared.events.FinishActivityEvent

import javax.inject.Inject

import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.RxEventBus
import unnamed.ItemClickListener
import unnamed.MoreOptionsBinding
import unnamed.MoreOptionsView
import unnamed.NavigationInstruction
import unnamed.NavigationMode
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.OptionsAdapter
import unnamed.RoutingInfo
import unnamed.ScreenRefreshable
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.UtilityBase
import unnamed.applyPaddingInsets

class MoreOptionsActivity : BaseActivity(), MoreOptionsView {

	@Inject
	lateinit var rxBus: RxEventBus

	@Inject
	lateinit var presenter: ScreenRefreshable

	private var adapter: OptionsAdapter? = null
	/**
	 * The title is passed to update as a lambda that reads the string resource.
	 */
	private var screenState: TopBarState? = TopBarState().update({ stringProvider().getString(R.string.vc_title_more_options) })
	private lateinit var binding: MoreOptionsBinding

	private fun setupAdapter(items: List<UtilityBase>) {
		adapter = OptionsAdapter(this, items, object : ItemClickListener {
			override fun onItemClick(view: View, position: Int) {
				onOptionSelected(position)
			}
		})
		binding.recyclerView.setHasFixedSize(true)
		binding.recyclerView.layoutManager = LinearLayoutManager(this)
		binding.recyclerView.adapter = adapter
	}

	private fun navigateToRouting(routingInformation: RoutingInfo) {
		// When namedData is null, no event is dispatched, but the route is still pushed.
		routingInformation.namedData?.let { eventsFacade.dispatchNavigationEvent(it, OpenedThroughType.OPTIONS) }
		navigator().navigate(this, routingInformation.route, NavigationMode.PUSH)
	}

	/**
	 * Rows whose item is not a NavigationInstruction, or has null routingInfo, do nothing when
	 * tapped.
	 */
	private fun onOptionSelected(position: Int) {
		(adapter?.getItem(position) as? NavigationInstruction)?.routingInfo?.let(::navigateToRouting)
	}

	override fun applyInsets() {
		binding.recyclerView.applyPaddingInsets(BoundKind.BOTTOM)
	}

	override fun showOptions(models: List<UtilityBase>) {
		// When adapter is null the safe call yields null, and setupAdapter creates the adapter
		// with these models and attaches it.
		adapter?.setModels(models) ?: setupAdapter(models)
	}

	override fun getToolbarConfig(): TopBarState? = screenState

	override fun setToolbarConfig(state: TopBarState?) {
		screenState = state
	}

	override fun createContentView(): View {
		binding = MoreOptionsBinding.inflate(layoutInflater)
		return binding.root
	}

	override fun onActivityExit() {
		super.onActivityExit()
		navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// This must come before subscribeToEvents, which uses the injected rxBus.
		TelparkApplication.appComponent().inject(this)
		subscribeToEvents()
		navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
		presenter.attachView(this)
		presenter.refresh()
	}

	override fun onDestroy() {
		presenter.onDestroy()
		rxBus.onDestroy()
		super.onDestroy()
	}

	override fun onLanguageChanged() {
		super.onLanguageChanged()
		// The toolbar listener is notified before the refresh, so it runs again after a language
		// change.
		screenState?.notifyListener()
		presenter.refresh()
	}

	private fun subscribeToEvents() {
		rxBus.subscribe(FinishActivityEvent::class.java) { finish() }
	}

}
