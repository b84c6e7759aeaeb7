/*
 * Reuses the account payment-method list of its superclass as a picker. The opener passes the
 * currently selected method plus a list of allowed type names, and tapping a row returns the
 * chosen method as the result. Item building is overridden to add a help header and one header per
 * run of same-type methods, and each method is marked supported only if its type is in the allowed
 * list. Long clicks are disabled, and the click listener is replaced so only selectable methods
 * and the add row respond.
 */
package com.solvezo.empark.activities.account.paymentmethod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities.account.PaymentMethodActivity;
import com.solvezo.empark.data.models.EOSPaymentMethodBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddPaymentMethodItem;
import unnamed.HeaderItem;
import unnamed.PaymentMethodListItem;

/**
 * Seletor de payment methods.
 */
public class SelectPaymentMethodActivity extends PaymentMethodActivity {
    // Data
    private ArrayList<String> availableTypes2;
    /**
     * Null when the opener passes no selection, in which case setupList highlights no row.
     */
    private EOSPaymentMethodBase selectedPaymentMethod;

    @Override
    protected View createActionBarView() {
        // Assigns the inherited actionBarView field rather than a local, so the superclass can
        // reach the same view.
        actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupActionBar(actionBarView);

        TextView title = (TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.menu_account_payment_method));

        return actionBarView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindEmptyViews();
    }

    /**
     * Le os extras do intent e coloca a activity em modo de selecao.
     */
    private void bindEmptyViews() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            selectedPaymentMethod = (EOSPaymentMethodBase) extras.getSerializable("selected_payment_method");
            // Null when the extra is absent; addPaymentMethodItems then marks every method as
            // unsupported.
            availableTypes2 = extras.getStringArrayList("available_payment_method_types");

            // Sets the inherited selectionMode field used by the superclass.
            selectionMode = 1;
        }
    }

    @Override
    protected void setupList() {
        // The superclass builds and binds the list first; only then are adapter selection mode and
        // the initial highlight applied.
        super.setupList();

        // Alterar adapter selection mode
        setAdapterSelectionMode(true);

        // Mostrar como selecionado o payment method recebido
        if (selectedPaymentMethod != null) {
            // The index found for the incoming method is passed straight to toggleSelection to
            // highlight that row.
            int pos = indexOfPaymentMethod(selectedPaymentMethod);
            toggleSelection(pos);
        }
    }

    @Override
    protected void addPaymentMethodItems(List<EOSPaymentMethodBase> paymentMethods, boolean isRemoving) {
        // Adicionar header "Help"
        getItems().add(new PaymentMethodListItem(new HeaderItem(getString(R.string.paymentmethod_selectpaymentmethod_help_header))));

        // Headers follow runs of equal consecutive types, not distinct types. For example, methods
        // typed A, A, B, A produce the headers A, B, A, so the input order decides the grouping.
        String previousType = null;
        for (EOSPaymentMethodBase pm: paymentMethods) {
            // Adicionar header se for o primeiro de um grupo
            String pmType = pm.getType();
            if (!pmType.equals(previousType)) {
                getItems().add(new PaymentMethodListItem(getTypeLabel(pmType)));
            } else {
                pmType = previousType;
            }

            // Adicionar item
            boolean supported = false;
            if (availableTypes2 != null) {
                // Support is decided with contains, which compares the method's type to each
                // allowed name using equals.
                supported = availableTypes2.contains(pm.getType());
            }
            getItems().add(new PaymentMethodListItem(pm, supported));

            // Definir o tipo deste item como anterior para poder
            // comparar com o proximo e verificar se sao iguais
            previousType = pmType;
        }

        // Adicionar botao para adicionar um novo payment method
        if (isRemoving) {
            getItems().add(new PaymentMethodListItem(
                    new AddPaymentMethodItem(getString(R.string.paymentmethod_addpaymentmethod_button))));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    @Override
    protected void setupItemLongClick() {
        // Desativar o comportamento da superclasse
    }

    @Override
    protected void setupItemClick() {
        // Substituir a itemClickListener definida na superclasse
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose id is -1 are ignored.
                if (id > -1) {
                    PaymentMethodListItem item = (PaymentMethodListItem) getItems().get(position);
                    // View type 0 rows return the method only when isSelectable is true; view type
                    // 3 opens the types screen; any other view type does nothing.
                    switch (item.getViewType()) {
                        case 0:
                            if (item.isSelectable()) {
                                returnSelectedPaymentMethod(view, position);
                            }
                            break;

                        case 3:
                            openPaymentMethodTypes();
                            break;
                    }
                }
            }
        });
    }

    private void returnSelectedPaymentMethod(View view, int position) {
        // The tapped row is highlighted before finishing, and the result uses the same
        // selected_payment_method key the opener used to pass the incoming selection.
        toggleSelection(position);

        Intent intent = new Intent();
        intent.putExtra("selected_payment_method", getPaymentMethodAt(position));
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }
}
