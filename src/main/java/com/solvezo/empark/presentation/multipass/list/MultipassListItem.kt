/*
 * Defines the three multipass list row kinds, each wrapping its view's setup config. Item also
 * holds the product index used for payment lookup, an enabled flag and a first-row flag for
 * spacing.
 */
package com.solvezo.empark.presentation.multipass.list

import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import unnamed.StatusLabelView

sealed interface MultipassListItem {
    data class Header(
        val config: ContentHeaderComponent.HeaderContent
    ) : MultipassListItem
    data class Item(
        val index: Int,
        val config: StatusLabelView.SetupConfig,
        val enabled: Boolean,
        val isFirst: Boolean,
    ) : MultipassListItem
    data class Banner(
        val config: BannerComponent.SetupConfig,
    ) : MultipassListItem
}
