/*
 * Shows the details of one parking subscription passed in the launching intent and lets the user
 * change its allowed vehicles or cancel a pending request. onCreate reads the subscription,
 * location and time zone extras, computes the approval flag, then bindSubscriptionDetails fills
 * the header, date, status, cancel row and vehicle row. For an approved subscription, tapping the
 * vehicle row opens a multi-select vehicle list under request code 66. The returned vehicles are
 * sent to the server as plate registrations, and the subscription that comes back replaces the
 * field and is rebound. For a request pending action, the cancel row opens a confirmation dialog,
 * which may require a password, before the cancel request is sent and the screen closes.
 */
package com.solvezo.empark.activities.park;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.enums.EOSSubscriptionRequestStatus;
import com.solvezo.empark.data.models.EOSPlateRegistration;
import com.solvezo.empark.data.models.EOSSubscription;
import com.solvezo.empark.data.models.EOSSubscriptionRequest;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.data.models.ISubscription;
import com.solvezo.empark.presentation.activities.vehicles.MultipleSelectionVehiclesListActivity;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSSubscriptionListener;
import com.solvezo.empark.rest.api.listeners.EOSSubscriptionRequestListener;
import com.solvezo.empark.utils.TextViewPlus;
import com.solvezo.empark.utils.DialogUtils;
import com.solvezo.empark.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AccountManager;
import unnamed.PasswordTextWatcher;

public class ParkSubscriptionActivity extends BaseActivity {
    private String location;
    private String timeZone;
    /**
     * True for any status other than APPROVED. It is set only in onCreate, so a subscription
     * returned by a plate update keeps the earlier flag.
     */
    private boolean notApproved;
    /**
     * Stops bindVehicleSection from attaching the vehicle row listener again each time the screen
     * is rebound after a plate update.
     */
    private boolean vehicleClickBound;
    /**
     * Read from the "extra_product_key" extra and later replaced by the server's result. Every
     * bind method reads it without a null check.
     */
    private ISubscription subscription;

    @Override
    protected int getLayoutId() {
        return R.layout.menu_park_subscription_detail;
    }

