/*
 * Airport section screen built on ParkBaseActivity that always shows an empty product list.
 * loadProducts goes straight to onProductsLoaded with null maps, which hides the empty-state and
 * help views, shows the list with an empty adapter and reveals the refresh button. The product
 * setup view opens TelparkBaseWebViewActivity on a booking page whose URL carries the account
 * locale, with JavaScript and navigation enabled. Most base-class hooks are left empty here.
 */
package com.solvezo.empark.activities.airport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.ParkBaseActivity;
import com.solvezo.empark.activities._base.TelparkBaseWebViewActivity;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSParkingProduct;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AccountManager;
import unnamed.ParkingProductAdapter;

public class AirportActivity extends ParkBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadProducts();
    }

    @Override
    protected int getSectionType() {
        return 4;
    }

    @Override
    protected void configureButtons() {

        // Both buttons stay disabled; onProductsLoaded later makes refresh visible but does not
        // enable it.
        refreshButton.setEnabled(false);

        secondaryButton.setEnabled(false);
    }

    @Override
    protected void setupActionBarTitle(View v) {
        TextView title = (TextView) v.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.airport_actionbar_lbl));
    }

    @Override
    protected void onSetupViews() {
    }

    @Override
    protected void onSetupHeader() {
    }

    @Override
    protected void initTexts() {

        // Sets the sub-header and list item labels from airport strings instead of the generic
        // parking ones.
        subHeaderText = getString(R.string.airport_sub_header_lbl);
        listItemText = getString(R.string.airport_booking_listitem_lbl);
    }

    @Override
    protected void onSetupFooter() {

    }

    @Override
    protected void onListItemClick(int position) {
    }

    @Override
    protected void onProductSelected(EOSParkingProduct product, EOSBasePositionInfoData basePositionInfoData) {
    }

    @Override
    protected void loadProducts() {
        showProgress();
        // No request is made: the null maps go straight to onProductsLoaded, which ignores them.
        onProductsLoaded(null, null);
    }

    @Override
    protected void onProductsLoaded(HashMap<String, String> productHashMap, HashMap<String, String> productImageHashMap) {

        findViewById(R.id.menu_park_base_empty_ScrollView).setVisibility(View.GONE);
        findViewById(R.id.park_base_footer_help_layout).setVisibility(View.GONE);

        productListView.setVisibility(View.VISIBLE);

        refreshButton.setVisibility(View.VISIBLE);

        // With an empty list there is never an active product.
        hasActiveProduct = false;

        // A fresh empty adapter is created on each load, so nothing from an earlier load remains
        // in the list.
        productAdapter = new ParkingProductAdapter(this, new ArrayList<EOSParkingProduct>());
        productListView.setAdapter(productAdapter);
    }

    @Override
    protected void onRefreshProducts() {

    }

    @Override
    protected void setupProductSetupView(View v) {

        v.findViewById(R.id.menu_park_base_product_setup_RelativeLayout).setVisibility(View.VISIBLE);
        v.findViewById(R.id.menu_park_base_product_setup_RelativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String bookingUrl = "https://www.airport-booking.example/[locale]";
                // The "[locale]" placeholder is swapped for the account locale, so the booking
                // page opens in the user's language.
                bookingUrl = bookingUrl.replace("[locale]", AccountManager.getInstance().getLocale());

                Intent authWebIntent = new Intent(AirportActivity.this, TelparkBaseWebViewActivity.class);
                // These extras configure TelparkBaseWebViewActivity: the title resource, the page
                // URL, JavaScript and in-page navigation enabled, and a slide-in from the left.
                authWebIntent.putExtra("title_id", R.string.airport_booking_actionbar_lbl);
                authWebIntent.putExtra("url", bookingUrl);

                authWebIntent.putExtra("allow_javascript", true);
                authWebIntent.putExtra("enable_navigation", true);

                authWebIntent.putExtra("slide_from_left", true);

                startActivity(authWebIntent);
            }
        });
    }
}
