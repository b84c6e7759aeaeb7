/*
 * Edits the user's billing details, which are loaded from the server and saved back to it through
 * EOSContentManager. On the first onResume the details are fetched; a success sets detailsLoaded,
 * so later resumes and restored instances fill the inputs from the cached billingDetails without
 * another request. VAT country and country are picked in CountryAndLanguageActivity under request
 * codes 1 and 2, and the choice is written into billingDetails. Edits raise an EditStateEvent,
 * which shows the save button and marks unsaved changes that back navigation then asks about.
 * Saving copies the trimmed inputs into billingDetails, sends them, and on success closes the
 * screen.
 */
package com.solvezo.empark.activities.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity2;
import com.solvezo.empark.activities.options.CountryAndLanguageActivity;
import com.solvezo.empark.data.models.EOSBillingDetails;
import com.solvezo.empark.data.models.EOSKeyValueModel;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSBillingDetailsListener;
import com.solvezo.empark.utils.EditTextPlus;
import com.solvezo.empark.utils.RxEventBus;
import com.solvezo.empark.utils.SimpleTextWatcher;
import com.solvezo.empark.utils.TextViewPlus;

import unnamed.EditStateEvent;
import unnamed.NetworkUtils;
import unnamed.Subscribe;

public class BillingDataActivity extends BaseActivity2
{

    /**
     * Bound in createActionBarView and hidden until an EditStateEvent arrives; tapping it saves.
     */
    private TextViewPlus editButton;

    /**
     * Set to true before every save in this class, so a successful save always finishes the
     * activity.
     */
    private boolean saveAndExit;

    /**
     * Drives onBackPressed: when true, leaving shows the unsaved-changes dialog instead of going
     * back.
     */
    private boolean hasUnsavedChanges;

    private EditTextPlus nameField;

    private EditTextPlus fiscalIdField;

    private EditTextPlus vatCountryField;

    private LinearLayout vatCountryLayout;

    /**
     * Selected VAT country; its value is upper-cased into the VAT country code on save.
     */
    private EOSKeyValueModel vatCountry;

    private EditTextPlus addressField;

    private EditTextPlus cityField;

    private EditTextPlus countyField;

    private EditTextPlus zipCodeField;

    private LinearLayout countryLayout;

    /**
     * Selected billing country; its value is upper-cased into the country code on save.
     */
    private EOSKeyValueModel country;

    private EditTextPlus countryField;

    private final String countryKey = "country";

    private final String fiscalCountryKey = "fiscal_country";

    private String name;

    private String fiscalId;

    private String address;

    private String city;

    private String county;

    private String zipCode;

    private final String billingDetailsKey = "billing_details";

    private final String loadedKey = "loaded";

    /**
     * Once true, loadBillingDetails fills the inputs from billingDetails instead of calling the
     * server; it is kept across instance state.
     */
    private boolean detailsLoaded;

    /**
     * Stays null until the first load ends: it holds the server result, or an empty instance if
     * loading failed.
     */
    private EOSBillingDetails billingDetails = null;

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {

        // The current input text is copied into billingDetails before saving, so edits survive
        // recreation even if they were never sent.
        name = nameField.getText().toString().trim();
        fiscalId = fiscalIdField.getText().toString().trim();
        address = addressField.getText().toString().trim();
        city = cityField.getText().toString().trim();
        county = countyField.getText().toString().trim();
        zipCode = zipCodeField.getText().toString().trim();

        copyFieldsToDetails();

        outState.putSerializable(countryKey, country);
        outState.putSerializable(fiscalCountryKey, vatCountry);
        outState.putSerializable(billingDetailsKey, billingDetails);
        // Saving detailsLoaded lets the restored instance reuse the saved details instead of
        // fetching them again and losing the edits.
        outState.putBoolean(loadedKey, detailsLoaded);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // onRestoreInstanceState runs before onResume, so these values are in place when
        // loadBillingDetails checks detailsLoaded.
        country = (EOSKeyValueModel) savedInstanceState.getSerializable(countryKey);
        vatCountry = (EOSKeyValueModel) savedInstanceState.getSerializable(fiscalCountryKey);
        billingDetails = (EOSBillingDetails) savedInstanceState.getSerializable(billingDetailsKey);
        detailsLoaded = savedInstanceState.getBoolean(loadedKey);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.menu_account_billing_data;
    }

