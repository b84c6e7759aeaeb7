/*
 * Lets the session user change their password. Submitting reads the three inputs and validates
 * them locally, then checks connectivity. Only after both checks does it ask PasswordService to
 * change the password while a loading indicator shows. The callback either stores the new password
 * in UserSession and shows a success dialog whose button closes the screen, or shows the
 * presenter's message for the networking error. The presenter is injected in onCreate, and
 * bindViews wires the submit button.
 */
package com.solvezo.empark.presentation.change_pwd;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.common.components.TextInputComponent;
import com.solvezo.empark.data.api.common.errors.NetworkingError;
import com.solvezo.empark.presentation.shared.activities.BaseActivity;
import com.solvezo.empark.utils.InputValidator;
import com.solvezo.empark.utils.NetworkUtils;
import com.solvezo.empark.utils.TextViewPlus;

import javax.inject.Inject;

import unnamed.PasswordPresenter;
import unnamed.PasswordService;
import unnamed.UserSession;

public class ChangePasswordActivity extends BaseActivity {
    private TextInputComponent currentPasswordInput;
    private TextInputComponent newPasswordInput;
    private TextInputComponent confirmPasswordInput;

    /**
     * These fields hold a snapshot taken in validateAndSubmit. onPasswordChanged reads newPassword
     * again after the asynchronous call returns. Re-reading the input there instead could store
     * text typed after submit.
     */
    private String currentPassword;
    private String newPassword;

    /**
     * Injected in onCreate through the app component. It is used here only to turn a
     * NetworkingError into display text.
     */
    @Inject PasswordPresenter presenter;

    // region Listener Methods
    private class ExitDialogClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            hideLoading();
            // Going through onBackPressed gives the exit the same slide-right transition as the
            // back key.
            ChangePasswordActivity.this.onBackPressed();
        }
    }
    // endregion

    // region Events
    private void onSubmitClicked(View view) {
        hideKeyboard(view);
        validateAndSubmit();
    }

    private void onPasswordChanged(Boolean success, NetworkingError error) {
        // Success is judged only by a null error, and the Boolean result is ignored.
        if (error == null) {
            // Saves the new password under the current session user name, which keeps the stored
            // credentials in step with the change.
            UserSession.getInstance().savePassword(UserSession.getInstance().getUserName(), newPassword);

            // Show sucess message
            showDialog(getString(R.string.account_changepassword_sucess_alert_body),
                    new ExitDialogClickListener());
        }
        else {
            // The presenter maps the networking error to user-facing text.
            showError(presenter.getErrorMessage(error));
        }
    }
    // endregion

    // region Helper Methods
    private void bindViews() {
        // Text fields
        this.currentPasswordInput =
                (TextInputComponent) findViewById(R.id.input_change_password_current_password);
        this.newPasswordInput =
                (TextInputComponent) findViewById(R.id.input_change_password_new_password);
        this.confirmPasswordInput =
                (TextInputComponent) findViewById(R.id.input_change_password_confirm_new_password);

        // Submit button
        LinearLayout submitButton =
                (LinearLayout) findViewById(R.id.menu_change_password_submit_btn_LinearLayout);

        // Button text
        TextViewPlus submitText =
                (TextViewPlus) submitButton.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
        // The submit button is a shared footer layout, so its label is set here.
        submitText.setText(getString(R.string.common_change_button));

        submitButton.setOnClickListener(view -> onSubmitClicked(view));
    }

    private void requestPasswordChange() {
        showLoading();

        // The callback delivers (success, error), which is forwarded to onPasswordChanged. The
        // request uses the captured fields, not the live inputs.
        PasswordService.getInstance()
            .changePassword(currentPassword, newPassword, (b, e) -> onPasswordChanged(b, e));
    }

    private void validateAndSubmit() {
        this.currentPassword = this.currentPasswordInput.getInputText();
        this.newPassword = this.newPasswordInput.getInputText();
        String confirmPassword = this.confirmPasswordInput.getInputText();

        // All three fields are validated together. On failure, InputValidator builds the matching
        // message from the same three values.
        boolean valid = InputValidator.arePasswordsValid(this.currentPassword, this.newPassword, confirmPassword);

        if (!valid) {
            showError(InputValidator.getPasswordsErrorMessage(this, this.currentPassword, this.newPassword, confirmPassword));
        }
        else if (NetworkUtils.isNetworkAvailable(this)) {
            requestPasswordChange();
        }
        else {
            // Being offline is reported with a long Toast on the application context rather than
            // through showError.
            Toast.makeText(getApplicationContext(), getString(R.string.common_no_network_error), Toast.LENGTH_LONG).show();
        }
    }
    // endregion

    // region Base Activity Overrides
    @Override
    protected int getLayoutResId() {
        return R.layout.menu_account_change_password;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.vc_title_change_password);
    }
    // endregion

    // region Activity Overrides
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-right animations reverse the slide-left ones started in onCreate.
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so presenter is still null during the base class's
        // creation steps.
        TelparkApplication.appComponent().inject(this);
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
        // Views are bound after super.onCreate, because findViewById finds them only once the
        // layout is in place.
        this.bindViews();
    }
    // endregion
}
