/*
 * Tells the user to check their email after registering or recovering a password, and adapts the
 * screen to the "origin" intent extra. It reads the "email" and "account_token" extras when it
 * starts. The main button first opens the email app and then switches to a back button. A
 * clickable phrase in the footer resends the confirmation mail in register mode, or returns to
 * password recovery in recover mode.
 */
package com.solvezo.empark.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSBooleanListener;

public class MailConfirmationActivity extends BaseActivity {

    private TextView emailTextView;
    private String email;
    private String accountToken;
    /**
     * False until the main button has been pressed once; after that the button acts as back.
     */
    private boolean confirmationSent;

    @Override
    protected int getLayoutId() {
        return R.layout.global_mail_confirmation;
    }

    @Override
    protected View createActionBar() {

        // A missing intent or "title" extra leaves the action bar title empty instead of null.
        String title = getIntent() != null ? getIntent().getStringExtra("title") : null;

        title = title == null ? "" : title;

        View actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupActionBar(actionBarView);
        ((TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(title);

        actionBarView.findViewById(R.id.actionbar_generic_notifications_ImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return actionBarView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        String origin;
        this.email = null;
        if (getIntent() != null) {
            origin = getIntent().getStringExtra("origin");
            this.email = getIntent().getStringExtra("email");
            this.accountToken = getIntent().getStringExtra("account_token");

            // In recover mode the recover text is shown and the email holder is hidden with an
            // empty label; any other origin shows the email instead.
            findViewById(R.id.global_mail_confirmation_recover_TextViewPlus).setVisibility(origin.equalsIgnoreCase("from_recover_pwd") ? View.VISIBLE : View.GONE);
            findViewById(R.id.global_mail_confirmation_email_holder_LinearLayout).setVisibility(!origin.equalsIgnoreCase("from_recover_pwd") ? View.VISIBLE : View.GONE);
            ((TextView) findViewById(R.id.global_mail_confirmation_email_TextViewPlus)).setText(origin.equalsIgnoreCase("from_recover_pwd") ? "" : email);

            findViewById(R.id.global_mail_confirmation_btn_LinearLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The screen switches to back mode even if no email app opened, after the
                    // error dialog has been shown.
                    if (!confirmationSent) {
                        openEmailApp();
                        switchToBackMode();
                    } else {
                        MailConfirmationActivity.this.onBackPressed();
                    }
                }
            });

            emailTextView = (TextView) findViewById(R.id.menu_confirmation_email_ETP);
            // Only these two origins get a clickable footer phrase; any other origin leaves the
            // footer as laid out.
            if (origin.equalsIgnoreCase("from_register")) {
                showResendLink();
            } else if (origin.equalsIgnoreCase("from_recover_pwd")) {
                showRecoverLink();
            }
        } else {
            // With no intent the screen shows a general error and sets up none of its views.
            showErrorDialog(getString(R.string.error_general));
        }
    }

    private void switchToBackMode() {
        ((TextView) findViewById(R.id.global_mail_confirmation_btn_TextView)).setText(getString(R.string.mail_confirmation_check_email_back_lbl));
        confirmationSent = true;
    }

    /**
     * ACTION_MAIN with CATEGORY_APP_EMAIL starts the device's email app. If no app handles it,
     * startActivity throws and the exception is caught here to show a dialog.
     */
    private void openEmailApp() {
        try {
            Intent openEmailIntent = new Intent(Intent.ACTION_MAIN);
            openEmailIntent.addCategory(Intent.CATEGORY_APP_EMAIL);
            startActivity(openEmailIntent);
        } catch (Exception e) {
            showErrorDialog(getString(R.string.mail_confirmation_no_email_client_found));
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
     }

    /**
     * Makes the "try again" phrase in the footer resend the confirmation mail for the account
     * token passed in the intent.
     */
    private void showResendLink() {
        String confirmationNeededString = getString(R.string.mail_confirmation_check_email_footer_body);

        SpannableString spannableString = new SpannableString(confirmationNeededString);
        String tryAgainString = getString(R.string.mail_confirmation_check_email_footer_body_try_again_lbl);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                showProgress();
                EOSContentManager.getInstance().sendConfirmationEmail(accountToken, new EOSBooleanListener() {
                    @Override
                    public void onResult(Object result, EOSError error) {
                        handleResult((Boolean) result, error);
                    }

                    public void handleResult(Boolean success, EOSError error) {
                        hideProgress();
                        if (error == null && Boolean.TRUE.equals(success)) {
                            showMessage(MailConfirmationActivity.this.getString(R.string.mail_confirmation_check_email_try_again_success_lbl));
                        } else {
                            // A false result with no error object falls back to the general error
                            // text.
                            showErrorDialog(error != null ? error.getMessage() : getString(R.string.error_general));
                        }
                    }
                });
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the phrase in orange with no underline so it does not look like a standard
                // link.
                ds.setColor(getResources().getColor(R.color.default_orange));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the first place the label appears in the body, so the body string must
        // contain it. For a body of 20 characters whose 5-character label starts at index 15, the
        // span runs from 15 to 20.
        spannableString.setSpan(clickableSpan, confirmationNeededString.indexOf(tryAgainString), confirmationNeededString.indexOf(tryAgainString) + tryAgainString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailTextView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        emailTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Uses the same footer phrase, but a tap returns to password recovery with the email
     * prefilled.
     */
    private void showRecoverLink() {
        String confirmationNeededString = getString(R.string.mail_confirmation_check_email_footer_body);

        SpannableString spannableString = new SpannableString(confirmationNeededString);
        String tryAgainString = getString(R.string.mail_confirmation_check_email_footer_body_try_again_lbl);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent recoverPwdIntent = new Intent(MailConfirmationActivity.this, RecoverPwdActivity.class);
                recoverPwdIntent.putExtra("email", email);
                startActivity(recoverPwdIntent);
                // Finishing here means back from the recovery screen does not return to this one.
                MailConfirmationActivity.this.finish();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.default_orange));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan, confirmationNeededString.indexOf(tryAgainString), confirmationNeededString.indexOf(tryAgainString) + tryAgainString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailTextView.setText(spannableString);
        emailTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
