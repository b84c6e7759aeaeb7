/*
 * Shows one offense in a modal screen. After injection and the modal enter transition, the
 * activity attaches itself to the presenter and passes it the offense record and id read from the
 * launching intent. The view callbacks then let the presenter fill the detail component, show or
 * hide the paid label and the loading overlay, and replace the toolbar state. The toolbar's close
 * control runs the modal exit, and its help control records an FAQ event before opening the FAQ
 * screen.
 */
package com.solvezo.empark.presentation.offenses.detail

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.FaqOpenedEvent
import unnamed.OffenseDetailView
import unnamed.OffenseDetailPresenterContract
import unnamed.OffenseRecord
import unnamed.OffensesDetailBinding
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets

class OffensesDetailActivity : BaseActivity(), OffenseDetailView {

    @Inject lateinit var presenter: OffenseDetailPresenterContract

    private lateinit var binding: OffensesDetailBinding

    /**
     * The title is a lambda, so localizedContext is read only when the toolbar is built, not when
     * the field is initialised. Both control actions are references to this activity's own
     * methods. setToolbarConfig may replace this value or set it to null.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.vc_title_offenses_detail) },
        backControl = AppBarControl(
            icon = R.drawable.ic_close_s,
            action = ::onActivityExit
        ),
        firstControl = AppBarControl(
            icon = R.drawable.ic_help_s,
            action = ::navigateToHelp
        )
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any use of the lateinit presenter, or the access throws
        // UninitializedPropertyAccessException.
        TelparkApplication.appComponent().inject(this)

        navigator().applyTransition(this, TransitionType.MODAL_ENTER)

        // The view is attached before readIntentExtras, so the presenter already has a view when
        // onOffenseSelected reaches it.
        presenter.attachView(this)

        readIntentExtras()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    private fun readIntentExtras() {
        val offenseId = intent.getStringExtra(ScreenArgumentKey.OFFENSE_ID.key)
        // From API 33 the typed overload is used. Older versions use the untyped call with a safe
        // cast, so an extra of the wrong type becomes null instead of throwing.
        val offenseRecord = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ScreenArgumentKey.OFFENSES_DETAIL_VIEW_MODEL.key, OffenseRecord::class.java)
        } else {
            intent.getSerializableExtra(ScreenArgumentKey.OFFENSES_DETAIL_VIEW_MODEL.key) as? OffenseRecord
        }

        // Either value may be null here, for example when only the id extra was supplied, and both
        // are passed on unchanged.
        presenter.onOffenseSelected(offenseRecord, offenseId)
    }

    override fun showDetailInfo(detailInfoConfig: DetailInfoComponent.Config) {
        binding.detailInfo.setConfig(detailInfoConfig)
    }

    override fun setPaid(isPaid: Boolean) {
        // GONE rather than INVISIBLE, so an unpaid offense leaves no empty space where the label
        // would be.
        binding.paidLabel.visibility = if (isPaid) View.VISIBLE else View.GONE
    }

    private fun navigateToHelp() {
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)

        navigator().navigate(this, ActivityRoutes.FaqRoute(ScreenPath.OFFENSES_DETAIL))
    }

    // Base View

    override fun applyInsets() {
        binding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun showLoading(isVisible: Boolean) {
        binding.loadingView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun createContentView(): View {
        // binding is assigned only here, and every callback that touches binding needs this to
        // have run first.
        binding = OffensesDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityExit() {
        super.onActivityExit()

        // The modal exit transition pairs with the MODAL_ENTER applied in onCreate.
        navigator().applyTransition(this, TransitionType.MODAL_EXIT)
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig
}
