/*
 * Shows a summary of one traffic offence, lets the user pay it by reference or by plate, and hands
 * the outcome to OffensesConfirmationActivity. onCreate reads the offence, municipal context and
 * vehicle from the intent extras, starts loading the notification settings and fills the summary
 * rows. The reference data wins when present; otherwise the by-plate data is shown. Each pay
 * button sets payAllVehicleDebt and goes through onPayClicked, which may ask for confirmation
 * before calling the REST API. PaymentResultListener handles every payment reply: it saves the
 * email-copy switch, opens the confirmation screen and finishes this activity.
 */
package com.solvezo.empark.activities.offenses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.activities.account.paymentmethod.SelectPaymentMethodActivity;
import com.solvezo.empark.data.enums.EOSChannelType;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSNotificationConfigItem;
import com.solvezo.empark.data.models.EOSNotificationsConfigList;
import com.solvezo.empark.data.models.EOSOffenceByPlate;
import com.solvezo.empark.data.models.EOSOffenceInformation;
import com.solvezo.empark.data.models.EOSOffencePaymentResult;
import com.solvezo.empark.data.models.EOSPaymentMethodBase;
import com.solvezo.empark.data.models.EOSPaymentMethodType;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.EOSRestApi;
import com.solvezo.empark.data.rest.api.listeners.EOSBooleanListener;
import com.solvezo.empark.rest.api.listeners.EOSNotificationsMapListener;
import com.solvezo.empark.rest.api.listeners.EOSOffencePaymentResultListener;
import com.solvezo.empark.utils.CountryNameUtils;
import com.solvezo.empark.utils.DialogUtils;
import com.solvezo.empark.utils.PaymentMethodUtils;
import com.solvezo.empark.utils.TextViewPlus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import unnamed.AccountManager;
import unnamed.PasswordTextWatcher;

public class OffensesPaymentActivity extends BaseActivity {
    private LinearLayout offenseRow;
    private LinearLayout municipalContextRow;
    private LinearLayout vehicleRow;
    private LinearLayout amountRow;
    private LinearLayout paymentTypeRow;
    private LinearLayout payButtonRow;

    /**
     * Set only from the "offense_information" extra; when non-null it selects the by-reference
     * layout and is the data sent by payOffence and payAllOffences.
     */
    private EOSOffenceInformation offenceInformation;
    /**
     * Set only when the "offense_information_by_plate" extra exists; it also supplies
     * paymentMethodTypes.
     */
    private EOSOffenceByPlate offenceByPlate;
    private EOSMunicipalContextData municipalContext;
    private EOSVehicle vehicle;

    /**
     * Changed only through setPaymentMethod, so it never goes from a method back to null; the
     * by-plate request sends it to the server.
     */
    private EOSPaymentMethodBase paymentMethod;

    /**
     * Stays null in the by-reference flow, because only the by-plate extra fills it; it limits the
     * choices offered in SelectPaymentMethodActivity.
     */
    private ArrayList<String> paymentMethodTypes;


    /**
     * These three fields are all set, or all cleared, by loadNotificationsConfig.
     * saveNotificationsConfig does nothing unless all three are non-null.
     */
    private HashMap<String, EOSNotificationsConfigList> notificationsConfigs;
    private EOSNotificationsConfigList offensePayedConfigList;
    private EOSNotificationConfigItem emailConfigItem;
    private SwitchCompat emailSwitch;
    /**
     * Set by the pay button that was tapped just before onPayClicked, and read again inside the
     * confirmation dialog callback. True pays the whole vehicle debt; false pays the single
     * offence.
     */
    private boolean payAllVehicleDebt;

    @Override
    protected int getLayoutId() {
        return R.layout.menu_offenses_payment_pt;
    }

