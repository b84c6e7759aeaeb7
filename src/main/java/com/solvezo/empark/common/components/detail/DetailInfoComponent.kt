/*
 * Builds a vertical detail panel from a Config: setConfig removes all children, then adds an
 * optional header, a box holding the item list, and an optional footer box, in that order. The
 * backgroundType decides whether both boxes get rounded corners, whether the footer box gets a top
 * gap, and whether the adapter adds a bottom divider. recyclerView keeps the list from the latest
 * setConfig so updateItem can pass single items to its adapter. Before the first setConfig,
 * updateItem has no list and does nothing.
 */
package com.solvezo.empark.common.components.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.common.components.BoxComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import java.io.Serializable
import unnamed.DetailInfoListAdapter
import unnamed.DetailInfoItem
import unnamed.SerializableMarker

class DetailInfoComponent(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Replaced on each setConfig; null when the header config is absent or is neither the title
     * type nor the default type.
     */
    var headerView: DetailInfoHeaderComponent? = null

    /**
     * Holds the list built by the most recent setConfig and stays null until then; updateItem
     * reaches the adapter only through this field.
     */
    var recyclerView: RecyclerView? = null

    init {
        setupLayout()
    }

    /**
     * Makes a full-width, content-height box with radius_L corners when rounded, otherwise
     * radius_none; the top margin is set only when a dimension resource is passed, e.g. spacing_M
     * for the rounded footer.
     */
    private fun createBox(roundedCorners: Boolean, topMarginRes: Int? = null): BoxComponent =
        BoxComponent(context).apply {
            setupBox(BoxComponent.BoxSetupConfig(cornerRadius = if (roundedCorners) R.dimen.radius_L else R.dimen.radius_none))
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                topMarginRes?.let { topMargin = resources.getDimensionPixelSize(it) }
            }
        }

    private fun setupLayout() {
        orientation = VERTICAL
    }

    /**
     * Only the compact and standard footer config types produce a view; null or any other type
     * adds nothing. The footer box is appended after the list box, so this must run after
     * setupItems to appear below the list.
     */
    private fun setupFooter(footerConfig: SerializableMarker?, backgroundType: BackgroundType) {
        val footerView: FrameLayout? = when (footerConfig) {
            is ListFooterCompactComponent.SetupConfig -> ListFooterCompactComponent(context).apply {
                setup(footerConfig)
            }
            is ListFooterStandardComponent.SetupConfig -> ListFooterStandardComponent(context).apply {
                setup(footerConfig)
            }
            else -> null
        }

        // Rounded mode leaves a spacing_M gap between list and footer, while standard mode stacks
        // a square-cornered footer box directly under the list.
        val isRounded = backgroundType == BackgroundType.ROUNDED_CORNERS
        footerView?.let {
            val container = if (isRounded) {
                // Wrap in rounded box with margin
                createBox(roundedCorners = true, topMarginRes = R.dimen.spacing_M).also { boxComponent ->
                    addView(boxComponent)
                }
            } else {
                // Not rounded - just create a box without corners
                createBox(roundedCorners = false).also { boxComponent ->
                    addView(boxComponent)
                }
            }
            // The footer is placed inside the FrameLayout-based box, so it needs FrameLayout
            // params, not this LinearLayout's.
            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            container.addView(it)
        }
    }

    /**
     * The item box is always added, even for an empty list; the adapter receives a mutable copy,
     * so later upserts do not change the caller's list.
     */
    private fun setupItems(
        itemsConfig: List<DetailInfoItem>, actionClickListener: ((DetailInfoItem, Int) -> Unit)?,
        backgroundType: BackgroundType
    ) {
        val isRounded = backgroundType == BackgroundType.ROUNDED_CORNERS
        val boxComponent = createBox(isRounded)
        addView(boxComponent)

        val list = RecyclerView(context).apply {
            // The list is sized to its content, so it never scrolls by itself
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }

            // Bottom divider only in STANDARD mode; in ROUNDED_CORNERS mode the rounded box edge
            // ends the list instead.
            adapter = DetailInfoListAdapter(
                context = context,
                models = itemsConfig.toMutableList(),
                actionClickListener = actionClickListener,
                addBottomDivider = backgroundType == BackgroundType.STANDARD
            )

            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            // Tells RecyclerView its size may change with adapter contents, so the wrap-content
            // list re-measures after upserts.
            setHasFixedSize(false)

        }

        boxComponent.addView(list)
        recyclerView = list
    }

    /**
     * Ignored if setConfig has not run yet or the adapter is not a DetailInfoListAdapter.
     */
    private fun updateAdapterItem(itemConfig: DetailInfoItem) {
        (recyclerView?.adapter as? DetailInfoListAdapter)?.upsertItem(itemConfig)
    }


    /**
     * Any other HeaderConfig implementation, or null, yields no header view.
     */
    private fun setupHeader(headerConfig: DetailInfoHeaderComponent.HeaderConfig?) {
        headerView = when (headerConfig) {
            is DetailInfoTitleHeaderComponent.TitleHeaderConfig -> DetailInfoTitleHeaderComponent(context)
            is DetailInfoHeaderComponent.DefaultConfig -> DetailInfoHeaderComponent(context)
            else -> null
        }

        headerView?.let {
            headerConfig?.let { config ->
                it.setup(config)
            }
            // The spacing_M bottom margin separates the header from the item box below it.
            it.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = context.resources.getDimensionPixelSize(R.dimen.spacing_M)
            }

            this.addView(it)
        }
    }

    fun setConfig(
        config: Config, actionClickListener: ((DetailInfoItem, Int) -> Unit)? = null
    ) {
        // Clearing first lets repeated calls rebuild from scratch; the following three calls fix
        // the vertical order header, items, footer.
        removeAllViews()

        setupHeader(config.header)
        setupItems(config.items, actionClickListener, config.backgroundType)
        setupFooter(config.footer, config.backgroundType)
    }

    fun updateItem(
        itemConfig: DetailInfoItem
    ) {
        updateAdapterItem(itemConfig)
    }

    enum class BackgroundType {
        STANDARD, ROUNDED_CORNERS
    }

    data class Config(
        val header: DetailInfoHeaderComponent.HeaderConfig? = null,
        val items: List<DetailInfoItem>,
        val footer: SerializableMarker? = null,
        val backgroundType: BackgroundType
    ) : Serializable
}
