/*
 * Lets a user look up unpaid parking offences in a chosen municipal context and start paying them.
 * A city is picked in MunicipalContextActivity (request 1). In BY_PLATE mode a vehicle is picked
 * as well (request 2), and getOffencesByPlate fills a list. In BY_REFERENCE mode getOffence looks
 * up a single typed reference and routes to a payment, confirmation or not-found screen. Tapping a
 * listed offence opens OffensesPaymentActivity (request 3), and a paid result removes that offence
 * from the shared offencesByPlate list that backs the adapter. On every resume, AccountManager's
 * payment-method check decides whether the list or an add-payment-method empty state is shown.
 */
package com.solvezo.empark.activities.offenses;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.solvezo.empark.R;
import com.solvezo.empark.activities.MunicipalContextActivity;
import com.solvezo.empark.activities._base.BaseActivity2;
import com.solvezo.empark.activities.account.paymentmethod.PaymentMethodTypesActivity;
import com.solvezo.empark.data.enums.EOSOffenceStatus;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSOffenceByPlate;
import com.solvezo.empark.data.models.EOSOffenceInformation;
import com.solvezo.empark.data.models.EOSPaymentMethodBase;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.presentation.activities.vehicles.SingleSelectionVehiclesListActivity;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.EOSRestApi;
import com.solvezo.empark.rest.api.listeners.EOSOffenceListener;
import com.solvezo.empark.rest.api.listeners.EOSOffencesByPlateListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodsListener;
import com.solvezo.empark.utils.EditTextPlus;
import com.solvezo.empark.utils.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import unnamed.OffensesListAdapter;
import unnamed.SelectedContextHolder;
import unnamed.AccountManager;

/**
 * BaseActivity2 receives the layout, action bar view and action bar type from the overrides below,
 * and supplies helpers such as setupFormItem, setupErrorView, showProgress and showErrorDialog.
 */
public class OffensesActivity extends BaseActivity2
{
    private EditTextPlus cityField, vehicleField, vehicleSubvalueField, offenseField;
    private TextViewPlus errorText;
    private LinearLayout cityLayout, vehicleLayout, mainLayout, submitLayout;
    private RelativeLayout referenceLayout, disclaimerLayout;
    private EOSVehicle vehicle;
    private EOSMunicipalContextData municipalContext;
    /**
     * -1 means no vehicle is selected. It is passed to the vehicle picker, replaced by the
     * picker's result, and reset to -1 when the context switches to by-reference mode.
     */
    private int selectedVehicleIndex = -1;

    private View headerView, footerView;
    private OffensesListAdapter adapter;
    private ListView listView;

    //Payment Method vars
    private LinearLayout emptyLayout;
    private TextViewPlus emptyTitle;
    private TextViewPlus emptySubtitle;
    private TextViewPlus submitButton;
    /**
     * Mirrors the latest AccountManager check made in refreshPaymentState and is carried across
     * instance-state save and restore.
     */
    private boolean paymentMethodAvailable = false;

    /**
     * Bundle keys for instance state; vehicleKey is also the extra name used to send the vehicle
     * to OffensesPaymentActivity.
     */
    private final String vehicleKey = "vehicle";
    private final String contextKey = "context";
    private final String paymentMethodKey = "payment_method";
    private final String vehicleIndexKey = "vehicle_index";

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same instance and only needs setOffences to refresh.
     */
    List<EOSOffenceByPlate> offencesByPlate;

    @Override
    protected int getLayoutId()
    {
        return R.layout.menu_offenses;
    }

