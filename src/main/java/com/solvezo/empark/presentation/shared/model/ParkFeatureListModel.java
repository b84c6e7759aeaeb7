/*
 * Represents one list row that is either a geo feature or a tab header. The constructor that is
 * used decides which, and the type field records the choice. Rows sort by the municipal context
 * name of their features. A row without a feature, or without municipal data, compares as equal to
 * the other row.
 */
package com.solvezo.empark.presentation.shared.model;

import com.solvezo.empark.data.api.geo.features.models.EOSGeoFeature;

import java.io.Serializable;

public class ParkFeatureListModel implements Serializable, Comparable<ParkFeatureListModel> {

    private static final long serialVersionUID = -8933464184030259810L;

    /**
     * Serves both as the row kind and as the tab sub-kind. The integer value is exposed only
     * through getVal.
     */
    public enum MODEL_TYPE {
        FEATURE(0),
        TAB(1);

        private int mVal;
        MODEL_TYPE(int val) {
            mVal = val;
        }

        public int getVal() { return mVal; }
    };

    private EOSGeoFeature mFeature;
    private MODEL_TYPE type;
    private String mTabTitle;
    /**
     * Set only by the tab constructor, so it stays null for feature rows.
     */
    private MODEL_TYPE tabType;

    public ParkFeatureListModel(EOSGeoFeature feature) {
        mFeature = feature;
        type = MODEL_TYPE.FEATURE;
    }

    public EOSGeoFeature getFeature() {
        return mFeature;
    }

    public MODEL_TYPE getTabSubType() {
        return tabType;
    }

    public String getTabTitle() {
        return mTabTitle;
    }
    public MODEL_TYPE getType() {
        return type;
    }

    public ParkFeatureListModel(String tabTitle, MODEL_TYPE tabType) {
        mTabTitle = tabTitle;
        type = MODEL_TYPE.TAB;
        this.tabType = tabType;
    }

    @Override
    public int compareTo(ParkFeatureListModel model) {
        // Both rows need a feature with municipal data before names are compared. A tab row has no
        // feature, so it always compares as 0.
        if(getFeature() != null &&
           getFeature().getMunicipalContextData() != null &&
           model.getFeature() != null &&
           model.getFeature().getMunicipalContextData() != null) {
            return getFeature().getMunicipalContextData().getName().compareTo(model.getFeature().getMunicipalContextData().getName());
        }
        return 0;
    }
}
