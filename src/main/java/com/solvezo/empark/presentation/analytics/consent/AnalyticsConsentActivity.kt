/*
 * Shows an analytics consent screen whose accept and decline buttons forward to an injected
 * presenter, which answers through refresh. In onCreate, injection comes before any use of the
 * lateinit presenter and bus. The enter transition follows the toolbar type, and the disposable
 * container is created before the buttons are bound into it. refresh posts a LoginFieldEvent,
 * finishes and plays the matching exit transition itself. onDestroy releases the bus, the
 * presenter and the click subscriptions before calling super.
 */
package com.solvezo.empark.presentation.analytics.consent

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject
import unnamed.AnalyticsConsentBinding
import unnamed.AnalyticsConsentPresenter
import unnamed.AppBarControl
import unnamed.AppBarType
import unnamed.BaseActivity
import unnamed.AnalyticsConsentView
import io.reactivex.disposables.CompositeDisposable
import unnamed.RxEventBus
import unnamed.LoginFieldEvent
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.bindClick
import unnamed.disposeSafely

class AnalyticsConsentActivity : BaseActivity(), AnalyticsConsentView {

    @Inject
    lateinit var presenter: AnalyticsConsentPresenter

    @Inject
    lateinit var rxBus: RxEventBus

    /**
     * The title is a lambda read from localizedContext when it is needed, and the close control's
     * action is NoOpAction, whose invoke does nothing.
     */
    private var screenConfig: TopBarState? = TopBarState().update(
        title = { localizedContext.getString(R.string.vc_title_analytics_consent) },
        backControl = AppBarControl(icon = R.drawable.ic_close_s, action = NoOpAction)
    )

    private lateinit var binding: AnalyticsConsentBinding

    /**
     * Nullable so onDestroy can dispose it and drop the reference; it exists only between onCreate
     * and onDestroy.
     */
    private var disposables: CompositeDisposable? = null

    override fun getToolbarConfig(): TopBarState? = screenConfig

    override fun setToolbarConfig(screenConfig: TopBarState?) {
        this.screenConfig = screenConfig
    }

    /**
     * Left empty, so this screen's views get no window insets.
     */
    override fun applyInsets() {
    }

    override fun createContentView(): View {
        return AnalyticsConsentBinding.inflate(layoutInflater).also { binding = it }.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TelparkApplication.appComponent().inject(this)
        // Reads screenConfig, which setToolbarConfig may have replaced; MODAL picks the modal
        // enter transition and any other result picks the activity one.
        when (TopBarState.typeOf(screenConfig)) {
            AppBarType.MODAL -> navigator().applyTransition(this, TransitionType.MODAL_ENTER)
            else -> navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        }
        // Created before bindButtons, because the safe calls there would skip binding both buttons
        // while this is still null.
        disposables = CompositeDisposable()
        presenter.attach(this)
        bindButtons()
    }

    override fun onDestroy() {
        rxBus.onDestroy()
        presenter.onDestroy()
        disposables.disposeSafely()
        disposables = null
        super.onDestroy()
    }

    override fun onActivityExit() {
        // the exit transition runs from refresh() after finishing
    }

    private fun playExitTransition() {
        when (TopBarState.typeOf(screenConfig)) {
            AppBarType.MODAL -> navigator().applyTransition(this, TransitionType.MODAL_EXIT)
            else -> navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
        }
    }

    /**
     * Posts LoginFieldEvent and sets RESULT_OK only when shown as a modal. It then finishes and
     * sends the exit animation, because onActivityExit() sends none.
     */
    override fun refresh() {
        rxBus.post(LoginFieldEvent())
        val finishAsModal = TopBarState.typeOf(screenConfig) == AppBarType.MODAL
        if (finishAsModal) {
            setResult(Activity.RESULT_OK)
        }
        finish()
        playExitTransition()
    }

    private fun bindButtons() {
        // Each click subscription is added to disposables, so disposing the container in onDestroy
        // stops both of them.
        disposables?.bindClick(binding.acceptButton) { presenter.accept() }
        disposables?.bindClick(binding.declineButton) { presenter.decline() }
    }

    private object NoOpAction : Function0<Unit> {
        override fun invoke() {}
    }
}
