/*
 * Shows the details of a parking product (validity hours and dates, location, cost and vehicles)
 * and either confirms a product template or changes the plates of a bought pass. onCreate reads
 * the product type and title from extras, obtains the municipal context from a position extra
 * through MunicipalContextService or directly from extras, then calls bindProductDetails to fill
 * the layout. The vehicle row opens vehicle selection with request code 77. The returned vehicles
 * are sent as a pass update, and onProductLoaded rebinds the screen with the updated product. The
 * add-vehicle row returns the product to the caller under "returning_template_tag".
 */
package com.solvezo.empark.presentation.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.api.common.ApiResult;
import com.solvezo.empark.data.api.parking.passes.models.EOSPassUpdateRequest;
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProduct;
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse;
import com.solvezo.empark.data.api.vehicles.models.EOSVehicle;
import com.solvezo.empark.data.enums.OpenedThroughType;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSPlateRegistration;
import com.solvezo.empark.presentation.shared.activities.BaseActivity;
import com.solvezo.empark.presentation.vehicles.selection.VehiclesMultiSelectionListActivity;
import com.solvezo.empark.utils.TextViewPlus;
import com.solvezo.empark.utils.DateFormatter;
import com.solvezo.empark.utils.CurrencyFormats;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import unnamed.ActivationErrorResult;
import unnamed.AnalyticsEvent;
import unnamed.DataStore;
import unnamed.DialogFactory;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.ErrorMapper;
import unnamed.ScreenArgumentKey;
import unnamed.MunicipalContextRequest;
import unnamed.MunicipalContextService;
import unnamed.ParkingPassService;
import unnamed.SubscribeHelper;
import unnamed.TransitionUtils;
import unnamed.VehicleSelectionExtras;
import unnamed.VoidResult;

public class ProductTemplateActivity extends BaseActivity{
    /**
     * Read only when isBoughtProduct is false, for the header description and the cost.
     */
    private EOSParkingProductTemplateResponse templateResponse;
    private EOSParkingProduct parkingProduct;
    private LinearLayout rootLayout;
    private EOSMunicipalContextData municipalContext;
    /**
     * Chooses between the bought product's and the template's description and cost, and which of
     * the vehicle row and the add-vehicle row is shown.
     */
    private boolean isBoughtProduct;
    private String actionBarTitle;
    /**
     * Selects the icon and whether the vehicle row can be used; values other than
     * "off_street_pass" and "on_street" leave the layout's defaults.
     */
    private String productType;

    @Inject
    MunicipalContextService municipalContextService;
    @Inject
    ParkingPassService parkingPassService;
    @Inject ErrorMapper errorMapper;
    /**
     * Created in onCreate and disposed in onDestroy; holds the pass update subscription.
     */
    protected CompositeDisposable subscriptions;

    /**
     * Shows a message dialog only when an ActivationErrorResult extra is present; getExtras() is
     * dereferenced directly, as in onCreate.
     */
    private void showResultDialog(){
        if(getIntent().getExtras().getSerializable(ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT.getKey()) == null){
            return;
        }

        ActivationErrorResult result = (ActivationErrorResult) getIntent().getExtras().getSerializable(ScreenArgumentKey.EXPRESS_ENTRY_ACTIVATION_ERROR_RESULT.getKey());
        if(result != null) {
            DialogFactory.createMessageDialog(getActivityContext(), result.getMessage()).show();
        }
    }

    /**
     * Handles the pass update response: on success the returned product replaces parkingProduct
     * and the whole screen is rebound, on failure the previous product stays. Loading is hidden on
     * both branches.
     */
    private VoidResult onProductLoaded(ApiResult<EOSParkingProduct> result) {
        if (result.isSuccess() && result.getData() != null) {
            parkingProduct = result.getData();
            bindProductDetails();
            hideLoading();
        }else{
            hideLoading();
            showError(errorMapper.map(result.getError()));
        }

        return VoidResult.INSTANCE;
    }

    /**
     * Passes the pass mode, the product's plate limit and a copy of its allowed plates as the
     * preselection, so the selection screen starts from the current plates. The ArrayList copy
     * goes in as a serializable extra.
     */
    private void openVehicleSelection(View view){
        Intent plateIntent = new Intent(this, VehiclesMultiSelectionListActivity.class);
        plateIntent.putExtra(VehicleSelectionExtras.EXTRA_MODE, VehicleSelectionExtras.MODE_PASS);
        plateIntent.putExtra(VehicleSelectionExtras.EXTRA_MAX_PLATES, parkingProduct.getMaxAllowedPlates());
        plateIntent.putExtra(ScreenArgumentKey.USE_SECONDARY_ACTION_BAR.getKey(), true);
        plateIntent.putExtra(VehicleSelectionExtras.EXTRA_SELECTED_PLATES, new ArrayList<>(parkingProduct.getAllowedPlates()));

        getAnalyticsTracker().trackEvent(AnalyticsEvent.OpenedVehicles, OpenedThroughType.NONE);
        startActivityForResult(plateIntent, 77);
    }

