/*
 * Runs a three-field password change form and passes the entered values to an injected presenter,
 * which reports success through confirm(). Any text change revalidates the form, and the save
 * button is enabled only while all three fields hold text. The field texts are saved into the
 * instance-state bundle as one serializable snapshot and written back into the fields when the
 * activity is recreated. In onCreate the injection and attachView come first, then the touch
 * handler, field setup and save button wiring.
 */
package com.solvezo.empark.presentation.account.change_password

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.design_system.forms.FormTextFieldComponent
import unnamed.BaseActivity
import unnamed.ChangePasswordBinding
import unnamed.ChangePasswordView
import unnamed.ChangePasswordPresenterContract
import io.reactivex.disposables.CompositeDisposable
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.bindClick
import unnamed.bindTouches
import java.io.Serializable
import javax.inject.Inject

class ChangePasswordActivity : BaseActivity(), ChangePasswordView {

    @Inject
    lateinit var presenter: ChangePasswordPresenterContract

    /**
     * Snapshot of the three field texts, made Serializable so it fits in a Bundle; each value may
     * be null because inputText may be null.
     */
    private data class FormState(
        val currentPassword: String?,
        val newPassword: String?,
        val newPasswordConfirmation: String?
    ) : Serializable

    private lateinit var binding: ChangePasswordBinding
    /**
     * Recomputed by validateForm on every text change and read only by updateSaveButton.
     */
    private var hasEmptyField = false
    /**
     * Holds the touch and click subscriptions made in onCreate; disposed in onDestroy.
     */
    private var clickGuard: CompositeDisposable? = null

    override fun createContentView(): View {
        binding = ChangePasswordBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun applyInsets() {
    }

    /**
     * The title is a lambda, so the string is looked up when the title is read rather than when
     * this field is initialised.
     */
    private var topBarState: TopBarState? = TopBarState().update(
        title = { stringProvider().getString(R.string.vc_title_change_password) }
    )

    override fun getToolbarConfig(): TopBarState? = topBarState

    override fun setToolbarConfig(toolbarConfig: TopBarState?) {
        topBarState = toolbarConfig
    }

    override fun onActivityExit() {
        super.onActivityExit()
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clickGuard = CompositeDisposable()

        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // Injection must come before attachView because presenter is lateinit and reading it
        // earlier would throw UninitializedPropertyAccessException.
        TelparkApplication.appComponent().inject(this)
        presenter.attachView(this)

        // Tapping outside the fields clears their focus and hides the keyboard
        clickGuard?.bindTouches(binding.mainLayout) { event ->
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                binding.mainLayout.requestFocus()
                hideKeyboard()
            }
        }
        // On first launch savedInstanceState is null, so getFormState returns null and every field
        // starts as an empty string.
        restoreFormState(savedInstanceState.getFormState())
        setupSaveButton()
        updateSaveButton()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        clickGuard?.dispose()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(FORM_STATE_KEY, getFormState())

        super.onSaveInstanceState(outState)
    }

    private fun getFormState(): FormState =
        FormState(
            currentPassword = binding.currentPasswordField.inputText,
            newPassword = binding.newPasswordField.inputText,
            newPasswordConfirmation = binding.confirmPasswordField.inputText
        )

    /**
     * On API 33 and above the typed getSerializable is used; below that, the safe cast turns a
     * missing or foreign value into null instead of throwing.
     */
    private fun Bundle?.getFormState(): FormState? {
        return if (this != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(FORM_STATE_KEY, FormState::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(FORM_STATE_KEY) as? FormState
            }
        } else {
            null
        }
    }

    private fun restoreFormState(restoredFormState: FormState?) {
        // zip pairs fields and restored texts by position, so both lists must keep the same order;
        // with a null snapshot every text is null and orEmpty turns it into "".
        listOf(binding.currentPasswordField, binding.newPasswordField, binding.confirmPasswordField).zip(
            listOf(restoredFormState?.currentPassword, restoredFormState?.newPassword, restoredFormState?.newPasswordConfirmation)
        ).forEach { (field, inputText) ->
            field.setup(
                FormTextFieldComponent.SetupConfig(
                    inputText = inputText.orEmpty(),
                    isEnabled = true,
                    onTextChange = { _, _ -> validateForm() },
                    onIMEActionPressed = if (field == binding.confirmPasswordField) {
                        { _, _ -> submitForm() }
                    } else {
                        null
                    }
                )
            )
        }

        // Run once after setup so the button matches the restored text, since setup alone may not
        // fire onTextChange.
        validateForm()
    }

    private fun validateForm() {
        // True while at least one of the three fields is empty, so the save button stays
        // disabled until every field holds text.
        hasEmptyField = listOf(binding.currentPasswordField, binding.newPasswordField, binding.confirmPasswordField)
            .any { it.inputText.isNullOrEmpty() }
        updateSaveButton()
    }

    private fun setupSaveButton() {
        clickGuard?.bindClick(binding.saveButton) {
            submitForm()
        }
    }

    private fun updateSaveButton() {
        binding.saveButton.isEnabled = !hasEmptyField
    }

    private fun submitForm() {
        hideKeyboard()
        // Focus is cleared on every field before the call, and no check that the new password and
        // its confirmation match is made here.
        listOf(binding.currentPasswordField, binding.newPasswordField, binding.confirmPasswordField).forEach { it.clearFocus() }
        presenter.changePassword(
            binding.currentPasswordField.inputText,
            binding.newPasswordField.inputText,
            binding.confirmPasswordField.inputText
        )
    }

    /**
     * Both dismissing the dialog and clicking its button lead to onActivityExit, which runs the
     * exit transition.
     */
    override fun confirm() {
        val message = getString(R.string.account_changepassword_sucess_alert_body)

        // Show dialog with listeners
        showSuccessDialog(
            message = message,
            onDismissListener = ::onSuccessDialogDismissed,
            onClickListener = ::onSuccessDialogConfirmed
        )
    }

    private fun onSuccessDialogDismissed(dialog: DialogInterface) {
        onActivityExit()
    }

    private fun onSuccessDialogConfirmed(dialog: DialogInterface, which: Int) {
        onActivityExit()
    }

    private companion object {
        private const val FORM_STATE_KEY = "FORM_STATE"
    }
}
