/*
 * Shows the details of one multipass purchase, identified by an id that the intent must supply.
 * onCreate injects and attaches the presenter, reads the id and shows an optional message as a
 * snackbar. Every onResume asks the presenter to load the purchase, and the presenter replies
 * through showDetailInfo. Park rows open the park in an external maps app, and the help control
 * opens the FAQ. Entry and exit use modal transitions.
 */
package com.solvezo.empark.presentation.multipass.purchase_detail

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import javax.inject.Inject
import unnamed.ActivityRoutes
import unnamed.AdditionalInfo
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.DetailInfoView
import unnamed.DetailInfoItem
import unnamed.MultipassPurchaseDetailBinding
import unnamed.ExternalMapNavigator
import unnamed.MultipassPurchaseDetailPresenter
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyOrHide
import unnamed.applyPaddingInsets

class MultipassPurchaseDetailActivity : BaseActivity(), DetailInfoView {

    private lateinit var binding: MultipassPurchaseDetailBinding

    @Inject
    lateinit var navigator: ExternalMapNavigator

    @Inject
    lateinit var presenter: MultipassPurchaseDetailPresenter

    /**
     * Read once in onCreate and reused on every resume.
     */
    private lateinit var purchaseId: String

    /**
     * The close control runs onActivityExit so the modal exit transition plays.
     */
    private var toolbarConfig: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.vc_title_consumable_usage_detail) },
        backControl = AppBarControl(R.drawable.ic_close_s, { onActivityExit() }),
        firstControl = AppBarControl(R.drawable.ic_help_s, { onUsageDetailRequested() })
    )

    override fun applyInsets() {
        // Only bottom padding is applied, and only to the scroll view.
        binding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(state: TopBarState?) {
        toolbarConfig = state
    }

    private fun onParkItemSelected(parkItem: DetailInfoItem.ParkItem) {
        val coordinates = parkItem.coordinates
        // Park items without coordinates do nothing when tapped.
        if (coordinates != null) {
            navigator.openInMaps(this, parkItem.name, coordinates.toLatLng())
        }
    }

    private fun onUsageDetailRequested() {
        router.navigate(
            this,
            ActivityRoutes.FaqRoute(ScreenPath.CONSUMABLE_USAGE_DETAIL, TopBarState.typeOf(getToolbarConfig()))
        )
    }

    override fun showDetailInfo(detailInfoConfig: DetailInfoComponent.Config, additionalInfo: AdditionalInfo?) {
        // Only taps on park items are handled, and every other item is ignored.
        binding.detailInfo.setConfig(detailInfoConfig) { item, _ ->
            if (item is DetailInfoItem.ParkItem) {
                onParkItemSelected(item)
            }
        }
        binding.additionalInfo.applyOrHide(additionalInfo) {
            setup(it)
        }
    }

    override fun createContentView(): View {
        binding = MultipassPurchaseDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityExit() {
        super.onActivityExit()
        router.applyTransition(this, TransitionType.MODAL_EXIT)
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.applyTransition(this, TransitionType.MODAL_ENTER)
        TelparkApplication.appComponent().inject(this)
        presenter.attach(this)
        // The !! throws if the purchase id extra is missing, so callers must always provide it.
        purchaseId = intent.getStringExtra(ScreenArgumentKey.MULTIPASS_PURCHASE_ID.key)!!
        val message = intent.getStringExtra(ScreenArgumentKey.MESSAGE.key)
        // The optional message is shown once, when the activity is created.
        if (message != null) {
            showSnackbar(message)
        }
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The purchase is loaded on every resume, so the details refresh after returning from the
        // FAQ or a maps app.
        presenter.loadPurchase(purchaseId)
    }
}
