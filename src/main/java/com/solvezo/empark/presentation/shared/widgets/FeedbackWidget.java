/*
 * Layout that shows a feedback prompt with an image, a label and yes/no buttons. Its content is
 * switched among three pages by setup. Child views are looked up through findCachedView, which
 * remembers each findViewById result per id in a map created on first use. Callers attach click
 * handlers with setButtonListeners. Both setup and setButtonListeners cast and dereference the
 * looked-up children, so the layout must already contain them when either is called.
 */
package com.solvezo.empark.presentation.shared.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.utils.TextViewPlus;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides view that contains feedback message and more buttons.
 */
public final class FeedbackWidget extends LinearLayout {

    /**
     * Each page selects one image and three strings in setup.
     */
    public enum Page {
        MAIN, RATE_IN_APP_STORE, SHARE_OPINION
    }

    /**
     * Maps boxed view ids to their views; it stays null until the first lookup.
     */
    private HashMap _$_findViewCache;

    /**
     * Only the constructor used for inflation from XML is provided.
     */
    public FeedbackWidget(@NotNull Context context, @NotNull AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The first listener goes to the yes button and the second to the no button. Passing null
     * clears that button's handler.
     */
    public final void setButtonListeners(@Nullable View.OnClickListener onClickListener, @Nullable View.OnClickListener onClickListener2) {
        ((LinearLayout) findCachedView(R.id.feedbackYesButton)).setOnClickListener(onClickListener);
        ((LinearLayout) findCachedView(R.id.feedbackNoButton)).setOnClickListener(onClickListener2);
    }

    /**
     * A null page leaves the current image and texts unchanged.
     */
    public final void setup(@Nullable FeedbackWidget.Page page) {
        if(page != null) {
            switch(page) {
                case MAIN:
                    ((ImageView)findCachedView(R.id.feedbackImage)).setImageResource(R.drawable.ic_rating_park);
                    ((TextViewPlus)findCachedView(R.id.feedbackLabel)).setText(R.string.feedback_main_label);
                    ((TextViewPlus)findCachedView(R.id.feedbackYesButtonText)).setText(R.string.feedback_main_yes_button);
                    ((TextViewPlus)findCachedView(R.id.feedbackNoButtonText)).setText(R.string.feedback_main_no_button);
                    break;
                case RATE_IN_APP_STORE:
                    ((ImageView)findCachedView(R.id.feedbackImage)).setImageResource(R.drawable.ic_rating_stars);
                    ((TextViewPlus)findCachedView(R.id.feedbackLabel)).setText(R.string.feedback_rate_in_app_store_label);
                    ((TextViewPlus)findCachedView(R.id.feedbackYesButtonText)).setText(R.string.feedback_rate_in_app_store_yes_button);
                    ((TextViewPlus)findCachedView(R.id.feedbackNoButtonText)).setText(R.string.feedback_rate_in_app_store_no_button);
                    break;
                case SHARE_OPINION:
                    ((ImageView)findCachedView(R.id.feedbackImage)).setImageResource(R.drawable.ic_rating_chat);
                    ((TextViewPlus)findCachedView(R.id.feedbackLabel)).setText(R.string.feedback_share_opinion_label);
                    ((TextViewPlus)findCachedView(R.id.feedbackYesButtonText)).setText(R.string.feedback_share_opinion_yes_button);
                    ((TextViewPlus)findCachedView(R.id.feedbackNoButtonText)).setText(R.string.feedback_share_opinion_no_button);
            }
        }
    }

    /**
     * Checks the cache first. On a miss it calls findViewById and stores the result, even when
     * that result is null. A stored null reads back as a miss, so an absent view is searched again
     * on each call.
     */
    public View findCachedView(int ViewId) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cachedView = (View) this._$_findViewCache.get(Integer.valueOf(ViewId));
        if(cachedView == null) {
            cachedView = this.findViewById(ViewId);
            this._$_findViewCache.put(Integer.valueOf(ViewId), cachedView);
        }
        return cachedView;
    }
}