    @Override
    protected View createActionBarView()
    {
        View actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setActionBarButton(actionBarView, R.id.actionbar_generic_back_ImageView,
          R.drawable.ic_actionbar_dashboard);
        ((TextView)actionBarView
          .findViewById(R.id.actionbar_generic_title_TextViewPlus))
          .setText(getString(R.string.menu_offenses_actionbar_lbl));
        actionBarView.findViewById(R.id.actionbar_generic_notifications_ImageView).setVisibility(View.GONE);
        return actionBarView;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Vehicle and context are written only when set; on restore, getSerializable returns null
        // for an absent key, so they come back as null.
        if (this.vehicle != null) {
            outState.putSerializable(vehicleKey, this.vehicle);
        }
        if (this.municipalContext != null) {
            outState.putSerializable(contextKey, this.municipalContext);
        }
        outState.putBoolean(paymentMethodKey, paymentMethodAvailable);
        outState.putInt(vehicleIndexKey, selectedVehicleIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart, so these assignments replace the values
        // loadSelectedContext set in onCreate; no view is refreshed here.
        paymentMethodAvailable = savedInstanceState.getBoolean(paymentMethodKey);
        selectedVehicleIndex = savedInstanceState.getInt(vehicleIndexKey);
        vehicle = (EOSVehicle)savedInstanceState.getSerializable(vehicleKey);
        municipalContext = (EOSMunicipalContextData)savedInstanceState.getSerializable(contextKey);
    }

    @Override
    protected int getActionBarType()
    {
        // Returns 1 when this activity is the task root and 3 otherwise; the base class reads the
        // value.
        return isRootActivity()
          ? 1
          : 3;
    }

    /**
     * Sets the selected state on a form row's icon and arrow together so the row shows as filled
     * in.
     */
    private void setRowSelected(LinearLayout parent, boolean selected)
    {
        parent.findViewById(R.id.global_form_item_image).setSelected(selected);
        parent.findViewById(R.id.global_form_item_arrow).setSelected(selected);
    }

    /**
     * Requires vehicle to be non-null; the comment goes into the secondary line under the plate.
     */
    private void fillVehicleFields(){
        vehicleField.setText(vehicle.getNumber());
        vehicleSubvalueField.setText(vehicle.getComment());
    }

    /**
     * Hides the secondary line when the comment is null or empty, so a plate without a comment
     * shows on one line.
     */
    private void updateCommentVisibility() {
        if (vehicle.getComment() == null || vehicle.getComment().isEmpty())
            vehicleSubvalueField.setVisibility(View.GONE);
        else
            vehicleSubvalueField.setVisibility(View.VISIBLE);
    }

    /**
     * Clears earlier results first, so offences found for the previous city are not shown under
     * the new one; the returned context may be null.
     */
    private void onMunicipalContextReturned(Bundle extras)
    {
        offencesByPlate.clear();
        this.municipalContext = (EOSMunicipalContextData) extras.getSerializable("returning_municipal_context");

        // Time zone falls back to an empty string when no context is set; the same fallback is
        // used at every setOffences call.
        adapter.setOffences(offencesByPlate,
                (municipalContext != null ? municipalContext.getTime_zone() :
                ""));

        updateContextView();
    }

    /**
     * Any new vehicle selection drops the current result list before the new vehicle is stored.
     */
    private void onVehicleReturned(Bundle extras)
    {
        offencesByPlate.clear();
        adapter.setOffences(offencesByPlate,
                (municipalContext != null ? municipalContext.getTime_zone() :
                ""));

        setRowSelected(vehicleLayout, true);
        this.vehicle = (EOSVehicle) extras.getSerializable("returning_vehicle");

        // A missing index defaults to -1, the same "no selection" value used at startup.
        this.selectedVehicleIndex = extras.getInt("selected_index", -1);
        submitLayout.setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.menu_offenses_offenses_items_label).setVisibility(View.GONE);

        fillVehicleFields();
        updateCommentVisibility();
        // Enabling first and then calling updateContextView matters: in BY_PLATE mode
        // setupByPlateMode re-checks with updateSubmitState(false), so submit stays enabled only
        // if both context and vehicle are set; in BY_REFERENCE mode the vehicle just chosen is
        // cleared again.
        updateSubmitState(true);
        updateContextView();
    }

