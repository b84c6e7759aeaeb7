/*
 * Shows a modal detail view of one subscription migration passed in through the intent. onCreate
 * plays the modal enter transition, injects dependencies, reads the SubscriptionMigrationVSO extra
 * and converts it to a view model that fills the detail list. Tapping the park item opens the
 * park's location through ExternalMapNavigator. The terms button opens terms and conditions, and
 * the toolbar offers close and help controls.
 */
package com.solvezo.empark.presentation.subscriptionsMigration.detail

import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.RgpdRoutes
import unnamed.ActivityRoutes
import unnamed.AppBarControl
import unnamed.BaseActivity
import unnamed.BaseScreenView
import unnamed.BoundKind
import io.reactivex.disposables.CompositeDisposable
import com.google.android.gms.maps.model.LatLng
import unnamed.DetailInfoItem
import unnamed.ExternalMapNavigator
import unnamed.ScreenArgumentKey
import unnamed.SubscriptionMigrationVSO
import unnamed.SubscriptionMigrationViewModel
import unnamed.SubscriptionsMigrationDetailBinding
import unnamed.ScreenPath
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.applyPaddingInsets
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.toDetailInfo
import unnamed.toMigrationViewModel

class SubscriptionsMigrationDetailActivity : BaseActivity(), BaseScreenView {

    @Inject
    lateinit var navigator: ExternalMapNavigator

    private lateinit var binding: SubscriptionsMigrationDetailBinding
    private var disposable: CompositeDisposable? = null
    /**
     * The toolbar controls hold bound references to this activity's methods. The close icon runs
     * onActivityExit, which plays the modal exit transition, and the help icon opens the FAQ for
     * the subscription detail path.
     */
    private var toolbarConfig: TopBarState? =
        TopBarState().update(
            title = { localizedContext.getString(R.string.vc_title_subscriptions_detail) },
            backControl = AppBarControl(
                icon = R.drawable.ic_close_s,
                action = ::onActivityExit,
            ),
            firstControl = AppBarControl(
                icon = R.drawable.ic_help_s,
                action = ::openHelpScreen,
            ))

    /**
     * Null when the intent lacks the extra or holds another type. Both readers, setupViews and
     * openMigrationTarget, check for null and then do nothing.
     */
    private var migrationState: SubscriptionMigrationViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router.applyTransition(this, TransitionType.MODAL_ENTER)
        TelparkApplication.appComponent().inject(this)
        // Created before setupViews so that the terms button binding can be added to it.
        disposable = CompositeDisposable()
        val key = ScreenArgumentKey.SUBSCRIPTIONS_MIGRATION.key
        // The typed lookup is only available from API 33 on
        val migrationVso = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, SubscriptionMigrationVSO::class.java)
        } else {
            // The safe cast gives null instead of throwing when the stored value is not a
            // SubscriptionMigrationVSO.
            intent.getSerializableExtra(key) as? SubscriptionMigrationVSO
        }
        migrationState = migrationVso?.toMigrationViewModel()
        setupViews()
    }

    private fun setupViews() {
        migrationState?.let {
            // Only the tapped item decides the action, and the listener's second argument is
            // ignored. With no migration state the detail list stays unconfigured, but the terms
            // button below is still bound.
            binding.detailInfo.setConfig(it.toDetailInfo(stringProvider()), actionClickListener = { item, _ -> handleItem(item) })
        }
        disposable?.let { it.bindClick(binding.termsButton, ::openTermsScreen) }
    }

    private fun handleItem(item: DetailInfoItem) {
        when (item) {
            is DetailInfoItem.ParkItem -> openMigrationTarget()
            else -> {} // uneventful
        }
    }

    private fun openHelpScreen() {
        router.navigate(this, ActivityRoutes.FaqRoute(ScreenPath.SUBSCRIPTION_DETAIL))
    }

    private fun openTermsScreen() {
        router.navigate(this, RgpdRoutes.TermsAndConditionsDestination())
    }

    private fun openMigrationTarget() {
        // No map is opened when the migration has no park. Otherwise the park name becomes the
        // label and its lat/lng become the LatLng coordinate.
        migrationState?.park?.let {
            navigator.openInMaps(
                view = this,
                label = it.name,
                coordinate = LatLng(it.location.lat, it.location.lng),
            )
        }
    }

    override fun applyInsets() {
        // Only the bottom edge of the scroll view gets inset padding.
        binding.scrollView.applyPaddingInsets(BoundKind.BOTTOM)
    }

    override fun getToolbarConfig(): TopBarState? = toolbarConfig

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }

    override fun createContentView(): View {
        binding = SubscriptionsMigrationDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onActivityExit() {
        super.onActivityExit()
        // Applied after super.onActivityExit, and paired with the modal enter transition played in
        // onCreate.
        router.applyTransition(this, TransitionType.MODAL_EXIT)
    }

    override fun onDestroy() {
        // Releases the terms click binding before super.onDestroy. Nulling the field keeps later
        // disposable?.let calls from binding onto a disposed container.
        disposable.disposeSafely()
        disposable = null
        super.onDestroy()
    }
}
