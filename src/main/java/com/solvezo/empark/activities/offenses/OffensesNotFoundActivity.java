/*
 * Tells the user that no offense was found, with text chosen by a boolean "payment_type" extra.
 * When the extra is true, the reference message is shown; when it is false or absent, the plate
 * message is shown and a bottom text is revealed. The try-again button and Back both close the
 * screen with a slide-down animation.
 */
package com.solvezo.empark.activities.offenses;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.utils.TextViewPlus;

public class OffensesNotFoundActivity extends BaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.menu_offenses_not_found;
	}

	@Override
	protected View createActionBar() {
		View view = View.inflate(this, R.layout.actionbar_generic_with_title, null);

		setupBackButton(view);

		((TextView) view.findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(getString(R.string.menu_offenses_actionbar_lbl));

		return view;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		overridePendingTransition(R.anim.stay, R.anim.slide_down_from_0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Enters by sliding up from the bottom, which matches the slide-down exit.
		overridePendingTransition(R.anim.slide_up_from_100, R.anim.stay);
		
		// A missing extra reads as false, which leads to the plate branch.
		if(getIntent()!=null && getIntent().getBooleanExtra("payment_type", false)){
			((TextViewPlus)findViewById(R.id.not_found_textview)).setText(R.string.menu_offenses_not_found_ref);
		}else{
			// The bottom text appears only in the plate case.
			findViewById(R.id.not_found_textview_bottom).setVisibility(View.VISIBLE);
			((TextViewPlus)findViewById(R.id.not_found_textview)).setText(R.string.menu_offenses_not_found_plate);
		}

		LinearLayout layout = (LinearLayout) findViewById(R.id.menu_offenses_try_again_btn_LinearLayout);

		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No result is set before finishing, so the caller receives RESULT_CANCELED.
				finish();

				overridePendingTransition(R.anim.stay, R.anim.slide_down_from_0);
			}
		});

		((TextView) layout.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus)).setText(getString(R.string.menu_offenses_not_found_try_again));
	}
}
