/*
 * Creates an account from a country, an email and a password entered twice, then moves on to
 * MailConfirmationActivity. The country starts from getCountryCode() and can be changed through
 * CountryAndLanguageActivity with request code 1. submitForm validates the three text fields with
 * InputValidator, and registerAccount sends them with the country code in lower case. The token
 * from a successful response is stored with the email through AccountManager and passed to the
 * confirmation screen. setupTermsLinks turns the terms and privacy labels inside the consent
 * sentence into orange links that open a web view, and the support icon opens the Intercom support
 * screen.
 */
package com.solvezo.empark.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.activities._base.TelparkBaseWebViewActivity;
import com.solvezo.empark.activities.options.CountryAndLanguageActivity;
import com.solvezo.empark.data.models.EOSAccount;
import com.solvezo.empark.data.models.EOSKeyValueModel;
import com.solvezo.empark.data.models.EOSRegisteredAccount;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSAccountListener;
import com.solvezo.empark.utils.ApiUrlProvider;
import com.solvezo.empark.utils.CountryNameUtils;
import com.solvezo.empark.utils.InputValidator;
import com.solvezo.empark.utils.TextViewPlus;

import unnamed.AccountManager;
import unnamed.IntercomManager;

public class RegisterActivity extends BaseActivity {
    /**
     * countryCode holds the picker's value, which is sent with the request, while countryText
     * shows the picker's key.
     */
    private String countryCode, email, password, confirmPassword;
    private TextView countryText, passwordField, confirmField;
    private EditText emailField;
    private TextViewPlus errorBox, termsText;
    private ImageView supportIcon;

    @Override
    protected int getLayoutResId() {
        return R.layout.menu_register;
    }

