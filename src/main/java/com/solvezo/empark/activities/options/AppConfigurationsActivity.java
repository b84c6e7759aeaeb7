/*
 * Lets the user turn three stored account preferences on and off: a confirmation step, success
 * messages and a password requirement. Each switch starts from the value held by the
 * AccountManager singleton and writes back on change. The confirmation and password switches are
 * linked. Turning confirmation off unchecks the password switch, and turning the password on
 * checks confirmation. Turning the password off opens a dialog that checks the saved account's
 * password before the disabled state is stored.
 */
package com.solvezo.empark.activities.options;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;

import unnamed.AccountManager;
import unnamed.PasswordTextWatcher;

public class AppConfigurationsActivity extends BaseActivity {

    SwitchCompat confirmationSwitch, successSwitch, passwordSwitch;
    View actionBarView;

    @Override
    protected int getLayout() {
        return R.layout.menu_app_configs;
    }

    @Override
    protected View createActionBarView() {
        actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupBackButton(actionBarView);

        final TextView title = (TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(this.getString(R.string.more_options_menu_for_configs));

        final View actionMenu = actionBarView.findViewById(R.id.actionbar_generic_notifications_ImageView);
        actionMenu.setVisibility(View.GONE);

        return actionBarView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
        bindSwitches();
    }

    private void bindSwitches() {

        // Initial states are set before any listener is attached, so these setChecked calls write
        // nothing back to the AccountManager.
        confirmationSwitch = (SwitchCompat) findViewById(R.id.menu_app_configs_confirmation_Switch);
        confirmationSwitch.setChecked(AccountManager.getInstance().isConfirmationEnabled());
        successSwitch = (SwitchCompat) findViewById(R.id.menu_app_configs_success_Switch);
        successSwitch.setChecked(AccountManager.getInstance().isSuccessMessageEnabled());
        passwordSwitch = (SwitchCompat) findViewById(R.id.menu_app_configs_password_Switch);
        passwordSwitch.setChecked(AccountManager.getInstance().isPasswordEnabled());

        confirmationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AccountManager.getInstance().setConfirmationEnabled(isChecked);
                // Unchecking the password switch here fires its listener when it was checked,
                // which opens the password dialog. So disabling confirmation leads to a password
                // prompt in that case.
                if (!isChecked) {
                    passwordSwitch.setChecked(false);
                }
            }
        });

        successSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AccountManager.getInstance().setSuccessMessageEnabled(isChecked);
            }
        });

        passwordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching off never stores the new value directly; showPasswordDialog decides
                // the outcome. Switching on goes through setConfirmationEnabled(true), which
                // stores it and checks the confirmation switch.
                if (!isChecked) {
                    showPasswordDialog();
                } else {
                    setConfirmationEnabled(isChecked);
                }
            }
        });
    }

    /**
     * Stores the password flag and, only when it is true, checks the confirmation switch, whose
     * listener then stores confirmation as enabled as well. Passing false leaves confirmation
     * untouched.
     */
    private void setConfirmationEnabled(boolean isChecked) {
        AccountManager.getInstance().setPasswordEnabled(isChecked);
        if (isChecked) {
            confirmationSwitch.setChecked(true);
        }
    }

    private void showPasswordDialog() {

        final View dialogNewParkingSession = getLayoutInflater().inflate(R.layout.action_password_dialog, null, false);
        final EditText passwordField = (EditText) dialogNewParkingSession.findViewById(R.id.password_field);

        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.dialog_warning_title))
                .setView(dialogNewParkingSession)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.generic_confirm), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With the correct password, the switch stays off and
                        // setConfirmationEnabled(false) stores the password as disabled. With a
                        // wrong one, the switch flips back on, and through its listener the
                        // password is stored as enabled. An error message is then shown, and
                        // setConfirmationEnabled(true) stores the same value again.
                        boolean isPasswordCorrect = checkPassword(passwordField.getText().toString());
                        if (!isPasswordCorrect) {
                            passwordSwitch.setChecked(!passwordSwitch.isChecked());
                            showMessageDialog(getString(R.string.parking_password_invalid), getString(R.string.dialog_success_ok));
                        }
                        setConfirmationEnabled(!isPasswordCorrect);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel flips the switch back on, just as a wrong password does, so the
                        // stored password flag ends up enabled.
                        passwordSwitch.setChecked(!passwordSwitch.isChecked());
                        dialog.dismiss();
                    }
                }).create();
        // getButton is called only after show, because the dialog's buttons exist only once it has
        // been shown. The confirm button starts disabled, and the watcher below enables it while
        // the field holds at least one character.
        dialog.show();

        final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setEnabled(false);

        passwordField.addTextChangedListener(new PasswordTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                button.setEnabled(!editable.toString()
                        .isEmpty());
            }
        });
    }

    /**
     * Returns true only when the input is non-empty, a saved username exists, and the input equals
     * the password held for that username. Null or empty input, or no saved username, gives false.
     */
    private boolean checkPassword(String password) {
        boolean result = false;

        if (password != null && !password.isEmpty()) {
            String savedUsername = AccountManager.getInstance().getSavedUsername();
            if (savedUsername != null) {
                result = password.equals(AccountManager.getInstance().getPasswordFor(savedUsername));
            }
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }
}
