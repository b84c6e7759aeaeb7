/*
 * Lets the user change the account password. The submit button reads the three inputs, checks them
 * with InputValidator, which also provides the error text, and sends the change only when a
 * connection is reported. After the server accepts it, the stored credentials are updated with the
 * new password and a success dialog is shown; its button clears the inputs and hides the loading
 * indicator.
 */
package com.solvezo.empark.activities.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity2;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSBooleanListener;
import com.solvezo.empark.utils.EditTextPlus;
import com.solvezo.empark.utils.InputValidator;
import com.solvezo.empark.utils.TextViewPlus;

import unnamed.AccountManager;
import unnamed.NetworkUtils;

public class ChangePasswordActivity extends BaseActivity2
{

    private EditTextPlus currentPasswordField;

    private EditTextPlus newPasswordField;

    private EditTextPlus confirmPasswordField;

    /**
     * The submitted values are kept in fields so the server callback can save newPasswordValue
     * locally.
     */
    private String currentPasswordValue;

    private String newPasswordValue;

    private String confirmPasswordValue;

    @Override
    protected int getLayoutId()
    {
        return R.layout.menu_account_change_password;
    }

    @Override
    protected int getNavigationId()
    {
        return 4;
    }

    @Override
    protected View createActionBarView()
    {
        View view = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupBackButton(view);

        TextView title = (TextView) view.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.menu_account_change_password));

        // Hide notifications icon
        view.findViewById(R.id.actionbar_generic_notifications_ImageView).setVisibility(View.GONE);

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Activity transition
        overridePendingTransition(
                R.anim.slide_left_from_100,
                R.anim.slide_left_from_0);

        bindViews();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        // Activity transition
        overridePendingTransition(
                R.anim.slide_right_from_minus_100,
                R.anim.slide_right_from_0);
    }

    private void bindViews()
    {
        currentPasswordField = (EditTextPlus) findViewById(R.id.input_change_password_current_password);
        newPasswordField = (EditTextPlus) findViewById(R.id.input_change_password_new_password);
        confirmPasswordField = (EditTextPlus) findViewById(R.id.input_change_password_confirm_new_password);

        // The submit button label is set here from the change-password string.
        LinearLayout submit = (LinearLayout) findViewById(R.id.menu_change_password_submit_btn_LinearLayout);
        TextViewPlus buttonLabel = (TextViewPlus) submit.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
        buttonLabel.setText(getString(R.string.menu_account_change_password));
        submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitForm();
            }
        });
    }

    private void submitForm()
    {
        // Get the contents from the inputs
        currentPasswordValue = currentPasswordField.getText().toString();
        // Values are not trimmed, so leading and trailing spaces count as part of the password.
        newPasswordValue = newPasswordField.getText().toString();
        confirmPasswordValue = confirmPasswordField.getText().toString();

        // Check if the form is valid
        if (!InputValidator.isPasswordChangeValid(
                currentPasswordValue,
                newPasswordValue,
                confirmPasswordValue))
        {
            // The error message is built by a second call on the same three values, so it matches
            // the failed check.
            showError(InputValidator.getPasswordChangeError(
                    currentPasswordValue,
                    newPasswordValue,
                    confirmPasswordValue));
        }
        else
        {
            // If the form is valid, change the password if device is connected
            if (NetworkUtils.isConnected(this))
            {
                // Validation comes first, so the connection is checked only for a valid form.
                changePassword();
            }
            // Otherwise, show an error
            else
            {
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.error_no_connection),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    private void changePassword()
    {
        // On success the loading indicator stays up until the success dialog is dismissed.
        showLoading();

        EOSContentManager.getInstance().changeCurrentPassword(
                currentPasswordValue,
                newPasswordValue,
                new EOSBooleanListener()
                {
                    @Override
                    public void onResult(Object result, EOSError error)
                    {
                        onPasswordChanged((Boolean) result, error);
                    }

                    // Only the error matters; the boolean result is not read.
                    public void onPasswordChanged(Boolean success, EOSError error)
                    {
                        if (error == null)
                        {
                            //Change password locally
                            AccountManager.getInstance().saveCredentials(
                                    AccountManager.getInstance().getUsername(),
                                    newPasswordValue);
                            // Notify the user and select the current password edit text
                            showMessageDialog(
                                    getString(R.string.success_password_change),
                                    new PasswordChangedDialogListener());
                        }
                        else
                        {
                            // On failure the inputs keep their text so the user can correct and
                            // retry.
                            showError(error.getMessage());
                            hideLoading();
                        }
                    }
                });
    }

    /**
     * Dismissal of the success dialog: focuses the current-password input, empties all three
     * inputs and hides the loader.
     */
    private class PasswordChangedDialogListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Select current password field
            currentPasswordField.requestFocus();
            // Reset fields
            currentPasswordField.setText("");
            // Emptying the inputs keeps the old password text from being submitted again.
            newPasswordField.setText("");
            confirmPasswordField.setText("");

            hideLoading();
        }
    }
}
