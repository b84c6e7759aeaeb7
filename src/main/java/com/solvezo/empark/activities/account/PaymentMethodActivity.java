/*
 * Lists the saved payment methods grouped under type header rows, optionally followed by an add
 * row, and lets the user select entries and delete them. Loading is a two-step chain: payment
 * methods are fetched first, then payment method types, whose available subset decides whether the
 * add row appears and is handed to the type picker screen. The rebuild flag picks between building
 * a fresh list and adapter and refilling the existing list in place. Deletion drains the selection
 * map one request at a time, then reloads. Selection mode swaps the action bar and ends on cancel,
 * on back, or whenever a started activity returns.
 */
package com.solvezo.empark.activities.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.activities.account.paymentmethod.PaymentMethodTypesActivity;
import com.solvezo.empark.data.enums.EOSResponseType;
import com.solvezo.empark.data.models.EOSPaymentMethodBase;
import com.solvezo.empark.data.models.EOSPaymentMethodType;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSBooleanListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodTypesListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodsListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.AddPaymentMethodItem;
import unnamed.PaymentMethodAdapter;
import unnamed.PaymentMethodListItem;

public class PaymentMethodActivity extends BaseActivity {

    /**
     * Normal action bar, put back by toggleSelectionMode when selection mode ends.
     */
    protected View actionBarView;

    /**
     * When 1, toggleSelection drops the previous selection before adding the new one, so only one
     * row stays selected; a long press sets 2, which lets selections accumulate.
     */
    protected int selectionMode;

    private ListView listView;
    private PaymentMethodAdapter adapter;
    private List<PaymentMethodListItem> items;
    private LinearLayout emptyLayout;
    private LinearLayout emptyFooterLayout;
    /**
     * Last position passed to toggleSelection; reset to -1 whenever the list is rebuilt.
     */
    private int selectedPosition;
    /**
     * Keyed by list position; LinkedHashMap keeps insertion order, so deleteNextSelected removes
     * entries in the order they were selected.
     */
    private Map<Integer, Object> selectedItems;
    private View selectionActionBar;

    /**
     * Assigned in both createActionBar and setupSelectionActionBar; toggleSelection enables and
     * dims whichever view was assigned last.
     */
    private View deleteButton;

    /**
     * Only the types whose isAvailable is true; replaced on every successful type load and passed
     * to the picker as a serializable extra.
     */
    private ArrayList<EOSPaymentMethodType> availableTypes;

    @Override
    protected int getLayoutId() {
        return R.layout.menu_account_payment_method;
    }

    @Override
    protected View createActionBar() {
        actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title_and_delete, null);
        deleteButton = actionBarView.findViewById(R.id.actionbar_for_vehicles_list_delete_ImageView);
        setupActionBar(actionBarView);
        TextView titleText = (TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        titleText.setText(getString(R.string.menu_account_payment_method));
        return actionBarView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
        // An empty list and adapter exist before the first load returns, so onBackPressed and
        // toggleSelectionMode have an adapter to query.
        items = new ArrayList<>();
        selectedItems = new LinkedHashMap<>();
        adapter = new PaymentMethodAdapter(getApplicationContext(), items);
        setupSelectionActionBar();
        // Passes true whenever an intent is present, which takes the rebuild path that binds the
        // views and attaches the adapter to the ListView.
        loadPaymentMethods(getIntent() != null);
    }

    /**
     * Replaces the list, the selection map and the adapter with new objects, then finds the views
     * and attaches the adapter; listView is only looked up in bindEmptyViews, so this path must
     * run before the list can show anything.
     */
    private void setPaymentMethods(List<EOSPaymentMethodBase> paymentMethods, boolean hasAvailablePaymentMethods) {
        items = new ArrayList<>();

        if (paymentMethods != null) {
            addPaymentMethodItems(paymentMethods, hasAvailablePaymentMethods);
        }

        selectedItems = new LinkedHashMap<>();
        selectedPosition = -1;

        adapter = new PaymentMethodAdapter(getApplicationContext(), items);

        bindEmptyViews();
        updateEmptyState();
        setupList();
    }

    protected void addPaymentMethodItems(List<EOSPaymentMethodBase> paymentMethods,
                                         boolean hasAvailablePaymentMethods) {

        // Starts as null so the first method always gets a header. Headers follow consecutive runs
        // only: types A, A, B give header A, m1, m2, header B, m3, while A, B, A would give three
        // headers.
        String currentType = null;

        // Add a header item whenever the type changes
        for (EOSPaymentMethodBase method : paymentMethods) {
            String type = method.getType();

            if (!type.equals(currentType)){
                items.add(new PaymentMethodListItem(getTypeLabel(type)));
                currentType = type;
            }

            items.add(new PaymentMethodListItem(method));
        }

        // Add the "add payment method" footer
        if (hasAvailablePaymentMethods) {
            items.add(new PaymentMethodListItem(
                    new AddPaymentMethodItem(getString(R.string.paymentmethod_addpaymentmethod_button))));
        }
    }

