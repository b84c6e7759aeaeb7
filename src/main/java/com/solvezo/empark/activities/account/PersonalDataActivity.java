/*
 * Shows the account's name, email, address, city, zip code, country and language, and saves edits
 * to them. On create it hides the root layout, takes the cached account, wires the inputs and the
 * two pickers, and fetches the account details; when they arrive, or fail and an empty details
 * object is used instead, the fields are filled and the layout is shown. Saving checks the email
 * and the network, then sends two requests in sequence, the account update and then the details
 * update. Success on the second hides the save button, applies a pending language change and may
 * close the screen. The editing, finishOnExit and languageChanged flags link back handling, the
 * save flow and finishIfDone.
 */
package com.solvezo.empark.activities.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity2;
import com.solvezo.empark.activities.options.CountryAndLanguageActivity;
import com.solvezo.empark.data.models.EOSAccount;
import com.solvezo.empark.data.models.EOSAccountDetails;
import com.solvezo.empark.data.models.EOSKeyValueModel;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSAccountDetailsListener;
import com.solvezo.empark.data.rest.api.listeners.EOSAccountListener;
import com.solvezo.empark.utils.EditTextPlus;
import com.solvezo.empark.utils.TextViewPlus;
import com.solvezo.empark.utils.CountryNameUtils;
import com.solvezo.empark.utils.InputValidator;

import unnamed.AccountManager;
import unnamed.NetworkUtils;

public class PersonalDataActivity extends BaseActivity2 {

    private EOSAccount account;
    private EOSAccountDetails accountDetails;
    /**
     * Snapshots of the input texts, copied into account and accountDetails before a save or a
     * state save.
     */
    private String name, email, address, city, zipCode;

    private EditTextPlus nameInput;
    private EditTextPlus emailInput;

    private EditTextPlus addressInput;
    private EditTextPlus cityInput;
    private EditTextPlus zipCodeInput;

    private TextView countryView;
    private TextView languageView;

