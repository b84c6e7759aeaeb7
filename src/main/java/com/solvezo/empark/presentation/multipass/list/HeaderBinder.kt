/*
 * Fills a header row's content component from the item's config; non-header items fail the cast
 * and position is unused.
 */
package com.solvezo.empark.presentation.multipass.list

import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent

class HeaderBinder(
    private val view: ContentHeaderComponent
) : (MultipassListItem, Int) -> Unit {
    override fun invoke(model: MultipassListItem, position: Int) {
        view.setup((model as MultipassListItem.Header).config)
    }
}
