/*
 * Form screen for adding a vehicle or editing an existing one: plate number, description and
 * country. onCreate reads the vehicle and the add and edit flags from the intent. onResume fills
 * the fields from that vehicle, or creates a new one with the default type, and text watchers keep
 * the vehicle in step with the fields while the screen is resumed. Saving adds a new vehicle or
 * updates the stored one's comment through EOSContentManager, then finishes with RESULT_OK.
 */
package com.solvezo.empark.presentation.activities.vehicles;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.activities.options.CountryAndLanguageActivity;
import com.solvezo.empark.data.models.EOSKeyValueModel;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSVehicleListener;
import com.solvezo.empark.utils.CountryNameUtils;
import com.solvezo.empark.utils.TextViewPlus;

import unnamed.StringUtils;

public class VehicleDetailActivity extends BaseActivity {

    /**
     * True when the intent carries "add_vehicle" or "add_vehicle_alt"; only then is the plate
     * field editable and saving creates a vehicle.
     */
    private boolean addMode;
    /**
     * True only with "edit_vehicle" and a vehicle in the intent; it locks the country, enables the
     * description and makes back prompt before dropping changes.
     */
    private boolean editMode;
    /**
     * Key shared by the intent extra and the saved instance state.
     */
    private final String vehicleKey = "vehicle";
    /**
     * Working copy that updateSaveState keeps equal to the field contents; it is non-null from the
     * first onResume on.
     */
    private EOSVehicle vehicle;
    private EditText numberEdit;
    private TextView titleView;
    private EditText descriptionEdit;
    private TextView countryText;
    private LinearLayout countryLayout;
    private TextViewPlus saveButton;
    /**
     * Set by setHasChanges; together with editMode it decides whether back shows the discard
     * dialog.
     */
    private boolean hasChanges;
    /**
     * Kept so onPause can remove exactly the watchers that onResume added.
     */
    private TextWatcher numberWatcher;
    private TextWatcher descriptionWatcher;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // editMode is not stored here; onCreate reads it from the intent again when the activity
        // is recreated.
        if (vehicle != null) outState.putSerializable(vehicleKey, vehicle);
        outState.putBoolean("add_vehicle", addMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the restored vehicle replaces the one from the intent
        // before onResume copies it into the fields.
        vehicle = (EOSVehicle) savedInstanceState.getSerializable(vehicleKey);
        addMode = savedInstanceState.getBoolean("add_vehicle");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.menu_vehicle_detail;
    }

    @Override
    protected View createActionBar() {
        View actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title_and_edit, null);
        titleView = (TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        titleView.setText(getString(R.string.vehicle_detail_actionbar_for_add_lbl));
        // "add_vehicle_alt" selects the white theme with an orange bar and dark grey texts;
        // otherwise the default back button is set.
        if (getIntent() != null && getIntent().getBooleanExtra("add_vehicle_alt", false)) {
            setTheme(R.style.TelpakTheme_ActionBar_White);
            setActionBarColor(actionBarView, getResources().getColor(R.color.default_orange));
            setupSaveButton(actionBarView, getResources().getColor(R.color.txt_dark_grey));
            titleView.setTextColor(getResources().getColor(R.color.txt_dark_grey));
        } else {
            setDefaultBackButton(actionBarView);
            setupSaveButton(actionBarView, null);
        }
        return actionBarView;
    }

