package com.solvezo.empark.presentation.analytics.configuration

import unnamed.BaseScreenView
import unnamed.LoadingView

/**
 * Screen contract adding list display, per-item toggle updates and a retry error to BaseScreenView and
 * LoadingView.
 */
interface ConfigurationView : BaseScreenView, LoadingView {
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
