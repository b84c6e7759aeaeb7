/*
 * Shows the details of a bought parking product taken from the launching intent. The product's
 * validity is formatted in the time zone of a municipal context. That context either comes from
 * the extras or is fetched by center id, and the screen is redrawn once it arrives or fails.
 * Confirming puts the bought product back into the intent as the OK result and closes with a
 * slide-down transition. Subscriptions live in disposables, which exists from onCreate until
 * onDestroy.
 */
package com.solvezo.empark.presentation.parking.setup.list;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.GeoCenterViewModel;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse;
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse;
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult;

import java.text.NumberFormat;

import javax.inject.Inject;

import kotlin.Unit;

import unnamed.BundleHandler;
import unnamed.LocaleUtils;
import unnamed.ConsumerFunctions;
import unnamed.ZonedDateFormatter;
import unnamed.DateFormatType;
import unnamed.GeoPositionViewModel;
import unnamed.ActivityUtilsKt;
import unnamed.ThemeColorResolver;
import unnamed.BaseActivity;
import unnamed.BoundKind;
import unnamed.ViewInsetsKt;
import unnamed.GeoCenterRepository;
import unnamed.ParkingProductTemplateBinding;
import unnamed.ScreenArgumentKey;
import unnamed.RxSubscriptions;
import unnamed.RxUtils;
import unnamed.Resource;

public class ParkingListSetupPassDetailActivity extends BaseActivity implements BundleHandler {

    private EOSParkingProductTemplateResponse productTemplate;
    private EOSParkingProductResponse boughtProduct;
    private String actionBarTitle;
    private LinearLayout buttonContainer;

    private String productType;

    /**
     * Set in createContentView. onCreate reads binding.buttonContainer after super.onCreate, so
     * the view must have been created by then.
     */
    private ParkingProductTemplateBinding binding = null;

