/*
 * Signs a user in with email and password, then loads account data before leaving for the
 * dashboard or the parking setup screen. attemptLogin checks the input and the connection, and
 * performLogin sends the login request. On success, loadAccountData fetches on-street and then
 * off-street municipal data. checkNotificationSettings then either routes at once or asks the user
 * for notification preferences, and applyNotificationSettings saves the choice before routing. The
 * progress indicator shown in performLogin stays up through this whole chain until an error or
 * routeAfterLogin hides it. The account field holds the last account from AccountManager and
 * decides whether an activation resend can be offered.
 */
package com.solvezo.empark.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.activities.parking.ParkingSetupActivity;
import com.solvezo.empark.data.enums.EOSChannelType;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSNotificationsConfigList;
import com.solvezo.empark.data.models.EOSPaymentMethodBase;
import com.solvezo.empark.data.models.EOSRegisteredAccount;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSBooleanListener;
import com.solvezo.empark.data.rest.api.listeners.EOSListMunicipalContextDataListener;
import com.solvezo.empark.data.rest.api.listeners.EOSLoginListener;
import com.solvezo.empark.rest.api.listeners.EOSNotificationsMapListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodsListener;
import com.solvezo.empark.utils.EditTextPlus;
import com.solvezo.empark.utils.RxEventBus;
import com.solvezo.empark.utils.InputValidator;
import com.solvezo.empark.utils.TextViewPlus;
import com.solvezo.empark.wearable.Wearable;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import unnamed.AccountManager;
import unnamed.BooleanCallback;
import unnamed.EndNotificationScheduler;
import unnamed.IntercomManager;
import unnamed.LoginEvent;
import unnamed.NetworkUtils;

public class LoginActivity extends BaseActivity {

    /**
     * Filled by the app component injection in onCreate; used only when a wearable asks to refresh
     * tokens.
     */
    @Inject
    public Wearable.Manager wearableManager;
    private EditTextPlus emailField;
    private EditTextPlus passwordField;
    private TextViewPlus errorText;
    /**
     * Captured from the fields in attemptLogin and read later by the login callback, so it
     * reflects the text at submit time.
     */
    private String email;
    private String password;
    private ImageView notificationsIcon;
    /**
     * Last account known to AccountManager, refreshed on every onResume; it may be null.
     */
    private EOSRegisteredAccount account;

    @Override
    protected int getLayoutId() {
        return R.layout.menu_login;
    }

    @Override
    protected View createActionBar() {
        // Sets notificationsIcon, which onCreate later reads to attach a listener, so this must
        // run before that point.
        View actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupActionBar(actionBarView);
        ((TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(getString(R.string.login_actionbar_lbl));
        notificationsIcon = (ImageView) actionBarView.findViewById(R.id.actionbar_generic_notifications_ImageView);
        notificationsIcon.setVisibility(View.VISIBLE);

        return actionBarView;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((TelparkApplication) getApplication()).getAppComponent().inject(this);

        // Slides this screen in from the right; onBackPressed plays the reverse slide.
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        emailField = (EditTextPlus) findViewById(R.id.menu_login_email_ETP);
        passwordField = (EditTextPlus) findViewById(R.id.menu_login_pwd_ETP);

        // A saved email wins over the last account's email. onResume runs after onCreate and calls
        // restoreSavedEmail again, so a non-null last account finally sets the field.
        if (!AccountManager.getInstance().getSavedEmail().isEmpty()) {
            emailField.setText(AccountManager.getInstance().getSavedEmail());
        } else {
            restoreSavedEmail();
        }

        // Strip any spaces typed into the email field
        emailField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                String cleanText = s.toString().replaceAll(" ", "");
                if (!s.toString().equals(cleanText)) {
                    emailField.setText(cleanText);
                    emailField.setSelection(cleanText.length());
                }
            }
        });