    @Override
    protected View createActionBarView() {
        View acbView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupActionBar(acbView);

        TextView actionbarTitle = (TextView) acbView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        actionbarTitle.setText(getString(R.string.register_actionbar_lbl));

        // Kept in a field because onCreate attaches its click listener at the end, which requires
        // this method to have run before then.
        supportIcon = (ImageView) acbView.findViewById(R.id.actionbar_generic_notifications_ImageView);
        supportIcon.setVisibility(View.VISIBLE);

        return acbView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        countryCode = getCountryCode();

        countryText = (TextView) findViewById(R.id.menu_register_country_TextViewPlus);
        countryText.setText(CountryNameUtils.getCountryName(countryCode));
        findViewById(R.id.menu_register_country_LinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent languageIntent = new Intent(RegisterActivity.this, CountryAndLanguageActivity.class);
                languageIntent.putExtra("choose_language", false);
                languageIntent.putExtra("country_code", countryCode);
                // Request code 1 is the one onActivityResult checks; the current country code is
                // passed along to the picker.
                startActivityForResult(languageIntent, 1);
            }
        });

        emailField = (EditText) findViewById(R.id.menu_register_email_ETP);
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
        passwordField = (TextView) findViewById(R.id.menu_register_pwd_ETP);

        confirmField = (TextView) findViewById(R.id.menu_register_pwd_confirm_ETP);

        termsText = (TextViewPlus) findViewById(R.id.menu_register_terms_and_conditions_ETP);
        setupTermsLinks();

        LinearLayout registerButton = (LinearLayout) findViewById(R.id.menu_register_submit_btn_LinearLayout);
        TextViewPlus btnLbl = (TextViewPlus) registerButton.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
        btnLbl.setText(getString(R.string.btn_register_account_lbl));
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  validate form
                submitForm();
            }
        });

        LinearLayout errorContainer = (LinearLayout) findViewById(R.id.menu_register_error);
        errorBox = setupErrorView(errorContainer);

        // The error row starts hidden and is hidden again on every resume.
        showError(false, null);

        supportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Support is prepared before the support activity is started.
                IntercomManager.getInstance().prepareSupport();
                startActivity(new Intent(RegisterActivity.this, IntercomSupportActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        showError(false, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the code and the label are replaced from the returned model; a cancelled picker
        // leaves the current country unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            EOSKeyValueModel country = (EOSKeyValueModel) data.getSerializableExtra("return_country_data");

            countryCode = country.getValue();
            countryText.setText(country.getKey());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    private void submitForm() {
        // The three fields are read only on submit; a failed check shows InputValidator's message
        // and stops before any request is made.
        email = emailField.getText().toString();
        password = passwordField.getText().toString();
        confirmPassword = confirmField.getText().toString();

        if (!InputValidator.isValidRegistration(email, password, confirmPassword)) {
            String error = InputValidator.getRegistrationError(email, password, confirmPassword);
            showError(true, error);
        } else {
            showError(false, null);

            registerAccount();
        }
    }

    private void registerAccount() {
        showLoading();

        // The country code is sent in lower case, e.g. "ES" becomes "es".
        EOSContentManager.getInstance().register(email, password, countryCode.toLowerCase(), new EOSAccountListener() {

            @Override
            public void onResult(Object result, EOSError error) {
                handleResult((EOSAccount) result, error);
            }

            public void handleResult(EOSAccount result, EOSError error) {
                hideLoading();

                if (error == null) {
                    // The token is saved with the email before moving on and is also sent to the
                    // confirmation screen in "account_token". finish() keeps back navigation from
                    // returning to the filled-in form.
                    AccountManager.getInstance().saveRegisteredAccount(new EOSRegisteredAccount(email, result.getToken()));

                    Intent mailIntent = new Intent(RegisterActivity.this, MailConfirmationActivity.class);
                    mailIntent.putExtra("title", getString(R.string.mail_confirmation_register_actionbar_lbl));
                    mailIntent.putExtra("email", email);
                    mailIntent.putExtra("account_token", result.getToken());
                    mailIntent.putExtra("origin", "from_register");
                    startActivity(mailIntent);
                    finish();
                } else {
                    showError(true, error.getMessage());
                }
            }
        });
    }

    /**
     * Switches the whole error container's visibility, not only the text; the previous message
     * remains while the row is hidden.
     */
    private void showError(boolean show, String message) {
        if (show) {
            errorBox.setText(message);
            ((View) errorBox.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) errorBox.getParent()).setVisibility(View.GONE);
        }
    }

    private void setupTermsLinks() {
        String initialString = getString(R.string.register_conditions_lbl);
        SpannableString spannableString = new SpannableString(initialString);
        String termsString = getString(R.string.register_conditions_terms_and_conditions_lbl);
        ClickableSpan termsSpam = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                String termsURL = ApiUrlProvider.getTermsUrl();
                // [LANG] in the URL template is replaced with the lower-cased app language code,
                // e.g. "ES" gives "es".
                termsURL = termsURL.replace("[LANG]", getLanguageCode().toLowerCase());

                Intent termsIntent = new Intent(RegisterActivity.this, TelparkBaseWebViewActivity.class);
                termsIntent.putExtra("title_id", R.string.terms_and_conditions_link);
                termsIntent.putExtra("url", termsURL);
                termsIntent.putExtra("show_accept_button", true);
                termsIntent.putExtra("use_white_action_bar", true);

                startActivity(termsIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overrides the default link style: orange text with no underline.
                ds.setColor(getResources().getColor(R.color.default_orange));
                ds.setUnderlineText(false);
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        spannableString.setSpan(termsSpam, initialString.indexOf(termsString), initialString.indexOf(termsString) + termsString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String privacyString = getString(R.string.register_conditions_privacy_policy_lbl);
        ClickableSpan privacySpam = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // The same placeholder substitution, using the language code as getLanguageCode
                // returns it.
                String privacyURL = ApiUrlProvider.getPrivacyUrl().replace("[LANG]", getLanguageCode());

                Intent privacyIntent = new Intent(RegisterActivity.this, TelparkBaseWebViewActivity.class);
                privacyIntent.putExtra("title_id", R.string.privacy_link);
                privacyIntent.putExtra("url", privacyURL);
                privacyIntent.putExtra("show_accept_button", true);
                privacyIntent.putExtra("use_white_action_bar", true);

                startActivity(privacyIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.default_orange));
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(privacySpam, initialString.indexOf(privacyString), initialString.indexOf(privacyString) + privacyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsText.setText(spannableString);
        // LinkMovementMethod makes the TextView pass touches to the ClickableSpans; without it the
        // links would be drawn but would not respond.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
