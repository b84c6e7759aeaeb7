/*
 * Shows the support screen with two buttons: one opens a new Intercom conversation and the other
 * lists existing conversations. The boolean "slide_key" extra chooses between a sideways slide and
 * a vertical transition. It also chooses between a slide action bar and a white-themed one with an
 * orange background and dark-grey title. The same flag picks the matching exit animation when the
 * user goes back.
 */
package com.solvezo.empark.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.utils.TextViewPlus;

import unnamed.IntercomManager;

public class IntercomSupportActivity extends BaseActivity {

    /**
     * Defaults to false, the vertical style, when the extra is absent.
     */
    private boolean slideTransition = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_support;
    }

    @Override
    protected View getActionBarView() {

          /* ActionBar */

            View  actionbarView   = View.inflate(this, R.layout.actionbar_generic_with_title, null);
            TextView actionbarTitle = (TextView)  actionbarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
            actionbarTitle.setText(getString(R.string.support_title_text));

            // Both styles keep the title set just above; only the bar's look and the title colour
            // differ.
            if(slideTransition) {

                setSlideActionBar(actionbarView);

            }else{

                // The white action-bar theme is applied only for the vertical style.
                setTheme(R.style.TelpakTheme_ActionBar_White);

                setColoredActionBar(actionbarView, getResources().getColor(R.color.default_orange));
                actionbarTitle.setTextColor(getResources().getColor(R.color.txt_dark_grey));
            }



        return actionbarView;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed, this replaces the closing animation: a slide back to the
        // right, or the previous screen staying while this one slides down.
        overridePendingTransition((slideTransition)?R.anim.slide_right_from_minus_100:R.anim.stay,
                (slideTransition)?R.anim.slide_right_from_0:R.anim.slide_down_from_0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate so the flag is set before base-class setup runs.
        if (getIntent() != null) { slideTransition = getIntent().getBooleanExtra("slide_key", false); }

        super.onCreate(savedInstanceState);

        // Entry animation: a slide in from the right with the previous screen sliding left, or a
        // slide up while the previous screen stays.
        overridePendingTransition((slideTransition)?R.anim.slide_left_from_100:R.anim.slide_up_from_100,
                (slideTransition)?R.anim.slide_left_from_0:R.anim.stay);


        LinearLayout supportChatBtn  = (LinearLayout) findViewById(R.id.menu_support_btn_LinearLayout);

        TextViewPlus supportChatBtnTxt  = (TextViewPlus) findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
                     // The shared footer label is given the new-conversation text.
                     supportChatBtnTxt.setText(getString(R.string.support_new_conversation_button_text));
                     supportChatBtn.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             IntercomManager.getInstance().showNewConversation();
                         }
                     });

        LinearLayout supportShowAllBtn  = (LinearLayout) findViewById(R.id.menu_support_btn_show_all_LinearLayout);
                     supportShowAllBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    IntercomManager.getInstance().showConversations();
                                }
                            });



    }
}