    /**
     * The button starts gone and is shown by setHasChanges; a non-null color turns the text dark
     * grey, and null keeps the layout's colour.
     */
    private void setupSaveButton(View actionBarView, Integer color) {
        saveButton = (TextViewPlus) actionBarView.findViewById(R.id.actionbar_generic_edit_TextViewPlus);
        saveButton.setVisibility(View.GONE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveVehicle();
            }
        });
        saveButton.setText(R.string.generic_save);
        if (color != null) {
            saveButton.setTextColor(getResources().getColor(R.color.txt_dark_grey));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
        initViews();

        if (getIntent() != null) {
            vehicle = (EOSVehicle) getIntent().getSerializableExtra(vehicleKey);
            addMode = getIntent().getBooleanExtra("add_vehicle", false) || getIntent().getBooleanExtra("add_vehicle_alt", false);
            editMode = getIntent().getBooleanExtra("edit_vehicle", false) && vehicle != null;

            // titleView comes from createActionBar, so the action bar must already be built when
            // this line runs.
            titleView.setText(addMode ? getString(R.string.vehicle_detail_actionbar_for_add_lbl) : getString(R.string.vehicle_detail_actionbar_for_edit_lbl));
            numberEdit.setEnabled(addMode);
            numberEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);

            // In edit mode the country cannot change and its arrow is hidden; otherwise a tap on
            // the row or its text opens the country picker.
            if (editMode) {
                countryLayout.setEnabled(false);
                countryText.setEnabled(false);
                countryLayout.findViewById(R.id.global_form_item_value_arrow).setVisibility(View.GONE);
            } else {
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(VehicleDetailActivity.this, CountryAndLanguageActivity.class);
                        intent.putExtra("use_white_action_bar", getIntent().getBooleanExtra("add_vehicle_alt", false));
                        intent.putExtra("choose_language", false);
                        // onResume sets vehicle before any tap can reach this, so its current type
                        // preselects the picker; the pick comes back to onActivityResult with
                        // request code 1.
                        intent.putExtra("country_code", vehicle.getType());
                        intent.putExtra("country_fitler", 1);
                        startActivityForResult(intent, 1);
                    }
                };
                countryLayout.setOnClickListener(onClickListener);
                countryText.setOnClickListener(onClickListener);
            }

            // The description is editable in add or edit mode; with neither flag, only the country
            // row still responds.
            descriptionEdit.setEnabled(addMode || editMode);
            if (editMode) descriptionEdit.requestFocus();
        }
    }

    private void initViews() {
        numberEdit = createFormItem((LinearLayout) findViewById(R.id.menu_vehicle_detail_number), getString(R.string.vehicle_detail_number_hint_lbl));
        numberEdit.setFocusableInTouchMode(true);
        // AllCaps upper-cases each typed character, so "ab12" is stored as "AB12".
        numberEdit.setFilters(new InputFilter[] {new InputFilter.AllCaps()});

        descriptionEdit = createFormItem((LinearLayout) findViewById(R.id.menu_vehicle_detail_description), getString(R.string.vehicle_detail_desc_hint));
        descriptionEdit.setFocusableInTouchMode(true);
        descriptionEdit.setHint(getString(R.string.vehicle_information_hint_name));
        // The description is capped at 45 characters, and the input type asks the keyboard for no
        // suggestions.
        descriptionEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(45)});
        descriptionEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        countryLayout = (LinearLayout) findViewById(R.id.menu_vehicle_detail_country);
        countryText = createFormItem(countryLayout, getString(R.string.vehicle_detail_country_hint_lbl));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (vehicle != null) {
            // The fields are filled before addTextWatchers runs, so these setText calls do not
            // mark changes.
            numberEdit.setText(vehicle.getNumber());
            descriptionEdit.setText(vehicle.getComment());
            // "GENERIC" in any letter case shows the generic label, and any other type is shown as
            // a country name; the type must be non-null here.
            if (vehicle.getType().equalsIgnoreCase("GENERIC")) {
                countryText.setText(getString(R.string.country_name_generic));
            } else {
                countryText.setText(CountryNameUtils.getCountryName(vehicle.getType()));
            }
            if (vehicle.getComment() != null) {
                descriptionEdit.setSelection(vehicle.getComment().length());
            }
            // When not adding, the disabled plate field gets the cleared colour filter and dark
            // grey text.
            if (!addMode) {
                this.applyColorFilter(numberEdit, new PorterDuffColorFilter(0, PorterDuff.Mode.CLEAR));
                numberEdit.setTextColor(getResources().getColor(R.color.txt_dark_grey));
            }
        } else {
            // Without a vehicle, a new one is created with the base class's default type, so the
            // form always has a working copy.
            vehicle = new EOSVehicle(getDefaultType());
            countryText.setText(CountryNameUtils.getCountryName(vehicle.getType()));
        }

        // Checks the refilled fields once before the watchers exist, hiding save when the plate or
        // type is empty.
        updateSaveState();
        addTextWatchers();
    }

    private void addTextWatchers() {
        // New watchers are made on each resume. onPause removes them; otherwise every resume would
        // add another pair and each edit would fire several times.
        numberWatcher = createTextWatcher();
        descriptionWatcher = createTextWatcher();
        numberEdit.addTextChangedListener(numberWatcher);
        descriptionEdit.addTextChangedListener(descriptionWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        numberEdit.removeTextChangedListener(numberWatcher);
        descriptionEdit.removeTextChangedListener(descriptionWatcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled, so a cancelled pick leaves the type and
        // label unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            EOSKeyValueModel countryInfo = (EOSKeyValueModel) data.getSerializableExtra("return_country_data");
            // The model's value becomes the vehicle type and its key is shown; onResume runs after
            // this and rewrites the label from the new type.
            vehicle.setType(countryInfo.getValue());
            countryText.setText(countryInfo.getKey());
            setHasChanges(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Example: editing with a changed description shows the discard dialog, while adding, or
        // editing without changes, leaves with the slide-right animation.
        if (editMode && hasChanges) {
            this.showDiscardDialog();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
        }
    }

    private void saveVehicle() {
        if (addMode) {
            // Adding sends a fresh vehicle built from the plate, comment and type, with automatic
            // debit off.
            addVehicle(new EOSVehicle(vehicle.getNumber(), vehicle.getComment(), false, vehicle.getType()));
        } else {
            // Updating fetches the stored vehicle by token and copies only the comment onto it,
            // setting automatic debit to false.
            EOSVehicle modifiedVehicle = EOSContentManager.getInstance().getVehicle(vehicle.getToken());
            modifiedVehicle.setComment(vehicle.getComment());
            modifiedVehicle.setAutomaticDebitAuthorized(false);
            updateVehicle(modifiedVehicle);
        }
    }

    @Override
    protected void onSave() {
        super.onSave();
        // The base class's save hook runs the same path as the action bar button.
        saveVehicle();
    }

    @Override
    protected void resetEditMode() {
        // Clearing editMode first means a later back press no longer asks to discard.
        editMode = false;
        super.resetEditMode();
    }

    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit copies the text into vehicle and marks changes, which shows the save
                // button unless the plate or type is empty.
                setHasChanges(true);
                updateSaveState();
            }
        };
    }

    private void updateSaveState() {
        vehicle.setPlate(numberEdit.getText().toString());
        vehicle.setComment(descriptionEdit.getText().toString());
        // Example: plate "AB12" with a non-empty type keeps enabled true, while an empty plate
        // gives false and hides save.
        boolean enabled = !StringUtils.isEmpty(vehicle.getNumber()) && !StringUtils.isEmpty(vehicle.getType());
        // This only hides the button; showing it again is left to setHasChanges.
        if (!enabled && saveButton != null) saveButton.setVisibility(View.GONE);
    }

    public void addVehicle(EOSVehicle vehicle) {
        showProgress();
        EOSContentManager.getInstance().addVehicle(vehicle, new EOSVehicleListener() {
            @Override
            public void onResult(EOSVehicle value, EOSError error) {
                hideProgress();
                // On success the result is RESULT_OK and the screen closes. An error of type
                // "invalid_plate" opens the country-specific dialog; any other error shows its
                // message.
                if (error == null) {
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.stay, R.anim.slide_right_from_0);
                } else {
                    if (error.getType().equals("invalid_plate")) {
                        showInvalidPlateDialog();
                    } else {
                        showError(error.getMessage());
                    }
                }
            }
        });
    }

    private void updateVehicle(EOSVehicle vehicle) {
        showProgress();
        EOSContentManager.getInstance().updateVehicle(vehicle, new EOSVehicleListener() {
            @Override
            public void onResult(EOSVehicle value, EOSError error) {
                hideProgress();
                if (error == null) {
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.stay, R.anim.slide_right_from_0);
                } else {
                    showError(error.getMessage());
                }
            }
        });
    }

    private void showInvalidPlateDialog() {
        DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Dismiss can throw IllegalArgumentException when the dialog's window is already
                // gone; it is printed and swallowed so the tap cannot crash the screen.
                try {
                    dialogInterface.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        };
        // The "[VALUE]" placeholder in the message is replaced by the country name of the
        // vehicle's type.
        showDialog(getString(R.string.vehicle_setup_save_plate_invalid_message).replace("[VALUE]", CountryNameUtils.getCountryName(vehicle.getType())),
                getString(R.string.vehicle_setup_save_plate_as_pt_dialog_button_back), dismissListener);
    }

    public void setHasChanges(boolean hasChanges) {
        this.hasChanges = hasChanges;
        // The button becomes visible whatever flag is passed; updateSaveState hides it again when
        // the form is invalid.
        if (saveButton != null) saveButton.setVisibility(View.VISIBLE);
    }
}
