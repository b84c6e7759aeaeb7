/*
 * Lets a user request a password reset for an email address. onCreate injects the services and
 * fills the email field from the launching intent's "email" extra. It also strips spaces as the
 * user types and wires up the submit button. Submitting checks the address locally and checks the
 * connection, then shows progress and calls the auth service. The result handler hides progress,
 * then either replaces this screen with the activation screen or shows a message in the inline
 * error panel. The email field keeps the last submitted address so the success path can pass it
 * on.
 */
package com.solvezo.empark.presentation.recover;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.common.components.TextInputComponent;
import com.solvezo.empark.data.api.common.ApiResult;
import com.solvezo.empark.data.enums.OpenedThroughType;

import java.util.Collections;

import javax.inject.Inject;

import unnamed.ActivityRecoverPwdBinding;
import unnamed.AnalyticsEvent;
import unnamed.AuthService;
import unnamed.BaseActivity;
import unnamed.BookingScreen;
import unnamed.ConsumerFactory;
import unnamed.ErrorMessageMapper;
import unnamed.NavigationMode;
import unnamed.NetworkUtils;
import unnamed.ResetPasswordResponse;
import unnamed.RxUtils;
import unnamed.ScreenArgs;
import unnamed.Validator;

public class RecoverPwdActivity extends BaseActivity {

    @Inject
    AuthService authService;

    @Inject
    ErrorMessageMapper errorMapper;

    private TextInputComponent emailInput;
    /**
     * Holds either the intent extra or the value read at the last submit; onRecoverResult forwards
     * it, so it must be set before requestReset runs.
     */
    private String email;
    private TextView errorView;

    /**
     * Handles the reset password response: opens the activation screen on success,
     * otherwise shows the matching error message.
     *
     * @param result The recover password result
     */
    private void onRecoverResult(ApiResult<ResetPasswordResponse> result) {
       hideProgress();
       if (result.isSuccess()) {
          getRouter().trackEvent(AnalyticsEvent.UserRecoverPass, true, Collections.emptyList());
          getRouter().trackScreenOpened(BookingScreen.OpenedSignUpActivation, OpenedThroughType.NONE, Collections.emptyList());
          // Sends the title, the submitted email and the "from_recover_pwd" marker to the next
          // screen, using REPLACE mode.
          navigator.navigate(this,
             new ScreenArgs.Params(
                getString(R.string.vc_title_recover_password),
                email,
                "from_recover_pwd",
                null),
             NavigationMode.REPLACE);
       } else {
          // The null check guards the type lookup; only the "accNotFound" type gets the fixed
          // invalid-email text, and every other failure, including a null error, goes to the
          // mapper.
          if (result.getError() != null && "accNotFound".equals(result.getError().getType())) {
             showError(true, getString(R.string.common_invalid_email_incorrect_android));
          } else {
             showError(true, errorMapper.getMessage(result.getError()));
          }
       }
    }

    private void onSubmitClicked(View view) {
        hideKeyboard(view);
        // The field is read at click time, so edits made after a failed attempt are picked up.
        email = emailInput.getInputText();

        // validate field
        if (!Validator.isValidEmail(email)) {
            String message = Validator.getErrorMessage(this, email);
            showError(true, message);
            return;
        } else {
            showError(false, null);
        }

        // When offline only a toast is shown; no progress was started, so there is nothing to
        // hide.
        if (NetworkUtils.isConnected(getApplicationContext())) {
            showProgress();
            requestReset();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.common_no_network_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Perform the request to reset the user password
     */
    private void requestReset() {
        // Success and failure go to separate consumers; onRecoverResult handles only results that
        // arrive through the success path.
        RxUtils.subscribe(
              authService.resetPassword(email),
              ConsumerFactory.create(this::onRecoverResult),
              ConsumerFactory.create(this::onError)
        );
    }

    /**
     * Visibility is toggled on the error view's parent container, not on the TextView; hiding
     * leaves the old text in place.
     */
    private void showError(boolean show, String message) {
        if (show) {
            errorView.setText(message);
            ((View) errorView.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) errorView.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    protected View createContentView() {
        ActivityRecoverPwdBinding binding = ActivityRecoverPwdBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.recoverpassword_retrieve_label);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back transition slides right, the reverse of the left slide used on entry in
        // onCreate.
        overridePendingTransition(R.anim.slide_right_from_minus_100,
                                  R.anim.slide_right_from_0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TelparkApplication.appComponent().inject(this);

        overridePendingTransition(R.anim.slide_left_from_100,
                                  R.anim.slide_left_from_0);

        if (getIntent() != null) {
            email = getIntent().getStringExtra("email");
        }

        /* Email TextInputComponent */
        emailInput = (TextInputComponent) findViewById(R.id.menu_recover_pwd_ETP);
        emailInput.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().replaceAll(" ", "");

                // verify if there are any white spaces
                if (!s.toString().equals(str)) {
                    // Text is written back only when it changed, so the watcher's next pass finds
                    // no spaces and stops instead of looping.
                    emailInput.setInputText(str);
                }
            }
        });

        // A missing or empty extra leaves the field as inflated.
        if (email != null && !email.isEmpty()) {
            emailInput.setInputText(email);
        }

        /* Submit button */
        LinearLayout submit = (LinearLayout) findViewById(R.id.menu_recover_pwd_submit_btn_LinearLayout);
        TextView submitLabel = (TextView) submit.findViewById(R.id.button_label);
        submitLabel.setText(getString(R.string.recoverpassword_retrieve_button));
        submit.setOnClickListener(this::onSubmitClicked);

        // The error view is built inside the error container and hidden at once, so the screen
        // opens with no message shown.
        errorView = createErrorView((LinearLayout) findViewById(R.id.menu_recover_pwd_error));
        showError(false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any error left from an earlier attempt whenever the screen comes back to the
        // foreground.
        showError(false, null);
    }
}
