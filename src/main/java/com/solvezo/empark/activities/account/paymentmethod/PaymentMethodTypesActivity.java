/*
 * Shows the payment method types the user can add and sends a tapped type to the screen that adds
 * it. The types come from one of two places: an intent extra, used as given, or a content-manager
 * request whose result is filtered down to available types. Either way, showPaymentMethodTypes
 * then chooses between the list and the empty layout. Child screens start with request code 1, and
 * an OK result under that code is handed straight back to this activity's caller before it
 * finishes, so a successful add closes both screens.
 */
package com.solvezo.empark.activities.account.paymentmethod;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.activities.account.paymentmethod.bipdrive.PaymentMethodBipDriveLoginActivity;
import com.solvezo.empark.activities.account.paymentmethod.creditcard.PaymentMethodCreditCardActivity;
import com.solvezo.empark.data.models.EOSPaymentMethodType;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodTypesListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnItemSelectedListener;
import unnamed.PaymentMethodTypesAdapter;

public class PaymentMethodTypesActivity extends BaseActivity {

    // Views
    private RecyclerView recyclerView;
    /**
     * Shown in place of recyclerView when there is nothing to list; after showPaymentMethodTypes
     * exactly one of the two is visible.
     */
    private LinearLayout emptyLayout;

    // Data
    private List<EOSPaymentMethodType> paymentMethodTypes;
    /**
     * Rebuilt on every showPaymentMethodTypes call that has types to show.
     */
    private PaymentMethodTypesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in pair; onBackPressed plays the reverse pair on the way out.
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the request code used for both child screens in onPaymentMethodTypeClicked. A
        // cancelled or non-OK result leaves this screen open so another type can be picked.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Se o payment method ja tiver sido adicionado com sucesso,
            // devolver o resultado e fechar tambem esta activity.
            this.setResult(resultCode, data);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.menu_account_payment_method_types;
    }

    @Override
    protected View createActionBarView() {
        View actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupActionBar(actionBarView);

        TextView title = (TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.vc_title_add_payment_method));

        return actionBarView;
    }

    /**
     * Both recyclerView and emptyLayout are bound before either branch runs, because both paths
     * end in showPaymentMethodTypes, which changes their visibility.
     */
    private void initViews() {
        // Initialize views
        recyclerView = (RecyclerView) findViewById(R.id.menu_account_payment_method_types_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyLayout = (LinearLayout) findViewById(R.id.menu_account_payment_method_types_empty_LinearLayout);

        // Obter dados
        if (getIntent() != null && getIntent().getSerializableExtra("available_payment_method_types") != null) {
            // A list from the extra is shown as is, without the isAvailable filter that
            // loadPaymentMethodTypes applies to server results.
            paymentMethodTypes = (ArrayList<EOSPaymentMethodType>) getIntent().getSerializableExtra("available_payment_method_types");

            showPaymentMethodTypes();
        } else {
            loadPaymentMethodTypes();
        }
    }

    private void loadPaymentMethodTypes() {
        // The loading indicator is hidden in both branches of the callback, whether the request
        // succeeds or fails.
        showLoading();
        EOSContentManager.getInstance().getPaymentMethodTypes(new EOSPaymentMethodTypesListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                handleTypesResult((EOSPaymentMethodType[]) result, error);
            }

            public void handleTypesResult(EOSPaymentMethodType[] types, EOSError error) {
                // Keeps only types whose isAvailable is true. For example, three returned types
                // with one unavailable give a list of two; if all are unavailable the list is
                // empty and the empty layout appears.
                if (error == null) {
                    paymentMethodTypes = new ArrayList<>();
                    for (EOSPaymentMethodType type: types) {
                        if (type.isAvailable()) {
                            paymentMethodTypes.add(type);
                        }
                    }

                    showPaymentMethodTypes();
                    hideLoading();
                } else {
                    // On error paymentMethodTypes keeps its previous value, which is null on a
                    // first load, and the list views are left untouched.
                    PaymentMethodTypesActivity.this.showErrorAlert(error.getMessage());
                    hideLoading();
                }
            }
        });
    }

    private void showPaymentMethodTypes() {
        // The null check covers a list that was never loaded, and the size check covers a list
        // left empty by filtering.
        if (paymentMethodTypes != null && paymentMethodTypes.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // The adapter is given the same list that onPaymentMethodTypeClicked indexes, so pos
            // from the adapter maps directly into paymentMethodTypes.
            adapter = new PaymentMethodTypesAdapter(this, paymentMethodTypes, new OnItemSelectedListener() {
                @Override
                public void onItemSelected(View view, int pos) {
                    onPaymentMethodTypeClicked(view, pos);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onPaymentMethodTypeClicked(View view, int pos) {
        // A type string that matches no case does nothing, and a null type string makes the string
        // switch throw NullPointerException.
        switch (paymentMethodTypes.get(pos).getPaymentMethodType()) {
            case "CREDIT_CARD": {
                // Request code 1 ties the result back to onActivityResult, which closes this
                // screen on success.
                startActivityForResult(new Intent(PaymentMethodTypesActivity.this, PaymentMethodCreditCardActivity.class), 1);
                break;
            }
            case "VIA_VERDE": {

                break;
            }
            case "BIP_DRIVE": {
                startActivityForResult(new Intent(PaymentMethodTypesActivity.this, PaymentMethodBipDriveLoginActivity.class), 1);
                break;
            }
        }
    }
}
