/*
 * Sets up a feedback panel for one of three feedback types by choosing its image, its title and
 * the labels of its two buttons, and attaches click handlers to those buttons. Both methods look
 * up the child views by id on every call, so the panel's layout must already contain them. A
 * missing id yields null, and the first call on that view then throws a NullPointerException.
 */
package com.solvezo.empark.presentation.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.utils.TextViewPlus;

public class FeedbackWidget extends LinearLayout {

    public FeedbackWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call overwrites all four views, so calling it again switches the panel to another type
     * without a reset.
     */
    public void setup(FeedbackType type) {
        final ImageView imgView =
                (ImageView) findViewById(R.id.feedback_dialog_image);
        final TextViewPlus titleView =
                (TextViewPlus) findViewById(R.id.feedback_dialog_title);
        final TextViewPlus firstBtnTextView =
                (TextViewPlus) findViewById(R.id.feedback_dialog_first_btn_text);
        final TextViewPlus secondBtnTextView =
                (TextViewPlus) findViewById(R.id.feedback_dialog_second_btn_text);

        // A null type throws here. There is no default branch, so a constant without a case would
        // leave all four views unchanged.
        switch (type) {
            case MAIN:
                imgView.setImageResource(R.drawable.ic_rating_park);
                titleView.setText(R.string.feedback_main_title);
                firstBtnTextView.setText(R.string.feedback_main_yes);
                secondBtnTextView.setText(R.string.feedback_main_no);
                break;
            case SHARE_OPINION:
                imgView.setImageResource(R.drawable.ic_rating_chat);
                titleView.setText(R.string.feedback_share_opinion_title);
                firstBtnTextView.setText(R.string.feedback_share_opinion_yes);
                secondBtnTextView.setText(R.string.feedback_share_opinion_no);
                break;
            case RATE_IN_APP:
                imgView.setImageResource(R.drawable.ic_rating_stars);
                titleView.setText(R.string.feedback_rate_in_app_store_title);
                firstBtnTextView.setText(R.string.feedback_rate_in_app_store_yes);
                secondBtnTextView.setText(R.string.feedback_rate_in_app_store_no);
                break;
        }
    }

    /**
     * Either listener may be null, which leaves that button with no click handler.
     */
    public void setButtonListeners(OnClickListener firstBtnListener, OnClickListener secondBtnListener) {
        findViewById(R.id.feedback_dialog_first_btn).setOnClickListener(firstBtnListener);
        findViewById(R.id.feedback_dialog_second_btn).setOnClickListener(secondBtnListener);
    }

    public enum FeedbackType {
        MAIN, RATE_IN_APP, SHARE_OPINION
    }
}
