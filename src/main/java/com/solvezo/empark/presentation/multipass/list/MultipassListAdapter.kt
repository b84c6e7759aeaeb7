/*
 * Builds the multipass list rows on top of MultiTypeListAdapter. Each ModelType maps one
 * MultipassListItem subclass to a view type, and createViewHolder pairs a new design-system view
 * with the binder that fills it. Only product rows get a clickable renderer, which forwards taps
 * to actionClickListener; header and banner rows are display only.
 */
package com.solvezo.empark.presentation.multipass.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import unnamed.ItemClickListener
import unnamed.ClickThrottledRenderer
import unnamed.MarginParams
import unnamed.MultiTypeListAdapter
import unnamed.StatusLabelView
import unnamed.applyRecyclerMargins

class MultipassListAdapter(
    context: Context,
    models: MutableList<MultipassListItem>,
    private val actionClickListener: ItemClickListener,
) : MultiTypeListAdapter<MultipassListItem, MultipassListAdapter.ModelType>(
    context,
    models,
    ModelType.entries.toTypedArray()
) {

    /**
     * The base adapter picks a type from the model's class. Because typeId is the ordinal,
     * reordering the entries changes the view type ids.
     */
    enum class ModelType : MultiTypeListAdapter.ModelType<MultipassListItem> {
        HEADER {
            override val modelClasses = listOf(MultipassListItem.Header::class.java)
        },
        MULTIPASS {
            override val modelClasses = listOf(MultipassListItem.Item::class.java)
        },
        BANNER {
            override val modelClasses = listOf(MultipassListItem.Banner::class.java)
        };

        override val typeId: Int
            get() = ordinal
    }

    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        modelType: ModelType
    ): ClickThrottledRenderer<MultipassListItem> =
        when (modelType) {
            ModelType.HEADER -> createHeaderComponent(parent)
            ModelType.MULTIPASS -> createProductComponent(parent)
            ModelType.BANNER -> createBannerComponent(parent)
        }

    /**
     * Headers get medium left and top margins and a renderer with no click handling.
     */
    private fun createHeaderComponent(parent: ViewGroup) =
        parent.context.let { context ->
            ContentHeaderComponent(context)
                .applyRecyclerMargins(
                    MarginParams(
                        left = R.dimen.spacing_M,
                        top = R.dimen.spacing_M,
                    )
                ).let {
                    ClickThrottledRenderer.SimpleRenderer<MultipassListItem>(it, HeaderBinder(it))
                }
        }

    /**
     * These are default margins only; ProductBinder sets each row's left and top margins when it
     * binds.
     */
    private fun createProductComponent(parent: ViewGroup) =
        parent.context.let { context ->
            StatusLabelView(context)
                .applyRecyclerMargins()
                .let {
                    ClickThrottledRenderer.ClickableViewRenderer(it, ProductBinder(it), actionClickListener)
                }
        }

    /**
     * Banners keep the default margins and have no click handling.
     */
    private fun createBannerComponent(parent: ViewGroup) =
        parent.context.let { context ->
            BannerComponent(context)
                .applyRecyclerMargins()
                .let {
                    ClickThrottledRenderer.SimpleRenderer(it, BannerBinder(it))
                }
        }
}