    @Override
    protected View createActionBar() {
        View actionBar = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupDefaultActionBar(actionBar);
        TextView title = (TextView) actionBar.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.parging_subscription_detail_title_lbl));
        return actionBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        // With a null intent no extras are read and no views are bound.
        if (getIntent() != null) {
            subscription = (ISubscription) getIntent().getSerializableExtra("extra_product_key");
            location = getIntent().getStringExtra("extra_mcontext_key");
            timeZone = getIntent().getStringExtra("extra_timezone_key");

            // The flag must be computed before binding, because every bind step reads notApproved.
            updateApprovalState();
            bindSubscriptionDetails();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // 66 is the request code used by the vehicle row listener. Other codes, cancelled
                // results and null data are ignored.
                case 66:
                    onVehiclesReturned(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void onVehiclesReturned(Intent data) {
        showProgress();
        // The extra is cast to a vehicle collection and copied, and each vehicle becomes one
        // EOSPlateRegistration, so three selected vehicles send three plates in a single request.
        List<EOSVehicle> returningVehicleList = new ArrayList<>((Collection<? extends EOSVehicle>) data.getSerializableExtra("returning_vehicle_list"));
        List<EOSPlateRegistration> plates = new ArrayList<>();
        for (EOSVehicle vehicle : returningVehicleList) {
            plates.add(new EOSPlateRegistration(vehicle));
        }

        // On success the server's subscription replaces the local one and the whole screen is
        // rebound. On error the old subscription stays and the message is shown. Progress is
        // hidden in both cases.
        EOSContentManager.getInstance().updateSubscriptionAllowedPlates(
                plates,
                subscription.getToken(),
                new EOSSubscriptionListener() {
                    @Override
                    public void onResult(EOSSubscription result, EOSError error) {
                        if (error == null) {
                            subscription = result;
                            bindSubscriptionDetails();
                        } else {
                            showErrorMessage(error.getMessage());
                        }
                        hideProgress();
                    }
                }
        );
    }

    private void updateApprovalState() {
        // For example, a PENDING_ACTION status makes this true and an APPROVED status makes it
        // false.
        notApproved = subscription.getStatus() != EOSSubscriptionRequestStatus.APPROVED;
    }

    private void bindSubscriptionDetails() {
        TextView title = (TextView) findViewById(R.id.menu_park_subscription_detail_header_title);
        title.setText(subscription.getDescription());

        // The card block is shown only for subscriptions that are not approved. The card text is
        // written only when a card number exists, otherwise the layout's text remains.
        findViewById(R.id.menu_park_subscription_detail_header_card_wrapper).setVisibility(notApproved ? View.VISIBLE : View.GONE);
        if (subscription.getCardNumber() != null) {
            TextView cardTxt = (TextView) findViewById(R.id.menu_park_subscription_detail_header_card_value);
            cardTxt.setText(subscription.getCardNumber());
        }

        bindDateTime();

        TextView subscrStatus = (TextView) findViewById(R.id.menu_park_subscription_detail_header_status);
        subscrStatus.setText(EOSSubscriptionRequestStatus.getTextForStatus(this, subscription.getStatus()));
        subscrStatus.setTextColor(EOSSubscriptionRequestStatus.getColorForStatus(this, subscription.getStatus()));

        ((TextView) findViewById(R.id.menu_park_subscription_detail_header_location)).setText(location != null ? location : "");

        setupCancelButton();
        bindVehicleSection();
    }

    private void setupCancelButton() {
        View cancelSubscriptionWrapper = findViewById(R.id.menu_park_subscription_detail_cancel_subscription_LinearLayout);
        // The cancel row is visible only when the subscription is not approved and its status is
        // PENDING_ACTION. For other non-approved statuses it is hidden, but the listener below is
        // still attached.
        cancelSubscriptionWrapper.setVisibility(notApproved && subscription.getStatus() == EOSSubscriptionRequestStatus.PENDING_ACTION ? View.VISIBLE : View.GONE);

        // The cancel label goes on the submit-button text view found through the activity's view
        // tree.
        if (notApproved) {
            ((TextView) findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus)).setText(getString(R.string.parking_cancel_subscription_request_button_lbl));
            findViewById(R.id.menu_park_subscription_detail_cancel_subscription_LinearLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCancelConfirmation();
                }
            });
        }
    }

    private void bindDateTime() {
        String hour;
        String date;

        // If either zoned formatter throws a NullPointerException, both strings are recomputed
        // with the formatters that take no zone.
        try {
            hour = DateFormatter.getInstance().formatTimeInZone(subscription.getDate(), timeZone);
            date = DateFormatter.getInstance().formatDateInZone(subscription.getDate(), timeZone);
        } catch (NullPointerException e) {
            hour = DateFormatter.getInstance().formatTime(subscription.getDate());
            date = DateFormatter.getInstance().formatDate(subscription.getDate());
        }

        ((TextViewPlus) findViewById(R.id.menu_park_subscription_detail_header_start_hour)).setText(hour);
        ((TextViewPlus) findViewById(R.id.menu_park_subscription_detail_header_start_date)).setText(date);
    }

    private void bindVehicleSection() {
        // INVISIBLE, unlike GONE, keeps the arrow's space in the row when the subscription is not
        // approved.
        findViewById(R.id.menu_park_subscription_detail_vehicle_arrow_ImageView).setVisibility(notApproved ? View.INVISIBLE : View.VISIBLE);

        // The label uses the multiple-vehicles string when there is more than one plate, formatted
        // with the count minus one, so 3 plates give 2. Otherwise it shows the plain vehicle
        // label.
        final LinearLayout vehicleView = (LinearLayout) findViewById(R.id.menu_park_subscription_detail_vehicle_LinearLayout);
        ((TextView) vehicleView.findViewById(R.id.menu_park_subscription_detail_vehicle_lbl_ImageView)).setText(
                subscription.getPlates().size() > 1 ? String.format(getString(R.string.parking_detail_subscription_multiple_vehicles_lbl), subscription.getPlates().size() - 1) : getString(R.string.vehicle)
        );

        String plate = null;
        String comment = null;

        // Only the first plate is shown. An empty plate list makes get(0) throw, the catch logs
        // it, and plate and comment stay null.
        try {
            EOSPlateRegistration firstAllowedPlate = (EOSPlateRegistration) subscription.getPlates().get(0);
            plate = firstAllowedPlate.getPlate();

            // When the account has a vehicle with this plate, that vehicle's number and comment
            // replace the raw plate text.
            EOSVehicle associatedVehicle = AccountManager.getInstance().findVehicleByPlate(plate);
            if (associatedVehicle != null) {
                plate = associatedVehicle.number;
                comment = associatedVehicle.comment;
            }

            TextView plateTxt = (TextView) vehicleView.findViewById(R.id.menu_park_subscription_detail_vehicle_plate_TextViewPlus);
            plateTxt.setText(plate);

            TextView commentTxt = (TextView) vehicleView.findViewById(R.id.menu_park_subscription_detail_vehicle_comment_TextViewPlus);
            commentTxt.setText(comment);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The comment line is hidden when no matching vehicle was found or the lookup failed.
        vehicleView.findViewById(R.id.menu_park_subscription_detail_vehicle_comment_TextViewPlus).setVisibility(comment == null ? View.GONE : View.VISIBLE);

        // The listener is set only for approved subscriptions and only once. Because it reads the
        // subscription field at click time, it always passes the latest plates.
        if (!notApproved && !vehicleClickBound) {
            vehicleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ParkSubscriptionActivity.this, MultipleSelectionVehiclesListActivity.class);
                    intent.putExtra("selection_mode", 2);
                    intent.putExtra("multiple_mode_limit", subscription.getMaxAllowedPlates());
                    // The plates are copied into an ArrayList, which is Serializable, so they can
                    // travel as an extra. The max-plates value is passed as the selection limit.
                    intent.putExtra("allowed_plates", new ArrayList<>(subscription.getPlates()));
                    intent.putExtra("hide_footer", true);
                    // The chosen vehicles come back through onActivityResult under request code
                    // 66.
                    startActivityForResult(intent, 66);
                }
            });
            vehicleClickBound = true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    private void showCancelConfirmation() {
        // Avoids showing a dialog on an activity that is already closing.
        if (isFinishing()) return;

        // When confirmation dialogs are turned off, the cancel request goes out at once with null,
        // so the dialog preference is left untouched.
        if (!AccountManager.getInstance().isConfirmationDialogEnabled()) {
            cancelSubscriptionRequest(null);
            return;
        }

        // The body text is formatted with the location. The view carries the checkbox and password
        // field read below.
        final View v = createConfirmationView(String.format(getString(R.string.parking_cancel_subscription_request_body_message), location), getString(R.string.parking_confirmation_modal_checkbox_text));
        final CheckBox optionCheckBox = (CheckBox) v.findViewById(R.id.option_checkbox);
        final EditText passwordField = (EditText) v.findViewById(R.id.password_field);

        AlertDialog dialog = DialogUtils.createDialog(
                this,
                getString(R.string.dialog_warning_title),
                v,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a valid password the request is sent with the inverse of the
                        // checkbox, so a checked box stores false and later cancellations skip
                        // this dialog. With an invalid password only a message is shown and
                        // nothing is sent.
                        if (isPasswordValid(passwordField.getText().toString()))
                            cancelSubscriptionRequest(!optionCheckBox.isChecked());
                        else
                            showMessage(getString(R.string.parking_password_invalid), getString(R.string.dialog_success_ok));
                    }
                },
                getString(R.string.dialog_confirm)
        );
        dialog.show();

        // The positive button is fetched after show(), because an AlertDialog creates its buttons
        // only when it is shown.
        final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        // The confirm button stays disabled until a password is typed
        if (AccountManager.getInstance().isPasswordConfirmationRequired()) {
            button.setEnabled(false);

            passwordField.setVisibility(View.VISIBLE);
            passwordField.addTextChangedListener(new PasswordTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Any non-empty text enables the button. Whether the password is valid is
                    // checked only when the button is clicked.
                    button.setEnabled(!s.toString().isEmpty());
                }
            });
        }
    }

    /**
     * A null disableWarning means the dialog was skipped. The preference is written only after a
     * successful cancel.
     */
    private void cancelSubscriptionRequest(final Boolean disableWarning) {
        showProgress();
        EOSContentManager.getInstance().cancelSubscriptionRequest(
                subscription.getToken(),
                EOSSubscriptionRequestStatus.CANCELED_BY_USER,
                new EOSSubscriptionRequestListener() {
                    @Override
                    public void onResult(EOSSubscriptionRequest result, EOSError error) {
                        hideProgress();
                        if (error != null) {
                            showErrorMessage(error.getMessage());
                        } else {
                            if (disableWarning != null)
                                AccountManager.getInstance().setConfirmationDialogEnabled(disableWarning);
                            // After a successful cancel the screen closes with the slide-back
                            // animation.
                            onBackPressed();
                        }
                    }
                }
        );
    }

}
