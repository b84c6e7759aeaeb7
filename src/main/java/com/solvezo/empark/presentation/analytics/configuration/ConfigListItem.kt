package com.solvezo.empark.presentation.analytics.configuration

/**
 * Represents an item in the configuration RecyclerView.
 * Can be the header, a configuration item with toggle or a retry section.
 */
sealed class ConfigListItem {
    /**
     * Header for the configuration list.
     */
    data object Header : ConfigListItem()

    /**
     * Retry section; retryCount is shown as totalRetries beside the max-retries label.
     */
    data class RetrySection(val retryCount: Int) : ConfigListItem()

    /**
     * A configuration item with a toggle switch.
     *
     * @param id Config identifier
     * @param title Display title for the config item
     * @param description Description text explaining what the config does
     * @param toggleValue Current boolean value of the config
     */
    data class ConfigItem(
        val id: String,
        val title: String,
        val description: String,
        val toggleValue: Boolean
    ) : ConfigListItem()
}
