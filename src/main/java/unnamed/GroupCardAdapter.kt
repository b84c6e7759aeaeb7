/*
 * Maps four ListItem subclasses to view types and builds a renderer for each one in a RecyclerView
 * list. The base adapter picks a ViewType by matching an item's exact class against modelClasses,
 * then calls createViewHolder with that ViewType. Each renderer's onRender lambda casts the item
 * to the matching subclass and passes its config to the view. Only group headers get a click
 * listener, with clicks throttled to 200 ms.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.R

internal class GroupCardAdapter(
    context: Context,
    models: MutableList<ListItem>,
    private val actionClickListener: ItemClickListener
) : MultiTypeListAdapter<ListItem, GroupCardAdapter.ViewType>(context, models, ViewType.values()) {

    enum class ViewType : ModelType<ListItem> {
        HEADER {
            override val modelClasses: List<Class<out ListItem>> = listOf(ListItem.Header::class.java)
        },
        GROUP_CARD_HEADER {
            override val modelClasses: List<Class<out ListItem>> = listOf(ListItem.GroupHeader::class.java)
        },
        GROUP_CARD_ITEM {
            override val modelClasses: List<Class<out ListItem>> = listOf(ListItem.GroupItem::class.java)
        },
        GROUP_CARD_FOOTER {
            override val modelClasses: List<Class<out ListItem>> = listOf(ListItem.GroupFooter::class.java)
        };

        /**
         * typeId is the ordinal, and the base adapter looks types up with viewTypes[viewType], so
         * this only works because ViewType.values() is passed in declaration order.
         */
        override val typeId: Int
            get() = ordinal
    }

    override fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater, modelType: ViewType): ClickThrottledRenderer<ListItem> = when (modelType) {
        // Header and footer views hold no item data, so their onRender does nothing on bind.
        ViewType.HEADER -> ClickThrottledRenderer.SimpleRenderer(
            view = HeaderView(parent.context).applyRecyclerMargins(MarginParams(top = R.dimen.spacing_S)),
            onRender = { _, _ -> }
        )
        ViewType.GROUP_CARD_HEADER -> {
            // The view is kept in a local so the onRender lambda reconfigures the same view this
            // holder owns on every bind.
            val setupView = SetupView(parent.context).applyRecyclerMargins(
                MarginParams(
                    left = R.dimen.spacing_M,
                    right = R.dimen.spacing_S,
                )
            )
            ClickThrottledRenderer.ClickableViewRenderer(
                view = setupView,
                onRender = { item, _ ->
                    setupView.setup((item as ListItem.GroupHeader).config)
                },
                clickListener = actionClickListener,
                clickThrottleInMilliseconds = 200L
            )
        }
        ViewType.GROUP_CARD_ITEM -> {
            // Item rows are bound like headers but take no click listener.
            val cardItemView = GroupCardItemView(parent.context).applyRecyclerMargins(MarginParams(left = R.dimen.spacing_M))
            ClickThrottledRenderer.SimpleRenderer(
                view = cardItemView,
                onRender = { item, _ ->
                    cardItemView.setup((item as ListItem.GroupItem).config)
                }
            )
        }
        ViewType.GROUP_CARD_FOOTER -> ClickThrottledRenderer.SimpleRenderer(
            view = CardFooterView(parent.context).applyRecyclerMargins(MarginParams(left = R.dimen.spacing_M)),
            onRender = { _, _ -> }
        )
    }
}
