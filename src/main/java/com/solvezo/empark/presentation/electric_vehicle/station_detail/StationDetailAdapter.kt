/*
 * Renders the station detail list with one view type per DetailItem subclass: ViewType links each
 * model class to a type id, and createViewHolder builds the matching view with its margins. Each
 * view is wrapped in a renderer that casts the model back to its subclass and binds it. Card
 * headers, card items and extension buttons report clicks through actionClickListener, which the
 * activity resolves by position. The header row instead gets the directions callback on each bind,
 * and footers bind nothing and take no clicks.
 */
package com.solvezo.empark.presentation.electric_vehicle.station_detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.electric_vehicle.station_detail.components.ChargingStationDetailHeaderComponent
import unnamed.CardFooterView
import unnamed.CardItemConfig
import unnamed.ClickThrottledRenderer
import unnamed.ConnectorCardView
import unnamed.ItemClickListener
import unnamed.MarginParams
import unnamed.MultiTypeListAdapter
import unnamed.TertiaryButtonView
import unnamed.applyLinearMargins

/**
 * All ViewType entries are passed to the base adapter, so every DetailItem subclass listed there
 * can be rendered.
 */
class StationDetailAdapter(
    context: Context,
    models: MutableList<DetailItem>,
    private val actionClickListener: ItemClickListener,
    private val directionsClickListener: (name: String, coordinates: LatLngCoordinates) -> Unit,
) : MultiTypeListAdapter<DetailItem, StationDetailAdapter.ViewType>(
    context, models, ViewType.entries.toTypedArray()
) {
    companion object {}

    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        modelType: ViewType
    ): ClickThrottledRenderer<DetailItem> = when (modelType) {
        // The header takes a bottom margin and is not clickable itself; directions clicks come
        // from the callback handed to setup on every bind.
        ViewType.HEADER -> parent.context
            .let(::ChargingStationDetailHeaderComponent)
            .applyLinearMargins(MarginParams(bottom = R.dimen.spacing_S))
            .let { component ->
                ClickThrottledRenderer.SimpleRenderer(component) { model, _ ->
                    component.setup((model as DetailItem.Header).config, directionsClickListener)
                }
            }

        // Card headers are throttled to one click per 200 ms so repeated taps do not fire the
        // presenter twice.
        ViewType.GROUP_CARD_HEADER -> parent.context
            .let(::ConnectorCardView)
            .applyLinearMargins(MarginParams(horizontal = R.dimen.spacing_M, top = R.dimen.spacing_S))
            .let { component ->
                ClickThrottledRenderer.ClickableViewRenderer(
                    component,
                    { model, _ ->
                        val header = model as DetailItem.CardHeader
                        // The cast holds because GROUP_CARD_HEADER maps only
                        // DetailItem.CardHeader.
                        component.setup(header.config)
                    },
                    actionClickListener,
                    clickThrottleInMilliseconds = 200L
                )
            }

        // Card items listen on their inner clickableView rather than the whole row, and pass no
        // throttle, so the renderer's default applies.
        ViewType.GROUP_CARD_ITEM -> parent.context
            .let(::CardItemConfig)
            .applyLinearMargins(MarginParams(horizontal = R.dimen.spacing_M))
            .let { cardItem ->
                ClickThrottledRenderer.ClickableViewRenderer(
                    cardItem,
                    { model, _ ->
                        cardItem.setup((model as DetailItem.CardItem).config)
                    },
                    actionClickListener,
                    clickableView = cardItem.clickableView
                )
            }

        // Arguments here are positional: the button's clickable view, then a 200 ms click
        // throttle.
        ViewType.GROUP_CARD_EXTENSION_BUTTON -> parent.context
            .let(::TertiaryButtonView)
            .applyLinearMargins(MarginParams(horizontal = R.dimen.spacing_M))
            .let { component ->
                ClickThrottledRenderer.ClickableViewRenderer(
                    component, { model, _ ->
                        with(model as DetailItem.CardExtensionButton) {
                            component.setButton(buttonText, icon)
                        }
                    },
                    actionClickListener,
                    component.getClickableView(),
                    200L
                )
            }

        // Footers are purely visual, so the binder ignores the model.
        ViewType.GROUP_CARD_FOOTER -> parent.context
            .let(::CardFooterView)
            .applyLinearMargins(MarginParams(horizontal = R.dimen.spacing_M))
            .let { component ->
                ClickThrottledRenderer.SimpleRenderer(component) { _, _ -> }
            }
    }

    /**
     * Each entry maps exactly one model class, which is what makes the casts in createViewHolder
     * hold; adding a DetailItem subclass needs a new entry and a branch there.
     */
    enum class ViewType : MultiTypeListAdapter.ModelType<DetailItem> {
        HEADER {
            override val modelClasses: List<Class<out DetailItem>> = listOf(DetailItem.Header::class.java)
        },
        GROUP_CARD_HEADER {
            override val modelClasses: List<Class<out DetailItem>> = listOf(DetailItem.CardHeader::class.java)
        },
        GROUP_CARD_ITEM {
            override val modelClasses: List<Class<out DetailItem>> = listOf(DetailItem.CardItem::class.java)
        },
        GROUP_CARD_EXTENSION_BUTTON {
            override val modelClasses: List<Class<out DetailItem>> = listOf(DetailItem.CardExtensionButton::class.java)
        },
        GROUP_CARD_FOOTER {
            override val modelClasses: List<Class<out DetailItem>> = listOf(DetailItem.CardFooter::class.java)
        };

        /**
         * Ids follow declaration order, for example GROUP_CARD_ITEM is 2, so reordering entries
         * changes every later id.
         */
        override val typeId get() = ordinal
    }
}
