/*
 * Shows a single-choice list and returns the pick to the calling activity as its result. The
 * intent's type extra picks the mode: type_zone lists off-street contexts from the local store.
 * type_product fetches parking products for the context passed in context_data and keeps only the
 * PARKING_PASS ones. Previously chosen values from the intent go to the adapters to mark the
 * current selection. A tap puts the chosen item in the result intent with RESULT_OK, then closes
 * the screen through onBackPressed, which plays the reverse slide animation.
 */
package com.solvezo.empark.activities.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSParkingProductTemplate;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSParkingProductsListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CityListAdapter;
import unnamed.LocalContentStore;
import unnamed.MapItemHolder;
import unnamed.ParkingProductsAdapter;

public class TrainGenericProductsListActivity extends BaseActivity {

	private CityListAdapter productAdapter;
	private ParkingProductsAdapter parkingProductAdapter;
	private ListView listView;
	/**
	 * Backs zone mode; its order matches the list rows, so a tapped position indexes straight into
	 * it.
	 */
	private List<EOSMunicipalContextData> contextDataList;
	/**
	 * Holds only the PARKING_PASS templates, added in the same order as the adapter's rows, so a
	 * row position indexes into it.
	 */
	private List<EOSParkingProductTemplate> productTemplateList;
	/**
	 * Set only in product mode; decides which list and adapter a tap reads from.
	 */
	private boolean selectingProducts;

	@Override
	protected int getLayoutId() {
		return R.layout.menu_train_products_list;
	}

	@Override
	protected View createActionBarView() {
		View actionbarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
		setActionBarIcon(actionbarView, R.id.actionbar_generic_back_ImageView, R.drawable.ic_actionbar_back_white);
		((TextView)actionbarView.findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(getIntent().getStringExtra("type_title"));
		return actionbarView;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		// Enter animation; onBackPressed plays the matching exit one.
		overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

		listView = (ListView) findViewById(R.id.menu_train_products_generic_ListView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// If the matching list is still null, as before products load or when none were
				// fetched, no result is set and the tap only closes the screen.
				if(selectingProducts) {
					if(productTemplateList != null) {
						parkingProductAdapter.setSelectedPosition(pos);
						Intent i = new Intent();
						i.putExtra("product", (Serializable)productTemplateList.get(pos));
						setResult(Activity.RESULT_OK,i);
					}
				} else {
					if(contextDataList != null) {
						productAdapter.setSelectedContext(contextDataList.get(pos));
						Intent i = new Intent();
						i.putExtra("context_data", (Serializable)contextDataList.get(pos));
						setResult(Activity.RESULT_OK,i);
					}
				}
				// Runs for every tap, so any selection closes this screen.
				onBackPressed();
			}
		});

		if(getIntent() != null) {
			EOSMunicipalContextData lastSelectedContext = (EOSMunicipalContextData) getIntent().getSerializableExtra("context_data");
			EOSParkingProductTemplate lastSelectedProduct = (EOSParkingProductTemplate) getIntent().getSerializableExtra("product");
			// Any other or missing type leaves the list with no adapter.
			if(getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("type_zone")) {
				// Contexts are read synchronously from the local store, so the list is filled
				// before the screen shows.
				contextDataList = LocalContentStore.getInstance().getContextsByType("off_street", 2);
				productAdapter = new CityListAdapter(this, contextDataList, lastSelectedContext);
				listView.setAdapter(productAdapter);
			} else if("type_product".equals(getIntent().getStringExtra("type"))) {
				selectingProducts = true;
				// Products depend on the previously chosen context; without one,
				// loadParkingProducts does nothing and the list stays empty.
				loadParkingProducts(lastSelectedContext, lastSelectedProduct);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
	}

	private void loadParkingProducts(EOSMunicipalContextData municipal, final EOSParkingProductTemplate lastSelectedProduct) {
		// With no context no request is made and no progress is shown.
		if(municipal != null) {
			showProgress();
			EOSContentManager.getInstance().getParkingProducts(municipal, new EOSParkingProductsListener() {
				@Override
				public void onResult(Object result, EOSError error) {
					handleResult((List<EOSParkingProductTemplate>) result, error);
				}

				public void handleResult(List<EOSParkingProductTemplate> result, EOSError error) {
					if(error == null) {
						// A null or empty result leaves the list unchanged and shows no message;
						// progress is hidden in every case.
						if(result != null && !result.isEmpty()) {
							productTemplateList = new ArrayList<EOSParkingProductTemplate>();
							ArrayList<MapItemHolder> items = new ArrayList<MapItemHolder>();
							for(EOSParkingProductTemplate product : result)
								if(product.getProductType().equals("PARKING_PASS")) {
									items.add(new MapItemHolder(product));
									productTemplateList.add(product);
								} 
							// The last chosen product's token, or null when none was passed, lets
							// the adapter mark it as selected.
							parkingProductAdapter = new ParkingProductsAdapter(TrainGenericProductsListActivity.this, items, lastSelectedProduct != null ? lastSelectedProduct.getToken() : null);
							listView.setAdapter(parkingProductAdapter);
						} 
					} else
						showError(error.message);
					hideProgress();
				}
			});
		}
	}
}
