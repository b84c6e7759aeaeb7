/*
 * Shows a mixed list of ListItemModel values, one row kind per ListItemType. createViewHolder
 * builds the view for a kind along with a bind lambda that casts the model back to its class.
 * Navigation and selection rows report taps to the shared actionClickListener, while the other
 * rows only display. Margins and enabled state are set on every bind, so a reused view takes the
 * values of the item now bound to it.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent
import com.solvezo.empark.presentation.design_system.note.NoteComponent

class ListItemAdapter(
    context: Context,
    models: MutableList<ListItemModel>,
    private val actionClickListener: ItemClickListener
) : MultiTypeListAdapter<ListItemModel, ListItemAdapter.ListItemType>(
    context,
    models,
    ListItemType.entries.toTypedArray()
) {
    /**
     * The when is an expression over the enum, so a new ListItemType constant will not compile
     * until it gets a branch here.
     */
    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater,
        modelType: ListItemType,
    ): ClickThrottledRenderer<ListItemModel> = when (modelType) {
        ListItemType.HEADER -> {
            val component = ListSectionHeaderComponent(parent.context).applyRecyclerMargins()

            // Each bind casts the model to one class; this holds only while the row kind matches
            // that model's class, otherwise it throws ClassCastException.
            ClickThrottledRenderer.SimpleRenderer(component) { model, _ ->
                (model as ListItemModel.Header).run {
                    if (compact) component.setCompactHeader(title, false) else component.setStandardHeader(title, false)
                }
            }
        }

        // This is an empty view whose only job is a bottom margin of spacing_M, so it acts as a
        // vertical gap and its bind does nothing.
        ListItemType.EMPTY_HEADER -> {
            val view =
                View(parent.context).applyRecyclerMargins(MarginParams(bottom = R.dimen.spacing_M))
            ClickThrottledRenderer.SimpleRenderer(view) { _, _ -> }
        }

        ListItemType.NAVIGATION_ITEM -> {
            val component = ListItemView2(parent.context)
            // The wrapper receives item.item along with a setup lambda, and the lambda fills the
            // inner ListItemView2 with the row text.
            val wrappedComponent = ListItemWrapper(parent.context, component)

            ClickThrottledRenderer.ClickableViewRenderer(
                wrappedComponent,
                { model, _ ->
                    (model as ListItemModel.NavigationItem).let { item ->
                        wrappedComponent.update(item.item) { it.setup(item.text) }

                        // Only the last item of its group gets spacing_M below it, and other items
                        // pass null. This is reapplied on each bind, so a reused view loses an
                        // earlier bottom margin.
                        applyBottomMarginTo(
                            wrappedComponent,
                            if (item.item.isLast) R.dimen.spacing_M else null
                        )
                    }
                },
                clickListener = actionClickListener
            )
        }

        ListItemType.SELECTION_ITEM -> {
            val component = ListItemView3(parent.context)
            ClickThrottledRenderer.ClickableViewRenderer(
                component,
                { model, _ ->
                    (model as ListItemModel.SelectionItem).let {
                        component.setup(it.text)
                        // This is set on every bind so that a reused view does not keep a previous
                        // row's disabled state.
                        component.isEnabled = it.enabled

                        // Wide rows get spacing_M below them and the other rows get spacing_S. The
                        // right margin is spacing_M in both cases.
                        applyBottomMarginTo(
                            component,
                            if (it.wide) R.dimen.spacing_M else R.dimen.spacing_S
                        )
                    }
                },
                clickListener = actionClickListener
            )
        }

        ListItemType.ACTIONABLE_ITEM -> {
            val wrappedComponent = ListItemWrapper(
                parent.context,
                ListItemStandardActionableComponent(parent.context)
            )

            // Unlike navigation and selection rows, this renderer is built without
            // actionClickListener.
            ClickThrottledRenderer.SimpleRenderer(wrappedComponent) { model, _ ->
                (model as ListItemModel.ActionableItem).let { item ->
                    wrappedComponent.update(item.item) { it.setup(item.action) }

                    applyBottomMarginTo(
                        wrappedComponent,
                        if (item.item.isLast) R.dimen.spacing_M else null
                    )
                }
            }
        }

        ListItemType.FOOTER_TEXT -> {
            val component =
                NoteComponent(parent.context).applyRecyclerMargins(MarginParams(right = R.dimen.spacing_M))

            ClickThrottledRenderer.SimpleRenderer(component) { model, _ ->
                (model as ListItemModel.FooterText).let {
                    component.setup(NoteComponent.SetupConfig(text = it.text))
                }
            }
        }
    }

    /**
     * The right margin is always spacing_M here; only the bottom margin changes between items.
     */
    private fun applyBottomMarginTo(view: View, marginBottom: Int?) {
        view.applyRecyclerMargins(
            MarginParams(right = R.dimen.spacing_M, bottom = marginBottom)
        )
    }

    enum class ListItemType : MultiTypeListAdapter.ModelType<ListItemModel> {
        HEADER {
            override val modelClasses: List<Class<out ListItemModel>> = listOf(ListItemModel.Header::class.java)
        },
        EMPTY_HEADER {
            override val modelClasses: List<Class<out ListItemModel>> = listOf(ListItemModel.EmptyHeader::class.java)
        },
        NAVIGATION_ITEM {
            override val modelClasses: List<Class<out ListItemModel>> = listOf(ListItemModel.NavigationItem::class.java)
        },
        SELECTION_ITEM {
            override val modelClasses: List<Class<out ListItemModel>> = listOf(ListItemModel.SelectionItem::class.java)
        },
        ACTIONABLE_ITEM {
            override val modelClasses: List<Class<out ListItemModel>> = listOf(ListItemModel.ActionableItem::class.java)
        },
        FOOTER_TEXT {
            override val modelClasses: List<Class<out ListItemModel>> = listOf(ListItemModel.FooterText::class.java)
        };

        /**
         * Ids follow declaration order, for example HEADER is 0 and FOOTER_TEXT is 5, so
         * reordering or inserting constants changes them.
         */
        override val typeId: Int
            get() = ordinal
    }
}