    /**
     * Set by any text change or picker result; while true, back resets the edit state instead of
     * leaving.
     */
    private boolean editing;
    /**
     * Set by every save attempt, so a save that succeeds always closes the screen through
     * finishIfDone.
     */
    private boolean finishOnExit;
    /**
     * Set when a language is picked and checked in finishIfDone after a successful save.
     */
    private boolean languageChanged;
    private TextViewPlus editButton;

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Store state
        name = nameInput.getText().toString();
        // The current input text is written into account and details before serializing, so
        // unsaved edits survive recreation.
        email = emailInput.getText().toString();
        address = addressInput.getText().toString();
        city = cityInput.getText().toString();
        zipCode = zipCodeInput.getText().toString();
        applyFieldsToAccount();
        collectDetailsFromFields();
        bundle.putSerializable("account_key", account);
        bundle.putSerializable("account_details_key", accountDetails);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Per the Android lifecycle, this runs after onCreate, replacing the objects that onCreate
        // set up.
        account = (EOSAccount) bundle.getSerializable("account_key");
        accountDetails = (EOSAccountDetails) bundle.getSerializable("account_details_key");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_account_personal_data;
    }

    @Override
    protected View createActionBar() {
        View actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title_and_edit, null);
        setupActionBar(actionBarView);
        TextView titleText = (TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        titleText.setText(getString(R.string.menu_account_personal_data));
        setupEditButton(actionBarView);
        return actionBarView;
    }

    @Override
    protected int getMenuIndex() {
        return 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
        // Kept hidden until populateFields has filled the inputs.
        findViewById(R.id.account_personal_data_root_layout).setVisibility(View.GONE);
        // Starts from the account cached in AccountManager; only the details are fetched from the
        // server.
        account = AccountManager.getInstance().getAccount();
        bindInputFields();
        setupCountryField();
        setupLanguageField();
        loadAccountDetails();
    }

    @Override
    public void onBackPressed() {
        if (editing) {
            hideKeyboard(null);
            resetEditState();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
        }
    }

    @Override
    protected void onHomeButtonPressed() {
        super.onHomeButtonPressed();
        // The flag is set before saving; saveChanges also sets it.
        finishOnExit = true;
        saveChanges();
    }

    @Override
    protected void onEditCancelled() {
        // Clears the local flag before the base class handles the cancel.
        editing = false;
        super.onEditCancelled();
    }

    private void setupEditButton(View actionBarView) {
        editButton = (TextViewPlus) actionBarView.findViewById(R.id.actionbar_generic_edit_TextViewPlus);
        // Hidden until setEditing shows it after the first change.
        editButton.setVisibility(View.GONE);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveChanges();
            }
        });
    }

    private void bindInputFields() {
        nameInput = createInputField((LinearLayout) findViewById(R.id.menu_personal_data_input_name), getString(R.string.menu_account_personal_data_name));
        emailInput = createInputField((LinearLayout) findViewById(R.id.menu_personal_data_input_email), getString(R.string.menu_account_personal_data_email));
        addressInput = createInputField((LinearLayout) findViewById(R.id.menu_personal_data_input_address), getString(R.string.menu_account_personal_data_address));
        cityInput = createInputField((LinearLayout) findViewById(R.id.menu_personal_data_input_city), getString(R.string.menu_account_personal_data_city));
        zipCodeInput = createInputField((LinearLayout) findViewById(R.id.menu_personal_data_input_zipcode), getString(R.string.menu_account_personal_data_zipcode));

        emailInput.addTextChangedListener(new TextWatcher() { // Remove empty spaces after a space is entered in E-mail field

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) { // remove the empty spaces
                String cleanString = s.toString().replaceAll(" ", "");

                if (!s.toString().equals(cleanString)) {
                    emailInput.setText(cleanString);
                    emailInput.setSelection(cleanString.length());
                }
            }
        });
    }

    private void setupCountryField() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalDataActivity.this, CountryAndLanguageActivity.class);
                intent.putExtra("use_white_action_bar", false);
                intent.putExtra("choose_language", false);
                intent.putExtra("country_code", account.getCountryModel().getValue());
                intent.putExtra("country_fitler", 0);
                // Request code 1 routes the result to the country branch of onActivityResult.
                startActivityForResult(intent, 1);
            }
        };

        LinearLayout countryFieldLayout = (LinearLayout) findViewById(R.id.menu_personal_data_detail_country);
        countryView = createInputField(countryFieldLayout, getString(R.string.vehicle_detail_country_hint_lbl));

        // Both the row and its text view open the picker, so a tap anywhere on the row works.
        countryFieldLayout.setOnClickListener(listener);
        countryView.setOnClickListener(listener);
    }

    private void setupLanguageField() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalDataActivity.this, CountryAndLanguageActivity.class);
                intent.putExtra("choose_country", false);
                intent.putExtra("language_code", account.getLanguage().getValue());
                // Request code 2 routes the result to the language branch of onActivityResult.
                startActivityForResult(intent, 2);
            }
        };

        LinearLayout languageFieldLayout = (LinearLayout) findViewById(R.id.menu_personal_data_detail_language);
        languageView = createInputField(languageFieldLayout, getString(R.string.menu_account_choose_language));

        languageFieldLayout.setOnClickListener(listener);
        languageView.setOnClickListener(listener);
    }

    private void populateFields() {
        // Names and emails are trimmed, and name's length is later used to put the cursor at the
        // end.
        name = account.getName().trim();
        nameInput.setText(name);
        email = account.getEmail().trim();
        emailInput.setText(email);
        languageView.setText(CountryNameUtils.getLanguageName(account.getLanguage().getValue()));
        countryView.setText(CountryNameUtils.getCountryName(account.getCountryModel().getValue()));

        if (accountDetails != null) {
            addressInput.setText(accountDetails.address);
            cityInput.setText(accountDetails.city);
            zipCodeInput.setText(accountDetails.zipCode);
        }

        nameInput.setSelection(name.length());
        // Watchers are attached only after the fields are filled, so the initial setText calls do
        // not mark the screen as edited.
        watchFieldChanges();
        findViewById(R.id.account_personal_data_root_layout).setVisibility(View.VISIBLE);
    }

    private void saveChanges() {
        hideKeyboard(null);
        finishOnExit = true;

        // Get input field texts
        name = nameInput.getText().toString();
        email = emailInput.getText().toString();
        address = addressInput.getText().toString();
        city = cityInput.getText().toString();
        zipCode = zipCodeInput.getText().toString();

        // The email is checked first, then connectivity; the update is sent only when both pass,
        // and otherwise an error or toast is shown.
        if (!InputValidator.isValidEmail(email)) {
            showError(InputValidator.getEmailError(email));
        } else if (NetworkUtils.isNetworkAvailable(this)){
            updateAccountOnServer();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.error_no_connection), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only name and email are copied here; country and language are written onto account directly
     * by onActivityResult.
     */
    private void applyFieldsToAccount() {
        account.setName(name);
        account.setEmail(email);
    }

    private void collectDetailsFromFields() {
        // Created on demand, so saving works even if details were never loaded or restored.
        if (accountDetails == null) {
            accountDetails = new EOSAccountDetails();
        }

        accountDetails.address = address;
        accountDetails.city = city;
        accountDetails.zipCode = zipCode;
    }

    private void updateAccountOnServer() {
        // Progress is hidden either on an account error or once the details callback returns.
        showProgress();
        applyFieldsToAccount();

        EOSContentManager.getInstance().updateAccount(account, new EOSAccountListener() {

            @Override
            public void onResult(Object result, EOSError error) {
                onAccountUpdated((EOSAccount) result, error);
            }

            public void onAccountUpdated(EOSAccount result, EOSError error) {
                if (error == null) {
                    account = result;
                    AccountManager.getInstance().setAccount(account);
                    // Store the language only once the update succeeded
                    AccountManager.getInstance().setLanguage(account.getLanguage().getValue());

                    // Details are sent only after the account update succeeds, so a failed account
                    // update never reaches the details request.
                    updateAccountDetailsOnServer();
                } else {
                    showError(error.getMessage());
                    hideProgress();
                }
            }
        });
    }

    private void updateAccountDetailsOnServer() {
        collectDetailsFromFields();

        EOSContentManager.getInstance().updateAccountDetails(accountDetails, new EOSAccountDetailsListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                onAccountDetailsLoaded((EOSAccountDetails) result, error);
            }

            public void onAccountDetailsLoaded(EOSAccountDetails result, EOSError error) {
                // Progress is hidden before branching, so it disappears on both success and error.
                hideProgress();

                if (error == null) {
                    accountDetails = result;
                    editing = false;
                    editButton.setVisibility(View.GONE);
                    finishIfDone();
                } else {
                    showError(error.getMessage());
                }
            }
        });
    }

    private void finishIfDone() {
        // A picked language is applied only here, after both requests have succeeded.
        if (languageChanged) {
            applyLanguageChange();
        }

        if (finishOnExit) {
            finish();
            overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
        }
    }

    private void watchFieldChanges() {
        final TextWatcher watcher = new TextWatcher() {
            // Any edit in the five text fields shows the save button and marks the screen as
            // edited.
            public void afterTextChanged(Editable editable) {
                setEditing(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };

        nameInput.addTextChangedListener(watcher);
        emailInput.addTextChangedListener(watcher);
        addressInput.addTextChangedListener(watcher);
        cityInput.addTextChangedListener(watcher);
        zipCodeInput.addTextChangedListener(watcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    setEditing(true);
                    EOSKeyValueModel country = (EOSKeyValueModel) data.getSerializableExtra("return_country_data");
                    account.setCountryModel(country);
                    // Shows the key of the returned model, while populateFields looks the name up
                    // from the value.
                    countryView.setText(country.getKey());
                }

                break;

            case 2:
                if (resultCode == RESULT_OK) {
                    EOSKeyValueModel language = (EOSKeyValueModel) data.getSerializableExtra("return_language_data");
                    account.setLanguage(language);

                // Change language
                    languageChanged = true;
                    setEditing(true);
                    languageView.setText(CountryNameUtils.getLanguageName(account.getLanguage().getValue()));
                }

                break;

            default:
                break;
        }
    }

    private void setFieldsEditable(boolean editable) {
        // Editable change handling.
        editButton.setText(editable ? R.string.generic_save : R.string.generic_edit);

        nameInput.setFocusableInTouchMode(editable);
        nameInput.setFocusable(editable);

        emailInput.setFocusableInTouchMode(editable);
        emailInput.setFocusable(editable);

        addressInput.setFocusableInTouchMode(editable);
        addressInput.setFocusable(editable);

        cityInput.setFocusableInTouchMode(editable);
        cityInput.setFocusable(editable);

        zipCodeInput.setFocusableInTouchMode(editable);
        zipCodeInput.setFocusable(editable);
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        editButton.setVisibility(View.VISIBLE);
    }

    private void loadAccountDetails() {
        showProgress();

        EOSContentManager.getInstance().getAccountDetails(new EOSAccountDetailsListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                onAccountDetailsLoaded((EOSAccountDetails) result, error);
            }

            public void onAccountDetailsLoaded(EOSAccountDetails result, EOSError error) {
                // On error or a null result an empty details object is used, so the fields still
                // appear, with no error shown.
                if (error == null && result != null) {
                    accountDetails = result;
                } else {
                    accountDetails = new EOSAccountDetails();
                }

                populateFields();
                // Fields are editable as soon as they are shown.
                setFieldsEditable(true);
                hideProgress();
            }
        });
    }
}
