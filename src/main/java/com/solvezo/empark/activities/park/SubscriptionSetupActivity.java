/*
 * Collects the three inputs a parking subscription needs (a municipal context, at least one
 * vehicle and a card number) and then submits them. The context and the vehicles come from two
 * picker screens, started with request codes 12 and 11 and read back in onActivityResult. onResume
 * then redraws the summary and the create button. The card field updates the button on each edit.
 * The create button may first show a confirmation dialog, which can ask for a password. It then
 * builds an EOSSubscriptionRequest and sends it through EOSContentManager. On success it opens
 * ParkSubscriptionActivity with the server's result and finishes. The context and both lists are
 * kept across recreation in the saved-state Bundle, with the lists stored as Gson JSON strings.
 */
package com.solvezo.empark.activities.park;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.models.EOSDateObject;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSPlateRegistration;
import com.solvezo.empark.data.models.EOSSubscriptionRequest;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.presentation.activities.vehicles.MultipleSelectionVehiclesListActivity;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSSubscriptionRequestListener;
import com.solvezo.empark.utils.EditTextPlus;
import com.solvezo.empark.utils.DialogUtils;
import com.solvezo.empark.utils.DateFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AccountManager;
import unnamed.PasswordTextWatcher;

public class SubscriptionSetupActivity extends BaseActivity {

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState. The first holds the
     * Serializable context, and the other two hold JSON strings.
     */
    private final String contextKey = "context";
    private final String allowedVehiclesKey = "allowed_vehicles";
    private final String allowedVehiclesIndexesKey = "allowed_vehicles_indexes";

    private View parkLocationsLayout;
    private TextView parkLocationsText;

    private View vehicleLayout;
    private TextView vehicleLabel;
    private TextView vehicleNumberText;
    private TextView vehicleDetailText;

    private View cardLayout;
    private EditTextPlus cardEditText;

    private View createButtonLayout;

    /**
     * Current selections. The context is null until one is picked. The vehicle list and the index
     * list start empty and are replaced as a whole when the vehicle picker returns.
     */
    private EOSMunicipalContextData municipalContext;
    private List<EOSVehicle> vehicles;
    /**
     * Positions picked in the vehicle picker, sent back to it so it can show the earlier choice as
     * selected.
     */
    private List<Integer> selectedIndexes;

    @Override
    protected int getLayoutId() {
        return R.layout.menu_subscription_product_setup;
    }

