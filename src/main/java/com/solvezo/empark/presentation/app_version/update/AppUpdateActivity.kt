/*
 * Shows an update prompt whose wording and buttons the presenter picks by calling one of four view
 * methods, each rewriting the same title, body and two buttons. onCreate reads from the launching
 * intent whether the update is required. It then creates the click subscription container, and
 * only after that asks the presenter to load update info, so buttons set up by that call can be
 * bound. When the store cannot be opened, the presenter is told whether the update was required.
 * onDestroy disposes the click bindings before releasing the presenter.
 */
package com.solvezo.empark.presentation.app_version.update

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import unnamed.ScreenArgumentKey
import unnamed.AppUpdateBinding
import unnamed.BaseActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.AppUpdateView
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.ViewPresenterContract
import unnamed.disposeSafely
import unnamed.bindClick
import unnamed.openUrlPreferringPlayStore
import javax.inject.Inject

class AppUpdateActivity : BaseActivity(), AppUpdateView {

    private lateinit var binding: AppUpdateBinding
    /**
     * Holds the click bindings; it is null before onCreate and after onDestroy, so bindClick calls
     * made through ?. are skipped at those times.
     */
    private var subscriptions: CompositeDisposable? = null
    /**
     * Overwritten in onCreate from the intent extra; the true default only holds before that.
     */
    private var requiredUpdate: Boolean = true

    @Inject
    lateinit var presenter: ViewPresenterContract

    private var toolbarConfig: TopBarState? = null


    // A required update cannot be dismissed, so the screen only closes when the update is optional
    override fun onActivityExit() {
        if (!requiredUpdate) {
            // The caller receives RESULT_OK with an empty intent.
            setResult(Activity.RESULT_OK, Intent())
            super.onActivityExit()
            navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
        }
    }

    override fun getToolbarConfig(): TopBarState? {
        return toolbarConfig
    }

    override fun onRetry() {
        // Store could not be opened: the single button retries the update through the presenter,
        // and the secondary button is hidden.
        binding.titleText.setText(stringProvider().getString(R.string.version_cutover_update_alert_title))
        binding.bodyText.setText(stringProvider().getString(R.string.version_cutover_no_play_store_body))
        binding.primaryButton.setText(stringProvider().getString(R.string.version_cutover_no_play_store_action))
        subscriptions?.bindClick(binding.primaryButton) { presenter.onUpdateClick() }
        binding.secondaryButton.visibility = View.GONE
    }

    override fun onClose() {
        // Store could not be opened and the user is only warned; the single button goes down the
        // dismiss path instead of retrying.
        binding.titleText.setText(stringProvider().getString(R.string.version_cutover_update_alert_title))
        binding.bodyText.setText(stringProvider().getString(R.string.version_cutover_warning_update_no_play_store_body))
        binding.primaryButton.setText(stringProvider().getString(R.string.common_understood_button))
        subscriptions?.bindClick(binding.primaryButton) { presenter.onDismissClick() }
        binding.secondaryButton.visibility = View.GONE
    }

    override fun closeScreen() {
        // Goes through the same guard, so a presenter request to close has no effect while the
        // update is required.
        onActivityExit()
    }

    override fun applyInsets() {}

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this.toolbarConfig = toolbarConfig
    }


    /**
     * Required-update layout: only the update button is offered, with no secondary dismiss button.
     */
    override fun showForceUpdate() {
        binding.titleText.setText(stringProvider().getString(R.string.version_cutover_update_alert_title))
        binding.bodyText.setText(stringProvider().getString(R.string.version_cutover_force_update_alert_body))
        binding.primaryButton.setText(stringProvider().getString(R.string.common_update_button))
        subscriptions?.bindClick(binding.primaryButton) { presenter.onUpdateClick() }
        binding.secondaryButton.visibility = View.GONE
    }

    override fun openAppUrl(appUrl: String) {
        // When the URL cannot be opened, the presenter chooses the fallback and gets the required
        // flag to decide it.
        if (!openUrlPreferringPlayStore(appUrl)) {
            presenter.onStoreUnavailable(requiredUpdate)
        }
    }

    override fun createContentView(): View {
        binding = AppUpdateBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDismiss() {
        // Optional-update layout, the only state that shows the secondary button, which is wired
        // to the dismiss path.
        binding.titleText.setText(stringProvider().getString(R.string.version_cutover_update_alert_title))
        binding.bodyText.setText(stringProvider().getString(R.string.version_cutover_warning_update_alert_body))
        binding.primaryButton.setText(stringProvider().getString(R.string.common_update_button))
        subscriptions?.bindClick(binding.primaryButton) { presenter.onUpdateClick() }
        binding.secondaryButton.visibility = View.VISIBLE
        binding.secondaryButton.text = stringProvider().getString(R.string.common_button_dismiss_title)
        subscriptions?.bindClick(binding.secondaryButton) { presenter.onDismissClick() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TelparkApplication.appComponent().inject(this)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        presenter.attachView(this)
        // Must run before loadUpdateInfo, so the presenter receives the flag from the intent
        // rather than the field's default.
        readRequiredUpdateExtra()
        // Created before loadUpdateInfo because view methods called from there bind clicks through
        // it.
        subscriptions = CompositeDisposable()
        presenter.loadUpdateInfo(requiredUpdate)
    }

    override fun onDestroy() {
        // Setting the field to null after disposal turns later bindClick calls into no-ops.
        disposeSafely(subscriptions)
        subscriptions = null
        presenter.onDestroy()
        super.onDestroy()
    }

    private fun readRequiredUpdateExtra() {
        val key = ScreenArgumentKey.APP_VERSION_REQUIRED_UPDATE.key
        // From API 33 the typed overload is used, with the boxed Boolean class because
        // serializable extras hold boxed values.
        val extra: Boolean? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, Boolean::class.javaObjectType)
        } else {
            intent.getSerializableExtra(key) as? Boolean
        }
        // A missing extra, or one of another type, yields null here, so the update is then treated
        // as optional.
        requiredUpdate = extra ?: false
    }
}