    /**
     * The returned offence is matched by offense_reference against the list, and the matching list
     * element is removed; if several match, the last one wins, and if none match, remove is called
     * with the returned object itself.
     */
    private void onOffensePaid(Intent data)
    {
        //Remove paid offense from list
        EOSOffenceByPlate paidOffense = (EOSOffenceByPlate) data.getSerializableExtra("paid_offense_key");
        EOSOffenceByPlate aux = paidOffense;
        for (EOSOffenceByPlate offense : offencesByPlate)
        {
            if (offense.getOffense_reference().equals(aux.getOffense_reference()))
            {
                aux = offense;
            }
        }
        offencesByPlate.remove(aux);
        adapter.setOffences(offencesByPlate,
                (municipalContext != null ? municipalContext.getTime_zone() : ""));

        // Once the last offence is paid, the results label is hidden and the search button shown
        // again, so a new search can start.
        if(offencesByPlate.isEmpty())
        {
            headerView.findViewById(R.id.menu_offenses_offenses_items_label).setVisibility(View.GONE);

            submitLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 1 is used by the city picker and request code 4 by PaymentMethodTypesActivity.
        // An OK result from either one runs the payment-method refresh further down.
        if (resultCode == RESULT_OK && requestCode == 1)
        {
            onMunicipalContextReturned(data.getExtras());
        }

        // Request 2 comes from SingleSelectionVehiclesListActivity.
        if (resultCode == RESULT_OK && requestCode == 2)
        {
            onVehicleReturned(data.getExtras());
        }

        // Request 3 comes from OffensesPaymentActivity opened by tapping a listed offence.
        if (resultCode == RESULT_OK && requestCode == 3)
        {
            onOffensePaid(data);
        }

        // Reloads payment methods after a code-1 or code-4 result and then re-evaluates the
        // empty-state view. The loaded list itself is not used here, because refreshPaymentState
        // asks AccountManager.
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == 4))
        {
            EOSContentManager.getInstance().getPaymentMethods(new EOSPaymentMethodsListener(){
                @Override
                public void onResult(Object result, EOSError error) {
                    handlePaymentMethods((List<EOSPaymentMethodBase>)result, error);
                }

                // Runs refreshPaymentState whether or not error is null.
                public void handlePaymentMethods(List<EOSPaymentMethodBase> paymentMethodList, EOSError error) {
                    refreshPaymentState();
                }

            });

        }
        // Runs for every result, including cancelled ones and request 0 from the search screens,
        // so returning here always clears the reference input and its error.
        showOffenseError(false, null);
        offenseField.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // initViews must run before loadSelectedContext, which writes into the views it creates.
        super.onCreate(savedInstanceState);
        // The slide-up entry pairs with the slide-down exit in onBackPressed.
        overridePendingTransition(R.anim.slide_up_from_100, R.anim.stay);

