/*
 * Runs a three-step purchase screen: the user picks a zone, then a product template for it, then
 * one or more vehicles, each in a child activity started for result with request codes 10, 11 and
 * 12. onActivityResult stores each choice and raises the proceed flag. onResume then redraws the
 * rows with updateViews and, once all three choices exist, asks the server for a pre-purchase
 * quote whose validity dates are shown. The create footer leads through confirmPurchase, the real
 * purchase, a position lookup and a success step that opens ProductTemplateActivity and finishes.
 * Choices survive recreation through the saved-state bundle: context and template as Serializable,
 * vehicles and their picker indexes as Gson JSON strings.
 */
package com.solvezo.empark.activities.train;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.activities.product.ProductTemplateActivity;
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
import com.solvezo.empark.data.rest.api.listeners.EOSBasePositionInfoDataListener;
import com.solvezo.empark.rest.api.listeners.EOSProductTemplateListener;
import com.solvezo.empark.utils.DialogUtils;
import com.solvezo.empark.utils.DateFormatter;
import com.solvezo.empark.utils.CountryNameUtils;
import com.solvezo.empark.utils.StringListUtils;
import com.solvezo.empark.utils.TextViewPlus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.PasswordTextWatcher;
import unnamed.PositionInfoCache;

public class TrainProductSetupActivity extends BaseActivity {

	/**
	 * Keys for the saved-state bundle. The two vehicle keys hold JSON strings rather than
	 * serializable values.
	 */
	private final String proceedKey = "proceed";
	private final String contextKey = "context";
	private final String templateKey = "template";
	private final String allowedVehiclesKey = "allowed_vehicles";
	private final String allowedVehiclesIndexesKey = "allowed_vehicles_indexes";

	/**
	 * Set on every OK result that carries data, and cleared on a cancelled or empty one. onResume
	 * reads it, so while it stays true each resume repeats the pre-purchase request.
	 */
	private boolean proceed;

	/**
	 * The chosen zone. Its token tells zones apart, and its currency and time zone format the
	 * prices and dates shown here.
	 */
	private EOSMunicipalContextData context;
	private EOSParkingProductTemplate template;
	/**
	 * Server quote from requestPrePurchase. It is non-null only after that call succeeds, it
	 * drives updateDates, and resetSelection clears it.
	 */
	private EOSParkingProduct product;

	private View zoneLayout;
	private TextView zoneTextView;

	private View productLayout;
	private TextView productTextView;
	private TextView productDetailTextView;

	private View vehiclesLayout;
	private TextView vehiclesLabelTextView;
	private TextView vehiclesTextView;
	private TextView vehiclesDetailTextView;

	private List<EOSVehicle> vehicles;
	/**
	 * Positions picked in the vehicle list, handed back to the picker so it opens with the same
	 * rows ticked.
	 */
	private List<Integer> selectedVehicleIndexes;

	private View datesLayout;
	private TextView dateInitTextView;
	private TextView dateFinishTextView;

	private View createLayout;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(proceedKey, proceed);
		// Null context or template is skipped. On restore, getSerializable returns null for the
		// missing key, so the field comes back null.
		if(context != null)
			outState.putSerializable(contextKey, context);
		if(template != null)
			outState.putSerializable(templateKey, template);

