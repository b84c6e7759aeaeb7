/*
 * Shows the outcome of an offense payment: onCreate reads the offense details and payment outcome
 * from the launching intent's extras, then fills four label/value rows (reference, city, vehicle,
 * amount), a status icon and a message. bindViews must run before showDetails, because showDetails
 * and showAmount write into the row layouts that bindViews looks up. showDetails picks one of
 * three states: already paid, paid now, or failed. The OK button and Back both leave through
 * finishWithResult, which sets the result code from whether an error message arrived.
 */
package com.solvezo.empark.activities.offenses;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.enums.EOSOffenceStatus;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSOffenceByPlate;
import com.solvezo.empark.data.models.EOSOffenceInformation;
import com.solvezo.empark.data.models.EOSOffencePaymentResult;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.utils.TextViewPlus;

public class OffensesConfirmationActivity extends BaseActivity {

	private EOSOffencePaymentResult paymentResult;

	/**
	 * When true, showDetails shows the paid state before looking at the payment result, and takes
	 * the amount from offenseInformation.
	 */
	private boolean alreadyPaid;

	private EOSOffenceInformation offenseInformation;
	private EOSOffenceByPlate offenseByPlate;

	private LinearLayout offenseLayout;
	private LinearLayout municipalContextLayout;
	private LinearLayout vehicleLayout;
	private LinearLayout amountLayout;

	private ImageView statusImage;
	private TextViewPlus messageView;

	/**
	 * A null value means no error; it decides the result code and becomes the message text in the
	 * failure branch.
	 */
	private String errorMessage;

	@Override
	protected int getLayoutId() {
		return R.layout.menu_offenses_confirmation;
	}

