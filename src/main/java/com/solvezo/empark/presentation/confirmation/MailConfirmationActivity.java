/*
 * Shows an email-confirmation screen whose content depends on an origin string passed in the
 * launching Intent, along with the title, address and account token. For a registration origin,
 * the footer link resends the confirmation email through the account service, keeping a loading
 * indicator up until the result handler reports success or a mapped error. For a password-recovery
 * origin, the same link opens the recovery screen with the email and closes this one. The sign-in
 * button records an analytics event and replaces this screen with sign-in.
 */
package com.solvezo.empark.presentation.confirmation;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.api.common.ApiResult;
import com.solvezo.empark.data.enums.OpenedThroughType;
import com.solvezo.empark.presentation.recover.RecoverPwdActivity;

import java.util.Collections;

import javax.inject.Inject;

import unnamed.ErrorMapper;
import unnamed.NavigationMode;
import unnamed.Unit;
import unnamed.MailConfirmationBinding;
import unnamed.RxSubscriptions;
import unnamed.BookingScreen;
import unnamed.BaseActivity;
import unnamed.Callbacks;
import unnamed.Destination;
import unnamed.LinkTextFormatter;
import unnamed.ScreenArgumentKey;
import unnamed.AccountService;

public class MailConfirmationActivity extends BaseActivity {
    // Layout xml elements
    private TextView linkTextView;
    // Activity data
    private String email;
    /**
     * Only the resend request reads this token; it is null if the launching Intent had no such
     * extra.
     */
    private String accountToken;
    // Injected
    @Inject AccountService accountService;
    @Inject
    ErrorMapper errorMapper;

    @Override
    protected View inflateView() {
        return MailConfirmationBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected String getScreenTitle() {
        // With no Intent the title is null, and the base class decides what to show.
        return getIntent() != null ? getIntent().getStringExtra(ScreenArgumentKey.MAIL_CONFIRMATION_TITLE.getKey()) : null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the exit slide replaces the default back animation.
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Fills accountService and errorMapper, which the click and result handlers later use.
        TelparkApplication.appComponent().inject(this);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        email = null;

        if (getIntent() != null) {
            String mailConfirmationOrigin = getIntent().getStringExtra(ScreenArgumentKey.MAIL_CONFIRMATION_ORIGIN.getKey());
            email = getIntent().getStringExtra(ScreenArgumentKey.MAIL_CONFIRMATION_EMAIL.getKey());
            accountToken = getIntent().getStringExtra(ScreenArgumentKey.MAIL_CONFIRMATION_ACCOUNT_TOKEN.getKey());

            // Every origin check below calls methods on this string, so the launching Intent must
            // carry the origin extra. Matching ignores case, so "FROM_RECOVER_PWD" counts as the
            // recovery origin.
            findViewById(R.id.global_mail_confirmation_recover_TextView)
                    .setVisibility(mailConfirmationOrigin.equalsIgnoreCase("from_recover_pwd") ? View.VISIBLE : View.GONE);
            findViewById(R.id.global_mail_confirmation_email_holder_LinearLayout)
                    .setVisibility(mailConfirmationOrigin.equalsIgnoreCase("from_recover_pwd") ? View.GONE : View.VISIBLE);

            ((TextView)findViewById(R.id.global_mail_confirmation_email_TextView)).setText(mailConfirmationOrigin.equalsIgnoreCase("from_recover_pwd") ? "" : email);

            findViewById(R.id.global_mail_confirmation_btn_LinearLayout).setOnClickListener(this::onSignInClick);

            linkTextView = findViewById(R.id.menu_confirmation_email_ETP);

            // Any other origin leaves the footer text as the layout defines it, with no clickable
            // link.
            if (mailConfirmationOrigin.equalsIgnoreCase("from_register")) {
                showResendLink();
            } else if (mailConfirmationOrigin.equalsIgnoreCase("from_recover_pwd")) {
                showRecoverLink();
            }

        } else {
            // Without an Intent there is no origin or email to work from, so only an error is
            // shown.
            showGenericError();
        }
    }

    private void handleSendResult(ApiResult<Unit> result) {
        // Clears the indicator that onResendClick showed, on success and on an error result alike.
        hideLoading();

        if (result.isSuccess()) {
            showInfoMessage(getString(R.string.login_activation_email_sent_alert_body));
        } else {
            // The result's error is turned into a user-facing message by the injected mapper.
            showErrorMessage(errorMapper.map(result.getError()));
        }
    }

    private void onSignInClick(View v) {
        getAnalytics().trackScreen(
                BookingScreen.OpenedSignIn,
                OpenedThroughType.NONE,
                Collections.emptyList()
        );
        navigator.navigate(
                MailConfirmationActivity.this,
                new Destination.SignIn(),
                NavigationMode.REPLACE
        );
    }

    /**
     * Returns Unit to fit the callback type the link formatter expects. Stream failures go to
     * onRequestFailed, apart from error results, which go to handleSendResult.
     */
    private Unit onResendClick(View v) {
        showLoading();
        RxSubscriptions.subscribe(
                accountService.sendConfirmationEmail(accountToken),
                Callbacks.wrap(this::handleSendResult),
                Callbacks.wrap(this::onRequestFailed)
        );

        return Unit.INSTANCE;
    }

    private Unit onRecoverClick(View v) {
        Intent intent = new Intent(MailConfirmationActivity.this, RecoverPwdActivity.class);
        // The email may be null if the launching Intent lacked it.
        intent.putExtra("email", email);
        getAnalytics().trackScreen(
                BookingScreen.OpenedRecoverPass,
                OpenedThroughType.NONE,
                Collections.emptyList()
        );
        startActivity(intent);
        // Finishing removes this screen, so backing out of recovery skips it.
        finish();

        return Unit.INSTANCE;
    }

    private void showResendLink() {
        final String footer = getString(R.string.common_checkspam_footer);
        final String footerLink = getString(R.string.common_checkspam_tryagain_link_label);
        SpannableString formattedFooter = LinkTextFormatter.Companion.createClickableText(this, footer, footerLink, this::onResendClick);

        linkTextView.setText(formattedFooter);
        // Without this movement method the clickable span in the text would not react to taps.
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showRecoverLink() {
        final String footer = getString(R.string.common_checkspam_footer);
        final String footerLink = getString(R.string.common_checkspam_tryagain_link_label);
        // Uses the same footer and link label as the resend case; only the click callback differs.
        SpannableString formattedFooter = LinkTextFormatter.Companion.createClickableText(this, footer, footerLink, this::onRecoverClick);

        linkTextView.setText(formattedFooter);
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
