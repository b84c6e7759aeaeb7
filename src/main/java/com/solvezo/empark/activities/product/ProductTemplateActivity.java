/*
 * Shows the details of a parking product in one of two modes, chosen by the launching intent. With
 * a "product_bought" extra it shows an already bought product, looks up its municipal context in a
 * position cache and binds at once. In that mode, off-street products with updatable plates can
 * change their allowed plates through a vehicle picker, and the result is sent to the server.
 * Otherwise it takes a product template, a context and a plate or vehicle from the caller, asks
 * the server for a pre-purchase product and binds that. Every path ends in bindProductDetails,
 * which fills the screen from the product field and reveals the root layout hidden in onCreate.
 */
package com.solvezo.empark.activities.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSParkingProduct;
import com.solvezo.empark.data.models.EOSParkingProductTemplate;
import com.solvezo.empark.data.models.EOSPlateRegistration;
import com.solvezo.empark.data.models.EOSProductPurchase;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.presentation.activities.vehicles.MultipleSelectionVehiclesListActivity;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSProductTemplateListener;
import com.solvezo.empark.utils.CountryNameUtils;
import com.solvezo.empark.utils.DateFormatter;
import com.solvezo.empark.utils.TextViewPlus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AccountManager;
import unnamed.PositionInfoCache;

public class ProductTemplateActivity extends BaseActivity {
    private LinearLayout rootLayout;
    /**
     * Template chosen by the caller; set only in pre-purchase mode, where it supplies the product
     * token, the title and the cost.
     */
    private EOSParkingProductTemplate template;
    /**
     * May stay null in bought mode when the cache lookup throws; bindProductDetails then falls
     * back to device-local dates and an empty market name.
     */
    private EOSMunicipalContextData contextData;
    /**
     * Vehicles picked in the multi-select screen, kept after the most recent plate update.
     */
    private List<EOSVehicle> returningVehicles;

    /**
     * True when opened with a bought product; it switches the title and cost sources and the
     * visibility of the add-vehicle button and the vehicle row.
     */
    private boolean productBought;
    /**
     * Set from the intent in bought mode, or from the server's pre-purchase or plate-update reply;
     * bindProductDetails reads it without a null check, so it must be set before binding.
     */
    private EOSParkingProduct product;
    private EOSBasePositionInfoData positionInfo;
    private EOSVehicle vehicle;
    /**
     * In pre-purchase mode the "plate" extra fills at most one of plateRegistration and vehicle,
     * depending on its runtime type.
     */
    private EOSPlateRegistration plateRegistration;
    /**
     * Off-street flag from the intent; it picks the action bar style and title, the product icon,
     * and whether plates can be changed.
     */
    private boolean offStreet;

    @Override
    protected int getLayoutId() {
        return R.layout.menu_parking_product_template;
    }

    @Override
    protected View createActionBar() {
        View actionBar;
        int actionBarLblId;

        // Only a fresh on-street purchase gets the white theme with the colored action bar; bought
        // products and off-street setups use the plain bar.
        if(!getIntent().getExtras().containsKey("product_bought") && !offStreet)
        {
            setTheme(R.style.TelpakTheme_ActionBar_White);
            actionBar = View.inflate(this, R.layout.actionbar_generic_with_title_alt, null);
            setupColoredActionBar(actionBar, getResources().getColor(R.color.default_orange));
        }
        else {
            actionBar = View.inflate(this, R.layout.actionbar_generic_with_title, null);
            setupActionBar(actionBar);
        }

        //Title
        if(getIntent().getExtras().containsKey("product_bought"))
            actionBarLblId = R.string.parking_products_label;
        else
            actionBarLblId = offStreet ? R.string.train_setup_product_lbl : R.string.parking_duration_actionbar_lbl;

        // Bought products use the products label; otherwise off-street uses the train setup label
        // and on-street the duration label.
        TextView actionBarTitle = ((TextView) actionBar.findViewById(R.id.actionbar_generic_title_TextViewPlus));
        actionBarTitle.setText(getString(actionBarLblId));

        return actionBar;
    }

