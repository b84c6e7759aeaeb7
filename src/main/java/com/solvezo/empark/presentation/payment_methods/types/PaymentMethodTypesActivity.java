/*
 * Lists the payment method types a user can add and opens the add screen for the type they tap.
 * The types come from the "available_payment_method_types" intent extra when present; otherwise
 * they are loaded from PaymentMethodRepository and kept only if PaymentMethodTypeFilter supports
 * them. A null or empty list shows the empty layout instead of the RecyclerView. Tapping a row
 * records an analytics event and starts the matching add screen with REQUEST_ADD_PAYMENT_METHOD. A
 * RESULT_OK for that request is handed back to this screen's caller, and this screen finishes.
 */
package com.solvezo.empark.presentation.payment_methods.types;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.api.common.ApiResult;
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType;
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodTypeResponse;
import com.solvezo.empark.data.enums.OpenedThroughType;
import com.solvezo.empark.presentation.payment_methods.bipdrive.PaymentMethodBipDriveLoginActivity;
import com.solvezo.empark.presentation.payment_methods.creditcard.PaymentMethodCreditCardActivity;
import com.solvezo.empark.presentation.payment_methods.list.PaymentMethodTypeFilter;
import com.solvezo.empark.presentation.payment_methods.list.PaymentMethodsActivity;
import com.solvezo.empark.presentation.payment_methods.paypal.PaymentMethodPayPalActivity;
import com.solvezo.empark.presentation.shared.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.OpenedPaymentMethodsAddBipDriveEvent;
import unnamed.OpenedPaymentMethodsAddCreditCardEvent;
import unnamed.OpenedPaymentMethodsAddPaypalEvent;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.ErrorMapper;
import unnamed.PaymentMethodRepository;
import unnamed.SubscribeHelper;
import unnamed.SubscriptionHandle;
import unnamed.SubscriptionUtils;
import unnamed.VoidResult;

public class PaymentMethodTypesActivity extends BaseActivity {
    private RecyclerView typesRecyclerView;
    private PaymentMethodTypesAdapter adapter;

    private LinearLayout emptyLayout;

    /**
     * Backs the adapter: click positions index straight into this list, so it must be the same
     * list that was handed to the current adapter.
     */
    private List<EOSPaymentMethodType> paymentMethodTypes;

    @Inject
    PaymentMethodRepository paymentMethodRepository;
    @Inject
    ErrorMapper errorMapper;

    /**
     * Created in onCreate before initViews can subscribe, disposed and nulled in onDestroy.
     */
    private CompositeDisposable subscriptions;