    protected String getTypeLabel(String type) {
        return EOSPaymentMethodType.getStringForPaymentMethodType(this, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity ends selection mode and clears the selection first.
        toggleSelectionMode(false);

        // Request code 1 is the one openPaymentMethodTypes uses.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Bundle bundle = data.getExtras();

            if (bundle != null) {
                EOSResponseType responseType = EOSResponseType.valueOf(bundle.getString("RESPONSE_TYPE_ID"));

                switch (responseType) {
                    case OK:
                        // Only an OK response reloads, and it does a full rebuild.
                        loadPaymentMethods(true);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In selection mode, the first back press only leaves selection mode; the next one closes
        // the screen.
        if (adapter.isSelectionMode()) {
            toggleSelectionMode(false);
        }

        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
        }
    }

    private void bindEmptyViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.menu_account_payment_method_empty_LinearLayout);
        emptyFooterLayout = (LinearLayout) findViewById(R.id.menu_account_payment_method_empty_footer_LinearLayout);
        emptyFooterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPaymentMethodTypes();
            }
        });
        ((TextView) emptyFooterLayout.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus))
                .setText(getString(R.string.paymentmethod_addpaymentmethod_button));
        listView = (ListView) findViewById(R.id.menu_account_payment_method_ListView);
    }

    protected void setupList() {
        listView.setAdapter(adapter);
        setupItemLongClick();
        setupItemClick();
    }

    protected void setupItemLongClick() {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                boolean handled = false;

                // Only rows with a non-negative id and item type 0 can start a selection; for
                // every other row false is returned, so the long press is not consumed.
                if (id > -1 && items.get(position).getItemType() == 0) {
                    if (!adapter.isSelectionMode()) {
                        toggleSelectionMode(true);
                    }

                    // A long press always switches to multi-select, even if single-select was
                    // active.
                    selectionMode = 2;
                    toggleSelection(position);
                    handled = true;
                }

                return handled;
            }
        });
    }

    protected void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (id > -1) {
                    // In selection mode a tap toggles the row; outside it, only rows of item type
                    // 3 react, by opening the type picker.
                    if (adapter.isSelectionMode()) {
                        toggleSelection(position);
                    } else if (items.get(position).getItemType() == 3) {
                        openPaymentMethodTypes();
                    }
                }
            }
        });
    }

    protected void openPaymentMethodTypes() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("available_payment_method_types", availableTypes);
        Intent intent = new Intent(this, PaymentMethodTypesActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    private void setupSelectionActionBar() {
        selectionActionBar = View.inflate(this, R.layout.actionbar_for_payment_methods_list, null);
        selectionActionBar.findViewById(R.id.actionbar_for_payment_methods_list_cancel_ImageView).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleSelectionMode(false);
                    }
                }
        );

        deleteButton = selectionActionBar.findViewById(R.id.actionbar_for_payment_methods_list_delete_ImageView);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               deleteSelected();
            }
        });
    }

    private void toggleSelectionMode(boolean selectionMode) {
        if (adapter != null) {
            adapter.setSelectionMode(selectionMode);
        }

        setActionBar(selectionMode ? selectionActionBar : actionBarView);

        if (!selectionMode && selectedItems != null) {
            selectedItems.clear();
        }
    }

    protected void toggleSelection(int position) {
        // Single-select: the previous row is toggled off in the adapter and the map is emptied.
        // For example, with 2 selected, tapping 5 un-toggles 2 and leaves only 5 in the map.
        if (this.selectionMode == 1) {
            setAdapterSelection(selectedPosition);
            selectedItems.remove(selectedPosition);
            selectedItems.clear();
        }

        selectedPosition = position;

        // Toggling the same position twice removes it again; the int position is boxed to an
        // Integer key.
        if (selectedItems.containsKey(selectedPosition)) {
            selectedItems.remove(selectedPosition);
        } else {
            selectedItems.put(selectedPosition, items.get(selectedPosition));
        }

        setAdapterSelection(selectedPosition);
        // Delete is enabled only while at least one row is selected, and is drawn at 30% opacity
        // when disabled.
        deleteButton.setEnabled(selectedItems.size() > 0);
        deleteButton.setAlpha(deleteButton.isEnabled() ? 1.0f : 0.3f);
    }

    protected void setAdapterSelection(int position) {
        adapter.toggleItem(position);
    }

    private void updateEmptyState() {
        // Header rows and the add row count as items, so a list holding only the add row is not
        // treated as empty.
        boolean isEmpty = items == null || items.isEmpty();
        emptyLayout.setVisibility(isEmpty? View.VISIBLE : View.GONE);
        listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Progress stays visible across both requests; it is hidden by the type callback, or here when
     * the method request fails.
     */
    private void loadPaymentMethods(final boolean rebuild) {
        showProgress();
        EOSContentManager.getInstance().getPaymentMethods(new EOSPaymentMethodsListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                onPaymentMethodsLoaded((List<EOSPaymentMethodBase>) result, error);
            }

            public void onPaymentMethodsLoaded(List<EOSPaymentMethodBase> paymentMethods, EOSError error) {
                if (error != null) {
                    Crashlytics.logException(new Exception(error.getMessage()));
                    showError(error.getMessage());
                    hideProgress();
                } else {
                    loadPaymentMethodTypes(paymentMethods, rebuild);
                }
            }
        });
    }

    private void deleteSelected() {
        showProgress();
        deleteNextSelected();
    }

    /**
     * Takes the oldest selection and removes it from the map before the request, so onDeleteResult
     * can tell from the remaining size whether more are left.
     */
    private void deleteNextSelected() {
        Map.Entry<Integer, Object> entry = selectedItems.entrySet().iterator().next();
        EOSPaymentMethodBase method = ((PaymentMethodListItem) entry.getValue()).getPaymentMethod();
        selectedItems.remove(entry.getKey());

        // Rows without a payment method, such as header rows, send no request and go straight to
        // the next entry.
        if (method != null) {
            EOSContentManager.getInstance().deletePaymentMethod(method, new EOSBooleanListener() {
                @Override
                public void onResult(Object result, EOSError error) {
                    onPaymentMethodDeleted((Boolean) result, error);
                }

                public void onPaymentMethodDeleted(Boolean result, EOSError error) {
                    onDeleteResult(error);
                }
            });
        } else {
            onDeleteResult(null);
        }
    }

    private void onDeleteResult(EOSError error) {
        // Stops at the first error or when the map is empty. With three selected and the second
        // delete failing, the first is deleted, the error is shown, the third is never sent, and
        // the list reloads.
        boolean done = error != null || selectedItems.entrySet().size() <= 0;

        if (!done) {
            deleteNextSelected();
        } else {
            if (error != null) {
                showError(error.getMessage());
            }

            // Reloads without rebuild, so the existing adapter is refilled and selection mode is
            // ended.
            loadPaymentMethods(false);
        }
    }

    /**
     * Unlike toggleSelectionMode, this only calls setSelectionEnabled on the adapter and leaves
     * the action bar and the map alone.
     */
    protected void setAdapterSelectionMode(boolean selectionMode) {
        if (adapter != null) {
            adapter.setSelectionEnabled(selectionMode);
        }
    }

    protected ListView getListView() {
        return listView;
    }

    protected List<PaymentMethodListItem> getItems() {
        return items;
    }

    protected EOSPaymentMethodBase getPaymentMethodAt(int position) {
        return items.get(position).getPaymentMethod();
    }

    /**
     * Relies on PaymentMethodListItem equality for a freshly built item; returns -1 when no row
     * matches.
     */
    protected int indexOfPaymentMethod(EOSPaymentMethodBase method) {
        return items.indexOf(new PaymentMethodListItem(method));
    }

    private void loadPaymentMethodTypes(final List<EOSPaymentMethodBase> paymentMethods, final boolean rebuild) {
        EOSContentManager.getInstance().getPaymentMethodTypes(new EOSPaymentMethodTypesListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                onPaymentMethodTypesLoaded((EOSPaymentMethodType[]) result, error);
            }

            public void onPaymentMethodTypesLoaded(EOSPaymentMethodType[] eosPaymentMethodTypes, EOSError error) {
                if (error == null) {
                    availableTypes = new ArrayList<>();

                    for (EOSPaymentMethodType type : eosPaymentMethodTypes) {
                        if (type.isAvailable()) {
                            availableTypes.add(type);
                        }
                    }

                    boolean hasAvailablePaymentMethods = availableTypes.size() > 0;

                    // Rebuild creates a new list and adapter; the other branch clears and refills
                    // the list the adapter already holds.
                    if (rebuild) {
                        setPaymentMethods(paymentMethods, hasAvailablePaymentMethods);
                    }

                    else {
                        items.clear();

                        // With a null method list, the cleared list is left empty and setItems is
                        // not called.
                        if (paymentMethods != null) {
                            addPaymentMethodItems(paymentMethods, hasAvailablePaymentMethods);
                            adapter.setItems(items);
                        }

                        // The refresh path also ends selection mode, which clears any selections
                        // left over from a failed delete.
                        toggleSelectionMode(false);
                    }

                    // Only saved payment methods count, not header rows or the add row.
                    AccountManager.getInstance().setHasPaymentMethods(paymentMethods != null && !paymentMethods.isEmpty());
                    updateEmptyState();
                } else {
                    Crashlytics.logException(new Exception(error.getMessage()));
                    showError(error.getMessage());
                }

                // Reached after both success and error, so progress is always hidden once the type
                // request answers.
                hideProgress();
            }
        });
    }
}