    @Override
    protected View createActionBarView() {
        View v = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        initActionBar(v);
        TextView title = (TextView) v.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.menu_offenses_offense));

        (v.findViewById(R.id.actionbar_generic_notifications_ImageView)).setVisibility(View.GONE);
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.stay);
        if (null != getIntent()) {
            Bundle extras = getIntent().getExtras();
            // Both flows need municipal_context, because the summary and both payment calls read
            // it.
            offenceInformation = (EOSOffenceInformation) extras.getSerializable("offense_information");
            municipalContext = (EOSMunicipalContextData) extras.getSerializable("municipal_context");
            if(null != extras.getSerializable("offense_information_by_plate")){
                offenceByPlate = (EOSOffenceByPlate) extras.getSerializable("offense_information_by_plate");
                paymentMethodTypes = (ArrayList<String>) offenceByPlate.getPaymentMethodTypes();
            }
            vehicle = (EOSVehicle)extras.getSerializable("vehicle");

            TextViewPlus tv = (TextViewPlus) findViewById(R.id.global_form_item_with_switcher_title);
            tv.setText(R.string.menu_offenses_payment_send_copy_email);
            emailSwitch = (SwitchCompat) findViewById(R.id.global_form_item_with_switcher_switch);

            // Runs asynchronously; the email switch is set when the reply arrives, which may be
            // after the views below are filled.
            loadNotificationsConfig();

            setupPaymentViews();
        }
    }

    private void setupPaymentViews() {
        initPaymentRows();
        // A reference offence hides the payment-type row, because that flow never sends a payment
        // method. The by-plate flow shows the row and hides the vehicle debt section instead.
        if(null != offenceInformation) {
            findViewById(R.id.menu_offenses_payment_pt_payment_type).setVisibility(View.GONE);
            bindReferenceDetails();
            // The second pay button appears only when the vehicle owes more than this one offence.
            // For example, a total of 80.00 against an infraction of 30.00 shows it, while equal
            // amounts hide it.
            if (offenceInformation.getTotalVehicleDebtAmount() > offenceInformation.getInfractionAmount()) {
                bindVehicleDebtRow();
            } else {
                findViewById(R.id.menu_offenses_payment_pt_vehicle_debt_LinearLayout).setVisibility(View.GONE);
            }
        }else if(null != offenceByPlate) {
            findViewById(R.id.menu_offenses_payment_pt_vehicle_debt_LinearLayout).setVisibility(View.GONE);
            findViewById(R.id.menu_offenses_payment_pt_payment_type).setVisibility(View.VISIBLE);
            bindPlateDetails();
        }
    }

    private void fillSummaryRows(String offenseTextValue, String municipalContextextValue, String vehicleTextValue, double amount){
        // Both the pay button label and the amount row show the same amount. The button uses this
        // DecimalFormat, and the row uses String.format with the default locale.
        DecimalFormat decimalFormat = CountryNameUtils.getDecimalFormat("");
        TextViewPlus payButton = (TextViewPlus) payButtonRow.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
        payButton.setText(String.format(getString(R.string.menu_offenses_payment_pay), decimalFormat.format(amount)));

        TextViewPlus offenseTv = (TextViewPlus) offenseRow.findViewById(R.id.menu_offenses_payment_item_value_TextViewPlus);
        offenseTv.setText(offenseTextValue);

        TextViewPlus municipalContextTv = (TextViewPlus) municipalContextRow.findViewById(R.id.menu_offenses_payment_item_value_TextViewPlus);
        municipalContextTv.setText(municipalContextextValue);

        TextViewPlus vehicleTv = (TextViewPlus) vehicleRow.findViewById(R.id.menu_offenses_payment_item_value_TextViewPlus);
        vehicleTv.setText(vehicleTextValue);

        TextViewPlus amountTv = (TextViewPlus) amountRow.findViewById(R.id.menu_offenses_payment_item_value_TextViewPlus);
        // Always two decimals with a euro sign. For example, 12.5 becomes " 12.50 €", with the
        // locale's decimal separator.
        amountTv.setText(String.format(Locale.getDefault(), " %.2f €", amount));
        amountTv.setTypeface(amountTv.getTypeface(), Typeface.BOLD);
    }

    private void bindPlateDetails(){
        // In the by-plate flow the vehicle row shows the plate of the vehicle passed in the
        // extras. The reference flow takes the plate from the offence itself.
        fillSummaryRows(offenceByPlate.getOffense_reference(), municipalContext.getName(), vehicle.getNumber(), offenceByPlate.getAmount());
    }

    private void bindReferenceDetails() {
        fillSummaryRows(offenceInformation.getReference(), municipalContext.getName(), offenceInformation.getPlate(), offenceInformation.getInfractionAmount());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Mirrors the slide-in animation set in onCreate, so the screen slides back out to the
        // right.
        overridePendingTransition(R.anim.stay, R.anim.slide_right_from_0);
    }

    private void initPaymentRows() {
        offenseRow = (LinearLayout) findViewById(R.id.menu_offenses_payment_pt_offense);
        TextViewPlus offenseTextView = (TextViewPlus) offenseRow.findViewById(R.id.menu_offenses_payment_item_label_TextViewPlus);
        offenseTextView.setText(getString(R.string.menu_offenses_offense_reference));

        municipalContextRow = (LinearLayout) findViewById(R.id.menu_offenses_payment_pt_municipal_context);
        TextViewPlus municipalContextTextView = (TextViewPlus) municipalContextRow.findViewById(R.id.menu_offenses_payment_item_label_TextViewPlus);
        municipalContextTextView.setText(getString(R.string.menu_offenses_offense_city));

        vehicleRow = (LinearLayout) findViewById(R.id.menu_offenses_payment_pt_vehicle);
        TextViewPlus vehicleTextView = (TextViewPlus) vehicleRow.findViewById(R.id.menu_offenses_payment_item_label_TextViewPlus);
        vehicleTextView.setText(getString(R.string.menu_offenses_offense_vehicle));

        amountRow = (LinearLayout) findViewById(R.id.menu_offenses_payment_pt_amount);
        TextViewPlus amountTextView = (TextViewPlus) amountRow.findViewById(R.id.menu_offenses_payment_item_label_TextViewPlus);
        amountTextView.setText(getString(R.string.menu_offenses_offense_amount));

        paymentTypeRow = (LinearLayout) findViewById(R.id.menu_offenses_payment_pt_payment_type);
        TextViewPlus paymentTypeLabel = (TextViewPlus) paymentTypeRow.findViewById(R.id.menu_offenses_payment_item_label_TextViewPlus);
        paymentTypeLabel.setText(getString(R.string.menu_offenses_offense_payment_type));
        // Shows a default method before any selection is made. If the utility returns null,
        // setPaymentMethod leaves the row value and paymentMethod untouched.
        showDefaultPaymentMethod();

        paymentTypeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OffensesPaymentActivity.this, SelectPaymentMethodActivity.class);
                intent.putStringArrayListExtra("available_payment_method_types", paymentMethodTypes);
                intent.putExtra("selected_payment_method", paymentMethod);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Request code 6 is the value onActivityResult checks to recognise the reply from
                // the payment method picker. REORDER_TO_FRONT reuses an existing picker instance
                // if one is already in the task.
                startActivityForResult(intent, 6);
            }
        });

        payButtonRow = (LinearLayout) findViewById(R.id.menu_offenses_payment_pt_pay_offense_amount_btn_LinearLayout);
        payButtonRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payAllVehicleDebt = false;
                onPayClicked();
            }
        });
    }

    /**
     * The isFinishing guard avoids showing a dialog or starting a payment once the activity is
     * closing. Without confirmation enabled, rememberChoice is null, so the listener never changes
     * the stored preference.
     */
    private void onPayClicked() {
        if (!OffensesPaymentActivity.this.isFinishing()) {
            if (!AccountManager.getInstance().isPaymentConfirmationEnabled()) {
                if(payAllVehicleDebt){
                    payAllOffences(null);
                } else {
                    payOffence(null);
                }
            } else {
                View view = createConfirmationView(getString(payAllVehicleDebt ? R.string.menu_offenses_all_confirmation_modal_message : R.string.menu_offenses_confirmation_modal_message),
                        getString(R.string.parking_confirmation_modal_checkbox_text));
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.option_checkbox);
                final EditText passwordField = (EditText) view.findViewById(R.id.password_field);

                final AlertDialog dialog;

                dialog = DialogUtils.createDialog(this, getString(R.string.dialog_warning_title),
                        view, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The password is checked only when the user taps confirm. An
                                // invalid one shows a message and starts no payment.
                                if (!isPasswordValid(passwordField.getText().toString())) {
                                    showMessageDialog(getString(R.string.parking_password_invalid), getString(R.string.dialog_success_ok));
                                } else {
                                    if(payAllVehicleDebt){
                                        // The stored preference is the opposite of the checkbox. A
                                        // ticked box passes false, and on success this turns
                                        // confirmation off for later payments.
                                        payAllOffences(!checkBox.isChecked());
                                    }else{
                                        payOffence(!checkBox.isChecked());
                                    }
                                }
                            }
                        });

                dialog.show();
                // AlertDialog buttons are only available once the dialog has been shown, so this
                // lookup must come after show().
                final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

                // The confirm button stays disabled until a password is typed
                if (AccountManager.getInstance().isPasswordRequired()) {
                    button.setEnabled(false);
                    passwordField.setVisibility(View.VISIBLE);
                    passwordField.addTextChangedListener(new PasswordTextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            button.setEnabled(!s.toString().isEmpty());
                        }
                    });
                }
            }

        }
    }
    /**
     * Binds the second pay button to the total vehicle debt, whose label and amount row use
     * offenceInformation.getTotalVehicleDebtAmount(). It is called only in the by-reference flow,
     * where offenceInformation is non-null.
     */
    private void bindVehicleDebtRow(){
        LinearLayout totalVehicleDebtRow = (LinearLayout) findViewById(R.id.menu_offenses_payment_pt_total_vehicle_debt_amount);
        TextViewPlus debtAmountTextView = (TextViewPlus) totalVehicleDebtRow.findViewById(R.id.menu_offenses_payment_item_label_TextViewPlus);
        debtAmountTextView.setText(getString(R.string.menu_offenses_offense_amount));

        LinearLayout payVehicleDebtRow = (LinearLayout) findViewById(R.id.menu_offenses_payment_pt_pay_total_vehicle_debt_amount_btn_LinearLayout);
        if (null != payVehicleDebtRow) {
            payVehicleDebtRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payAllVehicleDebt = true;
                    onPayClicked();
                }
            });
        }

        DecimalFormat decimalFormat = CountryNameUtils.getDecimalFormat("");
        TextViewPlus payButton = (TextViewPlus) payVehicleDebtRow.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
        payButton.setText(String.format(getString(R.string.menu_offenses_payment_pay), decimalFormat.format(offenceInformation.getTotalVehicleDebtAmount())));

        TextViewPlus amountTv = (TextViewPlus) totalVehicleDebtRow.findViewById(R.id.menu_offenses_payment_item_value_TextViewPlus);
        amountTv.setText(String.format(Locale.getDefault(), " %.2f €", offenceInformation.getTotalVehicleDebtAmount()));
        amountTv.setTypeface(amountTv.getTypeface(), Typeface.BOLD);
    }

    /**
     * Always sends the by-reference offence data, since the total-debt button exists only in that
     * flow. rememberChoice is null when no dialog was shown.
     */
    private void payAllOffences(Boolean rememberChoice){
        showLoading();
        EOSRestApi.getInstance().payAllOffences(offenceInformation, municipalContext, new PaymentResultListener(rememberChoice));
    }

    private void payOffence(Boolean rememberChoice) {
        showLoading();
        // The municipal context, not which extras were passed, picks the API call. Any value other
        // than the two handled ones only hides the loading indicator; no request is sent and the
        // screen stays open.
        switch (municipalContext.getOffense_payment_type()) {
            case "BY_REFERENCE":
                EOSRestApi.getInstance().payOffence(offenceInformation, municipalContext, new PaymentResultListener(rememberChoice));
                break;
            case "BY_PLATE":
                // Only the by-plate call carries the selected payment method.
                EOSRestApi.getInstance().payOffenceByPlate(offenceByPlate, municipalContext, new PaymentResultListener(rememberChoice), paymentMethod);
                break;
            default:
                hideLoading();
                break;
        }

    }

    /**
     * Each payment attempt gets its own instance, so the rememberChoice from that attempt's dialog
     * travels with the reply.
     */
    private class PaymentResultListener implements EOSOffencePaymentResultListener {
        private Boolean rememberChoice;

        @Override
        public void onResult(Object object, EOSError error) {
            // The reply object is cast without a check; the listener assumes every result is an
            // EOSOffencePaymentResult, or null.
            EOSOffencePaymentResult response = (EOSOffencePaymentResult) object;
            onPaymentFinished(response, error);
        }

        public PaymentResultListener(Boolean rememberChoice) {
            this.rememberChoice = rememberChoice;
        }

        public void onPaymentFinished(final EOSOffencePaymentResult response, EOSError error) {
            // The email-copy switch is saved after every payment reply, whether or not the payment
            // failed.
            saveNotificationsConfig();
            hideLoading();
            Intent intent;
            intent = new Intent(OffensesPaymentActivity.this, OffensesConfirmationActivity.class);
            Bundle args = new Bundle();
            args.putSerializable("payment_result", response);
            args.putSerializable("offense_information", offenceInformation);
            args.putSerializable("municipal_context", municipalContext);
            args.putSerializable("vehicle", vehicle);
            // All inputs are forwarded along with the result, so the confirmation screen can
            // rebuild the summary in either flow. Absent values travel as null.
            args.putSerializable("offense_information_by_plate", offenceByPlate);
            if (null != error) {
                args.putString("error_message", error.getMessage());

            } else if (rememberChoice != null) {
                AccountManager.getInstance().setPaymentConfirmationEnabled(rememberChoice);
            }
            intent.putExtras(args);
            // FORWARD_RESULT lets the confirmation screen answer whoever started this activity.
            // That is needed because finish() removes this screen right away.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // resultCode is not checked, so any returned intent that carries the key replaces the
        // method, even a cancelled one.
        if (requestCode == 6 && (data != null) &&
                data.getExtras().containsKey("selected_payment_method")) {
            EOSPaymentMethodBase newPaymentMethodSelected = (EOSPaymentMethodBase) data.getSerializableExtra("selected_payment_method");
            setPaymentMethod(newPaymentMethodSelected);
        }
    }

    private void setPaymentMethod(EOSPaymentMethodBase methodBase){
        // A null method is ignored, keeping the previous label and paymentMethod. Otherwise the
        // row shows the localized name for the method type.
        if(null != methodBase){
            TextViewPlus paymentMethodTv = (TextViewPlus) paymentTypeRow.findViewById(R.id.menu_offenses_payment_item_value_TextViewPlus);
            paymentMethodTv.setText(EOSPaymentMethodType.getStringForPaymentMethodType(this, methodBase.getType()));
            paymentMethod = methodBase;
        }
    }

    private void loadNotificationsConfig() {
        EOSContentManager.getInstance().getNotificationsConfiguration(new EOSNotificationsMapListener() {
            @Override
            public void onResult(Object object, EOSError error) {
                // The map is keyed by notification event name. Only the "OFFENSE_PAYED" entry is
                // used here.
                HashMap<String, EOSNotificationsConfigList> configs = (HashMap<String, EOSNotificationsConfigList>) object;
                applyNotificationsConfig(configs, error);
            }

            public void applyNotificationsConfig(HashMap<String, EOSNotificationsConfigList> configs, final EOSError error) {

                if (null != error) {
                    // On error all three fields are cleared, so saveNotificationsConfig later
                    // skips the update, and the switch starts unchecked.
                    notificationsConfigs = null;
                    offensePayedConfigList = null;
                    emailConfigItem = null;

                    emailSwitch.setChecked(false);
                } else {
                    notificationsConfigs = configs;
                    offensePayedConfigList = notificationsConfigs.get("OFFENSE_PAYED");
                    // The switch reflects the stored email setting for paid offences. If the
                    // payment finishes before this runs, the fields are still null and nothing is
                    // saved.
                    emailConfigItem = offensePayedConfigList.getConfigItemForChannelType(EOSChannelType.Email);
                    emailSwitch.setChecked(emailConfigItem.isEnabled());
                }
            }
        });
    }

    private void saveNotificationsConfig() {

        if (null != notificationsConfigs && null != offensePayedConfigList && null != emailConfigItem) {

            // emailConfigItem belongs to offensePayedConfigList, which comes from the map, so this
            // write changes the map that is sent. The put stores the same list again under the
            // same key.
            emailConfigItem.setEnabled(emailSwitch.isChecked());
            notificationsConfigs.put("OFFENSE_PAYED", offensePayedConfigList);
            EOSContentManager.getInstance().updateNotificationsConfigurations(notificationsConfigs, new EOSBooleanListener() {
                @Override
                public void onResult(Object object, EOSError error) {
                    Boolean result = (Boolean)object;
                    onNotificationsSaved(result, error);
                }

                // The outcome of the save is ignored. The activity has normally finished by then,
                // since the payment listener starts the save just before finish().
                public void onNotificationsSaved(Boolean result, EOSError error) {
                }
            });
        }
    }

    private void showDefaultPaymentMethod(){
        // In the by-reference flow paymentMethodTypes is still null here; whatever the utility
        // returns for that, setPaymentMethod ignores a null result.
        EOSPaymentMethodBase defaultPaymentMethod = PaymentMethodUtils.getDefaultPaymentMethod(paymentMethodTypes);
        setPaymentMethod(defaultPaymentMethod);
    }

}
