/*
 * Fills a banner row from its config; any other MultipassListItem throws ClassCastException, and
 * position is ignored.
 */
package com.solvezo.empark.presentation.multipass.list

import com.solvezo.empark.presentation.design_system.banner.BannerComponent

class BannerBinder(
    private val view: BannerComponent
) : (MultipassListItem, Int) -> Unit {
    override fun invoke(model: MultipassListItem, position: Int) {
        (model as MultipassListItem.Banner).let { view.setup(it.config) }
    }
}