    /**
     * Stores the product in this activity's own intent and returns that intent as the result;
     * onBackPressed then finishes the screen with the exit transition.
     */
    private void returnWithProductTemplate(View view){
        getIntent().putExtra("returning_template_tag", parkingProduct);
        setResult(Activity.RESULT_OK, getIntent());

        onBackPressed();
    }

    /**
     * Requires parkingProduct to be non-null, since every branch below dereferences it.
     */
    private void bindProductDetails(){

        ((TextViewPlus)findViewById(R.id.menu_parking_fares_products_detail_header_title)).setText(
                isBoughtProduct ? parkingProduct.getProductDescription() : templateResponse.getDescription()
        );

        String startHour;
        String endHour;
        String startDate;
        String endDate;
        try {
            // A null municipalContext makes getTime_zone throw, which sends all four values to the
            // zone-less formatting below, where the end hour uses formatEndTime rather than
            // formatDefault.
            startHour = DateFormatter.getInstance().formatHour(parkingProduct.getValidFrom().asDate(), municipalContext.getTime_zone());
            endHour = DateFormatter.getInstance().formatHour(parkingProduct.getValidTo().asDate(), municipalContext.getTime_zone());
            startDate = DateFormatter.getInstance().formatDate(parkingProduct.getValidFrom().asDate(), municipalContext.getTime_zone());
            endDate = DateFormatter.getInstance().formatDate(parkingProduct.getValidTo().asDate(), municipalContext.getTime_zone());
        }catch (NullPointerException e){
            // No municipal context time zone: format without it
            startHour = DateFormatter.getInstance().formatDefault(parkingProduct.getValidFrom().asDate());
            endHour = DateFormatter.getInstance().formatEndTime(parkingProduct.getValidTo().asDate());
            startDate = DateFormatter.getInstance().formatDefault(parkingProduct.getValidFrom().asDate());
            endDate = DateFormatter.getInstance().formatDefault(parkingProduct.getValidTo().asDate());
        }



        ((TextViewPlus)findViewById(R.id.menu_parking_fares_products_detail_header_start_value_hour)).setText(startHour);

        ((TextViewPlus)findViewById(R.id.menu_parking_fares_products_detail_header_start_value_date)).setText(startDate);

        ((TextViewPlus)findViewById(R.id.menu_parking_fares_products_detail_header_end_hour)).setText(endHour);

        ((TextViewPlus)findViewById(R.id.menu_parking_fares_products_detail_header_end_date)).setText(endDate);

        final LinearLayout vehicleLayout = findViewById(R.id.menu_parking_product_template_vehicle_LinearLayout);
        // A String switch needs productType to be non-null.
        switch (productType){
            case "off_street_pass":
                findViewById(R.id.menu_parking_product_template_icon_ImageView).setBackgroundResource(R.drawable.ic_tariff);
                vehicleLayout.findViewById(R.id.menu_parking_product_template_vehicle_arrow_ImageView)
                        .setVisibility(parkingProduct.getPlatesUpdatable() ? View.VISIBLE : View.INVISIBLE);
                // The row stays clickable only when the pass allows plate updates; the arrow is
                // made invisible rather than gone, so the row layout keeps its space.
                vehicleLayout.setEnabled(parkingProduct.getPlatesUpdatable());
                break;
            case "on_street":
                findViewById(R.id.menu_parking_product_template_icon_ImageView).setBackgroundResource(R.drawable.ic_tariff_pressed);
                vehicleLayout.findViewById(R.id.menu_parking_product_template_vehicle_arrow_ImageView)
                        .setVisibility(View.INVISIBLE);
                vehicleLayout.setEnabled(false);
                break;
        }
        // setOnClickListener marks the row clickable, but a disabled view does not deliver clicks,
        // so the enabled state set above still decides whether selection can open.
        vehicleLayout.setVisibility(isBoughtProduct ? View.VISIBLE : View.GONE);
        vehicleLayout.setOnClickListener(this::openVehicleSelection);

        TextViewPlus location = findViewById(R.id.menu_parking_fares_products_detail_header_location);
        // Falls back to an empty location when there is no context or no name.
        location.setText(municipalContext == null || municipalContext.getName() == null ? "" : municipalContext.getName());
        findViewById(R.id.menu_parking_fares_products_detail_header_location_desc).setVisibility(View.GONE);

        // A bought product shows its charged cost, and a template shows its template cost as a
        // double.
        DecimalFormat formatter = CurrencyFormats.getCurrencyFormat("");
        ((TextViewPlus)findViewById(R.id.menu_parking_fares_products_detail_header_cost)).setText(
                formatter.format(isBoughtProduct ? parkingProduct.getChargedCostValue() : templateResponse.getCost().doubleValue())
        );

        // For templates this row acts as the confirm action, with the footer text set to the
        // confirm label below.
        final LinearLayout addVehicleLayout = findViewById(R.id.menu_vehicles_addVehicle_LinearLayout);
        addVehicleLayout.setVisibility(isBoughtProduct ? View.GONE : View.VISIBLE);
        addVehicleLayout.setOnClickListener(this::returnWithProductTemplate);
        ((TextView)findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus)).setText(R.string.common_confirm_button);