    /**
     * Builds a new adapter on the current list each time it is called, wiring row clicks to
     * onPaymentMethodTypeClicked; with no types it hides the RecyclerView and shows the empty
     * layout.
     */
    private void showPaymentMethodTypes() {
        if (this.paymentMethodTypes != null && this.paymentMethodTypes.size() > 0) {
            typesRecyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            this.adapter = new PaymentMethodTypesAdapter(PaymentMethodTypesActivity.this, this.paymentMethodTypes, this::onPaymentMethodTypeClicked);

            typesRecyclerView.setAdapter(this.adapter);
        } else {
            typesRecyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows loading before subscribing; of the callbacks here, only the success branch of
     * onPaymentMethodTypesLoaded calls hideLoading.
     */
    private void loadPaymentMethodTypes() {
        showLoading();
        final SubscriptionHandle subscription = SubscribeHelper.subscribe(
                paymentMethodRepository.getPaymentMethodTypes(),
                this::onPaymentMethodTypesLoaded,
                this::onLoadError
        );
        subscriptions.add(subscription);
    }

    private void initViews(){
        typesRecyclerView = findViewById(R.id.menu_account_payment_method_types_RecyclerView);
        typesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyLayout = findViewById(R.id.menu_account_payment_method_types_empty_LinearLayout);

        // The extra takes precedence over the repository, and its list is shown as it comes,
        // without PaymentMethodTypeFilter.
        if(getIntent() != null && getIntent().getSerializableExtra("available_payment_method_types") != null){
            paymentMethodTypes = (ArrayList) getIntent().getSerializableExtra("available_payment_method_types");
            showPaymentMethodTypes();
        }else{
            loadPaymentMethodTypes();
        }
    }

    /**
     * Starts a fresh list and keeps only the types of supported responses, so three responses with
     * one unsupported give two rows. The cast assumes the data is a List of
     * EOSPaymentMethodTypeResponse.
     */
    private VoidResult onPaymentMethodTypesLoaded(ApiResult result) {
        if (result.isSuccess() && result.getData() != null) {
            this.paymentMethodTypes = new ArrayList<>();
            for (EOSPaymentMethodTypeResponse paymentMethodTypeResponse : (List<EOSPaymentMethodTypeResponse>) result.getData()) {
                if(PaymentMethodTypeFilter.isSupported(paymentMethodTypeResponse)){
                    this.paymentMethodTypes.add(paymentMethodTypeResponse.getPayment_method_type());
                }
            }
            showPaymentMethodTypes();
            hideLoading();
        } else {
            // An API failure or null data maps the error for display and leaves the previous list
            // and views as they were.
            showError(errorMapper.map(result.getError()));
        }

        return VoidResult.INSTANCE;
    }

    /**
     * Exceptions from the stream get a generic error, while API-level failures go through
     * errorMapper in onPaymentMethodTypesLoaded.
     */
    private VoidResult onLoadError(Throwable throwable) {
        showGenericError();

        return VoidResult.INSTANCE;
    }

    /**
     * Position indexes paymentMethodTypes; a type that no case handles does nothing.
     */
    private void onPaymentMethodTypeClicked(View view, int position){
        Intent paymentMethodIntent;
        EOSPaymentMethodType type = paymentMethodTypes.get(position);
        switch (type){
            case CREDIT_CARD:
                paymentMethodIntent = new Intent(this, PaymentMethodCreditCardActivity.class);
                getAnalyticsTracker().trackEvent(new OpenedPaymentMethodsAddCreditCardEvent(), OpenedThroughType.NONE);
                // All three cases share one request code, so onActivityResult handles every add
                // screen the same way.
                startActivityForResult(paymentMethodIntent, PaymentMethodsActivity.REQUEST_ADD_PAYMENT_METHOD);
                break;
            case BIP_DRIVE:
                paymentMethodIntent = new Intent(this, PaymentMethodBipDriveLoginActivity.class);
                getAnalyticsTracker().trackEvent(new OpenedPaymentMethodsAddBipDriveEvent(), OpenedThroughType.NONE);
                startActivityForResult(paymentMethodIntent, PaymentMethodsActivity.REQUEST_ADD_PAYMENT_METHOD);
                break;
            case PAYPAL:
                paymentMethodIntent = new Intent(this, PaymentMethodPayPalActivity.class);
                getAnalyticsTracker().trackEvent(new OpenedPaymentMethodsAddPaypalEvent(), OpenedThroughType.NONE);
                startActivityForResult(paymentMethodIntent, PaymentMethodsActivity.REQUEST_ADD_PAYMENT_METHOD);
                break;
        }
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.vc_title_add_payment_method);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful add of a method forwards its data and closes this screen; a cancelled
        // add screen leaves the type list open.
        if (resultCode == RESULT_OK) {
            if(requestCode == PaymentMethodsActivity.REQUEST_ADD_PAYMENT_METHOD) {
                setResult(resultCode, data);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The slide-right animations reverse the slide-left ones applied in onCreate.
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before initViews, because loadPaymentMethodTypes uses the
        // repository.
        TelparkApplication.appComponent().inject(this);

        // Must exist before initViews, because loadPaymentMethodTypes adds its subscription to it.
        subscriptions = new CompositeDisposable();

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops load callbacks from reaching views after the activity is
        // destroyed.
        SubscriptionUtils.dispose(subscriptions);
        subscriptions = null;

        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.menu_account_payment_method_types;
    }
}
