/*
 * Keeps the home screen's RecyclerView content as one mutable list of models in a set section
 * order (greetings, banner, campaigns or their retry, then the ViewModelBase and
 * DefaultBaseViewModel sections, then DefaultsBase items) and renders each model with a matching
 * view holder. Each show or set method first removes the models of its own kind and then inserts
 * the new ones through insertModels, which places them after the last model of the nearest earlier
 * section present; the clear and hide methods only remove. Rendering follows the usual chain:
 * getItemViewType maps a model to a ViewType ordinal, onCreateViewHolder builds the component and
 * holder for that ordinal, and onBindViewHolder casts the holder and fills it from the model.
 * Every change refreshes the whole list with notifyDataSetChanged rather than with item-level
 * notifications.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvezo.empark.R
import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent
import com.solvezo.empark.presentation.design_system.cards.CardComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent
import com.solvezo.empark.presentation.design_system.list.MenuContainedComponent

/**
 * The models argument is handed to ProductAdapter, and the methods below change that list in
 * place. onCampaignClick is passed to the campaign holder on every bind.
 */
class HomeAdapter(
    context: Context,
    stringsManager: LocalizedResources,
    models: MutableList<BaseViewModel>,
    actionClickListener: ItemClickListener,
    private val onCampaignClick: (CampaignCardModel) -> Unit,
) : ProductAdapter(context, stringsManager, models, actionClickListener) {

    /**
     * Read once from the theme attribute when the adapter is built, then given to every
     * CampaignViewHolder as its ripple color.
     */
    private val cellRippleColor: Int = context.getColorFromAttr(R.attr.cellBackgroundPressedRippleColor)

    /**
     * getDimension returns a pixel value as a Float. In bindActiveProduct and bindMenuFeatured the
     * two spacings give the last row a medium bottom margin and the other rows a small one.
     */
    private val spacingSmall = context.resources.getDimension(R.dimen.spacing_S)

    private val spacingMedium = context.resources.getDimension(R.dimen.spacing_M)

    // Inserts the models right after the last model of the first preceding section type present
    private fun insertModels(vararg models: BaseViewModel) {

        // Only the first model's type picks the index, and the whole batch goes in there as one
        // block. Branches are tried in order, so a model matching several types gets the index of
        // the first matching branch. An empty batch makes getOrNull return null, which no
        // is-branch matches. Example: in [Greetings, Banner] a CampaignSectionModel is placed at
        // 2; with no banner it goes at 1.
        val index = when (models.getOrNull(0)) {
            is GreetingsModel -> 0
            is BannerModel -> findInsertIndex(GreetingsModel::class.java)
            is CampaignSectionModel -> findInsertIndex(
                BannerModel::class.java,
                GreetingsModel::class.java
            )
            is RetryCampaignsModel -> findInsertIndex(
                BannerModel::class.java,
                GreetingsModel::class.java
            )
            is ViewModelBase -> findInsertIndex(
                CampaignSectionModel::class.java,
                RetryCampaignsModel::class.java,
                BannerModel::class.java,
                GreetingsModel::class.java
            )
            is DefaultBaseViewModel -> findInsertIndex(
                CampaignSectionModel::class.java,
                RetryCampaignsModel::class.java,
                BannerModel::class.java,
                GreetingsModel::class.java
            )

            is DefaultsBase -> findInsertIndex(
                ViewModelBase::class.java,
                DefaultBaseViewModel::class.java,
                CampaignSectionModel::class.java,
                RetryCampaignsModel::class.java,
                BannerModel::class.java,
                GreetingsModel::class.java
            )
            else -> null
        }

        // A null index, from an empty batch or an unlisted first type, leaves the list unchanged,
        // yet the refresh below still runs.
        index?.let { idx -> this.models.addAll(idx, models.toList()) }

        notifyDataSetChanged()
    }

    /**
     * Checks the types in the given order and returns the position just after the last instance of
     * the first type that is present, so earlier arguments take priority. It returns 0 when none
     * is found, including on an empty list. Example: in [Greetings, Banner, Banner,
     * CampaignSection] the types (Banner, Greetings) give 3, since the last Banner is at 2.
     */
    private fun findInsertIndex(vararg modelTypes: Class<out BaseViewModel>): Int {
        for (type in modelTypes) {
            val index = models.indexOfLast { type.isInstance(it) }
            if (index >= 0) {
                return index + 1
            }
        }
        return 0
    }

    /**
     * Looks only in the first CampaignSectionModel. With no section, or no campaign whose cardId
     * matches, nothing changes and no refresh happens. A null bitmap is written just like a real
     * one.
     */
    fun updateCampaignBitmap(campaignId: String, bitmap: Bitmap?) {
        val section = models.filterIsInstance<CampaignSectionModel>().firstOrNull()
            ?: return
        val targetModel = section.campaigns.firstOrNull { it.cardId == campaignId }
        if (targetModel != null) {
            targetModel.promoImage = bitmap
            // The campaign model is changed in place, so the whole list is refreshed to make its
            // holder bind again.
            notifyDataSetChanged()
        }
    }

    fun showCampaigns(campaignSectionModel: CampaignSectionModel) {
        // Removing first keeps a single campaign section. RetryCampaignsModel entries are not
        // removed here.
        models.removeAll {
            it is CampaignSectionModel
        }
        insertModels(campaignSectionModel)
    }

    /**
     * Replaces every ViewModelBase in one step. An empty list only removes them, because
     * insertModels then has no first model to place.
     */
    override fun setModels(sectionModels: List<ViewModelBase>) {
        models.removeAll {
            it is ViewModelBase
        }
        insertModels(*sectionModels.toTypedArray())
    }

    /**
     * Campaign sections and any earlier campaign retry placeholder are removed here.
     */
    fun showCampaignsWithRetry(retryModel: RetryModel) {
        models.removeAll {
            it is CampaignSectionModel || it is RetryCampaignsModel
        }
        // Where the retry lands depends on which insertModels branch its type matches. A
        // RetryModel matching none of those branches is not inserted.
        insertModels(retryModel)
    }

    /**
     * Keeps a single greetings model, which the first insertModels branch always puts at index 0.
     */
    fun showGreetings(model: GreetingsModel) {
        models.removeAll {
            it is GreetingsModel
        }
        insertModels(model)
    }

    /**
     * A DefaultsBase first model makes insertModels place the batch after the last ViewModelBase,
     * DefaultBaseViewModel, campaign, retry, banner or greetings model, tried in that order.
     */
    fun setNavigationItems(models: List<DefaultsBase>) {
        this.models.removeAll {
            it is DefaultsBase
        }
        insertModels(*models.toTypedArray())
    }

    /**
     * Unlike the other setters, this skips insertModels. It removes the DefaultBaseViewModel
     * entries and puts the new models right after the last SecondaryButtonModel, whatever their
     * types, or at index 0 when there is no such button.
     */
    fun appendActiveProducts(models: List<BaseViewModel>) {
        this.models.removeAll {
            it is DefaultBaseViewModel
        }
        val secondaryButtonIndex =
            findInsertIndex(SecondaryButtonModel::class.java)
        this.models.addAll(secondaryButtonIndex, models)
        notifyDataSetChanged()
    }

    private fun bindGreetings(holder: GreetingsViewHolder, text: String) {
        holder.bind(
            text = text
        )
    }

    /**
     * Hands the holder the section's whole campaign list together with the adapter's
     * onCampaignClick.
     */
    private fun bindCampaigns(holder: CampaignViewHolder, campaigns: List<CampaignCardModel>) {
        holder.bind(campaigns, onCampaignClick = onCampaignClick)
    }

    private fun bindNavigationHeader(
        holder: HeaderViewHolder,
        title: String?,
        actionTextString: String?,
        actionIconRes: Int?
    ) {
        // With no title the holder gets no new bind. Action text takes precedence over an action
        // icon when both are set.
        if (title == null) return
        when {
            actionTextString != null -> holder.bindWithAction(title, actionTextString)
            actionIconRes != null -> holder.bindWithIcon(title, actionIconRes)
            else -> holder.bind(title)
        }
    }

    private fun bindPrimaryButton(holder: ButtonTitleBinding, buttonTitle: String) {
        holder.setTitle(buttonTitle)
    }

    private fun bindSecondaryButton(holder: SecondaryButtonViewHolder, buttonTitle: String) {
        holder.bind(buttonTitle)
    }

    private fun bindHeaderWithAction(holder: HeaderViewHolder, title: String, action: String?) {
        if (action != null) {
            holder.bindWithAction(title, action)
        } else {
            holder.bind(title)
        }
    }

    private fun bindActiveProduct(holder: CardViewHolder, item: ActiveProductItem) {
        holder.bindModel(item)
        // last would throw if the list had no ActiveProductItem, but the item being bound is in
        // the list. The match uses equals and scans the whole list on each bind. Only the final
        // card gets spacingMedium below it; the others get spacingSmall.
        if (models.last {
                it is ActiveProductItem
            } == item) {
            holder.applyMargins(
                horizontalMargin = spacingMedium,
                bottomMargin = spacingMedium
            )
        } else {
            holder.applyMargins(
                horizontalMargin = spacingMedium,
                bottomMargin = spacingSmall
            )
        }
    }

    private fun bindSectionHeader(holder: HeaderViewHolder, title: String) {
        holder.bind(
            title = title
        )
    }

    private fun bindNavigationItem(holder: ToolbarItemViewHolder, title: String, icon: Int) {
        holder.setTitleAndIcon(
            title = title,
            icon = icon
        )
    }

    private fun bindMenuItem(holder: MenuItemViewHolder, title: String, icon: Int) {
        holder.bind(
            title = title,
            iconRes = icon
        )
    }

    private fun bindMenuFeatured(holder: InfoRowViewHolder, model: MenuFeaturedModel) {
        holder.bind(
            title = model.title,
            description = model.description,
            icon = model.icon
        )
        // Follows the same rule as active products: only the last MenuFeaturedModel, matched by
        // equals, gets spacingMedium below it.
        if (models.last {
                it is MenuFeaturedModel
            } == model) {
            holder.setBottomMargin(spacingMedium)
        } else {
            holder.setBottomMargin(spacingSmall)
        }
    }

    private fun bindRetry(holder: RetryViewHolder, model: RetryModel) {
        holder.bind(model.retryConfig)
    }

    private fun bindBanner(holder: BannerViewHolder, model: BannerModel) {
        holder.bindModel(model)
    }

    private fun bindDivider(holder: MenuDividerViewHolder) {
        holder.applyFullWidthMenuDivider()
    }

    /**
     * The ordinals are the view type ints. getItemViewType returns them and onCreateViewHolder
     * turns them back through values(), so both depend on the same entry order.
     */
    private enum class ViewType {
        NAVIGATION_SECTION_HEADER,
        BANNER_SECTION,
        CAMPAIGNS_SECTION,
        ACTIVE_PRODUCTS_HEADER,
        ACTIVE_PRODUCT_ITEM,
        ON_STREET_SECTION_HEADER_MODEL,
        PRIMARY_ACTION_BUTTON,
        SECONDARY_ACTION_BUTTON,
        NAVIGATION_ITEM,
        MENU_ITEM,
        MENU_FEATURED_ITEM,
        RETRY_MODEL,
        GREETINGS_HEADER,
        NAVIGATION_EMPTY_HEADER,
        DIVIDER,
    }

    /**
     * A model type not listed here throws, so every model type the list shows must appear here.
     * The first matching branch wins, so for each model the type chosen here must match the holder
     * cast in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (models[position]) {
            is NavigationHeaderModel -> ViewType.NAVIGATION_SECTION_HEADER.ordinal
            is BannerModel -> ViewType.BANNER_SECTION.ordinal
            is CampaignSectionModel -> ViewType.CAMPAIGNS_SECTION.ordinal
            is ActiveProductsHeaderModel -> ViewType.ACTIVE_PRODUCTS_HEADER.ordinal
            is ActiveProductItem -> ViewType.ACTIVE_PRODUCT_ITEM.ordinal
            is OnStreetHeaderModel -> ViewType.ON_STREET_SECTION_HEADER_MODEL.ordinal
            is PrimaryButtonModel -> ViewType.PRIMARY_ACTION_BUTTON.ordinal
            is SecondaryButtonModel -> ViewType.SECONDARY_ACTION_BUTTON.ordinal
            is NavigationOptionModel -> ViewType.NAVIGATION_ITEM.ordinal
            is MenuFeaturedModel -> ViewType.MENU_FEATURED_ITEM.ordinal
            is NavigationMenuOptionModel -> ViewType.MENU_ITEM.ordinal
            is DividerModel -> ViewType.DIVIDER.ordinal
            is RetryModel -> ViewType.RETRY_MODEL.ordinal
            is GreetingsModel -> ViewType.GREETINGS_HEADER.ordinal
            else -> throw IllegalArgumentException("No view type for ${models[position]}")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each as-cast throws ClassCastException if the holder does not match the model.
        // NavigationHeaderModel, ActiveProductsHeaderModel and OnStreetHeaderModel all expect
        // HeaderViewHolder.
        when (val model = models[position]) {
            is GreetingsModel -> bindGreetings(
                holder = holder as GreetingsViewHolder,
                text = model.text
            )
            is CampaignSectionModel -> bindCampaigns(
                holder = holder as CampaignViewHolder,
                campaigns = model.campaigns,
            )
            is NavigationHeaderModel -> bindNavigationHeader(
                holder = holder as HeaderViewHolder,
                title = model.title,
                actionTextString = model.actionText,
                actionIconRes = model.actionIconRes
            )
            is PrimaryButtonModel -> bindPrimaryButton(
                holder = holder as ButtonTitleBinding,
                buttonTitle = model.title
            )
            is SecondaryButtonModel -> bindSecondaryButton(
                holder = holder as SecondaryButtonViewHolder,
                buttonTitle = model.title
            )
            is ActiveProductsHeaderModel -> bindHeaderWithAction(
                holder = holder as HeaderViewHolder,
                title = model.title,
                action = model.actionTextString,
            )
            is ActiveProductItem -> bindActiveProduct(
                holder = holder as CardViewHolder,
                item = model
            )
            is OnStreetHeaderModel -> bindSectionHeader(
                holder = holder as HeaderViewHolder,
                title = model.title
            )
            is NavigationOptionModel -> bindNavigationItem(
                holder = holder as ToolbarItemViewHolder,
                title = model.title,
                icon = model.icon
            )
            is NavigationMenuOptionModel -> bindMenuItem(
                holder = holder as MenuItemViewHolder,
                title = model.title,
                icon = model.icon
            )
            is MenuFeaturedModel -> bindMenuFeatured(
                holder = holder as InfoRowViewHolder,
                model = model
            )
            is DividerModel -> bindDivider(holder = holder as MenuDividerViewHolder)
            is RetryModel -> bindRetry(
                holder = holder as RetryViewHolder,
                model = model
            )
            is BannerModel -> bindBanner(
                holder = holder as BannerViewHolder,
                model = model
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Indexes values() with the ordinal that getItemViewType returned. The when covers every
        // entry, so it needs no else branch.
        return when (ViewType.values()[viewType]) {
            ViewType.GREETINGS_HEADER -> {
                val view = inflater.inflate(R.layout.home_greetings_header, parent, false)
                GreetingsViewHolder(view, actionClickListener)
            }
            ViewType.CAMPAIGNS_SECTION -> {
                val view = inflater.inflate(R.layout.home_campaigns_section, parent, false)
                CampaignViewHolder(
                    viewItem = view,
                    parent = parent,
                    inflater = inflater,
                    rippleColor = cellRippleColor
                )
            }
            ViewType.NAVIGATION_EMPTY_HEADER -> {
                val view = inflater.inflate(R.layout.home_empty_header, parent, false)
                AndroidViewItem(view)
            }
            // Navigation headers differ from the two header types below only by the extra
            // spacing_M argument to applyHeaderMargins.
            ViewType.NAVIGATION_SECTION_HEADER -> {
                val component = ListSectionHeaderComponent(parent.context)
                    .applyHeaderMargins(true, R.dimen.spacing_M)
                HeaderViewHolder(component, actionClickListener)
            }
            ViewType.ACTIVE_PRODUCTS_HEADER,
            ViewType.ON_STREET_SECTION_HEADER_MODEL -> {
                val component = ListSectionHeaderComponent(parent.context)
                    .applyHeaderMargins(true)
                HeaderViewHolder(component, actionClickListener)
            }
            ViewType.BANNER_SECTION -> {
                val component =
                    BannerComponent(parent.context)
                        .applyRecyclerMargins()
                BannerViewHolder(component, actionClickListener)
            }
            ViewType.ACTIVE_PRODUCT_ITEM -> {
                val component = CardComponent(parent.context, config = CardComponent.CardStyle.STANDARD)
                    .applyRecyclerMargins()
                CardViewHolder(component, actionClickListener)
            }
            ViewType.PRIMARY_ACTION_BUTTON -> {
                val component =
                    PrimaryButtonComponent(parent.context)
                        .applyRecyclerMargins(MarginParams(bottom = R.dimen.spacing_S))
                ButtonTitleBinding(component, actionClickListener)
            }
            ViewType.SECONDARY_ACTION_BUTTON -> {
                val component =
                    SecondaryButtonComponent(parent.context)
                        .applyRecyclerMargins()
                SecondaryButtonViewHolder(component, actionClickListener)
            }
            ViewType.NAVIGATION_ITEM -> {
                val component =
                    IconTitleView(parent.context)
                        .applyRecyclerMargins(MarginParams(bottom = R.dimen.spacing_S))
                ToolbarItemViewHolder(component, actionClickListener)
            }
            ViewType.MENU_ITEM -> {
                val component =
                    MenuContainedComponent(parent.context)
                        .applyRecyclerMargins(MarginParams(bottom = R.dimen.spacing_none))
                MenuItemViewHolder(component, actionClickListener)
            }
            ViewType.MENU_FEATURED_ITEM -> {
                val component =
                    SetupContentView(parent.context)
                        .applyRecyclerMargins(MarginParams(bottom = R.dimen.spacing_S))
                InfoRowViewHolder(component, actionClickListener)
            }
            ViewType.RETRY_MODEL -> {
                val component = RetryComponent(parent.context)
                // A local Int copy of the Float field, truncated and used for all four paddings.
                // This view sets its own MATCH_PARENT width and wrapping height instead of calling
                // applyRecyclerMargins.
                val spacingMedium = spacingMedium.toInt()
                component
                    .apply {
                        setPadding(spacingMedium, spacingMedium, spacingMedium, spacingMedium)
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                RetryViewHolder(component, actionClickListener)
            }
            ViewType.DIVIDER -> {
                // The divider is inset from the left by spacing_XL.
                val component =
                    HorizontalDividerComponent(parent.context)
                        .applyRecyclerMargins(MarginParams(left = R.dimen.spacing_XL))
                MenuDividerViewHolder(component = component)
            }
        }
    }

    /**
     * Removes both kinds and refreshes once. A DefaultsBase entry is removed only if it is also
     * one of these types.
     */
    fun clearNavigationSections() {
        models.removeAll {
            it is ViewModelBase
        }
        models.removeAll {
            it is DefaultBaseViewModel
        }
        notifyDataSetChanged()
    }

    fun hideBanner() {
        models.removeAll {
            it is BannerModel
        }
        notifyDataSetChanged()
    }

    /**
     * Also drops the campaign retry placeholder, so no campaign content remains.
     */
    fun clearCampaigns() {
        models.removeAll {
            it is CampaignSectionModel
        }
        models.removeAll {
            it is RetryCampaignsModel
        }
        notifyDataSetChanged()
    }

    /**
     * Removes every RetryModel, whichever method inserted it.
     */
    fun clearRetry() {
        models.removeAll {
            it is RetryModel
        }
        notifyDataSetChanged()
    }

    /**
     * An earlier RetryModel is removed here only if it is also a ViewModelBase. The new retry is
     * placed by insertModels according to its type.
     */
    fun replaceSectionsWithRetry(retryModel: RetryModel) {
        models.removeAll {
            it is ViewModelBase
        }
        insertModels(retryModel)
    }

    /**
     * Keeps a single banner, placed after the last GreetingsModel or at index 0 when there is
     * none.
     */
    fun showBanner(bannerModel: BannerModel) {
        models.removeAll {
            it is BannerModel
        }
        insertModels(bannerModel)
    }
}
