/*
 * Lists the OBEs received from the login screen. When one is tapped, it asks the content manager
 * to create a payment method from the stored credentials and that OBE's getPan value. A successful
 * creation shows an alert; confirming it sets an OK result, flags the account manager that payment
 * methods changed, and finishes, after which the login screen passes the OK result back and
 * closes. Intent extras are read once in onCreate, which also binds the views and fills the list,
 * so username, password and obeList stay fixed for the activity's lifetime.
 */
package com.solvezo.empark.activities.account.paymentmethod.bipdrive;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.enums.EOSResponseType;
import com.solvezo.empark.data.models.EOSPaymentMethodBipDriveOBE;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodBipDriveCreateListener;
import com.solvezo.empark.rest.api.requestobjects.EOSPaymentMethodBipDriveCreateRequestObject;
import com.solvezo.empark.rest.api.responseobjects.EOSPaymentMethodBipDriveCreateResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.OnItemSelectedListener;
import unnamed.PaymentMethodBipDriveOBEAdapter;

public class PaymentMethodBipDriveOBEListActivity extends BaseActivity {
    // Views
    private View actionBarView;
    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;

    // Data
    private PaymentMethodBipDriveOBEAdapter adapter;
    private List<EOSPaymentMethodBipDriveOBE> obeList;

    // Storage
    private String username;
    /**
     * Both credentials are used only to build the create request in createPaymentMethod.
     */
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in pair; onBackPressed plays the reverse pair.
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
        readIntentExtras();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    private void showSuccessAlert() {
        // The screen finishes only after the user confirms the alert, not as soon as the request
        // succeeds.
        showAlert(getString(R.string.bipdrive_createobepaymentmethod_sucess_alert_body), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finishWithSuccess();
            }
        });
    }

    private void finishWithSuccess() {
        Intent resultIntent = new Intent();
        // The result carries the name of EOSResponseType.OK under RESPONSE_TYPE_ID; the login
        // screen forwards this intent unchanged.
        resultIntent.putExtra("RESPONSE_TYPE_ID", EOSResponseType.OK.getName());
        setResult(RESULT_OK, resultIntent);

        // Set before finishing so the account manager reports payment methods as changed.
        AccountManager.getInstance().setPaymentMethodsUpdated(true);

        finish();
        // The exit animation uses stay for the incoming screen rather than the slide used by
        // onBackPressed.
        overridePendingTransition(R.anim.stay, R.anim.slide_right_from_0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.menu_account_payment_method_bipdrive_obe_list;
    }

    @Override
    protected View createActionBarView() {
        actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupActionBar(actionBarView);

        TextView title = (TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.vc_title_bipdrive_obe_list));

        return actionBarView;
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            username = extras.getString("username");
            password = extras.getString("password");
            obeList = (ArrayList<EOSPaymentMethodBipDriveOBE>) extras.getSerializable("obe_list");

            // Initialize views
            recyclerView = (RecyclerView) findViewById(R.id.menu_account_payment_method_bipdrive_obe_list_RecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            emptyLayout = (LinearLayout) findViewById(R.id.menu_account_payment_method_bipdrive_obe_list_empty_LinearLayout);
            // Views are bound just above, so showOBEList can switch their visibility.
            showOBEList(obeList);
        }
    }

    private void showOBEList(List<EOSPaymentMethodBipDriveOBE> obeList) {
        // Requires a non-null list; an empty list shows the empty layout instead of the
        // RecyclerView.
        if (obeList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            adapter = new PaymentMethodBipDriveOBEAdapter(this, obeList, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(View view, int pos) {
                    // The tapped row is marked selected straight away and stays selected whatever
                    // the request outcome.
                    view.setSelected(true);
                    createPaymentMethod(pos);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void createPaymentMethod(int pos) {
        // pos comes from the adapter built on this same obeList; a null entry makes the tap do
        // nothing.
        EOSPaymentMethodBipDriveOBE obe = obeList.get(pos);

        if (obe != null) {
            showLoading();
            EOSPaymentMethodBipDriveCreateRequestObject requestObject = new EOSPaymentMethodBipDriveCreateRequestObject(username, password, obe.getPan());
            EOSContentManager.getInstance().createPaymentMethodBipDrive(requestObject, new EOSPaymentMethodBipDriveCreateListener() {
                @Override
                public void onResult(Object result, EOSError error) {
                    handleCreateResult((EOSPaymentMethodBipDriveCreateResponse) result, error);
                }

                public void handleCreateResult(EOSPaymentMethodBipDriveCreateResponse response, EOSError error) {
                    // Loading is hidden first, so it never overlaps the success or error alert.
                    hideLoading();
                    if (error == null) {
                        showSuccessAlert();
                    } else {
                        showErrorAlert(error.getMessage());
                    }
                }
            });
        }
    }
}
