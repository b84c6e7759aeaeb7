/*
 * Lists the user's purchased products under the train action bar title and fills in the base list
 * screen's hooks for labels, grid span, refresh and navigation. loadPurchasedProducts fetches the
 * products and builds header and product rows into items. For each product it looks up the first
 * position token in the local store and collects a time zone and context name per position token.
 * If any token is missing locally, it hands off to resolvePositionsAndShowProducts; otherwise
 * showProducts binds the adapter directly. Tapping a product gets its position info from the
 * cache, or else from the content manager, before opening the product template screen.
 */
package com.solvezo.empark.activities.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.ProductListBaseActivity;
import com.solvezo.empark.activities.product.ProductTemplateActivity;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSParkingProduct;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSBasePositionInfoDataListener;
import com.solvezo.empark.rest.api.listeners.EOSProductListTemplateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.LocalContentStore;
import unnamed.PositionInfoCache;
import unnamed.ProductListItem;
import unnamed.TrainProductsAdapter;

public class TrainActivity extends ProductListBaseActivity {

	/**
	 * Time zone per position token, taken from the local context of each locally known position
	 * during loadPurchasedProducts and passed to the adapter.
	 */
	private HashMap<String, String> timeZonesByToken;
	/**
	 * Context name per position token, filled alongside timeZonesByToken from the same context
	 * lookup.
	 */
	private HashMap<String, String> contextNamesByToken;
	/**
	 * First position tokens of products whose position info was not in the local store; being a
	 * set, a position shared by several products is added once.
	 */
	private Set<String> unresolvedTokens;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// First load passes true, while both swipe refreshes pass false.
		loadContent(true);
	}

	@Override
	protected void setActionBarTitle(View actionbarView) {
		((TextView)actionbarView.findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(getString(R.string.train_actionbar_lbl));
	}

	@Override
	protected int getSpanCount() {
		// Grid columns: 4 on tablets, 2 otherwise.
		return isTablet() ? 4 : 2;
	}

	@Override
	protected void setupViews() {
		//  Not implemented. There is no special setup on this screen when compared to the base screen
	}

	@Override
	protected void setupListeners() {
		// There is no special listeners setup for this screen when compared to the base screen
	}

	@Override
	protected void setupRefreshListeners() {
		// Both refresh layouts reload the same way, so a pull works whether the list or the empty
		// view is showing.
		productsRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadContent(false);
			}  
		});

		emptyRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadContent(false);
			}
		});
	}

	@Override
	protected void loadLabels() {
		sessionsFooterLabel = getString(R.string.train_sessions_list_footer_lbl);
		setupButtonLabel = getString(R.string.train_setup_btn_lbl);
	}

	@Override
	protected void openProductSetup() {
		Intent i = new Intent(this, TrainProductSetupActivity.class);
		startActivity(i);
	}

	@Override
	protected void onProductClicked(int position) {
		final EOSParkingProduct product = items.get(position).getProduct();

		// Only the first position token is used; an empty token list throws here, and like any
		// exception in this block it is printed and the tap does nothing.
		try {
			// A cached hit opens the template at once; a miss shows progress and fetches the info
			// by token, opening the template only when the callback reports no error.
			EOSBasePositionInfoData positionData = PositionInfoCache.getInstance().getByToken(product.getPosition_tokens().get(0));
			if(positionData != null) {
				openProductTemplate(product, positionData);
			} else {
				showProgress();
				EOSContentManager.getInstance().getBasePositionInfoDataByToken(product.getPosition_tokens().get(0), true, new EOSBasePositionInfoDataListener() {

					@Override
					public void onResult(Object result, EOSError error) {
						handleResult((EOSBasePositionInfoData) result, error);
					}

					public void handleResult(EOSBasePositionInfoData result, EOSError error) {
						// Progress is hidden before either branch so an error does not leave the
						// spinner showing.
						hideProgress();
						if(error != null) {
							showError(error.getMessage());
						} else {
							openProductTemplate(product, result);
						}
					}

				});
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void openProductTemplate(EOSParkingProduct product, EOSBasePositionInfoData positionsData) {
		// The template receives the product, its position info and an off-street flag that is
		// always true here.
		Intent i = new Intent(TrainActivity.this, ProductTemplateActivity.class);
		i.putExtra("product_bought", product);
		i.putExtra("product_position", positionsData);
		i.putExtra("is_off_street", true);
		// The scroll position is saved before leaving so showProducts can restore it when
		// restorePosition is set.
		firstVisiblePosition = listView.getFirstVisiblePosition();
		startActivityForResult(i, 77);
	}

	@Override
	protected void loadPurchasedProducts() {
		EOSContentManager.getInstance().getPurchasedProductsForRenfe(new EOSProductListTemplateListener() {
			@Override
			public void onResult(Object result, EOSError error) {
				handleResult((List<EOSParkingProduct>) result, error);
			}

			public void handleResult(List<EOSParkingProduct> result, EOSError error) {
				// items is rebuilt on every callback, including failed ones, so an error leaves it
				// empty rather than holding earlier rows.
				items = new ArrayList<ProductListItem>();
				if(error == null) {
					if (result == null) {
						showError(getString(R.string.error_general));
						hideProgress();
					} else {
						// The header row is added only when there is at least one product; an
						// empty result still reaches showProducts, with no rows.
						if (!result.isEmpty()) {
							items.add(new ProductListItem(getString(R.string.parking_products_lbl)));
						}
						// The maps and set are replaced on each load so entries from an earlier
						// refresh do not carry over.
						timeZonesByToken = new HashMap<String, String>();
						contextNamesByToken = new HashMap<String, String>();
						unresolvedTokens = new HashSet<String>();
						for(EOSParkingProduct product : result) {
							items.add(new ProductListItem(product));
							// A position found locally whose context is missing gets no map
							// entries and is not counted as unresolved either.
							EOSBasePositionInfoData positionInfo = LocalContentStore.getInstance().getBasePositionInfo(product.getPosition_tokens().get(0));
							if(positionInfo != null) {
								EOSMunicipalContextData municipal = LocalContentStore.getInstance().getContext(positionInfo.getContextToken());
								if(municipal != null) {
									// Example: two products on the same locally known position
									// give two rows but a single entry in each map.
									timeZonesByToken.put(positionInfo.getToken(), municipal.getTime_zone());
									contextNamesByToken.put(positionInfo.getToken(), municipal.getName());
								}
							} else {
								unresolvedTokens.add(product.getPosition_tokens().get(0));
							}
						}
						// Products are shown here only when every token resolved locally;
						// otherwise the unresolved tokens, copied to a list, go to
						// resolvePositionsAndShowProducts with the partly filled maps.
						if(unresolvedTokens.isEmpty()) {
							showProducts(timeZonesByToken, contextNamesByToken);
							hideProgress();
						} else {
							resolvePositionsAndShowProducts(new ArrayList<String>(unresolvedTokens), timeZonesByToken, contextNamesByToken);
						}
					}
				} else {
					showError(error.getMessage());
					hideProgress();
				}
			}
		});
	}

	@Override
	protected void showProducts(HashMap<String, String> timeZonesByToken, HashMap<String, String> contextNamesByToken) {
		// The empty-state views are hidden and the list with its refresh layout shown before data
		// is bound.
		clearViews();
		findViewById(R.id.menu_park_base_empty_ScrollView).setVisibility(View.GONE);
		emptyRefreshLayout.setVisibility(View.GONE);
		findViewById(R.id.park_base_footer_help_layout).setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		productsRefreshLayout.setVisibility(View.VISIBLE);

		// After the first call the existing adapter is updated in place; the first call creates a
		// TrainProductsAdapter and attaches it.
		if(listView != null && adapter != null) {
			adapter.updateData(items, timeZonesByToken, contextNamesByToken);
		} else {
			adapter =  new TrainProductsAdapter(this, items, timeZonesByToken, contextNamesByToken);
			listView.setAdapter(adapter);
		}

		// The saved scroll position is applied once, then the flag is cleared so later refreshes
		// keep the current scroll.
		if (restorePosition) listView.setSelection(firstVisiblePosition);
		restorePosition = false;

		hideProgress();
	}

	@Override
	protected void showProductSetupButton(View emptyPark) {
		super.showProductSetupButton(emptyPark);
		// Also shows the setup layout inside the empty view after the base class's handling.
		emptyPark.findViewById(R.id.menu_park_base_product_setup_RelativeLayout).setVisibility(View.VISIBLE);
	}

	@Override
	protected void reloadContent() {
		// Only clears the views; no fetch is started here.
		clearViews();
	}
}
