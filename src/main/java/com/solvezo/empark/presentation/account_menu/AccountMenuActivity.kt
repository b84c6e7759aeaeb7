/*
 * Shows the account menu: four rows that open the profile, billing, password and privacy screens,
 * plus a logout button guarded by a confirmation dialog. In onCreate the activity is injected and
 * attached to the presenter, which reports back through onLogoutSuccess. Menu rows are wired in
 * onCreate and again in onInitialize. Each wiring pass disposes the previous SubscriptionBag and
 * fills a new one with throttled click handlers, and onDestroy disposes that bag before calling
 * the presenter's onDestroy. Views are looked up by id once and cached.
 */
package com.solvezo.empark.presentation.account_menu

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.enums.OpenedThroughType
import com.solvezo.empark.presentation.billing_details.BillingDataActivity
import com.solvezo.empark.presentation.change_pwd.ChangePasswordActivity
import com.solvezo.empark.presentation.personal_data.PersonalDataActivity
import com.solvezo.empark.presentation.rgpd.privacy.RGPDPrivacyActivity
import com.solvezo.empark.presentation.shared.activities.BaseActivity
import com.solvezo.empark.presentation.shared.events.FinishActivityEvent
import com.solvezo.empark.presentation.splash.SplashActivity
import com.solvezo.empark.utils.AppEventBus
import com.solvezo.empark.utils.TextViewPlus
import unnamed.NamedData
import unnamed.OpenedAccountBillingEvent
import unnamed.OpenedAccountChangePassEvent
import unnamed.OpenedAccountPersonalDataEvent
import unnamed.OpenedAccountPrivacyEvent
import unnamed.NavigationTarget
import unnamed.NavigationMode
import unnamed.RxUtils
import unnamed.SubscriptionBag
import unnamed.TransitionAnimation
import javax.inject.Inject

class AccountMenuActivity : BaseActivity(), AccountMenuView {
    @Inject
    lateinit var presenter: AccountMenuPresenter

    /**
     * Holds the click subscriptions of the current wiring pass; it is replaced on each
     * setupMenuItems call and is null after clearSubscriptions.
     */
    private var subscriptions: SubscriptionBag? = null

    /**
     * Created on the first findCachedView call; maps view ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getToolbarTitle() = getSafeString(R.string.vc_title_account)

    /**
     * Wires the rows again; setupMenuItems clears the previous bag first, so earlier click
     * handlers are disposed rather than doubled.
     */
    override fun onInitialize() {
        super.onInitialize()
        refreshToolbar()
        setupMenuItems()
    }

    /**
     * Called by the presenter after logout. It posts FinishActivityEvent(true) on the app event
     * bus before opening the splash screen with PUSH_AND_CLEAR_TOP.
     */
    override fun onLogoutSuccess() {
        hideLoading()
        AppEventBus.getInstance().post(FinishActivityEvent(true))
        val target = NavigationTarget.Screen(SplashActivity::class.java)
        navigator.navigate(this, target, NavigationMode.PUSH_AND_CLEAR_TOP)
    }