    @Override
    public void onBackPressed() {
        // The reverse slide mirrors the one in onCreate; the add-vehicle button and the
        // pre-purchase error dialog also leave through here.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Check if between train setup
        offStreet = getIntent().getExtras().getBoolean("is_off_street", false);

        // offStreet is assigned before this call so that it already holds the intent's value
        // whenever createActionBar reads it.
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        //Find the root layout
        rootLayout = (LinearLayout) findViewById(R.id.menu_parking_fares_products_detail_root_layout);
        // Hidden until bindProductDetails has data, so no empty fields show while a pre-purchase
        // request is pending.
        rootLayout.setVisibility(View.GONE);

        if(getIntent() != null) {
            //Detect if this is a request to open the bought product
            if(getIntent().getExtras().containsKey("product_bought")) {
                productBought = true;
                product = (EOSParkingProduct) getIntent().getSerializableExtra("product_bought");
                positionInfo = (EOSBasePositionInfoData) getIntent().getSerializableExtra("product_position");

                //Get context data
                try {
                    // Any exception here leaves contextData null instead of stopping the screen.
                    contextData = PositionInfoCache.getInstance().getContextData(positionInfo.getContextToken());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Bought mode binds at once because the product is already complete.
                bindProductDetails();
            }
            else {
                //Get data from selection activity
                contextData = (EOSMunicipalContextData) getIntent().getSerializableExtra("context");
                template = (EOSParkingProductTemplate) getIntent().getSerializableExtra("product");
                try {
                    // The "plate" extra may hold either type; a failed cast means it is a vehicle,
                    // which off-street purchases use.
                    plateRegistration = (EOSPlateRegistration) getIntent().getSerializableExtra("plate");
                } catch (ClassCastException e) {
                    vehicle = (EOSVehicle) getIntent().getSerializableExtra("plate");
                }

                // Binding waits for the server reply handled inside prePurchaseProduct3.
                prePurchaseProduct3();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 77 is the request code used when the vehicle row opens the multi-select screen;
        // cancelled or empty results change nothing.
        if(resultCode == RESULT_OK && data != null && requestCode == 77) {
            //Read the returning list of EOSVehicle from the multicheck activity
            showProgress();

            //Collect the currently allowed plates
            List<String> vehicleNumbers = new ArrayList<String>();
            for(EOSPlateRegistration allowedPlate : product.getAllowedPlates()) {
                vehicleNumbers.add(allowedPlate.getPlate());
            }

            // The picked vehicles are copied into a new list, and each becomes one plate
            // registration sent as the product's new allowed set.
            returningVehicles = new ArrayList<EOSVehicle>((Collection<EOSVehicle>) data.getSerializableExtra("returning_vehicle_list"));

            //Parse the vehicle as EOSPlateRegistration
            List<EOSPlateRegistration> plates = new ArrayList<EOSPlateRegistration>();
            for(EOSVehicle v : returningVehicles) {
                plates.add(new EOSPlateRegistration(v));
            }

            //Update the product plate registrations on the server
            EOSContentManager.getInstance().updateProductAllowedPlates(plates, product.getToken(), new EOSProductTemplateListener() {
                // On success the server's updated product replaces the local one and the view is
                // rebound; on error its message is shown. In both cases the progress indicator is
                // hidden.
                @Override public void onResult(EOSParkingProduct eosParkingProduct, EOSError eosError) {
                    if(eosError == null) {
                        product = eosParkingProduct;
                        bindProductDetails();
                    }
                    else {
                        //Error handling
                        showErrorMessage(eosError.getMessage());
                    }

                    hideProgress();
                }
            });
        }
    }

    /**
     * This method will create a pre-purchase request and
     * read the resulting {@link com.solvezo.empark.data.models.EOSParkingProduct}
     * fetched upon the selected {@link com.solvezo.empark.data.models.EOSParkingProductTemplate}
     * from the last activity.
     */
    private void prePurchaseProduct3() {
        /*Begin the product pre-purchase (bootstrap the bought product)*/

        //Compose the plates
        List<EOSPlateRegistration> plates = new ArrayList<EOSPlateRegistration>();
        // On-street purchases carry the selected plate registration if there is one, so the list
        // may be empty; off-street purchases wrap the selected vehicle.
        if(!offStreet) {
            if(plateRegistration != null)
                plates.add(plateRegistration);
        }
        else
            plates.add(new EOSPlateRegistration(vehicle));

        //Compose the EOSProductPurchase
        EOSProductPurchase purchase = new EOSProductPurchase();
        purchase.setPlates(plates);
        // No position tokens are sent; the purchase is requested for the template's token at the
        // current date.
        purchase.setPosition_tokens(new ArrayList<String>());
        purchase.setProduct_token(template.getToken());
        purchase.setAtDate(DateFormatter.getInstance().getCurrentDate());

        //Prepurchase the product
        showProgress();
        EOSContentManager.getInstance().prePurchaseProduct(purchase, new EOSProductTemplateListener() {
            @Override
            public void onResult(EOSParkingProduct eosParkingProduct, EOSError eosError) {
                // A missing product also counts as failure. The dialog shows the server message,
                // or a general error when there is none, and its button leaves the screen through
                // onBackPressed.
                if(eosError == null && eosParkingProduct != null) {
                    //Bind resulting product
                    product = eosParkingProduct;
                    bindProductDetails();
                } else {
                    //Show errors
                    showMessageDialog(eosError != null ? eosError.getMessage() : getString(R.string.error_general), getString(R.string.generic_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onBackPressed();
                        }
                    });
                }

                hideProgress();
            }
        });
    }

    /**
     * Format the product data and bind it to the UI.
     */
    private void bindProductDetails() {
        //Title
        TextViewPlus productTitle = (TextViewPlus) findViewById(R.id.menu_parking_fares_products_detail_header_title);
        // Bought mode has no template, so its title comes from the product; pre-purchase mode uses
        // the template's description.
        productTitle.setText(productBought ? product.getDescription() : template.getDescription());

        //Start Date & time
        String startDate, endDate, startHour, endHour;

        // If contextData is null, reading its time zone throws NullPointerException, and the catch
        // formats the same two dates in the device's local zone instead.
        try {
            //Dates in municipal zone if present
            startHour = DateFormatter.getInstance().formatHour(product.getValidFromDate(), contextData.getTime_zone());
            endHour = DateFormatter.getInstance().formatHour(product.getValidDate(), contextData.getTime_zone());

            startDate = DateFormatter.getInstance().formatDate(product.getValidFromDate(), contextData.getTime_zone());
            endDate = DateFormatter.getInstance().formatDate(product.getValidDate(), contextData.getTime_zone());
        } catch (NullPointerException e) {
            //Dates in end-user zone
            startHour = DateFormatter.getInstance().formatLocalHour(product.getValidFromDate());
            endHour = DateFormatter.getInstance().formatLocalHour(product.getValidDate());

            startDate = DateFormatter.getInstance().formatLocal(product.getValidFromDate());
            endDate = DateFormatter.getInstance().formatLocal(product.getValidDate());
        }

        TextViewPlus productStartDate = (TextViewPlus) findViewById(R.id.menu_parking_fares_products_detail_header_start_value_hour);
        productStartDate.setText(startHour);
        productStartDate = (TextViewPlus) findViewById(R.id.menu_parking_fares_products_detail_header_start_value_date);
        productStartDate.setText(startDate);

        //End Date & time
        TextViewPlus productEndDate = (TextViewPlus) findViewById(R.id.menu_parking_fares_products_detail_header_end_hour);
        productEndDate.setText(endHour);
        productEndDate = (TextViewPlus) findViewById(R.id.menu_parking_fares_products_detail_header_end_date);
        productEndDate.setText(endDate);

        //Options icon
        View productIcon = findViewById(R.id.menu_parking_product_template_icon_ImageView);
        productIcon.setBackgroundResource(offStreet ? R.drawable.bt_menu_renfe_small : R.drawable.bt_options_tariff_pressed);

        //Market Name
        TextViewPlus productMarketName = (TextViewPlus) findViewById(R.id.menu_parking_fares_products_detail_header_location);
        // Without context data, or without a name in it, the location line is left blank.
        productMarketName.setText((contextData != null) && (contextData.getName() != null)? contextData.getName() : "");

        //Description of market
        TextViewPlus productMarketDesc = (TextViewPlus) findViewById(R.id.menu_parking_fares_products_detail_header_location_desc);
        productMarketDesc.setVisibility(View.GONE);

        //Cost
        DecimalFormat df = CountryNameUtils.getCostFormat("");
        // The bought product's cost is read from its cost object, the template's as a plain
        // double; both are shown through the DecimalFormat returned by getCostFormat.
        double cost = (productBought ? product.getCost().doubleValue() : template.getCost());
        TextViewPlus productCost = (TextViewPlus) findViewById(R.id.menu_parking_fares_products_detail_header_cost);
        productCost.setText(df.format(cost));

        //Add vehicle button
        LinearLayout addVehicle = (LinearLayout) findViewById(R.id.menu_vehicles_addVehicle_LinearLayout);
        // Shown only before purchase. Tapping it returns the pre-purchased product to the caller
        // in this activity's own intent under "returning_template_tag" with RESULT_OK, then closes
        // the screen.
        addVehicle.setVisibility((productBought ? View.GONE : View.VISIBLE));
        addVehicle.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getIntent().putExtra("returning_template_tag", product);
                setResult(RESULT_OK, getIntent());
                onBackPressed();
            }
        });