	@Override
	protected View createActionBar() {
		View view = View.inflate(this, R.layout.actionbar_generic_with_title, null);

		// The back button is hidden but still takes up its space, so the screen is left only
		// through OK or the system Back key, and both of these go through finishWithResult.
		setupBackButton(view).setVisibility(View.INVISIBLE);

		((TextView) view.findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(getString(R.string.menu_offenses_confirmation_actionbar_lbl));

		view.findViewById(R.id.actionbar_generic_notifications_ImageView).setVisibility(View.GONE);

		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Slides this screen in from the right while the previous one stays in place.
		overridePendingTransition(R.anim.slide_left_from_100, R.anim.stay);

		if (getIntent() != null) {

			Bundle extras = getIntent().getExtras();

			// Falls back to false when the extra is absent.
			alreadyPaid = extras.getBoolean("offense_already_paid", false);
			offenseInformation = (EOSOffenceInformation) extras.getSerializable("offense_information");
			EOSMunicipalContextData municipalContext = (EOSMunicipalContextData) extras.getSerializable("municipal_context");

			paymentResult = (EOSOffencePaymentResult) extras.getSerializable("payment_result");

			offenseByPlate = (EOSOffenceByPlate) extras.getSerializable("offense_information_by_plate");
			EOSVehicle vehicle = (EOSVehicle) extras.getSerializable("vehicle");

			errorMessage = extras.getString("error_message", null);

			// Returning here skips bindViews, so the OK button gets no click listener and the rows
			// keep their layout defaults.
			if (municipalContext == null) return;

			bindViews();

			// The municipality's payment type decides which extras supply the details; any other
			// value leaves the rows unfilled. With "BY_PLATE", the reference comes from
			// offenseByPlate and the plate comes from the vehicle number.
			switch (municipalContext.getOffense_payment_type()) {
			case "BY_REFERENCE":
				// In the reference flow, the plate is read from the offense information itself.
				if (offenseInformation != null) showDetails(offenseInformation.getReference(), municipalContext.getName(), offenseInformation.getPlate());

				break;
			case "BY_PLATE":
				// Both the plate-based offense and the vehicle are needed here; if either is
				// missing, nothing is shown.
				if (offenseByPlate != null && vehicle != null) showDetails(offenseByPlate.getOffense_reference(), municipalContext.getName(), vehicle.getNumber());

				break;
			}
		}
	}

	/**
	 * Method used to bind the views and set titles and listeners.
	 */
	private void bindViews() {
		statusImage = (ImageView) findViewById(R.id.menu_offenses_confirmation_status);
		messageView = (TextViewPlus) findViewById(R.id.menu_offenses_confirmation_message);

		offenseLayout = (LinearLayout) findViewById(R.id.menu_offenses_confirmation_offense);
		((TextViewPlus) offenseLayout.findViewById(R.id.menu_offenses_payment_item_label_TextViewPlus)).setText(getString(R.string.menu_offenses_offense_reference));

		municipalContextLayout = (LinearLayout) findViewById(R.id.menu_offenses_confirmation_municipal_context);
		((TextViewPlus) municipalContextLayout.findViewById(R.id.menu_offenses_payment_item_label_TextViewPlus)).setText(getString(R.string.menu_offenses_offense_city));

		vehicleLayout = (LinearLayout) findViewById(R.id.menu_offenses_confirmation_vehicle);
		((TextViewPlus) vehicleLayout.findViewById(R.id.menu_offenses_payment_item_label_TextViewPlus)).setText(getString(R.string.menu_offenses_offense_vehicle));

		amountLayout = (LinearLayout) findViewById(R.id.menu_offenses_confirmation_amount);
		((TextViewPlus) amountLayout.findViewById(R.id.menu_offenses_payment_item_label_TextViewPlus)).setText(getString(R.string.menu_offenses_offense_amount));

		LinearLayout okButtonLayout = (LinearLayout) findViewById(R.id.menu_offenses_confirmation_ok_btn_LinearLayout);
		okButtonLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The exit animation set after this call follows the one already set inside
				// finishWithResult.
				finishWithResult();

				overridePendingTransition(R.anim.stay, R.anim.slide_right_from_0);
			}
		});

		((TextView) okButtonLayout.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus)).setText(getString(R.string.menu_offenses_confirmation_ok));
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	/**
	 * Builds the result intent, sets the result code, closes the screen and plays the slide-right
	 * exit.
	 */
	private void finishWithResult() {
		Intent intent = new Intent();

		// Only the plate flow sends the offense back; in the reference flow the intent has no
		// extras.
		if (offenseByPlate != null) intent.putExtra("paid_offense_key", offenseByPlate);

		// The code depends only on errorMessage, so a null error gives RESULT_OK even when the
		// payment status is not PAID.
		setResult(errorMessage == null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);

		finish();

		overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
	}

	/**
	 * Method used to bind the details to the view.
	 * 
	 * @param reference
	 *            Reference of the single offense.
	 * @param municipalName
	 *            Name of the municipality that issued the offense.
	 * @param plate
	 *            Plate of the vehicle.
	 */
	private void showDetails(String reference, String municipalName, String plate) {
		TextViewPlus referenceView = (TextViewPlus) offenseLayout.findViewById(R.id.menu_offenses_payment_item_value_TextViewPlus);
		referenceView.setText(reference);
		// The value text is drawn in light grey; the labels set in bindViews keep their own
		// colour.
		referenceView.setTextColor(getResources().getColor(R.color.txt_light_grey));

		TextViewPlus municipalView = (TextViewPlus) municipalContextLayout.findViewById(R.id.menu_offenses_payment_item_value_TextViewPlus);
		municipalView.setText(municipalName);
		municipalView.setTextColor(getResources().getColor(R.color.txt_light_grey));

		TextViewPlus vehicleView = (TextViewPlus) vehicleLayout.findViewById(R.id.menu_offenses_payment_item_value_TextViewPlus);
		vehicleView.setText(plate);
		vehicleView.setTextColor(getResources().getColor(R.color.txt_light_grey));

		// The branches are checked in order, so already-paid wins over any payment result that was
		// passed in.
		if (alreadyPaid) {
			statusImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_radio_active));
			messageView.setText(getString(R.string.menu_offenses_confirmation_offense_already_paid));

			// The amount gets a leading space and two decimals; 12.5 gives " 12.50 €". The decimal
			// separator follows the default locale.
			showAmount(String.format(" %.2f €", offenseInformation.getPaidAmount()));
		} else if (errorMessage == null && paymentResult != null && paymentResult.getStatus().equals(EOSOffenceStatus.PAID)) {
			// This branch is reached only when no error message arrived and the payment result
			// reports PAID.
			statusImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_radio_active));
			messageView.setText(getString(R.string.menu_offenses_confirmation_successful_payment));

			showAmount(String.format(" %.2f €", paymentResult.getPaidAmount()));
		} else {
			// Covers every other case, including a payment result that is missing or not PAID. The
			// error icon is shown along with whatever error message was passed in.
			statusImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt_radio_error));
			messageView.setText(errorMessage);

			// No amount is known, so the "not defined" text is shown in its place.
			showAmount(getString(R.string.menu_offenses_confirmation_not_defined));
		}
	}

	/**
	 * Method used to show bind the amount to the views.
	 * 
	 * @param amount
	 *            The amount of money that was paid.
	 */
	private void showAmount(String amount) {
		TextViewPlus amountView = (TextViewPlus) amountLayout.findViewById(R.id.menu_offenses_payment_item_value_TextViewPlus);
		amountView.setText(amount);

		// Bold is added on top of the view's current typeface rather than replacing it.
		amountView.setTypeface(amountView.getTypeface(), Typeface.BOLD);
	}
}
