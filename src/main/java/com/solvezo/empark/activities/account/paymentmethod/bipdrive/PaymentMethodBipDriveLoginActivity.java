/*
 * Collects an email and password for an external payment account, validates them, and asks the
 * content manager for that account's list of OBEs. On success it forwards the list and the entered
 * credentials to the OBE list screen under request code 1. When that screen returns OK, this
 * activity passes the result on and finishes too, so the chain closes back to its own caller. A
 * footer with a tappable span opens the external app. Validation and request errors appear as
 * alerts and leave the form in place.
 */
package com.solvezo.empark.activities.account.paymentmethod.bipdrive;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.models.EOSPaymentMethodBipDriveOBE;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodBipDriveOBEsListener;
import com.solvezo.empark.rest.api.requestobjects.EOSPaymentMethodBipDriveLoginRequestObject;
import com.solvezo.empark.utils.EditTextPlus;
import com.solvezo.empark.utils.TextViewPlus;
import com.solvezo.empark.utils.InputValidator;

import java.util.ArrayList;
import java.util.List;

public class PaymentMethodBipDriveLoginActivity extends BaseActivity {

    // Views
    private View actionBarView;
    /**
     * Bound in initViews; attemptLogin and openOBEList each read the field's current text at the
     * time they run.
     */
    private EditTextPlus emailField;
    private EditTextPlus passwordField;
    private TextViewPlus signinFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in pair; onBackPressed plays the reverse pair.
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
        initViews();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 matches the request code in openOBEList; any other outcome keeps the login form
        // open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Se o resultado da activity de obe list ja tiver sido efetuado com sucesso,
            // devolver o resultado e fechar tambem esta activity.
            this.setResult(resultCode, data);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.menu_account_payment_method_bipdrive_login;
    }

    @Override
    protected View createActionBarView() {
        actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupActionBar(actionBarView);

        TextView title = (TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.vc_title_login_bipdrive));

        return actionBarView;
    }

    private void initViews() {
        // The submit control is a LinearLayout footer; its label is set on the TextViewPlus inside
        // it.
        LinearLayout loginBtn = (LinearLayout) findViewById(R.id.global_menu_list_footer_submit_btn_LinearLayout);
        ((TextViewPlus) loginBtn.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus)).setText(getString(R.string.bipdrive_login_button));
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        signinFooter = (TextViewPlus) findViewById(R.id.bipdrive_login_signin_footer);
        emailField = (EditTextPlus) findViewById(R.id.bipdrive_login_email);
        passwordField = (EditTextPlus) findViewById(R.id.bipdrive_login_password);

        // Runs after signinFooter is bound, since setupSigninFooter writes text and a movement
        // method into that view.
        setupSigninFooter();
    }

    private void attemptLogin() {
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        // Both checks must pass: the email must satisfy InputValidator.isValidEmail and the
        // password must be non-empty. A password of only spaces is not empty, so it passes here.
        // The alert text is built from both values.
        if (!InputValidator.isValidEmail(email) || password.isEmpty()) {
            showErrorAlert(InputValidator.getLoginErrorMessage(email, password, true));
        } else {
            // The keyboard is hidden before the request starts so the loading indicator is not
            // covered.
            hideKeyboard(emailField);
            requestOBEs(email, password);
        }
    }

    private void requestOBEs(String email, String password) {
        showLoading();

        EOSPaymentMethodBipDriveLoginRequestObject requestObject =
                new EOSPaymentMethodBipDriveLoginRequestObject(email, password);
        EOSContentManager.getInstance().getPaymentMethodBipDriveOBEs(requestObject, new EOSPaymentMethodBipDriveOBEsListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                // The result is cast to a List; handleOBEsResult treats a null error as success.
                handleOBEsResult((List<EOSPaymentMethodBipDriveOBE>) result, error);
            }

            public void handleOBEsResult(List<EOSPaymentMethodBipDriveOBE> result, EOSError error) {
                if (error == null) {
                    // openOBEList reads the credentials from the fields again, so it forwards
                    // whatever the fields hold when the callback fires, not necessarily the values
                    // that were sent.
                    openOBEList(result);
                } else {
                    showErrorAlert(error.getMessage());
                }

                // Runs after either branch; on success it runs after the OBE list screen has
                // already been started.
                hideLoading();
            }
        });
    }

    private void openOBEList(List<EOSPaymentMethodBipDriveOBE> obeList) {

        Intent intent = new Intent(PaymentMethodBipDriveLoginActivity.this, PaymentMethodBipDriveOBEListActivity.class);
        Bundle bundle = new Bundle();
        // The list is cast to ArrayList so the Bundle can store it as Serializable; any other List
        // type would throw ClassCastException here.
        bundle.putSerializable("obe_list", (ArrayList<EOSPaymentMethodBipDriveOBE>) obeList);
        bundle.putString("username", emailField.getText().toString());
        bundle.putString("password", passwordField.getText().toString());
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    private void setupSigninFooter() {
        String signinFooterText = getString(R.string.bipdrive_signin_footer);
        SpannableString spannableString = new SpannableString(signinFooterText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                openBipDriveApp();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.default_orange));
                // The link span is drawn in default_orange without an underline, overriding
                // ClickableSpan's default link styling.
                ds.setUnderlineText(false);
            }
        };
        String link = getString(R.string.bipdrive_signin_footer_link);
        // The link text must occur inside the footer text. For example, with footer "No account?
        // Sign up" and link "Sign up", indexOf returns 12, so the span covers 12 to 19. If the
        // link is absent, indexOf returns -1 and setSpan rejects the range.
        spannableString.setSpan(clickableSpan, signinFooterText.indexOf(link), signinFooterText.indexOf(link) + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        signinFooter.setText(spannableString);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        signinFooter.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void openBipDriveApp() {
        // Hands the application helper a package identifier, together with a market-scheme URI and
        // an HTTPS store URI for that same package.
        TelparkApplication.openExternalApp(this, "com.bipdrive.appmovil", "com.bipdrive.appmovil", "market://details?id=com.bipdrive.appmovil", "https://play.google.com/store/apps/details?id=com.bipdrive.appmovil");
    }
}