        //Confirm button (set label)
        TextView confirmTextLbl = (TextView) findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
        confirmTextLbl.setText(R.string.parking_fares_products_detail_btn_confirm);

        //Show UI
        findViewById(R.id.menu_parking_fares_products_detail_root_layout).setVisibility(View.VISIBLE);

        //Allowed plates
        LinearLayout providerLayout = (LinearLayout) findViewById(R.id.menu_parking_product_template_vehicle_LinearLayout);

        //Arrow
        providerLayout.findViewById(R.id.menu_parking_product_template_vehicle_arrow_ImageView).setVisibility(offStreet && product.isPlatesUpdatable() ? View.VISIBLE : View.INVISIBLE);

        //Vehicle label with the count of extra plates
        TextView paymentProvider = (TextView) providerLayout.findViewById(R.id.menu_parking_product_template_vehicle_lbl_ImageView);
        // The label adds the number of plates beyond the first, so three allowed plates give
        // "(+2)", while one plate or none add nothing.
        paymentProvider.setText(getString(R.string.vehicle) + " " + ((product.getAllowedPlates().size() > 1) ? "(+" + (product.getAllowedPlates().size()-1) + ")" : ""));

        //Set visibility
        providerLayout.setVisibility(productBought ? View.VISIBLE : View.GONE);
        
