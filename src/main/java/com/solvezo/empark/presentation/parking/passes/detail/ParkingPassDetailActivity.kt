/*
 * Shows the detail of a parking pass as a modal screen. On creation it injects and attaches a
 * presenter and shows any express entry activation error carried in the intent. On every resume it
 * hands the pass id from the intent to the presenter. The showDetail view callback turns the view
 * model into a header, an ordered list of rows and a paid-amount footer for the detail component.
 * Toolbar state is kept in a field exposed through the overridden getter and setter, and leaving
 * the screen plays the modal exit transition that matches the enter transition applied in
 * onCreate.
 */
package com.solvezo.empark.presentation.parking.passes.detail

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.AppBarType
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.FaqOpenedEvent
import unnamed.DetailInfoItem
import unnamed.NavigationMode
import unnamed.OnStreetPassDetailViewModel
import com.solvezo.empark.data.enums.OpenedThroughType
import unnamed.ParkingPassDetailBinding
import unnamed.PassDetailView
import unnamed.PassDetailPresenterContract
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets

class ParkingPassDetailActivity : BaseActivity(), PassDetailView {

    /**
     * Set by the application component in onCreate; reading it before that call throws, because
     * the property is lateinit.
     */
    @Inject
    lateinit var presenter: PassDetailPresenterContract

    private lateinit var binding: ParkingPassDetailBinding
    /**
     * The title is a lambda, so the localized string is looked up when the lambda runs, not when
     * the field is initialized; the back control closes the screen with the modal exit transition
     * and the help control opens the FAQ.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
            title = { localizedContext.getString(R.string.vc_title_parking_pass) },
            backControl = AppBarControl(icon = R.drawable.ic_close_s, action = { onActivityExit() }),
            firstControl = AppBarControl(icon = R.drawable.ic_help_s, action = { navigateToHelp() })
    )

    private fun navigateToHelp() {
        // The FAQ opened event is dispatched before the FAQ route is pushed; the route carries the
        // on-street session detail path and a modal app bar.
        eventsFacade.dispatchNavigationEvent(FaqOpenedEvent(), OpenedThroughType.NONE)
        router.navigate(this, ActivityRoutes.FaqRoute(ScreenPath.PARKING_ONSTREET_SESSION_DETAIL, AppBarType.MODAL), NavigationMode.PUSH)
    }

    override fun onActivityExit() {
        // Runs the base exit first, then the modal exit transition that pairs with the modal enter
        // transition applied in onCreate.
        super.onActivityExit()
        router.applyTransition(this, TransitionType.MODAL_EXIT)
    }

    override fun applyInsets() {
        // Pads only the bottom bound of the scroll view; binding must already be inflated by
        // createContentView.
        binding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(state: TopBarState?) {
        toolbarConfig = state
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun showDetail(viewModel: OnStreetPassDetailViewModel) {
        val headerConfig = buildHeaderModel(viewModel)
        // Rows are added in a fixed order: end date, start date, area name, then vehicle. The
        // vehicle builder returns a non-null item in both of its branches, so the let always adds
        // it.
        val detailConfig = mutableListOf<DetailInfoItem>()
        detailConfig.add(buildSecondaryRow(viewModel))
        detailConfig.add(buildLocationRow(viewModel))
        detailConfig.add(buildVehicleRow(viewModel))
        buildDescriptionRow(viewModel)?.let(detailConfig::add)
        // The footer is always the positive compact footer showing the account balance, and the
        // background uses rounded corners.
        val config = DetailInfoComponent.Config(
            header = headerConfig,
            items = detailConfig,
            footer = buildPaymentFooter(viewModel),
            backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
        )
        binding.detailInfo.setConfig(config)
    }

    private fun buildHeaderModel(pass: OnStreetPassDetailViewModel): DetailInfoHeaderComponent.DefaultConfig {
        // The pass description fills the format placeholder of the localized title; the second
        // header argument is left null and the pass status is passed third.
        val titleFormat = localizedContext.getString(R.string.history_card_title_prebook)
        return DetailInfoHeaderComponent.DefaultConfig(
                String.format(titleFormat, pass.description),
                null,
                pass.status
        )
    }

    private fun buildPaymentFooter(pass: OnStreetPassDetailViewModel): ListFooterCompactComponent.SetupConfig.Positive {
        return ListFooterCompactComponent.SetupConfig.Positive(
                leftTitle = localizedContext.getString(R.string.onstreet_details_payed_label),
                rightTitle = pass.accountBalance)
    }

    private fun buildLocationRow(pass: OnStreetPassDetailViewModel): DetailInfoItem.StartDateItem = DetailInfoItem.StartDateItem(pass.startDate)
    private fun buildSecondaryRow(pass: OnStreetPassDetailViewModel): DetailInfoItem.EndDateItem = DetailInfoItem.EndDateItem(pass.endDate)
    private fun buildVehicleRow(pass: OnStreetPassDetailViewModel): DetailInfoItem.CityItem.CompactCityItem = DetailInfoItem.CityItem.CompactCityItem(pass.areaName)
    /**
     * Picks the standard vehicle item, with its description, when the description is neither null
     * nor empty, and otherwise the compact item with only the plate and the express entry flag.
     * For example, an empty description yields the compact item.
     */
    private fun buildDescriptionRow(pass: OnStreetPassDetailViewModel): DetailInfoItem.VehicleItem? {
        val description = pass.selectedVehicle.description
        return if (!description.isNullOrEmpty()) {
            DetailInfoItem.VehicleItem.StandardVehicleItem(
                plate = pass.selectedVehicle.plate.id,
                description = description,
                isExpressEntryActive = pass.selectedVehicle.isExpressEntryEnabled
            )
        } else {
            DetailInfoItem.VehicleItem.CompactVehicleItem(
                plate = pass.selectedVehicle.plate.id,
                isExpressEntryActive = pass.selectedVehicle.isExpressEntryEnabled
            )
        }
    }

    override fun createContentView(): View {
        // Assigns binding; every other use of binding in this class depends on this having run
        // first.
        binding = ParkingPassDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.applyTransition(this, TransitionType.MODAL_ENTER)
        // Injection must come before attachView, because presenter is lateinit and would throw if
        // it were read before being set.
        TelparkApplication.appComponent().inject(this)

        presenter.attachView(this)
        // On API 33 and above the typed lookup is used. On older versions the untyped lookup is
        // cast with as?, so a missing extra, or one of another type, gives null.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT.key, ExpressEntryActivationErrorResult::class.java)
        } else {
            intent.getSerializableExtra(ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT.key) as? ExpressEntryActivationErrorResult
        }
        // An error is shown only when both the result and its message are non-null.
        showActivationError(result)
    }

    override fun onDestroy() {
        // The presenter is released before the base class teardown.
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The pass id is re-read on every resume, using the same version split as onCreate.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(ScreenArgumentKey.DETAILS_PASS_ID.key, String::class.java)
        } else {
            intent.getSerializableExtra(ScreenArgumentKey.DETAILS_PASS_ID.key) as? String
        }
        // The id is passed even when null, so the presenter is told again each time the screen
        // returns to the foreground.
        presenter.setPassId(result)
    }

    private fun showActivationError(result: ExpressEntryActivationErrorResult?) {
        result?.message?.let(::showError)
    }
}