    @Override
    protected View createActionBar() {
        View actionBar = View.inflate(this, R.layout.actionbar_generic_with_title, null);

        setupActionBarImage(actionBar, R.id.actionbar_generic_back_ImageView, R.drawable.ic_actionbar_back_white);
        final TextView titleTextView = (TextView) actionBar.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        titleTextView.setText(getString(R.string.parking_subscription_setup_actionbar_lbl));

        return actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        // Both lists start empty so that size checks and the save step work before any vehicle is
        // picked.
        vehicles = new ArrayList<>();
        selectedIndexes = new ArrayList<>();

        bindViews();
        setClickListeners();
        setupCreateButton();
        // Sets the initial disabled look, since no context or vehicle is chosen yet.
        updateSubmitButtonState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (municipalContext != null) {
            outState.putSerializable(contextKey, municipalContext);
        }
        if (selectedIndexes != null) {
            // A TypeToken keeps the generic element type, so Gson can turn the JSON back into a
            // List of Integer or EOSVehicle on restore.
            outState.putString(allowedVehiclesIndexesKey, new Gson().toJson(selectedIndexes, new TypeToken<List<Integer>>() {}.getType()));
        }
        if (vehicles != null) {
            outState.putString(allowedVehiclesKey, new Gson().toJson(vehicles, new TypeToken<List<EOSVehicle>>() {}.getType()));
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // If no context was saved, getSerializable gives null and the activity stays in the "not
        // chosen" state.
        municipalContext = (EOSMunicipalContextData)savedInstanceState.getSerializable(contextKey);
        // Gson returns null for a missing (null) string, so each list falls back to an empty one.
        // Later code calls size() and iterates without a null check.
        selectedIndexes = new Gson().fromJson(savedInstanceState.getString(allowedVehiclesIndexesKey), new TypeToken<List<Integer>>() {}.getType());
        if (selectedIndexes == null) {
            selectedIndexes = new ArrayList<>();
        }
        vehicles = new Gson().fromJson(savedInstanceState.getString(allowedVehiclesKey), new TypeToken<List<EOSVehicle>>() {}.getType());
        if (vehicles == null) {
            vehicles = new ArrayList<>();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picker results arrive in onActivityResult before onResume. Redrawing here shows the new
        // context or vehicles and re-checks whether submit is allowed.
        updateSummary();
        updateSubmitButtonState();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers, or ones that return no data, leave the current selection as it was.
        if (data != null && resultCode == RESULT_OK) {
            // Request codes match the ones used in setClickListeners: 12 is the context list and
            // 11 is the vehicle picker.
            if (requestCode == 12) {
                municipalContext = (EOSMunicipalContextData)data.getSerializableExtra("context_data");
            }
            else if (requestCode == 11) {
                // The picker returns the chosen vehicles and their indexes together, and both
                // replace the current values.
                vehicles = (List<EOSVehicle>)data.getSerializableExtra("returning_vehicle_list");
                selectedIndexes = (List<Integer>)data.getSerializableExtra("selected_indexes");
            }
        }
    }

    /**
     * Disabled views are drawn at half opacity when alpha is true. Enabled views return to full
     * opacity.
     */
    private void setViewEnabled(View view, boolean enabled, boolean alpha) {
        view.setEnabled(enabled);
        if (alpha) {
            view.setAlpha(enabled ? 1.0f : 0.5f);
        }
    }

    private void bindViews() {
        // Parking locations
        parkLocationsLayout = findViewById(R.id.menu_subscription_setup_park_locations_LinearLayout);
        parkLocationsText = (TextView)parkLocationsLayout.findViewById(R.id.menu_subscription_setup_park_locations_TextViewPlus);

        // Card data
        cardLayout = findViewById(R.id.menu_subscription_setup_card_LinearLayout);
        cardEditText = (EditTextPlus)cardLayout.findViewById(R.id.menu_subscription_setup_card_EditTextPlus);

        // Vehicle
        vehicleLayout = findViewById(R.id.menu_subscription_setup_vehicle_LinearLayout);
        vehicleLabel = (TextView)vehicleLayout.findViewById(R.id.menu_subscription_setup_vehicle_lbl);
        vehicleNumberText = (TextView)vehicleLayout.findViewById(R.id.menu_subscription_setup_vehicle_TextViewPlus);
        vehicleDetailText = (TextView)vehicleLayout.findViewById(R.id.menu_subscription_setup_vehicle_detail_TextViewPlus);
    }


    /**
     * Fills the context and vehicle rows from the current state and marks their icons as selected.
     * With nothing chosen, the layout's default texts stay unchanged.
     */
    private void updateSummary() {

        // Contexts
        if (municipalContext != null) {
            findViewById(R.id.menu_subscription_setup_park_locations_icon).setSelected(true);
            parkLocationsText.setText(municipalContext.getName());
            parkLocationsLayout.setSelected(true);
        }

        // Vehicles
        if (vehicles != null && !vehicles.isEmpty()) {
            String label = getString(R.string.vehicle);
            // With three vehicles, the label becomes the vehicle string followed by "s (+2)". Only
            // the first vehicle's number and comment are shown.
            vehicleLabel.setText(vehicles.size() > 1 ? label + "s" + " (+" + (vehicles.size() - 1) + ")" : label);
            vehicleNumberText.setText(vehicles.get(0).getNumber());
            vehicleDetailText.setText(vehicles.get(0).getComment());
            // The comment line is hidden when the first vehicle has no comment text.
            vehicleDetailText.setVisibility(vehicleDetailText.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);
            vehicleNumberText.setSelected(true);

            findViewById(R.id.menu_subscription_setup_vehicle_icon).setSelected(true);
        }
    }

    private void setClickListeners() {

        // Parking location
        parkLocationsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent brandsListIntent = new Intent(SubscriptionSetupActivity.this, SubscriptionGenericListActivity.class);
                brandsListIntent.putExtra("type", "type_location");
                // The current context is passed to the list screen, and the chosen one comes back
                // under the same "context_data" key.
                brandsListIntent.putExtra("owner_type", 4);
                brandsListIntent.putExtra("type_title", getString(R.string.parking_subscription_setup_contexts_title_lbl));
                brandsListIntent.putExtra("context_data", municipalContext);
                startActivityForResult(brandsListIntent, 12);
            }
        });