		if (selectedVehicleIndexes != null) {
			// Gson is given a TypeToken because the generic List type is erased at runtime, and
			// the result is stored as a plain string.
			Gson gson = new Gson();
			String selectedVehicleIndexesJson = gson.toJson(selectedVehicleIndexes,
					new TypeToken<List<Integer>>() { }.getType());

			outState.putString(allowedVehiclesIndexesKey, selectedVehicleIndexesJson);
		}
		if (vehicles != null) {
			Gson gson = new Gson();
			String vehiclesJson = gson.toJson(vehicles,
					new TypeToken<List<EOSVehicle>>() { }.getType());
			outState.putString(allowedVehiclesKey, vehiclesJson);
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle inState) {
		super.onRestoreInstanceState(inState);
		proceed = inState.getBoolean(proceedKey);
		context = (EOSMunicipalContextData) inState.getSerializable(contextKey);
		template = (EOSParkingProductTemplate) inState.getSerializable(templateKey);

		Gson gson = new Gson();
		// Gson returns null for a null JSON string, which happens when the key was never saved.
		// Both lists are then replaced with empty ones, so after a restore they are never null.
		selectedVehicleIndexes = gson.fromJson(inState.getString(allowedVehiclesIndexesKey),
				new TypeToken<List<Integer>>(){}.getType());
		if (selectedVehicleIndexes == null) {
			selectedVehicleIndexes = new ArrayList<Integer>();
		}
		vehicles = gson.fromJson(inState.getString(allowedVehiclesKey),
				new TypeToken<List<EOSVehicle>>(){}.getType());
		if (vehicles == null) {
			vehicles = new ArrayList<EOSVehicle>();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.menu_train_product_setup;
	}

	@Override
	protected View createActionBarView() {
		View v =  View.inflate(this, R.layout.actionbar_generic_with_title, null);

		setActionBarImage(v, R.id.actionbar_generic_back_ImageView, R.drawable.ic_actionbar_back_white);

		TextView title = (TextView) v.findViewById(R.id.actionbar_generic_title_TextViewPlus);
		title.setText(getString(R.string.train_setup_details_actionbar));

		return v;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Slide-in animation. onBackPressed plays the reverse slide.
		overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

		// Shared by the zone and product rows. Both open TrainGenericProductsListActivity with a
		// "type" extra saying which list to show, and the request code (10 zone, 11 product) picks
		// the branch in onActivityResult.
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrainProductSetupActivity.this, TrainGenericProductsListActivity.class);

				int requestCode = 0;

				switch (v.getId()) {
				case R.id.menu_train_product_setup_zone_RelativeLayout:
					requestCode = 10;
					intent.putExtra("type", "type_zone");
					intent.putExtra("type_title", getString(R.string.train_setup_zone_lbl));

					// On the first zone pick this context is still null.
					intent.putExtra("context_data", context);

					break;
				case R.id.menu_train_product_setup_product_RelativeLayout:
					requestCode = 11;
					intent.putExtra("type", "type_product");
					intent.putExtra("type_title", getString(R.string.train_setup_product_lbl));

					intent.putExtra("context_data", context);
					// The current template, possibly null, goes along with the zone so the list
					// can show products for that zone.
					intent.putExtra("product", template);

					break;
				}				

				startActivityForResult(intent, requestCode);
			}
		};

		zoneLayout = findViewById(R.id.menu_train_product_setup_zone_RelativeLayout);
		zoneTextView = (TextView) zoneLayout.findViewById(R.id.menu_train_product_setup_zone_TextViewPlus);
		productLayout = findViewById(R.id.menu_train_product_setup_product_RelativeLayout);
		productTextView = (TextView) productLayout.findViewById(R.id.menu_product_setup_product_TextViewPlus);
		productDetailTextView = (TextView) productLayout.findViewById(R.id.menu_product_setup_product_detail_TextViewPlus);

		zoneLayout.setOnClickListener(onClickListener);
		productLayout.setOnClickListener(onClickListener);

		vehiclesLayout = findViewById(R.id.menu_train_product_setup_vehicles_RelativeLayout);
		vehiclesLabelTextView = (TextView) vehiclesLayout.findViewById(R.id.menu_product_setup_vechiles_label_TextViewPlus);
		vehiclesTextView = (TextView) vehiclesLayout.findViewById(R.id.menu_product_setup_vechiles_TextViewPlus);
		vehiclesDetailTextView = (TextView) vehiclesLayout.findViewById(R.id.menu_product_setup_vehicles_detail_TextViewPlus);

		// Vehicles callbacks
		vehiclesLayout.setOnClickListener(new View.OnClickListener() {
			// Reads template.getAllowedPlatesCount(), so it relies on this row being enabled only
			// after updateViews has seen a template.
			@Override
			public void onClick(View v) {
				// Create an Intent of MultipleSelectionVehiclesListActivity
				Intent intent = new Intent(TrainProductSetupActivity.this, MultipleSelectionVehiclesListActivity.class);
				// Multiple selection mode
				intent.putExtra("selection_mode", 2);

				// Limit the number of selections
				intent.putExtra("multiple_mode_limit", template.getAllowedPlatesCount());

				// Prefill indexes if there are any
				ArrayList<Integer> previouslySelectedIndexes = selectedVehicleIndexes == null ? new ArrayList<Integer>() : new ArrayList<Integer>(selectedVehicleIndexes);
				// A fresh ArrayList is passed because it is Serializable and is a copy the picker
				// can change without touching this field.
				intent.putExtra("selected_indexes", previouslySelectedIndexes);

				// Hide footer
				intent.putExtra("hide_footer", true);

				// Request code 12 routes the returned vehicles and indexes into the third branch
				// of onActivityResult.
				startActivityForResult(intent, 12);
			}
		});

		datesLayout = findViewById(R.id.menu_train_product_setup_dates_LinearLayout);
		dateInitTextView = (TextView) findViewById(R.id.menu_train_product_setup_date_init_TextViewPlus);
		dateFinishTextView = (TextView) findViewById(R.id.menu_train_product_setup_date_finish_TextViewPlus);

		createLayout = findViewById(R.id.menu_train_product_setup_create_LinearLayout);
		TextView createLayoutTextView = (TextView) createLayout.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
		createLayoutTextView.setText(getString(R.string.train_setup_product_btn_lbl));
		createLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmPurchase();
			}
		});

		// set everything pending
		setViewEnabledWithAlpha(productLayout, false);
		// Only the zone row starts enabled. updateViews unlocks each later row once the step
		// before it has a value.
		setViewEnabledWithAlpha(vehiclesLayout, false);
		setViewEnabledWithAlpha(createLayout, false);

		// Dates stay hidden until a pre-purchase quote arrives.
		datesLayout.setVisibility(View.GONE);
	}

	/**
	 * Redraws the rows from the fields on every resume. It enables the product row when a zone
	 * exists, the vehicles row when a template exists, and the create button only when at least
	 * one vehicle exists. It never disables the product or vehicles rows; onCreate and
	 * resetSelection do that.
	 */
	private void updateViews() {

		if(context != null) {

			// Tab icons follow progress: park is marked once a zone exists, and bonos is cleared
			// here and marked again below when a template exists.
			View tabMenu = findViewById(R.id.menu_train_park_icon);
			tabMenu.setSelected(true);
			tabMenu = findViewById(R.id.menu_train_bonos_icon);
			tabMenu.setSelected(false);

			setViewEnabledWithAlpha(productLayout, true);

			zoneTextView.setText(context.getName());
			zoneLayout.setSelected(true);
		}

		if (template != null) {

			setViewEnabledWithAlpha(vehiclesLayout, true);

			productTextView.setText(template.getDescription() == null ? "" : template.getDescription());

			// Assumes context is set whenever template is, which holds because the product row is
			// enabled only after a zone is chosen.
			DecimalFormat format = CountryNameUtils.getCurrencyFormat(context.getCurrency());

			productDetailTextView.setText(String.valueOf(format.format(template.getCost())));
			// The detail line is hidden when the formatted cost comes out empty.
			productDetailTextView.setVisibility(productDetailTextView.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);

			productLayout.setSelected(true);

			//just for icon
			View tabMenu = findViewById(R.id.menu_train_bonos_icon);
			tabMenu.setSelected(true);
		}

		if (vehicles != null && !vehicles.isEmpty()) {
			setViewEnabledWithAlpha(createLayout, true);

			String vehicleLrl = getString(R.string.vehicle);
			// With three vehicles and a label string of "Vehicle", this gives "Vehicles (+2)".
			// With one vehicle, only the label is shown.
			vehiclesLabelTextView.setText(vehicles.size() > 1 ? vehicleLrl + "s" + " (+" + (vehicles.size() - 1) + ")" : vehicleLrl);

			// Only the first vehicle's number and comment are displayed.
			vehiclesTextView.setText(vehicles.get(0).getNumber());
			vehiclesDetailTextView.setText(vehicles.get(0).getComment());
			vehiclesDetailTextView.setVisibility(vehiclesDetailTextView.getText().toString().isEmpty() ? View.GONE : View.VISIBLE);

			vehiclesLayout.setSelected(true);

			//just for icon
			View tabMenu = findViewById(R.id.menu_train_vehicle_icon);
			tabMenu.setSelected(true);
		} else {
			// Without vehicles the row text is cleared, but the row's own enabled state is left as
			// it was.
			setViewEnabledWithAlpha(createLayout, false);
			vehiclesLabelTextView.setText(getString(R.string.vehicle));
			vehiclesTextView.setText("");
			vehiclesDetailTextView.setText("");
			vehiclesLayout.setSelected(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null && resultCode == RESULT_OK) {
			// Any successful result, whichever request it answers, asks onResume to try a
			// pre-purchase.
			proceed = true;
			if (requestCode == 10) { // zone flow

				if (context != null) {
					// A different token means a new zone, so template, quote and vehicles from the
					// old zone are dropped. runOnUiThread runs immediately on the main thread, so
					// the reset happens before context is replaced below.
					if(!((EOSMunicipalContextData) data.getSerializableExtra("context_data")).getToken().equals(context.getToken())) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								resetSelection();
							}
						});
					}
				}

				// Replaced even when the same zone was picked again.
				context = (EOSMunicipalContextData) data.getSerializableExtra("context_data");

			} else if (requestCode == 11) { // product flow
				template = (EOSParkingProductTemplate) data.getSerializableExtra("product");
			} else if (requestCode == 12) {
				// Unchecked casts. The picker must return these extras as serializable lists.
				vehicles = (List<EOSVehicle>) data.getSerializableExtra("returning_vehicle_list");
				selectedVehicleIndexes = (List<Integer>) data.getSerializableExtra("selected_indexes");
			}
		} else {
			proceed = false;
			// On cancel, the product row is re-enabled only if a zone already exists.
			setViewEnabledWithAlpha(productLayout, context == null ? false : true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Views are refreshed first. requestPrePurchase then returns early until zone, product and
		// vehicles are all set.
		updateViews();

		if (proceed) {
			requestPrePurchase();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
	}

	private void setViewEnabledWithAlpha(View view, boolean enabled) {
		// Disabled views are shown at half opacity as well as made non-clickable.
		view.setAlpha(enabled ? 1.0f : 0.5f);
		view.setEnabled(enabled);
	}

	/**
	 * Acts only once a quote exists. It shows the dates and turns the button label into label + "
	 * (" + formatted cost + ")".
	 */
	private void updateDates() {
		if (product != null) {
			datesLayout.setVisibility(View.VISIBLE);

			DecimalFormat format = CountryNameUtils.getCurrencyFormat(context.getCurrency());

			TextViewPlus createLayoutTextView = (TextViewPlus) createLayout.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
			// The price shown comes from the template cost, not from the quoted product.
			createLayoutTextView.setText(getString(R.string.train_setup_product_btn_lbl) + " (" + format.format(template.getCost()) + ")");

			try {
				dateInitTextView.setText(DateFormatter.getInstance().formatInTimeZone(product.getValidFromDate(), context.getTime_zone()));
				dateFinishTextView.setText(DateFormatter.getInstance().formatInTimeZone(product.getValidDate(), context.getTime_zone()));
			} catch (Exception e) {
				dateInitTextView.setText(DateFormatter.getInstance().format(product.getValidFromDate()));
				dateFinishTextView.setText(DateFormatter.getInstance().format(product.getValidDate()));
			}
		}
	}

	private void requestPrePurchase() {

		// Same guard as the real purchase, so no request is built from a partial selection.
		if (context == null || template == null || vehicles == null || vehicles.isEmpty())
			return;

		showLoading();
		// Sends the same request buildPurchase makes for the real purchase, but only to get a
		// quote back.
		EOSContentManager.getInstance().prePurchaseProduct(buildPurchase(), new EOSProductTemplateListener() {

			@Override
			public void onResult(EOSParkingProduct product, EOSError error) {

				if (error == null && product != null) {
					// The callback parameter shadows the field, so the field is assigned through
					// the outer instance.
					TrainProductSetupActivity.this.product = product;
					updateDates();
				} else {
					showDialog(error.getMessage(), getString(R.string.generic_ok), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// After an error, confirming the dialog clears every choice except the
							// zone.
							resetSelection();
						}
					});
				}

				// Runs after both branches, so the loading indicator is always dismissed.
				hideLoading();
			}

		});
	}

	/**
	 * Clears template, quote and both vehicle lists in place, keeping the same list instances.
	 * Context and the zone row are left alone, and the product row stays enabled so a new product
	 * can be chosen. The vehicles row and create button are disabled, dates are hidden and the
	 * button label loses its price.
	 */
	private void resetSelection() {

		template = null;
		product = null;
		if (vehicles != null) {
			vehicles.clear();
		}
		
		if (selectedVehicleIndexes != null) {
			selectedVehicleIndexes.clear();
		}
		
		productLayout.setSelected(false);
		productTextView.setText("");
		productDetailTextView.setText("");

		vehiclesLabelTextView.setText(getString(R.string.vehicle));
		vehiclesTextView.setText("");
		vehiclesDetailTextView.setText("");

		vehiclesLayout.setSelected(false);
		setViewEnabledWithAlpha(vehiclesLayout, false);
		setViewEnabledWithAlpha(createLayout, false);

		datesLayout.setVisibility(View.GONE);

		TextViewPlus createLayoutTextView = (TextViewPlus) createLayout.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
		createLayoutTextView.setText(getString(R.string.train_setup_product_btn_lbl));
	}

	/******************************************** Parking purchase confirmation mehtod *************************************************/

	private void purchaseProduct3(final Boolean remember) {

		// Makes the real purchase. remember is null when no confirmation dialog was shown.
		// Otherwise it is stored as the new confirmation setting after success.
		if (context == null || template == null || vehicles == null || vehicles.isEmpty())
			return;

		showLoading();
		EOSContentManager.getInstance().purchaseProduct(buildPurchase(), new EOSProductTemplateListener() {

			@Override
			public void onResult(EOSParkingProduct product, EOSError error) {

				// The loader is hidden before either branch, because success goes on to
				// loadPositionInfo, which may show its own loader.
				hideLoading();
				if(error == null)
				{
					// remember is !checked, so ticking the checkbox turns later confirmations off.
					if (remember != null){
						AccountManager.getInstance().setPurchaseConfirmationEnabled(remember.booleanValue());
					}
					loadPositionInfo(product);
				}
				else
				{
					showErrorDialog(error.getMessage());
				}
			}

		});
	}

	private void confirmPurchase() {

		// Skips everything once the activity is closing, so no dialog is shown on a finishing
		// window.
		if(isFinishing()) {
			return;
		}

		final AccountManager accountManager = AccountManager.getInstance();
		//COMPROBAR SI EL CHECKBOX ESTA MARCADO:
		if (accountManager.isPurchaseConfirmationEnabled() == false)
		{
			// With confirmation off, the purchase runs at once and no setting is changed.
			purchaseProduct3((Boolean)null);
		}
		else
		{
			DecimalFormat format = CountryNameUtils.getCurrencyFormat(context.getCurrency());
			// The plural message is used for more than one vehicle. Its arguments are the
			// formatted cost and the vehicles' "number" values joined with ", ".
			String message = String.format(vehicles.size() > 1 ? getString(R.string.parking_confirmation_multiple_plates_modal_message) : getString(R.string.parking_confirmation_modal_message),
					format.format(template.getCost()), StringListUtils.join(vehicles, "number", ", "));
			String checkboxMsg = getString(R.string.parking_confirmation_modal_checkbox_text);
			View checkboxView = createCheckboxView(message, checkboxMsg);

			final CheckBox optionCheckbox = (CheckBox) checkboxView.findViewById(R.id.option_checkbox);
			final EditText passwordField = (EditText) checkboxView.findViewById(R.id.password_field);

			// The positive button checks the typed password before buying and passes !checked as
			// the remember value.
			AlertDialog dialog = DialogUtils.createDialog(TrainProductSetupActivity.this, getString(R.string.dialog_warning_title), checkboxView, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String passwordFieldString = passwordField.getText().toString();
					if (isPasswordValid(passwordFieldString)) {
						purchaseProduct3(Boolean.valueOf(!optionCheckbox.isChecked()));
					} else {
						showMessageDialog(getString(R.string.parking_password_invalid), getString(R.string.dialog_success_ok));
					}
				}
			});

			// The dialog is shown before getButton, because AlertDialog creates its buttons only
			// when shown.
			dialog.show();

			final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			// When a password is required, the field is revealed and the positive button stays
			// disabled until the field holds at least one character.
			if (accountManager.isPasswordRequired()) {
				positiveButton.setEnabled(false);

				passwordField.setVisibility(View.VISIBLE);
				passwordField.addTextChangedListener(new PasswordTextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						positiveButton.setEnabled(!s.toString().isEmpty());
					}
				});
			}
		}
	}

	/**
	 * Looks up the position of the product's first position token, first in the cache and then
	 * from the server. Any exception, such as an empty token list, is only printed, and the user
	 * stays on this screen.
	 */
	private void loadPositionInfo(final EOSParkingProduct product) {
		EOSBasePositionInfoData pos;
		try {
			pos = PositionInfoCache.getInstance().getPositionInfo(product.getPosition_tokens().get(0));
			//Si no lo tengo en cache lo descargo:
			if( pos == null) {
				showLoading();
				EOSContentManager.getInstance().getBasePositionInfoDataByToken(product.getPosition_tokens().get(0), true, new EOSBasePositionInfoDataListener() {

					@Override
					public void onResult(EOSBasePositionInfoData result, EOSError error) {
						hideLoading();
						if(error != null)
						{
							showErrorDialog(error.getMessage());
						}
						else
						{
							// disable create button to avoid multiple clicking
							createLayout.setEnabled(false);
							// Only this download path disables the create button before the
							// success step. The cache path goes straight on.
							createLayout.setAlpha(0.5f);
							showPurchaseSuccess(product, result);
						}
					}

				});
				//Si lo tengo en cache no hago una peticion:
			}
			else
			{
				showPurchaseSuccess(product, pos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When success messages are off, the product screen opens and this activity finishes at once.
	 * Otherwise the same happens after the dialog, and the checkbox stores !checked as the new
	 * setting.
	 */
	private void showPurchaseSuccess(final EOSParkingProduct product, final EOSBasePositionInfoData pos) {
		final AccountManager accountManager = AccountManager.getInstance();
		//COMPROBAR SI EL CHECKBOX ESTA MARCADO:
		if (accountManager.isPurchaseSuccessMessageEnabled() == false) {
			openProductTemplate(product, pos);
			finish();
		}
		else {
			String checkboxMsg = getString(R.string.parking_confirmation_modal_checkbox_text);
			View checkboxView = createCheckboxView(getString(R.string.parking_success_message), checkboxMsg);
			final CheckBox optionCheckbox = (CheckBox) checkboxView.findViewById(R.id.option_checkbox);
			DialogUtils.createDialog(this, getString(R.string.dialog_success_payment_title), checkboxView, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					accountManager.setPurchaseSuccessMessageEnabled(!optionCheckbox.isChecked());
					openProductTemplate(product, pos);
					finish();
				}
			}).show();
		}
	}

	private void openProductTemplate(EOSParkingProduct product, EOSBasePositionInfoData pos){
		Intent intent = new Intent(TrainProductSetupActivity.this, ProductTemplateActivity.class);
		intent.putExtra("product_bought", product);

		intent.putExtra("product_position", pos);

		// Always flagged as off-street for the product screen.
		intent.putExtra("is_off_street", true);

		startActivity(intent);
	}

	/*************************************************************************************************************************************/
	// Generate EOSProductPurchase object to be used in API calls.
	private EOSProductPurchase buildPurchase() {
		//PLATES

		List<EOSPlateRegistration> plates = new ArrayList<EOSPlateRegistration>();
		// One plate registration per vehicle, in list order. Callers must have checked that
		// vehicles and template are non-null.
		for (EOSVehicle vehicle : vehicles) {
			plates.add(new EOSPlateRegistration(vehicle));
		}

		EOSProductPurchase purchase = new EOSProductPurchase();
		purchase.setPlates(plates);

		//positions
		purchase.setPosition_tokens(new ArrayList<String>());

		purchase.setProduct_token(template.getToken());
		// The request is stamped with the current time from DateFormatter.
		purchase.setAtDate(DateFormatter.getInstance().now());

		return purchase;
	}

}