    /**
     * The exit animation runs after the base back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        navigator.animateTransition(this, TransitionAnimation.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigator.animateTransition(this, TransitionAnimation.ACTIVITY_ENTER)
        // Injection must come before attachView, because presenter is a lateinit that the app
        // component fills; reading it earlier throws.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)
        setupMenuItems()
        setupToolbar()
    }

    /**
     * Order: click subscriptions are disposed first, then the presenter's onDestroy runs, then the
     * base class.
     */
    override fun onDestroy() {
        clearSubscriptions()
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun getLayoutId() = R.layout.menu_my_account

    /**
     * The confirm action of the logout dialog. The loading indicator stays up until
     * onLogoutSuccess hides it.
     */
    private fun confirmLogout() {
        showLoading()
        presenter.logout()
    }

    /**
     * Logs the given analytics event with OpenedThroughType.NONE, then pushes the screen class
     * with NavigationMode.PUSH.
     */
    private fun launchScreen(screen: Class<*>, wink: NamedData) {
        getAnalyticsTracker().trackEvent(wink, OpenedThroughType.NONE)
        val target = NavigationTarget.Screen(screen)
        navigator.navigate(this, target, NavigationMode.PUSH)
    }

    /**
     * The confirm button starts confirmLogout; the cancel button only calls hideLoading.
     */
    private fun showLogoutDialog() {
        val yesListener = DialogInterface.OnClickListener { _, _ -> confirmLogout() }
        val noListener = DialogInterface.OnClickListener { _, _ -> hideLoading() }
        showAlertDialog(
                getSafeString(R.string.account_logout_button),
                getSafeString(R.string.account_logout_alert_body),
                getSafeString(R.string.account_logout_button),
                getSafeString(R.string.common_cancel_button),
                yesListener,
                noListener
        )
    }

    /**
     * disposeSafely is given a bag that may be null; nulling the field afterwards leaves no bag
     * held until the next wiring pass.
     */
    private fun clearSubscriptions() {
        RxUtils.disposeSafely(subscriptions)
        subscriptions = null
    }

    /**
     * Each row's title TextViewPlus and icon ImageView are found inside the row by the shared ids
     * title and icon, so every row layout must contain both.
     */
    private fun setupMenuItems() {
        clearSubscriptions()
        subscriptions = SubscriptionBag()

        val personalDataView = findCachedView(R.id.personal_data_item)
        val accountTxtView: TextViewPlus = personalDataView.findViewById(R.id.title)
        accountTxtView.text = getSafeString(R.string.vc_title_account_profile)
        val accountImgView = personalDataView.findViewById<ImageView>(R.id.icon)
        accountImgView.setImageResource(R.drawable.ic_regular_settings_personal_data)
        RxUtils.throttleClicks(subscriptions, personalDataView) {
            launchScreen(PersonalDataActivity::class.java, OpenedAccountPersonalDataEvent())
        }

        val paymentDataView = findCachedView(R.id.billing_data_item)
        val pmtDataTxtView: TextViewPlus = paymentDataView.findViewById(R.id.title)
        pmtDataTxtView.text = getSafeString(R.string.vc_title_account_billing)
        val pmtDataImgView = paymentDataView.findViewById<ImageView>(R.id.icon)
        pmtDataImgView.setImageResource(R.drawable.ic_regular_payment_billing_data)
        RxUtils.throttleClicks(subscriptions, paymentDataView) {
            launchScreen(BillingDataActivity::class.java, OpenedAccountBillingEvent())
        }

        val chgPwdView = findCachedView(R.id.change_password_item)
        val chgPwdTxtView: TextViewPlus = chgPwdView.findViewById(R.id.title)
        chgPwdTxtView.text = getSafeString(R.string.vc_title_change_password)
        val chgPwdImgView = chgPwdView.findViewById<ImageView>(R.id.icon)
        chgPwdImgView.setImageResource(R.drawable.ic_regular_settings_password)
        RxUtils.throttleClicks(subscriptions, chgPwdView) {
            launchScreen(ChangePasswordActivity::class.java, OpenedAccountChangePassEvent())
        }

        val privacyView = findCachedView(R.id.privacy_item)
        val privacyTxtView: TextViewPlus = privacyView.findViewById(R.id.title)
        privacyTxtView.text = getSafeString(R.string.vc_title_privacy)
        val privacyImgView = privacyView.findViewById<ImageView>(R.id.icon)
        privacyImgView.setImageResource(R.drawable.ic_regular_settings_account_privacy)
        RxUtils.throttleClicks(subscriptions, privacyView) {
            launchScreen(RGPDPrivacyActivity::class.java, OpenedAccountPrivacyEvent())
        }

        // This button only opens the confirmation dialog; the logout call itself starts from the
        // dialog's confirm button.
        RxUtils.throttleClicks(subscriptions, findCachedView(R.id.logout_button)) {
            showLogoutDialog()
        }
    }

    // Looks up views by id once and keeps them for later calls.
    fun findCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A null entry, either from a first lookup or from an id that findViewById could not find,
        // triggers a fresh lookup.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        // Throws NullPointerException if the id is not in the layout.
        return view!!
    }
}