        // Vehicle
        vehicleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vehiclesListIntent = new Intent(SubscriptionSetupActivity.this, MultipleSelectionVehiclesListActivity.class);
                vehiclesListIntent.putExtra("selection_mode", 2);
                vehiclesListIntent.putExtra("multiple_mode_limit", 1);
                // A copy is sent so the picker gets its own list instead of this activity's field.
                // A null field is sent as an empty list.
                vehiclesListIntent.putExtra("selected_indexes",
                        selectedIndexes == null ? new ArrayList<Integer>() : new ArrayList<>(selectedIndexes));
                vehiclesListIntent.putExtra("hide_footer", true);
                startActivityForResult(vehiclesListIntent, 11);
            }
        });

        // Card
        cardEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit to the card number re-checks the button. The card icon is marked only
                // when the trimmed text is not empty.
                updateSubmitButtonState();
                findViewById(R.id.menu_subscription_setup_card_icon).setSelected(!s.toString().trim().isEmpty());
            }
        });
    }

    private void setupCreateButton() {
        createButtonLayout = findViewById(R.id.menu_subscription_setup_create_LinearLayout);
        TextView submitButtonTextViewPlus = (TextView)createButtonLayout.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
        submitButtonTextViewPlus.setText(getString(R.string.parking_subscription_setup_action_button_lbl));
        createButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSubscription();
            }
        });
    }

    /**
     * The button is enabled only when a context is set, at least one vehicle is chosen and the
     * card text is not empty. For example, with a context and a card number but no vehicles, it
     * stays disabled at 0.5 alpha.
     */
    private void updateSubmitButtonState() {
        if (municipalContext != null && vehicles.size() > 0 && !cardEditText.getText().toString().isEmpty()) {
            setViewEnabled(createButtonLayout, true, true);
        }
        else {
            setViewEnabled(createButtonLayout, false, true);
        }
    }

    private void confirmSubscription() {
        if (!isFinishing()) {
            // When confirmation is off, the request is sent at once. Passing null leaves the
            // confirmation setting unchanged after success.
            if (!AccountManager.getInstance().isConfirmationEnabled()) {
                createSubscription2(null);
            } else {
                // The dialog body puts the chosen context's name into the confirmation message and
                // adds a checkbox option.
                View layout = showMessageDialogWithCheckbox(String.format(getString(R.string.parking_subscription_setup_confirmation_body_message), municipalContext.getName()), getString(R.string.parking_confirmation_modal_checkbox_text));
                final CheckBox optionCheckBox = (CheckBox) layout.findViewById(R.id.option_checkbox);
                final EditText passwordField = (EditText) layout.findViewById(R.id.password_field);
                AlertDialog ad = DialogUtils.createCustomViewDialog(this, getString(R.string.dialog_warning_title), layout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming runs only after the password check passes. Otherwise an
                        // invalid-password message is shown and nothing is sent.
                        if (validatePassword(passwordField.getText().toString())) {
                            // A checked box passes false. On success, that turns the confirmation
                            // setting off, so later confirms skip this dialog through the check
                            // above.
                            createSubscription2(!optionCheckBox.isChecked());
                        } else {
                            showMessageDialog(getString(R.string.parking_password_invalid), getString(R.string.dialog_success_ok));
                        }
                    }
                }, getString(R.string.dialog_confirm));
                ad.show();

                // The dialog's buttons can be looked up only after show() has run.
                final Button positiveButton = ad.getButton(DialogInterface.BUTTON_POSITIVE);
                // When a password is required, the field is shown and Confirm stays disabled until
                // something is typed into it.
                if (AccountManager.getInstance().isPasswordRequired()) {
                    positiveButton.setEnabled(false);
                    passwordField.setVisibility(View.VISIBLE);
                    passwordField.addTextChangedListener(new PasswordTextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            positiveButton.setEnabled(!s.toString().isEmpty());
                        }
                    });
                }
            }
        }
    }


    /**
     * Builds the request from current state: one plate registration per chosen vehicle, the
     * account token, a creation date set to now in serial-date form, the context token and the raw
     * card text.
     */
    private EOSSubscriptionRequest buildSubscriptionRequest() {
        final List<EOSPlateRegistration> plateRegistrationEOSs = new ArrayList<>();
        for (EOSVehicle vehicle: vehicles) {
            plateRegistrationEOSs.add(new EOSPlateRegistration(vehicle));
        }

        EOSSubscriptionRequest subscriptionRequestEOS = new EOSSubscriptionRequest();
        subscriptionRequestEOS.setPlates(plateRegistrationEOSs);
        subscriptionRequestEOS.setAccountToken(AccountManager.getInstance().getAccount().getToken());

        // CreatedAt Serial Date
        Date currentDate = DateFormatter.getInstance().getCurrentDate();
        EOSDateObject dateObjectEOS = new EOSDateObject(DateFormatter.getInstance().formatSerialDate(currentDate));
        subscriptionRequestEOS.setCreated_at(dateObjectEOS);

        subscriptionRequestEOS.setContextToken(municipalContext.getToken());
        subscriptionRequestEOS.setCardNumber(cardEditText.getText().toString());

        return subscriptionRequestEOS;
    }

    private void createSubscription2(final Boolean saveCard) {
        // Checks the same conditions as the button. When called directly or from the dialog with
        // incomplete input, it does nothing and shows no progress.
        if (municipalContext != null && vehicles.size() > 0 && !cardEditText.getText().toString().isEmpty()) {
            showProgress();

            EOSSubscriptionRequest subscriptionRequestEOS = buildSubscriptionRequest();
            EOSContentManager.getInstance().createSubscription(subscriptionRequestEOS, new EOSSubscriptionRequestListener() {
                @Override
                public void onResult(Object result, EOSError error) {
                    handleSubscriptionResult((EOSSubscriptionRequest)result, error);
                }

                public void handleSubscriptionResult(EOSSubscriptionRequest result, EOSError error) {
                    // Progress is hidden before the result is handled, on both success and error.
                    hideProgress();

                    if (error == null) {
                        // Only the dialog path passes a non-null value, so the confirmation
                        // setting changes only after a dialog confirm succeeds.
                        if (saveCard != null) {
                            AccountManager.getInstance().setConfirmationEnabled(saveCard);
                        }

                        // Disable the create button
                        createButtonLayout.setEnabled(false);
                        createButtonLayout.setAlpha(0.5f);

                        // The server's returned request is passed on, not the one built locally,
                        // and this screen then closes.
                        openParkSubscription(result);
                        finish();
                    }
                    else {
                        // On failure the screen stays open with its input intact, so the user can
                        // try again.
                        showErrorMessage(error.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Uses municipalContext for the name and time zone, so it relies on the context still being
     * set when the request succeeds.
     */
    private void openParkSubscription(EOSSubscriptionRequest subscriptionRequest) {
        Intent intent = new Intent(this, ParkSubscriptionActivity.class);
        intent.putExtra("extra_product_key", subscriptionRequest);
        intent.putExtra("extra_mcontext_key", municipalContext.getName());
        intent.putExtra("extra_timezone_key", municipalContext.getTime_zone());
        startActivity(intent);
    }
}