    @Override
    protected View createContentView() {
        binding = ParkingProductTemplateBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    @Override
    protected void applyInsets() {
        ViewInsetsKt.applyPaddingInsets(binding.getRoot(), BoundKind.BOTTOM);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityUtilsKt.slideDownTransition(this);
    }

    private boolean isPurchasedProduct;
    private GeoCenterViewModel municipalContext;
    /**
     * Filled by appComponent().inject(this) in onCreate, which runs before loadProductFromIntent
     * can use it.
     */
    @Inject
    GeoCenterRepository productRepository;

    protected CompositeDisposable disposables;


    private void onLoadFailed(Throwable throwable) {
        // The error is dropped. municipalContext stays null, so bindProductDetails falls back to
        // the default formats and an empty location.
        refreshUi();
    }

    /**
     * Returns Unit so it can serve as the Kotlin click callback. The product is stored under
     * "returning_template_tag" before the result is set.
     */
    private Unit onConfirmClicked() {
        getIntent().putExtra("returning_template_tag", boughtProduct);
        setResult(Activity.RESULT_OK, getIntent());
        onBackPressed();
        return Unit.INSTANCE;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // getExtras() is null when the intent carries no extras, and this line then throws
        // NullPointerException. Both values are read before super.onCreate runs.
        productType = getIntent().getExtras().getString("product_type");
        actionBarTitle = getIntent().getExtras().getString("action_bar_title");

        super.onCreate(savedInstanceState);

        // Created before loadProductFromIntent, which adds the center lookup to it.
        disposables = new CompositeDisposable();

        TelparkApplication.appComponent().inject(this);
        ActivityUtilsKt.slideUpTransition(this);

        buttonContainer = binding.buttonContainer;
        // The buttons stay hidden until bindProductDetails has data to show.
        buttonContainer.setVisibility(View.GONE);
        loadProductFromIntent(getIntent());
    }

    protected void initViews() {
    }

    /**
     * isPurchasedProduct becomes true for every non-null intent, so the description and cost come
     * from boughtProduct. If a position is present, the municipal context is fetched
     * asynchronously and the UI refreshes on success or failure. Otherwise the context and
     * template come straight from extras and the UI refreshes at once.
     */
    private void loadProductFromIntent(@Nullable Intent intent) {
        if (intent != null) {
            isPurchasedProduct = true;
            boughtProduct = (EOSParkingProductResponse) getIntent().getSerializableExtra("product_bought");

            GeoPositionViewModel geoPosition = (GeoPositionViewModel) getIntent().getSerializableExtra("product_position");
            if (geoPosition != null) {
                // On success onMunicipalContextLoaded stores the context, and on error
                // onLoadFailed redraws without it. Either way refreshUi runs once. Adding the
                // subscription to disposables lets onDestroy cancel a pending lookup.
                disposables.add(RxSubscriptions.subscribe(productRepository.getCenterById(geoPosition.getCenterId()), ConsumerFunctions.toKotlinFunction(resource -> ParkingListSetupPassDetailActivity.this.onMunicipalContextLoaded(resource)), ConsumerFunctions.toKotlinFunction(throwable -> ParkingListSetupPassDetailActivity.this.onLoadFailed(throwable))));
            } else {
                municipalContext = (GeoCenterViewModel) getIntent().getSerializableExtra("municipal_context");
                productTemplate = (EOSParkingProductTemplateResponse) getIntent().getSerializableExtra("product");
                refreshUi();
            }
        }
    }

    private void refreshUi() {
        bindProductDetails();
        showActivationError();
    }

    private void bindProductDetails() {
        // isPurchasedProduct is true here, so boughtProduct must be non-null or this throws.
        binding.title.setText(isPurchasedProduct ? boughtProduct.getProductDescription() : productTemplate.getDescription());

        String startTime;
        String endTime;
        String startDate;
        String endDate;

        try {
            // The center's time zone applies, so for example a start instant at 14:05 in that zone
            // shows "14:05" whatever the device zone is.
            startTime = ZonedDateFormatter.INSTANCE.formatPattern("HH:mm", boughtProduct.getValidFrom().asDate(), municipalContext.getTimeZone());
            endTime = ZonedDateFormatter.INSTANCE.formatPattern("HH:mm", boughtProduct.getValidTo().asDate(), municipalContext.getTimeZone());
            startDate = ZonedDateFormatter.INSTANCE.formatPattern("dd/MM/yyyy", boughtProduct.getValidFrom().asDate(), municipalContext.getTimeZone());
            endDate = ZonedDateFormatter.INSTANCE.formatPattern("dd/MM/yyyy", boughtProduct.getValidTo().asDate(), municipalContext.getTimeZone());

        } catch (NullPointerException e) {
            // Without a municipal context, fall back to the default time and date formats
            startTime = ZonedDateFormatter.INSTANCE.formatByType(DateFormatType.Time, boughtProduct.getValidFrom().asDate(), null);
            endTime = ZonedDateFormatter.INSTANCE.formatByType(DateFormatType.Time, boughtProduct.getValidTo().asDate(), null);
            startDate = ZonedDateFormatter.INSTANCE.formatByType(DateFormatType.Date, boughtProduct.getValidFrom().asDate(), null);
            endDate = ZonedDateFormatter.INSTANCE.formatByType(DateFormatType.Date, boughtProduct.getValidTo().asDate(), null);
        }
        binding.startValueHour.setText(startTime);
        binding.startValueDate.setText(startDate);
        binding.endHour.setText(endTime);
        binding.endDate.setText(endDate);

        // A switch on a null String throws NullPointerException, so the "product_type" extra must
        // be present. Other types keep the icon's default tint.
        switch (productType) {
            case "off_street_pass":
                binding.icon.setImageTintList(ThemeColorResolver.resolveColorStateList(this, R.attr.legacyIconColor));
                break;
            case "on_street":
                binding.icon.setImageTintList(ThemeColorResolver.resolveColorStateList(this, R.attr.accentIconColor));
                break;
            default:
                break;
        }

        binding.location.setText(municipalContext != null && municipalContext.getName() != null ? municipalContext.getName() : "");
        binding.locationDescription.setVisibility(View.GONE);

        NumberFormat currencyFormat = LocaleUtils.currencyFormat("");
        // The purchased branch shows the amount actually charged rather than the template's list
        // cost.
        binding.cost.setText(currencyFormat.format(isPurchasedProduct ? boughtProduct.getChargedCostValue() : productTemplate.getCost().doubleValue()));

        View confirmButtonView = binding.addVehicleButton.getRoot();
        // The confirm button is hidden whenever a bought product is shown.
        confirmButtonView.setVisibility((isPurchasedProduct) ? View.GONE : View.VISIBLE);
        // Clicks within 1000 ms of the previous one are ignored. The listener's subscription is
        // added to disposables, so each refreshUi adds another one.
        disposables.add(RxUtils.setThrottledClickListener(confirmButtonView, 1000L, () -> this.onConfirmClicked()));
        binding.addVehicleButton.buttonLabel.setText(R.string.common_confirm_button);
        binding.buttonContainer.setVisibility(View.VISIBLE);
        buttonContainer.setVisibility(View.VISIBLE);
    }

    private void showActivationError() {
        ExpressEntryActivationErrorResult expressEntryActivationErrorResult;

        // The result is stored under the key that ScreenArgumentKey provides. With no such extra,
        // no error is shown.
        if (getIntent().getExtras().getSerializable(ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT.getKey()) == null)
            return;

        expressEntryActivationErrorResult = (ExpressEntryActivationErrorResult) getIntent().getExtras().getSerializable(ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT.getKey());

        if (expressEntryActivationErrorResult != null)
            showError(expressEntryActivationErrorResult.getMessage());
    }

    private void onMunicipalContextLoaded(Resource<GeoCenterViewModel> resource) {
        // getData may be null, in which case the fallback formats and an empty location are used.
        municipalContext = resource.getData();
        refreshUi();
    }

    @Override
    public void onPointerCaptureChanged(boolean b) {
        super.onPointerCaptureChanged(b);
    }

    @Override
    protected String defaultTitle() {
        // May be null if the intent had no "action_bar_title" extra.
        return actionBarTitle;
    }

    @Override
    public void handleBundle(@Nullable Bundle bundle) {
        BundleHandler.super.handleBundle(bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This cancels the center lookup and the click subscriptions. Nulling the field makes any
        // later use fail at once.
        disposables.dispose();
        disposables = null;
    }
}
