package com.solvezo.empark.presentation.analytics.configuration

import unnamed.BaseView2
import unnamed.LoadingView

/**
 * Screen contract adding list display, per-item toggle updates and a retry error to BaseView2 and
 * LoadingView.
 */
interface ConfigurationView : BaseView2, LoadingView {
    /**
     * Display all configuration items in the list
     *
     * @param configItems List of ConfigItem
     */
    fun showConfigItems(configItems: List<ConfigListItem.ConfigItem>)

    /**
     * Update a specific config item's value
     *
     * @param configId Config identifier
     * @param value New boolean value to set
     */
    fun setConfigEnabled(configId: String, value: Boolean)

    fun showRetryError()
}