        LinearLayout submitBtn = (LinearLayout) findViewById(R.id.global_menu_list_footer_submit_btn_LinearLayout);
        ((TextViewPlus) submitBtn.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus)).setText(getString(R.string.btn_login_lbl));
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attemptLogin();
            }
        });

        findViewById(R.id.menu_login_recover_btn_LinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RecoverPwdActivity.class));
            }
        });

        findViewById(R.id.menu_login_create_btn_LinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });

        // showError toggles the parent of this view, so the whole error container is shown or
        // hidden.
        errorText = findErrorText((LinearLayout) findViewById(R.id.menu_login_error_passwd));
        showError(false, null);

        notificationsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the messenger and also starts the support screen, so both happen on one
                // tap.
                IntercomManager.getInstance().showMessenger();

                Intent intent = new Intent(LoginActivity.this, IntercomSupportActivity.class);
                startActivity(intent);
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    /**
     * Validation runs first, so invalid input shows its message without touching the network. The
     * keyboard is hidden and the old error cleared only once the input passes.
     */
    private void attemptLogin() {
        email = emailField.getText().toString();
        password = passwordField.getText().toString();

        if (!InputValidator.isValid(email, password)) {
            showError(true, InputValidator.getErrorMessage(email, password, true));
        } else {
            hideKeyboard(emailField);
            showError(false, null);
            // With no connection no request is sent and the progress indicator is never shown.
            if (NetworkUtils.isConnected(this)) {
                performLogin();
            } else {
                showError(true, getString(R.string.error_no_connection));
            }
        }
    }

    private void performLogin() {
        showProgress();

        EOSContentManager.getInstance().login(email, password, new EOSLoginListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                handleResult((Boolean) result, error);
            }

            public void handleResult(Boolean login, EOSError error) {
                if (error == null) {
                    // If the email just used matches the remembered account's email, ignoring
                    // case, the current account in AccountManager is cleared before the new
                    // account data loads.
                    if (account != null && email.equalsIgnoreCase(account.getEmail())) {
                        AccountManager.getInstance().setAccount(null);
                    }
                    loadAccountData();
                } else {
                    hideProgress();
                    // Only the ACCOUNT_NOT_ACTIVATED error type, matched case-insensitively, and
                    // only with a stored account token, offers to resend the activation mail.
                    // Every other error is shown inline.
                    if (error.type.equalsIgnoreCase("ACCOUNT_NOT_ACTIVATED") && account != null && account.getToken() != null) {
                        showActivationDialog();
                    } else {
                        showError(true, error.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Offers to resend the activation mail for the remembered account's token and reports the
     * outcome in a message or an error dialog.
     */
    private void showActivationDialog() {

        // The dialog needs a live activity and a token; without them nothing is shown and the
        // inline error is skipped as well.
        if (isFinishing() || account == null || account.getToken() == null) {
            return;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(R.string.account_needs_activation)
                .setTitle(R.string.dialog_error_title);

        dialogBuilder.setPositiveButton(getString(R.string.dialog_resend), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

                showProgress();
                EOSContentManager.getInstance().sendConfirmationEmail(account.getToken(), new EOSBooleanListener() {
                    @Override
                    public void onResult(Object result, EOSError error) {
                        handleResult((Boolean) result, error);
                    }

                    public void handleResult(Boolean success, EOSError error) {
                        hideProgress();
                        if (error == null && Boolean.TRUE.equals(success)) {
                            showMessage(LoginActivity.this.getString(R.string.mail_confirmation_check_email_try_again_success_lbl));
                        } else {
                            // A failed result with no error object still shows a dialog, using the
                            // dialog title string as its text.
                            showErrorDialog(error != null ? error.getMessage() : getString(R.string.dialog_error_title));
                        }
                    }
                });
            }
        });

        dialogBuilder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes account and the email field each time the screen returns, and clears any stale
        // error.
        restoreSavedEmail();
        showError(false, null);
    }

    private void restoreSavedEmail() {
        account = AccountManager.getInstance().getLastAccount();
        if (account != null) {
            emailField.setText(account.getEmail());
        }
    }

    /**
     * Fetches payment methods and municipal data after a successful login and passes control on to
     * checkNotificationSettings.
     */
    private void loadAccountData() {
        // This request runs alongside the municipal chain. Its result only sets the
        // payment-methods-valid flag and never blocks or fails the login.
        EOSContentManager.getInstance().getPaymentMethods(new EOSPaymentMethodsListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                handleResult((List<EOSPaymentMethodBase>) result, error);
            }

            public void handleResult(List<EOSPaymentMethodBase> paymentMethods, EOSError error) {
                AccountManager.getInstance().setPaymentMethodsValid(error == null && paymentMethods != null);
            }
        });

        // Off-street data is requested only after on-street data succeeds. An error at either step
        // shows inline and hides progress, which leaves the user on this screen.
        EOSContentManager.getInstance().getOnStreetMunicipalContextData(new EOSListMunicipalContextDataListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                handleResult((List<EOSMunicipalContextData>) result, error);
            }

            public void handleResult(List<EOSMunicipalContextData> municipalContextDataList, EOSError error) {
                if (error == null) {
                    EOSContentManager.getInstance().getOffStreetMunicipalContextData(new EOSListMunicipalContextDataListener() {
                        @Override
                        public void onResult(Object result, EOSError error) {
                            handleResult((List<EOSMunicipalContextData>) result, error);
                        }

                        public void handleResult(List<EOSMunicipalContextData> municipalContextDataList, EOSError error) {
                            if (error == null) {
                                checkNotificationSettings();
                            } else {
                                showError(true, error.getMessage());
                                hideProgress();
                            }
                        }
                    });
                } else {
                    showError(true, error.getMessage());
                    hideProgress();
                }
            }
        });
    }

    /**
     * Sends the user to the next screen based on the "wearableRequest" intent extra.
     */
    private void routeAfterLogin() {
        boolean hasWearableRequest = getIntent() != null && getIntent().getStringExtra("wearableRequest") != null;
        String wearableRequest = hasWearableRequest ? getIntent().getStringExtra("wearableRequest") : "";
        // A "start_parking_session" request opens parking setup and carries the extra along.
        // "refresh_token" first pushes tokens to the wearable and then opens the dashboard. A
        // missing or unknown value opens the dashboard.
        if (hasWearableRequest && wearableRequest.equals("start_parking_session")) {
            Intent parkingSetupIntent = new Intent(this, ParkingSetupActivity.class);
            parkingSetupIntent.putExtra("wearableRequest", getIntent().getStringExtra("wearableRequest"));
            launchActivity(parkingSetupIntent, true);
        } else {
            if (hasWearableRequest && wearableRequest.equals("refresh_token")) {
                wearableManager.sendUserAccountTokens();
            }
            openDashboard();
        }
        hideProgress();
    }

    private void openDashboard() {
        Intent displayIntent = new Intent(LoginActivity.this, DashboardActivity.class);
        // NEW_TASK together with CLEAR_TOP makes the dashboard the top of a task, clearing any
        // activities above an existing dashboard instance.
        displayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Announces the successful login on the event bus before the dashboard starts.
        RxEventBus.getInstance().post(new LoginEvent(true));
        launchActivity(displayIntent, true);
    }

    /**
     * Hiding leaves the old text in place; only the container's visibility changes.
     */
    private void showError(boolean visible, String text) {
        if (visible) {
            errorText.setText(text);
            ((View) errorText.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) errorText.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Asks about notifications only until AccountManager records them as configured. Each dialog
     * button passes its choice to applyNotificationSettings.
     */
    private void checkNotificationSettings() {

        if (AccountManager.getInstance().isNotificationsConfigured()) {
            routeAfterLogin();
        } else {
            showDialog(getString(R.string.notifications_dialog_title), getString(R.string.notifications_dialog_message),
                    getString(R.string.notifications_dialog_ok), getString(R.string.notifications_dialog_disable),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            applyNotificationSettings(true);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            applyNotificationSettings(false);
                        }
                    });
        }
    }

    /**
     * Loads the server's notification configuration, changes two entries and saves it back. It
     * routes onward only after both calls succeed.
     */
    private void applyNotificationSettings(final boolean enabled) {
        EOSContentManager.getInstance().getNotificationsConfiguration(new EOSNotificationsMapListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                handleResult((HashMap<String, EOSNotificationsConfigList>) result, error);
            }

            public void handleResult(HashMap<String, EOSNotificationsConfigList> notificationsConfigList, EOSError error) {
                if (error == null) {
                    // The TIME_TO_END notification channel is turned off whatever the user chose;
                    // only PARKING_CLOSED follows the enabled flag.
                    notificationsConfigList.get("TIME_TO_END").getConfigItemForChannelType(EOSChannelType.Notification).setEnabled(false);
                    notificationsConfigList.get("PARKING_CLOSED").getConfigItemForChannelType(EOSChannelType.Notification).setEnabled(enabled);
                    EOSContentManager.getInstance().updateNotificationsConfigurations(notificationsConfigList, new EOSBooleanListener() {
                        @Override
                        public void onResult(Object result, EOSError error) {
                            handleResult((Boolean) result, error);
                        }

                        public void handleResult(Boolean notifications, EOSError error) {
                            if (error == null) {
                                // Marking the settings as configured stops
                                // checkNotificationSettings from asking again on later logins.
                                AccountManager.getInstance().setNotificationsConfigured(true);
                                if (!enabled) {
                                    Toast.makeText(LoginActivity.this, getString(R.string.notifications_disable_toast), Toast.LENGTH_LONG).show();
                                }

                                // Routing waits for the scheduler callback and ignores its boolean
                                // result, so the user moves on either way.
                                EndNotificationScheduler.getInstance().schedule(LoginActivity.this, new BooleanCallback() {
                                    @Override
                                    public void onComplete(boolean param) {
                                        routeAfterLogin();
                                    }
                                });

                            } else {
                                // An error at either step hides progress and shows a dialog
                                // without routing, so the user stays on the login screen.
                                hideProgress();
                                showErrorDialog(error.getMessage());
                            }
                        }
                    });
                } else {
                    hideProgress();
                    showErrorDialog(error.getMessage());
                }
            }
        });
    }
}
