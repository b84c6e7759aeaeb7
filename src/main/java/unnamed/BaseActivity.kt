/*
 * A base for the app's screens. It injects dependencies before the base context is attached so the
 * locale wrapper is ready, builds the subclass's content view, and styles a top bar from a
 * TopBarState read through getToolbarConfig. The bar's type comes from an intent extra, its two
 * menu icons from the first and second controls, and its home button from the back control. On
 * every resume it compares the cached language and country with the locale manager, and it closes
 * the screen when no account is stored. It also offers dialogs, snackbars, a loading dialog,
 * keyboard helpers and a two-step feedback flow.
 */
package unnamed



import com.solvezo.empark.data.enums.OpenedThroughType
import io.reactivex.disposables.CompositeDisposable
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import java.time.LocalDateTime
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.AttrRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.account_verified.AccountVerifiedActivity
import com.solvezo.empark.presentation.analytics.configuration.AnalyticsConsentConfigurationActivity
import com.solvezo.empark.presentation.analytics.consent.AnalyticsConsentActivity
import com.solvezo.empark.presentation.app_version.update.AppUpdateActivity
import com.solvezo.empark.presentation.country.CountryActivity
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldChoiceSelectionActivity
import com.solvezo.empark.presentation.home.HomeActivity
import com.solvezo.empark.presentation.login.LoginActivity
import com.solvezo.empark.presentation.login.recover_password.RecoverPasswordActivity
import com.solvezo.empark.presentation.mail_confirmation.MailConfirmationActivity
import com.solvezo.empark.presentation.onboarding.OnBoardingActivity
import com.solvezo.empark.presentation.register.RegisterActivity
import com.solvezo.empark.presentation.rgpd.login.privacy.RGPDLoginPrivacyActivity
import com.solvezo.empark.presentation.rgpd.login.regulations.RGPDLoginRegulationsActivity
import com.solvezo.empark.presentation.shared.biometrics.BiometricAuthenticationActivity
import com.solvezo.empark.presentation.shared.webviews.StandardWebViewActivity
import com.solvezo.empark.presentation.splash.error.SplashErrorActivity
import javax.inject.Inject

/**
 * Subclasses supply the content view and the inset handling, and may override the lifecycle hooks
 * onAfterLayout, onLanguageChanged, saveState and restoreState.
 */