        initViews();
        loadSelectedContext();
    }

    /**
     * Restores the context and vehicle held by SelectedContextHolder. A held vehicle is kept only
     * if AccountManager still finds it by plate number; otherwise it is cleared so a removed
     * vehicle cannot be searched.
     */
    private void loadSelectedContext() {
        municipalContext = SelectedContextHolder.getInstance().getMunicipalContext();
        if (municipalContext != null) {
            updateContextView();
            // Runs for BY_PLATE and also for a null or unknown payment type.
            if (!"BY_REFERENCE".equals(municipalContext.getOffense_payment_type())) {
                submitLayout.setVisibility(View.VISIBLE);
                vehicle = SelectedContextHolder.getInstance().getVehicle();

                // updateContextView ran before the vehicle was assigned, so submit state is
                // re-evaluated here with the held vehicle.
                updateSubmitState(false);

                if (vehicle == null || AccountManager.getInstance().findVehicle(vehicle.getNumber()) == null) {
                    vehicle = null;

                    // vehicle is null here, so updateSubmitState(false) disables and dims submit.
                    updateSubmitState(false);
                }
                else {
                    // Both context and vehicle are set, so submit is enabled.
                    updateSubmitState(false);

                    fillVehicleFields();
                    updateCommentVisibility();
                }
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_down_from_0);
    }

    private void initViews()
    {
        // Header and footer are inflated without a parent and added before setAdapter, which older
        // Android versions require.
        headerView = LayoutInflater.from(this).inflate(R.layout.menu_offenses_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.menu_offenses_footer, null);
        listView = (ListView) findViewById(R.id.menu_offenses_ListView);
        emptyLayout = (LinearLayout) findViewById(R.id.menu_offenses_empty_LinearLayout);
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        emptyTitle = (TextViewPlus) findViewById(R.id.menu_parking_create_payment_method_empty_state_title);
        emptySubtitle = (TextViewPlus) findViewById(R.id.menu_parking_create_payment_method_empty_state_subtitle);
        submitButton = (TextViewPlus) findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);

        initCityRow();
        initVehicleRow();

        //Add list View
        if(offencesByPlate == null)
        {
            // Created only once; the same instance is handed to the adapter and reused afterwards.
            offencesByPlate = new ArrayList<>();
        }
        initListAdapter();
        listView.setAdapter(adapter);
        // Stays invisible until refreshPaymentState in onResume shows either the list or the empty
        // state.
        listView.setVisibility(View.INVISIBLE);

        // Runs after the city and vehicle rows so that updateContextView later finds every view it
        // toggles.
        initSubmitRow();
    }

    private void initListAdapter()
    {
        adapter = new OffensesListAdapter(this,
                offencesByPlate);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header and footer rows report id -1, so clicks on them are ignored. The header
                // takes position 0, so position - 1 indexes offencesByPlate: tapping the first
                // offence gives position 1, which is index 0.
                if(id > -1)
                {
                    offenseField.clearFocus();
                    Intent i = new Intent(OffensesActivity.this,
                            OffensesPaymentActivity.class);

                    Bundle b = new Bundle();
                    b.putSerializable("offense_information_by_plate", offencesByPlate.get(position-1));
                    b.putSerializable(vehicleKey, vehicle);
                    b.putSerializable("municipal_context", municipalContext);
                    i.putExtras(b);
                    // Request 3 returns the paid offence to onOffensePaid.
                    startActivityForResult(i, 3);
                }
            }
        });

    }

    /*
     * Init views
     */
    private void initCityRow()
    {
        // The current context is sent along with the flag; the picker answers on request 1.
        View.OnClickListener onClick = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                offenseField.clearFocus();
                Intent i = new Intent(OffensesActivity.this,
                  MunicipalContextActivity.class);
                i.putExtra("choose_municipal_context_for_offenses",
                  true);
                i.putExtra("municipal_context_chosen", municipalContext);
                startActivityForResult(i, 1);
            }
        };

        //City row
        cityLayout = (LinearLayout) headerView.findViewById(R.id.menu_offenses_input_city);
        cityLayout.setOnClickListener(onClick);
        // Both the row and its text field open the picker, so a tap anywhere on the row works.
        cityField = setupFormItem(cityLayout, getString(R.string.city), R.drawable.btn_offenses_city);
        cityField.setOnClickListener(onClick);
    }

    private void initVehicleRow()
    {
        View.OnClickListener onVehicleClick = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Sends selection mode 1 and the current index; the picker answers on request 2.
                Intent i = new Intent(OffensesActivity.this, SingleSelectionVehiclesListActivity.class);
                i.putExtra("selection_mode",
                        1);
                i.putExtra("selected_index", selectedVehicleIndex);
                startActivityForResult(i, 2);
            }
        };

        vehicleLayout = (LinearLayout) headerView.findViewById(R.id.menu_offenses_input_vehicle);
        vehicleLayout.setOnClickListener(onVehicleClick);
        vehicleField = setupFormItem(vehicleLayout, getString(R.string.vehicle), R.drawable.btn_new_parking_vehicle);
        vehicleSubvalueField = (EditTextPlus) vehicleLayout.findViewById(R.id.global_form_item_subvalue);
        vehicleField.setOnClickListener(onVehicleClick);
        vehicleSubvalueField.setOnClickListener(onVehicleClick);

        // Hidden until setupByPlateMode shows it.
        vehicleLayout.setVisibility(View.GONE);
    }

    private void initSubmitRow()
    {
        // Hidden until updateContextView has a context to show.
        mainLayout = (LinearLayout) headerView.findViewById(R.id.menu_offenses_main_LinearLayout);
        mainLayout.setVisibility(View.GONE);

        //Offense row
        initOffenseField();

        // Shown only in by-reference mode; setupByPlateMode hides it.
        referenceLayout = (RelativeLayout) headerView.findViewById(R.id.menu_offenses_input_reference);

        //Disclaimer row
        disclaimerLayout = (RelativeLayout) footerView.findViewById(R.id.menu_offenses_disclaimer_layout);

        //Error view
        LinearLayout errorHolder = (LinearLayout) mainLayout.findViewById(R.id.menu_offenses_error_offense);
        // Starts hidden; showOffenseError later toggles the visibility of errorText's parent view.
        errorHolder.setVisibility(View.GONE);
        errorText = setupErrorView(errorHolder);

        //Next button
        submitLayout = (LinearLayout) footerView.findViewById(R.id.menu_offenses_submit_btn_LinearLayout);
        // Each tap picks the search path from the context's payment type in onSearchClicked.
        submitLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                OffensesActivity.this.onSearchClicked();
            }
        });

        TextViewPlus submitText = (TextViewPlus) submitLayout.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
        submitText.setText(getString(R.string.menu_offenses_search_offense));

        // Both stay hidden until a context is chosen.
        disclaimerLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing without a context. For a payment type that is null or neither BY_REFERENCE nor
     * BY_PLATE, no case runs, so the vehicle and reference rows keep whatever visibility they had
     * before.
     */
    private void updateContextView()
    {
        if (municipalContext != null)
        {
            setRowSelected(cityLayout, true);
            cityField.setText(municipalContext.getName());
            mainLayout.setVisibility(View.VISIBLE);

            headerView.findViewById(R.id.menu_offenses_offenses_items_label).setVisibility(View.GONE);
            submitLayout.setVisibility(View.VISIBLE);
            showOffenseError(false, null);
            String paymentType = municipalContext.getOffense_payment_type();
            switch (paymentType != null ? paymentType : "")
            {
                case "BY_REFERENCE":
                    setupByReferenceMode();
                    setRowSelected(vehicleLayout, false);
                    break;

                case "BY_PLATE":
                    setupByPlateMode();
                    break;
            }

        }

    }

    /**
     * Clears the vehicle and its index, so switching back to plate mode requires picking a vehicle
     * again. Submit is enabled because a typed reference needs no vehicle.
     */
    private void setupByReferenceMode()
    {
        vehicleField.setText("");
        vehicleSubvalueField.setText("");
        vehicleLayout.setVisibility(View.GONE);
        referenceLayout.setVisibility(View.VISIBLE);
        TextViewPlus disclaimerText = (TextViewPlus) disclaimerLayout.findViewById(R.id.menu_offenses_disclaimer_textView);
        disclaimerText.setText(R.string.menu_offenses_disclaimer);
        disclaimerLayout.setVisibility(View.VISIBLE);
        updateSubmitState(true);
        vehicle = null;
        selectedVehicleIndex = -1;
    }

    /**
     * Submit is enabled only if a vehicle is already set, through updateSubmitState(false).
     */
    private void setupByPlateMode()
    {
        vehicleLayout.setVisibility(View.VISIBLE);
        TextViewPlus disclaimerText = (TextViewPlus) disclaimerLayout.findViewById(R.id.menu_offenses_disclaimer_textView);
        disclaimerText.setText(R.string.menu_offenses_plate_disclaimer);
        disclaimerLayout.setVisibility(View.VISIBLE);
        referenceLayout.setVisibility(View.GONE);
        updateSubmitState(false);
    }

    /**
     * A true argument forces the button on; false enables it only when both context and vehicle
     * are set. For example, with a context but no vehicle, false gives a disabled button at 0.5
     * alpha.
     */
    private void updateSubmitState(boolean noVehicle)
    {
        if ((municipalContext != null && vehicle != null) || (noVehicle))
        {
            submitLayout.setEnabled(true);
            submitLayout.setAlpha(1f);
        }
        else
        {
            submitLayout.setEnabled(false);
            submitLayout.setAlpha(0.5f);
        }
    }

    private void initOffenseField()
    {
        offenseField = (EditTextPlus) mainLayout.findViewById(R.id.menu_offenses_input_offense);
        // Ten characters is exactly the length isValidReference accepts (three letters plus seven
        // digits); capital-letter input helps match the upper-case pattern.
        offenseField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        offenseField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    }

    /**
     * A null payment type is logged to Crashlytics with the context name before the general error
     * is shown; any other unrecognised type does nothing.
     */
    private void onSearchClicked()
    {
        if(municipalContext == null)
            showErrorDialog(getString(R.string.error_general));
        else if (municipalContext.getOffense_payment_type() == null) {
            Crashlytics.logException(new java.lang.Exception("Context Payment Type missing: " + municipalContext.getName()));
            showErrorDialog(getString(R.string.error_general));
        }
        else {
            switch (municipalContext.getOffense_payment_type()) {
                case "BY_REFERENCE":
                    searchByReference();
                    break;
                case "BY_PLATE":
                    searchByPlate();
                    break;
            }
        }
    }

    /**
     * Shows the error for an empty or ill-formed reference but does not hide it on success; the
     * request callback clears it. matches() tests the whole string, so "ABC1234567" passes and
     * "AB1234567" or "ABC12345678" fail.
     */
    private boolean isValidReference(String reference)
    {
        boolean isValid = false;

        if (reference.length() < 1)
        {
            showOffenseError(true, getString(R.string.menu_offenses_search_offense_invalid_reference));
        }
        else if (!reference.matches("[A-Z]{3}[0-9]{7}"))
        {
            showOffenseError(true, getString(R.string.menu_offenses_search_offense_invalid_reference));
        }
        else
        {
            isValid = true;
        }

        return isValid;
    }

    private void searchByReference()
    {
        // Trimmed and upper-cased before validation, so " abc1234567 " is accepted as
        // "ABC1234567".
        String reference = offenseField.getText().toString().trim().toUpperCase();

        if (isValidReference(reference))
        {
            showProgress();

            // The request is made with the selected context's token.
            EOSRestApi.getInstance().getOffence(reference,
                  municipalContext.getToken(),new EOSOffenceListener() {
                @Override
                public void onResult(Object result, EOSError error) {
                    handleOffence((EOSOffenceInformation)result, error);
                }

                public void handleOffence(EOSOffenceInformation offenseInformation, EOSError error) {
                    // The spinner and any earlier error are cleared before the response is
                    // handled.
                    hideProgress();
                    showOffenseError(false, null);

                    if (error == null)
                    {
                        EOSOffenceStatus status = offenseInformation.getStatus();

                        // ACTIVE opens payment, PAID opens the confirmation screen with the
                        // already-paid flag, and every other status opens the not-found screen.
                        // All use request 0, so onActivityResult only clears the input on return.
                        switch (status)
                        {
                            case ACTIVE:
                            {
                                Intent i = new Intent(OffensesActivity.this,
                                                      OffensesPaymentActivity.class);

                                Bundle b = new Bundle();
                                b.putSerializable("offense_information",
                                                  offenseInformation);
                                b.putSerializable("municipal_context",
                                                  municipalContext);
                                i.putExtras(b);
                                startActivityForResult(i, 0);
                            }

                            break;
                            case PAID:
                            {
                                Intent i = new Intent(OffensesActivity.this,
                                                      OffensesConfirmationActivity.class);
                                Bundle b = new Bundle();
                                b.putSerializable("offense_information",
                                                  offenseInformation);
                                b.putSerializable("municipal_context",
                                                  municipalContext);
                                b.putBoolean("offense_already_paid", true);
                                i.putExtras(b);
                                startActivityForResult(i, 0);
                            }
                            break;

                            default:
                            {
                                Intent i = new Intent(OffensesActivity.this,
                                                      OffensesNotFoundActivity.class);
                                // true tells the not-found screen the search was by reference; the
                                // plate path sends false.
                                i.putExtra("payment_type", true);
                                startActivityForResult(i, 0);
                            }
                        }
                    }
                    else
                    {
                        showErrorDialog(error.getMessage());
                    }
                }
            });
        }
    }

    private void searchByPlate(){

        // The spinner is shown before the null check and hidden only in the response callback,
        // after success or error handling.
        showProgress();

        if (vehicle != null && municipalContext != null)
        {
            EOSRestApi.getInstance().getOffencesByPlate(vehicle, municipalContext.getToken(),new EOSOffencesByPlateListener() {
                @Override
                public void onResult(Object result, EOSError error) {
                    handleOffencesByPlate((List<EOSOffenceByPlate>)result, error);
                }

                public void handleOffencesByPlate(List<EOSOffenceByPlate> eosOffenceByPlates, EOSError error) {
                    if (error == null) {
                        onOffencesByPlateLoaded(eosOffenceByPlates);
                    }
                    else {
                        showErrorDialog(error.getMessage());
                    }
                    hideProgress();
                }

            });
        }
    }

    /**
     * Copies the response into the shared list. An empty result resets the adapter and opens the
     * not-found screen in plate mode; a non-empty one shows the results label and refreshes the
     * adapter.
     */
    private void onOffencesByPlateLoaded(List<EOSOffenceByPlate> eosOffenceByPlates) {
        offencesByPlate.clear();
        offencesByPlate.addAll(eosOffenceByPlates);


        if (eosOffenceByPlates.isEmpty()) {

            adapter.setOffences(offencesByPlate,
                      (municipalContext != null ? municipalContext.getTime_zone() : ""));

            Intent i = new Intent(this, OffensesNotFoundActivity.class);
            i.putExtra("payment_type", false);
            startActivityForResult(i, 0);
        }
        else
        {
            headerView.findViewById(R.id.menu_offenses_offenses_items_label).setVisibility(View.VISIBLE);

            if(adapter == null)
            {
                initListAdapter();
            }
            else
            {

                adapter.setOffences(offencesByPlate,
                        (municipalContext != null ? municipalContext.getTime_zone() : ""));
            }

        }

    }

    /**
     * Always updates the visibility of errorText's parent, never errorText itself; text is set
     * only when showing.
     */
    private void showOffenseError(boolean show, String errorDetail)
    {
        if (show)
        {
            errorText.setText(errorDetail);
            ((View) errorText.getParent()).setVisibility(View.VISIBLE);
        }
        else
        {
            ((View) errorText.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Re-checked on every resume, including after returning from PaymentMethodTypesActivity.
        refreshPaymentState();
    }

    /*
     * Payment Method stuff
     */
    private void refreshPaymentState()
    {
        //Check Payment Methods
        paymentMethodAvailable = AccountManager.getInstance().hasPaymentMethod();

        // Without a payment method, the empty state replaces the list until one is added.
        if(!paymentMethodAvailable)
        {
            showNoPaymentMethod(getString(R.string.parking_commom_welcome_title),
                    getString(R.string.parking_common_no_payment_method_header));
        }
        else
        {
            showPaymentContent();
        }
    }

    /**
     * Swaps the list for the empty layout and makes the submit button open
     * PaymentMethodTypesActivity on request 4. Each call replaces the button's earlier click
     * listener.
     */
    private void showNoPaymentMethod(String title, String subtitle)
    {
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        emptyTitle.setText(title);
        emptySubtitle.setText(subtitle);
        submitButton.setText(R.string.paymentmethod_addpaymentmethod_button);
        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent i = new Intent(OffensesActivity.this, PaymentMethodTypesActivity.class);
                startActivityForResult(i, 4);
            }
        });
    }

    /**
     * Reverses showNoPaymentMethod by hiding the empty layout and showing the list.
     */
    private void showPaymentContent()
    {
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
}
