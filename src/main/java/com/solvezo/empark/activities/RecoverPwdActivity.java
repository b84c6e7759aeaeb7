/*
 * Sends a password-reset request for an email address and, on success, hands over to
 * MailConfirmationActivity. The field can be prefilled from the "email" extra, and spaces are
 * stripped as the user types. The submit button validates the address with InputValidator and
 * checks the network before calling sendResetRequest. Validation errors and server errors share
 * one error box, which onCreate and each onResume hide.
 */
package com.solvezo.empark.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSBooleanListener;
import com.solvezo.empark.utils.InputValidator;
import com.solvezo.empark.utils.TextViewPlus;

import unnamed.NetworkUtils;

public class RecoverPwdActivity extends BaseActivity {
    /**
     * The last submitted address; it is sent to the server and forwarded to the confirmation
     * screen.
     */
    private String email;
    private EditText emailField;
    private TextViewPlus errorBox;

    @Override
    protected int getLayoutResId() {
        return R.layout.menu_recover_pwd;
    }

    @Override
    protected View createActionBarView() {
        View acbView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupActionBar(acbView);

        TextView actionbarTitle = (TextView) acbView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        actionbarTitle.setText(getString(R.string.recover_pwd_actionbar_lbl));

        acbView.findViewById(R.id.actionbar_generic_notifications_ImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //empty
            }
        });

        return acbView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        if (getIntent() != null) {
            email = getIntent().getStringExtra("email");
        }

        emailField = (EditText) findViewById(R.id.menu_recover_pwd_ETP);
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) { /*empty because of overriding*/ }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) { /*empty because of overriding*/ }

            @Override
            public void afterTextChanged(Editable text) {
                String textToReplace = text.toString().replaceAll(" ", "");
                if (!text.toString().equals(textToReplace)) {
                    emailField.setText(textToReplace);
                    emailField.setSelection(textToReplace.length());
                }
            }
        });

        // Set after the watcher is attached, so a prefilled address also loses its spaces.
        if (email != null && !email.isEmpty()) {
            emailField.setText(email);
        }

        LinearLayout registerButton = (LinearLayout) findViewById(R.id.menu_recover_pwd_submit_btn_LinearLayout);
        TextViewPlus btnLbl = (TextViewPlus) registerButton.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
        btnLbl.setText(getString(R.string.btn_recover_lbl));
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(view);
                email = emailField.getText().toString();

                // An invalid address shows InputValidator's message and nothing is sent; a valid
                // one first hides any earlier error.
                if (!InputValidator.isValidEmail(email)) {
                    String error = InputValidator.getEmailError(email);
                    showError(true, error);
                } else {
                    showError(false, null);

                    // Without a connection the user only gets a toast; nothing is sent.
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        sendResetRequest();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.error_no_connection), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        LinearLayout errorContainer = (LinearLayout) findViewById(R.id.menu_recover_pwd_error);
        errorBox = setupErrorView(errorContainer);

        showError(false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        showError(false, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    private void sendResetRequest() {
        showLoading();

        EOSContentManager.getInstance().resetPassword(email, new EOSBooleanListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                handleResult((Boolean) result, error);
            }

            public void handleResult(Boolean result, EOSError error) {
                // Loading is hidden for both outcomes. On success, finish() removes this screen,
                // so going back from the confirmation screen does not return here; the "origin"
                // extra marks this flow as from_recover_pwd.
                hideLoading();
                if (error == null) {
                    Intent mailIntent = new Intent(RecoverPwdActivity.this, MailConfirmationActivity.class);
                    mailIntent.putExtra("title", getString(R.string.recover_pwd_actionbar_lbl));
                    mailIntent.putExtra("email", email);
                    mailIntent.putExtra("origin", "from_recover_pwd");
                    startActivity(mailIntent);
                    finish();
                } else {
                    // Server errors reuse the validation error box and show the EOSError message.
                    showError(true, error.getMessage());
                }
            }
        });
    }

    /**
     * Visibility is switched on the error box's parent container, so the whole error row appears
     * or disappears; the old text stays in place while it is hidden.
     */
    private void showError(boolean show, String message) {
        if (show) {
            errorBox.setText(message);
            ((View) errorBox.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) errorBox.getParent()).setVisibility(View.GONE);
        }
    }
}