abstract class BaseActivity :
    AppCompatActivity(), BaseScreenView, TopBarListener {
    /**
     * Starts as a default state so setupToolbarConfig can set its type and listener in onCreate.
     * onDestroy sets it to null, after which onCreateOptionsMenu returns false.
     */
    private var toolbarConfig: TopBarState? = TopBarState()
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }
    /**
     * Created in onCreate, then disposed and set to null in onDestroy.
     */
    private var subscriptions: CompositeDisposable? = null

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var router: NavigationHelper

    /**
     * Injection must come first: localeManager is lateinit and is read on the next line, so
     * reading it before inject would throw UninitializedPropertyAccessException.
     */
    override fun attachBaseContext(base: Context) {
        TelparkApplication.appComponent().inject(this)
        // Wrapping the base context makes this activity's resources and strings resolve in the
        // locale the manager holds.
        super.attachBaseContext(localeManager.wrapContext(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These three steps run before super.onCreate. setupToolbarConfig needs only the launching
        // intent, and the back callback is tied to this activity's lifecycle.
        configureEdgeToEdge()
        setupToolbarConfig()
        setupBackPressed()
        subscriptions = CompositeDisposable()

        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )

        super.onCreate(savedInstanceState)
        // setupToolbar looks for R.id.toolbar inside this view, so the view must be set before the
        // toolbar is set up and the insets are applied.
        setContentView(createContentView())
        setupToolbar()
        applyInsets()
        onAfterLayout()
        // These values are the baseline that onResume compares against to detect a locale change
        // while the screen was in the background.
        cachedLanguage = localeManager.getLanguage()
        cachedCountry = localeManager.getCountry()
        // Runs last, so a subclass restoring state finds its views already laid out.
        restoreState(savedInstanceState)
    }

    /**
     * Each icon is shown only when its control exists and is visible. Returning false when there
     * is no config keeps the menu from being displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.appbar_menu, menu)
        setupMenuIcon(
            menuItem = menu.findItem(R.id.appbar_first_icon),
            control = getToolbarConfig()?.firstControl
        )
        setupMenuIcon(
            menuItem = menu.findItem(R.id.appbar_second_icon),
            control = getToolbarConfig()?.secondControl
        )
        return hasToolbarConfig()
    }

    override fun onDestroy() {
        // The dialog itself, not hideLoading(): a screen may override hideLoading (the offense
        // payment shows its pending panel there), which must not run while the screen is destroyed.
        loadingDialog.dismiss()
        // The listener is cleared before the config is dropped, so the TopBarState no longer
        // points back at this destroyed activity.
        subscriptions.disposeSafely()
        subscriptions = null
        getToolbarConfig()?.listener = null
        setToolbarConfig(toolbarConfig = null)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every known item returns true even when its control has no action, so the system takes
        // no default handling for them.
        return when (item.itemId) {
            android.R.id.home -> {
                // Falls back to onActivityExit only when there is no config, back control or
                // action. An action that runs replaces the default exit.
                getToolbarConfig()?.backControl?.action?.invoke() ?: onActivityExit()
                true
            }
            R.id.appbar_first_icon -> {
                getToolbarConfig()?.firstControl?.action?.invoke()
                true
            }
            R.id.appbar_second_icon -> {
                getToolbarConfig()?.secondControl?.action?.invoke()
                true
            }
            else -> {
                false
            }
        }
    }

    protected abstract fun createContentView(): View

    /**
     * Open, so a subclass may keep the state elsewhere. Every base method reads and writes it
     * through these two accessors, so an override takes effect everywhere.
     */
    protected open fun setToolbarConfig(toolbarConfig: TopBarState?) {
        this@BaseActivity.toolbarConfig = toolbarConfig
    }

    protected open fun getToolbarConfig(): TopBarState? {
        return this@BaseActivity.toolbarConfig
    }

    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again, so changed icons and visibility
     * show up along with the new title and home button.
     */
    override fun refreshToolbar() {
        invalidateOptionsMenu()
        updateTitle()
        updateActionBarButtons()
    }

    /**
     * Called after setupToolbar, so a subclass can rely on the toolbar already having its top
     * margin insets.
     */
    protected abstract fun applyInsets()

    /** Runs once the content view is set, its toolbar set up and its insets applied. */
    protected open fun onAfterLayout() {}

    override fun onStart() {
        super.onStart()
    }

    /**
     * The comparison ignores case and accepts nulls. For example, a cache of "es" against a new
     * "ES" counts as unchanged, while "es" against "en" fires onLanguageChanged once and updates
     * the cache so the next resume does not fire again.
     */
    override fun onResume() {
        super.onResume()
        val currentLanguage = cachedLanguage
        val currentCountry = cachedCountry
        val newLanguage = localeManager.getLanguage()
        val newCountry = localeManager.getCountry()
        if (!currentLanguage.equals(newLanguage, true)
            || !currentCountry.equals(newCountry, true)
        ) {
            cachedLanguage = newLanguage
            cachedCountry = newCountry
            onLanguageChanged()
        }
        // Runs on every resume, not only at creation, so a session that ended elsewhere still
        // closes this screen when it returns to the front.
        ensureAccountOrExit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The subclass hook runs after the framework has saved its own view state into the same
        // bundle.
        saveState(outState)
    }

    protected open fun onLanguageChanged() {}

    /** Subclasses keep what they need across recreation in [outState]. */
    protected open fun saveState(outState: Bundle) {}

    /** Subclasses read back what [saveState] kept; null on a fresh start. */
    protected open fun restoreState(savedInstanceState: Bundle?) {}

    /** The app's strings in the chosen language. */
    fun stringProvider(): LocalizedResources = stringsManager

    /**
     * The activity's content frame, used as the anchor for every snackbar shown here.
     */
    fun getRootView(): ViewGroup = findViewById(android.R.id.content)

    fun navigator(): NavigationHelper = router

    /** This screen as a Context: its base context is wrapped in the chosen locale (attachBaseContext). */
    val localizedContext: Context
        get() = this

    /**
     * The throwable is not inspected: every error leads to the same generic snackbar.
     */
    fun handleError(throwable: Throwable) {
        showGenericError()
    }

    /**
     * Both the system back press and the toolbar home button, when it has no action of its own,
     * end up here, so one override changes both paths.
     */
    open fun onActivityExit() {
        finish()
    }

    /**
     * Reached from the exit button of the unsaved-changes dialog.
     */
    protected open fun onExitConfirmed() {
        onActivityExit()
    }

    /**
     * Reached from the save button of the unsaved-changes dialog. By default it only hides the
     * loading dialog.
     */
    protected open fun onSaveChangesClick() {
        hideLoading()
    }

    /**
     * On API 33 and newer the typed getSerializableExtra is used. On older versions the as? cast
     * turns a value of another type into null. Either way a missing extra becomes STANDARD.
     * Nothing is set when getToolbarConfig returns null.
     */
    private fun setupToolbarConfig() {
        getToolbarConfig()?.type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    ScreenArgumentKey.APP_BAR_TYPE.key,
                    AppBarType::class.java,
                )
            } else {
                intent.getSerializableExtra(ScreenArgumentKey.APP_BAR_TYPE.key) as? AppBarType
            } ?: AppBarType.STANDARD
        getToolbarConfig()?.listener = this
    }

    private fun onFeedbackGiven() {
        // The flag is stored before the messenger opens, so it is kept even if the messenger is
        // left at once.
        preferences.sessionPreferences.isFeedbackGiven = true
        intercomFacade.showMessenger()
    }

    /**
     * Title order: the config's title lambda, then defaultTitle, then an empty string. Nothing
     * happens while no support action bar exists.
     */
    private fun updateTitle() {
        (getSupportActionBar())?.let { actionBar ->
            val title = getToolbarConfig()?.title?.let { it() } ?: defaultTitle() ?: ""
            actionBar.title = title
        }
    }

    @Deprecated("")
    protected open fun defaultTitle(): String? { return null }

    private fun hasToolbarConfig(): Boolean {
        return getToolbarConfig() != null
    }

    /**
     * The icon tint follows the bar type, so a modal bar and a standard bar tint their icons from
     * different theme attributes.
     */
    private fun setupMenuIcon(menuItem: MenuItem, control: AppBarControl?) {
        if (control != null && control.isVisible) {
            menuItem.setIcon(control.icon)
            menuItem.setIconTintList(
                when (TopBarState.typeOf(getToolbarConfig())) {
                    AppBarType.MODAL -> getColorStateListFromAttr(R.attr.modalAppBarIconColor)
                    AppBarType.STANDARD -> getColorStateListFromAttr(R.attr.standardAppBarIconColor)
                }
            )
            menuItem.setVisible(true)
        } else {
            menuItem.setVisible(false)
        }
    }

    /**
     * The callback is created enabled, so the system back gesture always goes through
     * onActivityExit instead of the default finish.
     */
    private fun setupBackPressed() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onActivityExit()
                }
            }
        )
    }

    /**
     * The toolbar is optional. It becomes the support action bar only if none is set yet, and its
     * top margin takes the status bar inset.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar != null) {
            if (getSupportActionBar() == null) {
                setSupportActionBar(toolbar)
            }
            applyToolbarStyle(toolbar = toolbar)
            toolbar.applyMarginInsets(BoundKind.TOP)
        }
    }

    /**
     * Background, title color and back icon tint all come from theme attributes chosen by the bar
     * type. The title appearance and home-button flags are applied after that for both types.
     */
    private fun applyToolbarStyle(toolbar: Toolbar) {
        when (TopBarState.typeOf(getToolbarConfig())) {
            AppBarType.MODAL -> {
                setToolbarBackground(
                    toolbar = toolbar,
                    barBackgroundColor = R.attr.modalAppBarBackgroundColor
                )
                setToolbarTitleColor(toolbar = toolbar, titleColor = R.attr.modalAppBarTextColor)
                setBackButtonColor(backButtonColor = R.attr.modalAppBarIconColor)
            }
            AppBarType.STANDARD -> {
                setToolbarBackground(
                    toolbar = toolbar,
                    barBackgroundColor = R.attr.standardAppBarBackgroundColor
                )
                setToolbarTitleColor(toolbar = toolbar, titleColor = R.attr.standardAppBarTextColor)
                setBackButtonColor(backButtonColor = R.attr.standardAppBarIconColor)
            }
        }
        setToolbarTitleAppearance(toolbar = toolbar)
        updateActionBarButtons()
    }

    /**
     * Uses the back control's own icon when set, or else the default back drawable, tinted with
     * the color attribute for the current bar type.
     */
    private fun setBackButtonColor(@AttrRes backButtonColor: Int) {
        val icon: Drawable? = ContextCompat.getDrawable(
            this,
            getToolbarConfig()?.backControl?.icon ?: R.drawable.ic_back_android_s
        )?.apply {
            setTint(getColorFromAttr(backButtonColor))
        }
        icon?.let { getSupportActionBar()?.setHomeAsUpIndicator(it) }
    }

    private fun setToolbarBackground(toolbar: Toolbar, @AttrRes barBackgroundColor: Int) {
        toolbar.setBackgroundColor(getColorFromAttr(barBackgroundColor))
    }

    /**
     * The up arrow is hidden only when the back control is explicitly invisible. With no config or
     * no back control the comparison gives null != false, which is true, so the arrow stays.
     */
    private fun updateActionBarButtons() {
        (getSupportActionBar())?.setDisplayHomeAsUpEnabled(
            getToolbarConfig()?.backControl?.isVisible != false
        )
        (getSupportActionBar())?.setDisplayShowHomeEnabled(true)
    }

    private fun setToolbarTitleAppearance(toolbar: Toolbar) {
        toolbar.setTitleTextAppearance(
            this,
            R.style.DesignSystem_AppBar_TextAppearance
        )
    }

    private fun setToolbarTitleColor(toolbar: Toolbar, @AttrRes titleColor: Int) {
        toolbar.setTitleTextColor(getColorFromAttr(titleColor))
        // The title is refreshed here because this runs while the toolbar is being styled, right
        // after it becomes the support action bar.
        updateTitle()
    }

    /**
     * Applies only when no account is stored and this screen is not one of the listed pre-login or
     * standalone screens. Home first sends the sign-in event and pushes the login screen with the
     * end-of-session message. Every other screen just finishes.
     */
    private fun ensureAccountOrExit() {
        if (preferences.accountHolder.getAccount() == null && !(this is LoginActivity ||
                this is RegisterActivity ||
                this is RecoverPasswordActivity ||
                this is FormDropDownFieldChoiceSelectionActivity ||
                this is MailConfirmationActivity ||
                this is RGPDLoginRegulationsActivity ||
                this is RGPDLoginPrivacyActivity ||
                this is CountryActivity ||
                this is StandardWebViewActivity ||
                this is OnBoardingActivity ||
                this is SplashErrorActivity ||
                this is AccountVerifiedActivity ||
                this is BiometricAuthenticationActivity ||
                this is AppUpdateActivity ||
                this is AnalyticsConsentActivity ||
                this is AnalyticsConsentConfigurationActivity)
        ) {
            if (this is HomeActivity) {
                eventsFacade.dispatchNavigationEvent(
                    OpenedSignInEvent(),
                    OpenedThroughType.NONE
                )
                router.navigate(
                    this,
                    AuthScreen.Login(stringsManager.getString(R.string.common_end_of_session_error)),
                    NavigationMode.PUSH
                )
            }
            finish()
        }
    }

    @Deprecated("")
    protected fun showAppBarType(): AppBarType {
        return TopBarState.typeOf(getToolbarConfig())
    }

    @Inject
    lateinit var stringsManager: LocalizedResources

    @Inject
    lateinit var eventsFacade: EventsFacade

    @Inject
    lateinit var intercomFacade: IntercomFacade

    @Inject
    lateinit var preferences: PreferenceStores

    private var cachedLanguage: String? = null
    private var cachedCountry: String? = null

    protected fun getCurrentLanguage(): String? = cachedLanguage

    protected fun getCurrentCountry(): String? = cachedCountry

    /**
     * The negative text goes on the neutral button. Back and outside touches are turned off after
     * show(), so the user must pick one of the two buttons.
     */
    protected fun showDialog(
        title: String,
        message: String,
        positiveBtnTxt: String,
        negativeBtnTxt: String,
        positiveBtnClick: DialogInterface.OnClickListener?,
        negativeBtnClick: DialogInterface.OnClickListener?
    ) {
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(message).setTitle(title)
                .setPositiveButton(positiveBtnTxt, positiveBtnClick)
                .setNeutralButton(negativeBtnTxt, negativeBtnClick)
            val alert = builder.create()
            alert.show()
            alert.setCancelable(false)
            alert.setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Same layout as showDialog but left cancellable, so back or an outside touch can close it
     * without calling either listener.
     */
    fun showTwoButtonDialog(
        title: String,
        message: String,
        positiveBtnTxt: String,
        negativeBtnTxt: String,
        positiveBtnClick: DialogInterface.OnClickListener?,
        negativeBtnClick: DialogInterface.OnClickListener?
    ) {
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(message).setTitle(title)
                .setPositiveButton(positiveBtnTxt, positiveBtnClick)
                .setNeutralButton(negativeBtnTxt, negativeBtnClick)
            builder.create().show()
        }
    }

    /**
     * Defaults do nothing, so callers may pass only a message. The dismiss listener also fires
     * when the dialog is cancelled.
     */
    protected fun showSuccessDialog(
        message: String,
        onDismissListener: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener {},
        onClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> }
    ) {
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(message)
                .setTitle(R.string.common_success_alert_title)
            builder.setPositiveButton(
                R.string.common_ok_button,
                onClickListener
            )
            builder.setOnDismissListener(onDismissListener)
            builder.create().show()
        }
    }

    fun showAlertMessage(message: String, onClickListener: DialogInterface.OnClickListener) {
        showAlertDialog(message, onClickListener)
    }

    /**
     * Not cancellable, so the OK listener is the only way out of the dialog.
     */
    private fun showAlertDialog(message: String, onClickListener: DialogInterface.OnClickListener) {
        if (!isFinishing) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(message)
                .setTitle(R.string.common_attention_alert_title)
            builder.setCancelable(false)
            builder.setPositiveButton(
                getString(R.string.common_ok_button),
                onClickListener
            )

            builder.create().show()
        }
    }

    fun showAlertOk(message: String) {
        showAlertDialog(message) { _, _ ->
        }
    }

    protected open fun showSuccessMessage(message: String) {
        showSuccessDialog(message, onClickListener = DialogInterface.OnClickListener { _, _ -> })
    }

    /**
     * The loading dialog is hidden first so it does not sit over the error.
     */
    override fun showGenericError() {
        hideLoading()
        val message = getString(R.string.common_generic_error)
        showSnackbar(message)
    }

    /**
     * A null message falls back to the same generic error text as showGenericError.
     */
    override fun showError(message: String?) {
        hideLoading()
        if (message != null) {
            showSnackbar(message)
        } else {
            showSnackbar(getString(R.string.common_generic_error))
        }
    }

    fun showSnackbar(message: String) {
        SnackbarHelper.show(
            getRootView(),
            SnackbarHelper.SetupConfig(message)
        )
    }

    /**
     * The isShowing check prevents a second show. Nothing is shown once the activity is finishing.
     */
    open fun showLoading() {
        if (!isFinishing && !isLoadingShowing()) {
            loadingDialog.show()
        }
    }

    /**
     * Open so a screen can add its own behaviour. onDestroy bypasses it on purpose, as its comment
     * explains.
     */
    open fun hideLoading() {
        if (!isFinishing) {
            loadingDialog.dismiss()
        }
    }

    fun isLoadingShowing(): Boolean {
        return loadingDialog.isShowing
    }

    protected fun showUnsavedChangesDialog() {
        showTwoButtonDialog(
            getString(R.string.common_warning_alert_title),
            getString(R.string.common_save_changes_alert_body),
            getString(R.string.common_save_button),
            getString(R.string.common_exit_button),
            { _, _ -> onSaveChangesClick() },
            { _, _ -> onExitConfirmed() }
        )
    }

    /**
     * With no view passed, the focused view's window token is used. A NullPointerException from
     * the system calls is logged rather than thrown.
     */
    protected fun hideKeyboard(view: View? = null) {
        try {
            var v = view
            if (v == null) {
                v = getCurrentFocus()
            }
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                v?.windowToken,
                0
            )
        } catch (e: NullPointerException) {
            LogcatLogger.debugWithThrowable(
                "HIDE_KEYBOARD",
                "Couldn't hide keyboard",
                e
            )
        }
    }

    // Focuses the view and shows the soft keyboard for it
    protected fun setFocusAndInsets(view: View) {
        view.requestFocus()
        WindowCompat.getInsetsController(window, view)
            ?.show(WindowInsetsCompat.Type.ime())
    }

    /**
     * Inflated with no parent, since the view is placed inside the confirmation dialog.
     */
    private fun inflateConfirmationView(bodyMessage: String, checkboxMessage: String): View {
        val inflater = getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val view = inflater.inflate(
            R.layout.action_confirmation_dialog,
            null,
            false
        )
        (view.findViewById(
            R.id.confirmation_message
        ) as TextView).text = bodyMessage
        (view.findViewById(R.id.option_checkbox) as CheckBox).text =
            checkboxMessage

        return view
    }

    /**
     * The key labels the item and tags its value field, so callers can find the field by key. The
     * field is made non-focusable, so typing into it is not possible.
     */
    protected fun bindFormItem(
        item: View,
        key: String?
    ): EditText = item.let {
        val formKey = it.findViewById<TextView>(R.id.global_form_item_key)
        formKey.text = key
        it.findViewById<EditText>(R.id.global_form_item_value).apply {
            tag = key
            isFocusable = false
        }
    }

    /**
     * The checkbox is handed to the listener so the caller can read its checked state on confirm,
     * even when it is hidden.
     */
    protected fun showCheckboxDialog(
        title: String,
        bodyMessage: String,
        checkboxMessage: String,
        okText: String,
        hideCheckbox: Boolean,
        positiveButtonListener: Consumer<CheckBox>
    ) {
        val customView = inflateConfirmationView(bodyMessage, checkboxMessage)
        val checkBox = customView.findViewById(R.id.option_checkbox) as CheckBox
        if (hideCheckbox) checkBox.visibility = View.GONE
        ConfirmDialogFactory.createConfirmDialog(
            this, title, customView,
            { dialog, which ->
                positiveButtonListener.accept(
                    checkBox
                )
            },
            okText
        ).show()
    }

    private fun saveFeedbackDismissedDate() {
        // Records the moment feedback was declined, using the device's local time.
        preferences.sessionPreferences.setFeedbackDismissedDate(LocalDateTime.now())
    }

    /**
     * Main feedback step: one button goes to the store review, the other to the share-opinion
     * dialog. The dialog variable is declared before the lambdas and assigned after create, and
     * the buttons can only be pressed once it is shown, so dismiss always finds it.
     */
    protected fun showMainFeedbackDialog() {
        if (isFinishing) return
        var dialog: AlertDialog? = null
        val builder = AlertDialog.Builder(this)
        val view = FeedbackView(this)

        view.setup(FeedbackView.FeedbackMode.MAIN)
        view.setButtonListeners(
            {
                dialog?.dismiss()
                requestAppReview()
            },
            {
                dialog?.dismiss()
                showShareOpinionDialog()
            },

        )

        builder.setView(view)
        builder.setCancelable(false)
        dialog = builder.create()
        dialog.show()
    }

    /**
     * Second feedback step: giving an opinion marks feedback as given and opens the messenger,
     * while declining stores the dismissal date.
     */
    private fun showShareOpinionDialog() {
        if (isFinishing) return
        var dialog: AlertDialog? = null
        val builder = AlertDialog.Builder(this)
        val view = FeedbackView(this)

        view.setup(FeedbackView.FeedbackMode.SHARE_OPINION)
        view.setButtonListeners(
            {
                dialog?.dismiss()
                onFeedbackGiven()
            },
            {
                dialog?.dismiss()
                saveFeedbackDismissedDate()
            },
        )
        builder.setView(view)
        builder.setCancelable(false)
        dialog = builder.create()
        dialog.show()
    }

    /**
     * The first callback marks feedback as given and thanks the user, and the second stores the
     * dismissal date.
     */
    private fun requestAppReview() {
        if (isFinishing) return
        ReviewHelper.requestReview(
            this,
            { showRateThanks() },
            { saveFeedbackDismissedDate() }
        )
    }

    private fun showRateThanks() {
        preferences.sessionPreferences.isFeedbackGiven = true
        Toast.makeText(
            this,
            getString(R.string.feedback_rate_in_app_store_toast),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * From API 29 the predefined click effect is used. Older versions get a 100 ms one-shot at the
     * default amplitude.
     */
    protected fun vibrate() {
        val vibrator = getSystemService(Vibrator::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
        } else {
            vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
}
