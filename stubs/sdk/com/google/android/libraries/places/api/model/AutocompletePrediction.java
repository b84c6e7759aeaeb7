// Stand-in for com.google.android.libraries.places.api.model.AutocompletePrediction (Google Places
// SDK; no registry serves it). Only the members the app calls.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId;
    private final String fullText;
    private final Integer distanceMeters;

    public AutocompletePrediction(String placeId, String fullText, Integer distanceMeters) {
        this.placeId = placeId;
        this.fullText = fullText;
        this.distanceMeters = distanceMeters;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        SpannableString text = new SpannableString(fullText);
        // This stub styles the whole text, unlike the Places SDK, which styles only the parts of
        // the text that match the query.
        if (matchStyle != null) text.setSpan(matchStyle, 0, fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public Integer getDistanceMeters() {
        return distanceMeters;
    }
}