        //Enable to change plates
        providerLayout.setEnabled(offStreet && product.isPlatesUpdatable());
        // A disabled view gets no clicks, so this only opens for off-street products with updatable plates. The result
        // comes back in onActivityResult under 77.
        providerLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Mode 2 and the product's plate limit configure the picker; the current plates
                // are copied into an ArrayList so they travel as a serializable extra.
                Intent intent = new Intent(ProductTemplateActivity.this, MultipleSelectionVehiclesListActivity.class);
                intent.putExtra("selection_mode", 2);
                intent.putExtra("multiple_mode_limit", product.getMaxAllowedPlates());

                intent.putExtra("allowed_plates", new ArrayList<EOSPlateRegistration>(product.getAllowedPlates()));
                intent.putExtra("hide_footer", true);
                startActivityForResult(intent, 77);
            }
        });

        //Get product first plate and set it as the product vehicle
        String plate = null, comment = null;
        try {
            // The first allowed plate is shown. If it matches one of the account's vehicles, that
            // vehicle's number and comment are used instead. An empty plate list throws on get(0),
            // and the catch leaves both views unchanged with comment still null.
            plate = product.getAllowedPlates().get(0).getPlate();
            EOSVehicle matched = AccountManager.getInstance().findVehicleByPlate(plate);
            if(matched != null) {
                comment = matched.comment;
                plate = matched.number;
            }

            TextView paymentText;

            //Plate
            paymentText = (TextView) providerLayout.findViewById(R.id.menu_parking_product_template_vehicle_plate_TextViewPlus);
            paymentText.setText(plate);

            //Set comment if valid
            paymentText = (TextView) providerLayout.findViewById(R.id.menu_parking_product_template_vehicle_comment_TextViewPlus);
            // A null comment here makes the visibility check below hide the comment view.
            paymentText.setText(comment);
        } catch (Exception e) { }

        //Set the visibily of the comment textview according to the string
        providerLayout.findViewById(R.id.menu_parking_product_template_vehicle_comment_TextViewPlus).setVisibility(comment != null ? View.VISIBLE : View.GONE);

        //Show the root layout
        rootLayout.setVisibility(View.VISIBLE);
    }
}
