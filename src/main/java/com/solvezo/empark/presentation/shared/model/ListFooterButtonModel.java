/*
 * Holds a single title string for a list footer button; the title is set by the constructor and
 * returned unchanged by the getter.
 */
package com.solvezo.empark.presentation.shared.model;

public class ListFooterButtonModel {
    private String mFooterButtonTitle;
    public ListFooterButtonModel(String title) {
        mFooterButtonTitle = title;
    }
    public String getButtonTitle() {
        return mFooterButtonTitle;
    }
}