        // The vehicle label that follows appends a count of the extra plates: three allowed plates
        // give " (+2)", and a single plate gives the title alone.
        findViewById(R.id.menu_parking_fares_products_detail_root_layout).setVisibility(View.VISIBLE);

        ((TextView)vehicleLayout.findViewById(R.id.menu_parking_product_template_vehicle_lbl_ImageView)).setText(getString(R.string.common_vehicles_cell_title) + " " +
                (parkingProduct.getAllowedPlates().size() > 1 ? "(+" + (parkingProduct.getAllowedPlates().size()-1) + ")" : ""));
        // Only comment starts as null. The first allowed plate is shown, replaced by the stored
        // vehicle's number and comment when DataStore knows the plate; any exception, such as an
        // empty plate list, leaves both text views unchanged.
        String plate, comment  = null;
        try{
            plate = parkingProduct.getAllowedPlates().get(0).getPlate();
            EOSVehicle eosVehicle = DataStore.getInstance().findVehicle(plate);
            if(eosVehicle != null){
                comment = eosVehicle.getComment();
                plate = eosVehicle.getNumber();
            }
            ((TextView)vehicleLayout.findViewById(R.id.menu_parking_product_template_vehicle_plate_TextViewPlus)).setText(plate);
            ((TextView)vehicleLayout.findViewById(R.id.menu_parking_product_template_vehicle_comment_TextViewPlus)).setText(comment);

        }catch (Exception e){

        }
        // The comment view is shown only when a stored vehicle supplied a non-null comment.
        vehicleLayout.findViewById(R.id.menu_parking_product_template_vehicle_comment_TextViewPlus).setVisibility(comment != null ? View.VISIBLE : View.GONE);

        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.menu_parking_product_template;
    }

    @Override
    protected String getScreenTitle(){
        // Set from the "action_bar_title" extra, which onCreate reads before super.onCreate.
        return actionBarTitle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed selection carrying data is handled. Each selected vehicle becomes one
        // EOSPlateRegistration, so two vehicles give a two-entry update request. The request is
        // keyed by the product token, and onProductLoaded applies its response.
        if(resultCode == Activity.RESULT_OK && data != null){
            if(requestCode == 77){
                showLoading();
                List<EOSVehicle> vehicles = new ArrayList<>((Collection< ? extends EOSVehicle >) data.getSerializableExtra(VehicleSelectionExtras.EXTRA_SELECTED_VEHICLES));
                List<EOSPlateRegistration> plateRegistrationRequests = new ArrayList<>();
                for(EOSVehicle vehicle : vehicles){
                    plateRegistrationRequests.add(new EOSPlateRegistration(vehicle));
                }
                EOSPassUpdateRequest request = new EOSPassUpdateRequest(plateRegistrationRequests);
                subscriptions.add(SubscribeHelper.subscribe(parkingPassService.updateParkingPass(parkingProduct.getToken(), request), this::onProductLoaded, this::onRequestError));

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit transition is applied after super.onBackPressed has started finishing the
        // activity.
        TransitionUtils.applyExitTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These extras are read before super.onCreate, so the fields are set before any base-class
        // setup runs; getExtras() must be non-null.
        productType = getIntent().getExtras().getString("product_type");
        actionBarTitle = getIntent().getExtras().getString("action_bar_title");

        super.onCreate(savedInstanceState);
        subscriptions = new CompositeDisposable();
        // Injection after super.onCreate still comes before municipalContextService is used below.
        TelparkApplication.appComponent().inject(this);

        TransitionUtils.applyEnterTransition(this);

        rootLayout = findViewById(R.id.menu_parking_fares_products_detail_root_layout);
        // Hidden first; bindProductDetails makes the same root layout visible once the views are
        // filled.
        rootLayout.setVisibility(View.GONE);

        if (getIntent() != null) {
            // Set to true whenever an intent is present, so in this flow the bought-product
            // branches of bindProductDetails apply.
            isBoughtProduct = true;
            // With a position extra, the context is fetched from the service using the position's
            // context token. If that throws, the context stays null and dates are formatted
            // without a time zone. The template is not read on this path.
            EOSBasePositionInfoData basePositionInfoData = (EOSBasePositionInfoData) getIntent().getSerializableExtra("product_position");
            if(basePositionInfoData != null){
                try {
                    municipalContext = municipalContextService.getMunicipalContext(new MunicipalContextRequest(basePositionInfoData.getContextToken(), null, null, null, null, null));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                // Without a position extra, both the municipal context and the template come from
                // the intent.
                municipalContext = (EOSMunicipalContextData) getIntent().getSerializableExtra("municipal_context");
                templateResponse = (EOSParkingProductTemplateResponse) getIntent().getSerializableExtra("product");
            }

            // On both paths the product comes from the "product_bought" extra, so
            // bindProductDetails relies on that extra.
            parkingProduct = (EOSParkingProduct) getIntent().getSerializableExtra("product_bought");
            bindProductDetails();
            // The activation error dialog, if any, is shown over the already bound details.
            showResultDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing after super.onDestroy still cancels a pending pass update before its callback
        // can rebind views.
        subscriptions.dispose();
        subscriptions = null;
    }
}
