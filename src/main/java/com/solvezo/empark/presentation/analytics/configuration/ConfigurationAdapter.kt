/*
 * Builds the rows of a configuration list from ConfigListItem models, picking a row kind from each
 * model's class and filling text from localized strings. The base adapter gets a mutable copy of
 * the initial models and all ItemType values. For each row kind, createViewHolder makes one view
 * and a bind function that fills that view from a model on each bind. Switch changes go to
 * onToggleSwitch with the config id, retry button clicks go to actionClickListener, and
 * indexOfConfigItem finds a config row's position by its id.
 */
package com.solvezo.empark.presentation.analytics.configuration

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import unnamed.ClickThrottledRenderer
import unnamed.ItemClickListener
import unnamed.LocalizedResources
import unnamed.MultiTypeListAdapter
import unnamed.NoteToggleView
import unnamed.RetryBinding
import unnamed.applyRecyclerMargins

internal class ConfigurationAdapter(
    context: Context,
    initialModels: List<ConfigListItem>,
    private val stringsManager: LocalizedResources,
    private val actionClickListener: ItemClickListener,
    private val onToggleSwitch: (configId: String, enabled: Boolean) -> Unit
) : MultiTypeListAdapter<ConfigListItem, ConfigurationAdapter.ItemType>(context, initialModels.toMutableList(), ItemType.values()) {

    /**
     * All supported view types
     */
    enum class ItemType : MultiTypeListAdapter.ModelType<ConfigListItem> {
        /**
         * Each view type id is the constant's ordinal (HEADER 0, CONFIG_ITEM 1, RETRY_SECTION 2),
         * and each constant matches exactly one model class.
         */
        HEADER {
            override val typeId: Int get() = ordinal
            override val modelClasses: List<Class<out ConfigListItem>> = listOf(ConfigListItem.Header::class.java)
        },
        CONFIG_ITEM {
            override val typeId: Int get() = ordinal
            override val modelClasses: List<Class<out ConfigListItem>> = listOf(ConfigListItem.ConfigItem::class.java)
        },
        RETRY_SECTION {
            override val typeId: Int get() = ordinal
            override val modelClasses: List<Class<out ConfigListItem>> = listOf(ConfigListItem.RetrySection::class.java)
        }
    }

    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        modelType: ItemType
    ): ClickThrottledRenderer<ConfigListItem> {
        return when (modelType) {
            ItemType.HEADER -> {
                // The header binding ignores its model and position, so every header row shows the
                // same localized title and subtitle.
                val headerComponent = ContentHeaderComponent(parent.context).applyRecyclerMargins()

                fun bindHeader(item: ConfigListItem, position: Int) {
                    headerComponent.setup(
                        ContentHeaderComponent.HeaderContent.TitleSubtitle(
                            title = stringsManager.getString(R.string.analytics_configuration_header_title),
                            subtitle = stringsManager.getString(R.string.analytics_configuration_header_subtitle)
                        )
                    )
                }

                ClickThrottledRenderer.SimpleRenderer(headerComponent, ::bindHeader)
            }
            ItemType.CONFIG_ITEM -> {
                val noteToggleView = NoteToggleView(parent.context).applyRecyclerMargins()

                fun bindConfigItem(model: ConfigListItem, position: Int) {
                    // This cast holds because the CONFIG_ITEM renderer only receives ConfigItem
                    // models.
                    val item = model as ConfigListItem.ConfigItem
                    noteToggleView.setNote(item.title, item.description)
                    noteToggleView.setValue(item.toggleValue)
                    // The callback is set again on every bind, so a reused view reports the id of
                    // the item it currently shows.
                    noteToggleView.setOnCheckedChange { enabled ->
                        onToggleSwitch(item.id, enabled)
                    }
                }

                ClickThrottledRenderer.SimpleRenderer(noteToggleView, ::bindConfigItem)
            }
            ItemType.RETRY_SECTION -> {
                val retryComponent = RetryComponent(parent.context).applyRecyclerMargins()
                // The binding exposes the retry button, which is passed below as the row's
                // clickable view.
                val binding = RetryBinding.bind(retryComponent)

                fun bindRetry(model: ConfigListItem, position: Int) {
                    val item = model as ConfigListItem.RetrySection
                    retryComponent.setup(
                        RetryComponent.Config(
                            retryText = stringsManager.getString(R.string.common_retry_button),
                            maxRetryText = stringsManager.getString(R.string.common_max_retries_label),
                            retryCount = item.retryCount,
                        )
                    )
                }

                // Only taps on the retry button reach actionClickListener, and they are throttled
                // by the renderer.
                ClickThrottledRenderer.ClickableViewRenderer(retryComponent, ::bindRetry, actionClickListener, binding.retryButton)
            }
        }
    }

    /**
     * Find config item index by ID, or -1 if not found
     */
    fun indexOfConfigItem(configId: String): Int {
        // Returns the position in the whole list, header and retry rows included, so with a header
        // at 0 the first config item is at 1; gives -1 when no config item has this id.
        return items.indexOfFirst { it is ConfigListItem.ConfigItem && it.id == configId }
    }
}