    @Override
    protected int getNavigationId()
    {
        return 4;
    }

    @Override
    protected View createActionBarView()
    {
        View view = View.inflate(this, R.layout.actionbar_generic_with_title_and_edit, null);
        setupBackButton(view);

        TextView title = (TextView) view.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.menu_account_billing_data));

        bindEditButton(view);

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registers for EditStateEvent delivery to hasChanges; onDestroy unregisters.
        RxEventBus.getInstance().register(this);

        // Activity transition
        overridePendingTransition(
                R.anim.slide_left_from_100,
                R.anim.slide_left_from_0);

        bindInputs();
        // editButton must already be bound by createActionBarView, because setEditable sets its
        // text first.
        setEditable(true);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the return from the country picker, so the inputs are
        // refilled from billingDetails each time the screen comes back.
        loadBillingDetails();
    }

    @Override
    protected void onDestroy()
    {
        RxEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request 1 is the VAT country picker and request 2 is the billing country picker, as set
        // in setEditable.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 1)
            {
                EOSKeyValueModel code = (EOSKeyValueModel) data.getSerializableExtra("return_country_data");
                // Only billingDetails is updated here; the onResume that follows repopulates the
                // inputs from it.
                billingDetails.setVatCountry(code);
            }
            else if (requestCode == 2)
            {
                EOSKeyValueModel code = (EOSKeyValueModel) data.getSerializableExtra("return_country_data");
                billingDetails.setCountry(code);
            }

            // A country pick counts as a change: the save button appears and back navigation will
            // warn.
            hasChanges(new EditStateEvent(true));
        }
    }

    @Override
    public void onBackPressed()
    {
        // The keyboard is hidden before the dialog so the dialog is not covered.
        if (hasUnsavedChanges)
        {
            hideKeyboard((View) null);
            showUnsavedChangesDialog();
        }
        else
        {
            super.onBackPressed();

            // Activity transition
            overridePendingTransition(
                    R.anim.slide_right_from_minus_100,
                    R.anim.slide_right_from_0);
        }
    }

    @Override
    protected void onPrimaryActionPressed()
    {
        super.onPrimaryActionPressed();

        // Both the primary action and the edit button lead into submitChanges.
        saveAndExit = true;

        submitChanges();
    }

    @Override
    protected void onEditCancelled()
    {
        // The flag is cleared before the base handling, so a later back press no longer warns.
        hasUnsavedChanges = false;
        super.onEditCancelled();
    }

    private void bindEditButton(View v)
    {
        editButton = (TextViewPlus) v.findViewById(R.id.actionbar_generic_edit_TextViewPlus);
        // Hidden at first; hasChanges shows it once an edit is reported.
        editButton.setVisibility(View.GONE);
        editButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitChanges();
            }
        });
    }

    private void bindInputs()
    {
        // Each setupInput call places a labelled input inside its layout and returns the inner
        // field.
        nameField = setupInput((LinearLayout) findViewById(R.id.input_billing_data_name), getString(R.string.identification_name));
        fiscalIdField = setupInput((LinearLayout) findViewById(R.id.input_billing_data_fiscal_number), getString(R.string.identification_number));
        vatCountryLayout = (LinearLayout) findViewById(R.id.input_billing_data_fiscal_country);
        vatCountryField = setupInput(vatCountryLayout, getString(R.string.vat_country));
        addressField = setupInput((LinearLayout) findViewById(R.id.input_billing_data_address), getString(R.string.address));
        cityField = setupInput((LinearLayout) findViewById(R.id.input_billing_data_city), getString(R.string.city));
        countyField = setupInput((LinearLayout) findViewById(R.id.input_billing_data_county), getString(R.string.county));
        zipCodeField = setupInput((LinearLayout) findViewById(R.id.input_billing_data_zip_code), getString(R.string.zip_code));
        countryLayout = (LinearLayout) findViewById(R.id.input_billing_data_country);
        countryField = setupInput(countryLayout, getString(R.string.country));
    }

    private void populateFields()
    {
        // With null details no input is filled, but the text watchers are still attached.
        if (billingDetails != null)
        {
            name = billingDetails.getName();
            nameField.setText(name);

            fiscalId = billingDetails.getFiscalId();
            fiscalIdField.setText(fiscalId);

            // A missing VAT country falls back to the item for getCountryCode(), and the same
            // fallback is used for the billing country below.
            vatCountry = billingDetails.getVatCountry();
            if (vatCountry != null)
            {
                vatCountryField.setText(vatCountry.getKey());
            }
            else
            {
                vatCountry = EOSKeyValueModel.countryItemForValue(getCountryCode());
                vatCountryField.setText(vatCountry.getKey());
            }

            address = billingDetails.getAddress();
            addressField.setText(address);

            city = billingDetails.getCity();
            cityField.setText(city);

            county = billingDetails.getCounty();
            countyField.setText(county);

            zipCode = billingDetails.getZip();
            zipCodeField.setText(zipCode);

            country = billingDetails.getCountry();
            if (country != null)
            {
                countryField.setText(country.getKey());
            }
            else
            {
                country = EOSKeyValueModel.countryItemForValue(getCountryCode());
                countryField.setText(country.getKey());
            }

            //Moving cursor to edit text end
            nameField.setSelection(name.length());
        }

        // Each call adds a new set of watchers to the same fields, and this method runs on every
        // resume once details are loaded.
        attachTextWatchers();
    }

    private void submitChanges()
    {
        hideKeyboard((View) null);

        saveAndExit = true;

        // Inputs are trimmed, so a name of "  Ana " is saved as "Ana".
        name = nameField.getText().toString().trim();
        fiscalId = fiscalIdField.getText().toString().trim();
        address = addressField.getText().toString().trim();
        city = cityField.getText().toString().trim();
        county = countyField.getText().toString().trim();
        zipCode = zipCodeField.getText().toString().trim();

        // If has connection, save changes
        if (NetworkUtils.isConnected(this))
        {
            // Only saved when a connection is reported; otherwise a long toast is shown and
            // nothing is sent.
            saveBillingDetails();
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

    private void loadBillingDetails()
    {
        // Already loaded, or restored from instance state: no server call is made.
        if (detailsLoaded)
        {
            populateFields();
        }
        else
        {
            showLoading();

            EOSContentManager.getInstance().getBillingDetails(new EOSBillingDetailsListener()
            {
                @Override
                public void onResult(Object result, EOSError error)
                {
                    onBillingDetailsLoaded((EOSBillingDetails) result, error);
                }

                public void onBillingDetailsLoaded(EOSBillingDetails details, EOSError error)
                {
                    // The loader is hidden before the result is checked, so it also goes away on
                    // error.
                    hideLoading();

                    if (error == null)
                    {
                        billingDetails = details;
                        detailsLoaded = true;
                        populateFields();
                    }
                    else
                    {
                        // On failure an empty details object takes the place of null so later
                        // copies and picker results have something to write into, but
                        // detailsLoaded stays false and the next resume fetches again.
                        billingDetails = new EOSBillingDetails();
                        showError(error.getMessage());
                    }
                }
            });
        }
    }

    private void copyFieldsToDetails()
    {
        billingDetails.setName(name);
        billingDetails.setFiscalId(fiscalId);
        // A null country or a null value becomes an empty code; otherwise the value is
        // upper-cased, so "pt" is sent as "PT".
        billingDetails.setVatCountryCode(vatCountry != null && vatCountry.getValue() != null ? vatCountry.getValue().toUpperCase() : "");
        billingDetails.setAddress(address);
        billingDetails.setCity(city);
        billingDetails.setCounty(county);
        billingDetails.setZip(zipCode);
        billingDetails.setCountryCode(country != null && country.getValue() != null ? country.getValue().toUpperCase() : "");
    }

    private void saveBillingDetails()
    {
        showLoading();

        copyFieldsToDetails();

        // The fields are copied just before the request, so the trimmed values from submitChanges
        // are sent.
        EOSContentManager.getInstance().updateBillingDetails(billingDetails, new EOSBillingDetailsListener()
        {
            @Override
            public void onResult(Object result, EOSError error)
            {
                onBillingDetailsSaved((EOSBillingDetails) result, error);
            }

            public void onBillingDetailsSaved(EOSBillingDetails details, EOSError error)
            {
                hideLoading();

                if (error == null)
                {
                    // On success the server's copy replaces the local one and the save button is
                    // hidden again.
                    billingDetails = details;
                    hasUnsavedChanges = false;
                    // Hide edit button
                    editButton.setVisibility(View.GONE);
                    if (saveAndExit)
                    {
                        finish();
                        // Activity transition
                        overridePendingTransition(
                                R.anim.slide_right_from_minus_100,
                                R.anim.slide_right_from_0);
                    }
                }
                else
                {
                    showError(error.getMessage());
                }
            }
        });
    }

    private void setEditable(boolean editable)
    {
        // The same button shows Save when editable and Edit otherwise.
        editButton.setText(editable ? R.string.generic_save : R.string.generic_edit);

        nameField.setFocusable(editable);
        nameField.setFocusableInTouchMode(editable);

        fiscalIdField.setFocusable(editable);
        fiscalIdField.setFocusableInTouchMode(editable);

        addressField.setFocusable(editable);
        addressField.setFocusableInTouchMode(editable);

        cityField.setFocusable(editable);
        cityField.setFocusableInTouchMode(editable);

        countyField.setFocusable(editable);
        countyField.setFocusableInTouchMode(editable);

        zipCodeField.setFocusable(editable);
        zipCodeField.setFocusableInTouchMode(editable);

        View.OnClickListener countryListener;

        // Both the layout and the field open the picker, so a tap on either one works; the current
        // value, or an empty string, is passed as the preselected code.
        countryListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(BillingDataActivity.this, CountryAndLanguageActivity.class);
                intent.putExtra("choose_language", false);
                intent.putExtra("country_code", vatCountry == null ? "" : vatCountry.getValue());
                // Request code 1 is the one onActivityResult maps to the VAT country.
                startActivityForResult(intent, 1);
            }
        };
        vatCountryLayout.setOnClickListener(countryListener);
        vatCountryField.setOnClickListener(countryListener);

        countryListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(BillingDataActivity.this, CountryAndLanguageActivity.class);
                intent.putExtra("choose_language", false);
                intent.putExtra("country_code", country == null ? "" : country.getValue());
                // Request code 2 is the one onActivityResult maps to the billing country.
                startActivityForResult(intent, 2);
            }
        };
        countryLayout.setOnClickListener(countryListener);
        countryField.setOnClickListener(countryListener);
    }

    private void attachTextWatchers()
    {
        nameField.addTextChangedListener(new SimpleTextWatcher());
        fiscalIdField.addTextChangedListener(new SimpleTextWatcher());
        addressField.addTextChangedListener(new SimpleTextWatcher());
        cityField.addTextChangedListener(new SimpleTextWatcher());
        countyField.addTextChangedListener(new SimpleTextWatcher());
        zipCodeField.addTextChangedListener(new SimpleTextWatcher());
    }

    /**
     * Called by RxEventBus for posted EditStateEvents, and called directly after a country pick.
     */
    @Subscribe
    public void hasChanges(EditStateEvent event)
    {
        if (event != null)
        {
            // The flag follows the event's value, but the save button is shown for any non-null
            // event, including one reporting no changes.
            hasUnsavedChanges = event.hasChanges();
            editButton.setVisibility(View.VISIBLE);
        }
    }
}
