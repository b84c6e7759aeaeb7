/*
 * Builds the views of a bottom sheet from configuration objects: the header, the body content, the
 * action buttons and bottom padding that follows the window insets. Each internal entry point
 * delegates to a private builder. The builder picks a view for each variant of the config with an
 * exhaustive when and appends the result to the container it was given, so the order of calls sets
 * the order of children. Click callbacks go through the sheet's compositeDisposable and receive
 * the sheet itself. Images loaded by URL leave their loader target on the sheet's picassoTarget
 * field.
 */
package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.design_system.progress.CircularProgressComponent

/**
 * Pads the bottom of [root] by the applied content insets.
 */
internal fun applyBottomInsetPadding(root: ViewGroup) {
    // Hands the same group to the private helper, which keeps the group's existing bottom padding
    // and adds the inset on top of it.
    applyInsetPadding(bottom = root)
}

/**
 * Adds action buttons to the given container and binds their click actions to [bottomSheet].
 */
internal fun addActionButtons(
    actionContainer: ViewGroup,
    bottomSheet: BottomSheet,
    context: Context,
    actions: List<BottomSheetAction>,
) {
    // Buttons are appended after any children already in actionContainer, and their margins depend
    // on their position in actions.
    addActionButtonViews(actionContainer, bottomSheet, context, actions)
}

/**
 * Binds [action] to [view] through the bottom sheet's composite disposable; the action receives [bottomSheet].
 */
internal fun bindDisposableAction(view: View, bottomSheet: BottomSheet, action: ((BottomSheet) -> Unit)?) {
    // If the sheet has no compositeDisposable, nothing is bound and the view stays unclickable
    // through this path.
    bindDisposableActionView(view, bottomSheet, action)
}

/**
 * Builds the content view for the provided [content] configuration and adds it to [bodyContainer].
 */
internal fun addContent(
    bodyContainer: ViewGroup,
    bottomSheet: BottomSheet,
    context: Context,
    content: ContentConfig,
) {
    addContentView(bodyContainer, bottomSheet, context, content)
}

/**
 * Adds the configured header view to [mainContainer].
 */
internal fun addHeader(
    mainContainer: ViewGroup,
    bottomSheet: BottomSheet,
    context: Context,
    headerConfig: HeaderConfig,
) {
    addHeaderView(mainContainer, bottomSheet, context, headerConfig)
}

/**
 * Parameter named bottom is the view being padded, not a padding amount.
 */
private fun applyInsetPadding(bottom: ViewGroup) {
    with(bottom) {
        // The padding from layout is captured once, outside the listener, so every later inset
        // dispatch computes original plus inset. Reading paddingBottom inside the listener would
        // pile insets up on each pass.
        val originalBottomPadding = paddingBottom
        // With clipping off, children can still draw into the padded area added for the system
        // bars.
        clipToPadding = false
        // Only the bottom inset of system bars combined with display cutouts is used; left, top
        // and right padding are written back unchanged.
        setOnApplyContentInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        ) { insets ->
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                originalBottomPadding + insets.bottom
            )
        }
    }
}

private fun addActionButtonViews(
    container: ViewGroup,
    bottomSheet: BottomSheet,
    context: Context,
    actions: List<BottomSheetAction>,
) {
    // The position in the list decides the margins. For example, with three actions the top
    // margins are M, S, S and the bottom margins are 0, 0, M. A single action is both first and
    // last, so it gets M above and below.
    actions.forEachIndexed { index, action ->
        val isFirstButton = index == 0
        val isLastButton = index == actions.size - 1
        when (action) {
            is BottomSheetAction.PrimaryActionItem -> {
                PrimaryButtonComponent(context).apply {
                    // Layout params are replaced wholesale here, so any params the component set
                    // in its constructor are discarded.
                    applyButtonMargins(this, context, isFirstButton, isLastButton)
                    bindDisposableAction(this, bottomSheet, action.action)
                    setup(action.config)
                }.also(container::addView)
            }
            is BottomSheetAction.SecondaryActionItem -> {
                SecondaryButtonComponent(context).apply {
                    applyButtonMargins(this, context, isFirstButton, isLastButton)
                    bindDisposableAction(this, bottomSheet, action.action)
                    setup(action.config)
                }.also(container::addView)
            }
        }
    }
}

private fun applyButtonMargins(
    buttonView: View,
    context: Context,
    isFirstButton: Boolean,
    isLastButton: Boolean,
) {
    // Full-width params of the LinearLayout type mean the container is expected to be a
    // LinearLayout for the margins to take effect.
    val layoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        setMargins(
            0,
            if (isFirstButton) {
                // The first button's top margin uses getDimension truncated with toInt, while the
                // bottom margin below uses getDimensionPixelSize, which rounds. The two can differ
                // by a pixel for the same resource.
                context.resources.getDimension(R.dimen.spacing_M).toInt()
            } else {
                context.resources.getDimension(R.dimen.spacing_S).toInt()
            },
            0,
            if (isLastButton) {
                context.resources.getDimensionPixelSize(R.dimen.spacing_M)
            } else {
                0
            }
        )
    }
    buttonView.layoutParams = layoutParams
}

/**
 * The action is captured and null-checked only at click time, so a null action still binds a click
 * that does nothing.
 */
private fun bindDisposableActionView(
    view: View,
    bottomSheet: BottomSheet,
    action: ((BottomSheet) -> Unit)?,
) {
    bottomSheet.compositeDisposable?.let { disposable ->
        disposable.bindClick(view) { action?.invoke(bottomSheet) }
    }
}

@Suppress("LongMethod", "CyclomaticComplexMethod")
private fun addContentView(
    bodyContainer: ViewGroup,
    bottomSheet: BottomSheet,
    context: Context,
    content: ContentConfig,
) {
    // Exactly one view is produced per ContentConfig variant and then appended to bodyContainer.
    // Adding a variant to the sealed type makes this when fail to compile until it is handled
    // here.
    val contentView: View = when (content) {
        is ContentConfig.ListState -> {
            // Plain list: items are shown without click handling. The fixed-size flag tells the
            // RecyclerView that adapter changes won't alter its own dimensions.
            val itemListAdapter = ItemListAdapter(context, content.items)
            BottomSheetListBinding.inflate(LayoutInflater.from(context)).apply {
                this.recyclerView.setHasFixedSize(true)
                this.recyclerView.layoutManager =
                    LinearLayoutManager(context)
                this.recyclerView.adapter = itemListAdapter
            }.root
        }
        is ContentConfig.ClickableListState -> {
            // The click listener ignores its first argument and forwards the adapter position
            // together with the sheet to onItemClick. A null onItemClick makes clicks no-ops.
            val adapterClickableItems = ClickableItemsAdapter(
                content.items,
                ItemClickListener { _, position ->
                    content.onItemClick?.invoke(bottomSheet, position)
                }
            )
            BottomSheetClickableListBinding.inflate(LayoutInflater.from(context)).apply {
                this.recyclerView.setHasFixedSize(true)
                this.recyclerView.layoutManager =
                    LinearLayoutManager(context)
                this.recyclerView.adapter = adapterClickableItems

                // itemSpacing is a dimension resource id that is resolved to pixels here. When it
                // is null, no decoration is added and items sit flush.
                content.itemSpacing?.let {
                    val spacingInPixels = context.resources.getDimensionPixelSize(it)
                    this.recyclerView.addItemDecoration(TopSpacingItemDecoration(spacingInPixels))
                }
            }.root
        }
        is ContentConfig.AlertText -> {
            // Alert layout: title and subtitle, plus a top image at its intrinsic size. The bottom
            // image container is hidden.
            BottomSheetTitleImagesBinding.inflate(LayoutInflater.from(context)).apply {
                bindTitleAndSubtitle(
                    bottomSheet = bottomSheet,
                    context = context,
                    titleField = title,
                    descriptionField = description,
                    title = content.title,
                    subtitle = content.subtitle,
                    subtitleBoldPhrases = content.subtitleBoldPhrases
                )

                // The wrapped size keeps the top image at its own dimensions, centred
                // horizontally.
                loadImageInto(bottomSheet, context, containerTopImage, content.topImage, wrappedImageSize = true)

                containerBottomImage.visibility = View.GONE
            }.root
        }
        is ContentConfig.DualImageState -> {
            BottomSheetTitleImagesBinding.inflate(LayoutInflater.from(context)).apply {
                // Both images are shown: the top one at intrinsic size and the bottom one fitted
                // to the container width.
                bindTitleAndSubtitle(bottomSheet, context, title, description, content.title, content.subtitle, content.subtitleBoldPhrases)

                loadImageInto(bottomSheet, context, containerTopImage, content.topImage, wrappedImageSize = true)

                loadImageInto(bottomSheet, context, containerBottomImage, content.bottomImage, wrappedImageSize = false)
            }.root
        }
        is ContentConfig.TitleImageState -> {
            BottomSheetTitleImagesBinding.inflate(LayoutInflater.from(context)).apply {
                // Only the fitted bottom image is shown; the top container is collapsed.
                bindTitleAndSubtitle(bottomSheet, context, title, description, content.title, content.subtitle, content.subtitleBoldPhrases)

                containerTopImage.visibility = View.GONE

                loadImageInto(bottomSheet, context, containerBottomImage, content.bottomImage, wrappedImageSize = false)
            }.root
        }
        is ContentConfig.TitleState -> {
            BottomSheetTitleImagesBinding.inflate(LayoutInflater.from(context)).apply {
                // Text-only variant: both image containers are collapsed, and the description is
                // hidden when subtitle is null.
                bindTitleAndSubtitle(bottomSheet, context, title, description, content.title, content.subtitle, content.subtitleBoldPhrases)

                containerTopImage.visibility = View.GONE
                containerBottomImage.visibility = View.GONE
                containerBottomImage.visibility = View.GONE
            }.root
        }
        is ContentConfig.TextLinksState -> {
            BottomSheetDescriptiveImageBinding.inflate(LayoutInflater.from(context)).apply {
                // The only variant that passes subtitleLinks, which also makes the description
                // respond to link taps.
                bindTitleAndSubtitle(bottomSheet, context, title, description, content.title, content.subtitle, content.subtitleBoldPhrases, content.subtitleLinks)

                loadImageInto(bottomSheet, context, containerDescriptiveImage, content.image, wrappedImageSize = false)
            }.root
        }
        is ContentConfig.HeaderFooterState -> {
            // The model list follows the order described at buildNoticeItems and is copied into a
            // mutable list for the adapter.
            val dataSet = SummaryAdapter(context, content.buildNoticeItems().toMutableList())

            createRecyclerView(context, dataSet)
        }
        is ContentConfig.ItemsState ->
            createRecyclerView(
                context,
                ActionListAdapter(context, content.items.toMutableList(), ItemClickListener { _, position ->
                    content.clickListener?.invoke(bottomSheet, position)
                }),
                R.dimen.spacing_M
            )
        is ContentConfig.DescriptionState -> {
            // The title field and title are both null, so only the description is bound. A null
            // content.description collapses the description view.
            BottomSheetDescriptionBinding.inflate(LayoutInflater.from(context)).apply {
                bindTitleAndSubtitle(
                    bottomSheet = bottomSheet,
                    context = context,
                    titleField = null,
                    descriptionField = description,
                    title = null,
                    subtitle = content.description,
                    subtitleBoldPhrases = null)
            }.root
        }
        is ContentConfig.SectionsListState -> {
            // The view configures itself from content.config; no click or disposable wiring
            // happens here.
            SectionListView(context).apply {
                setup(content.config)
            }
        }
        is ContentConfig.SectionsState ->
            createRecyclerView(
                context,
                SectionsAdapter(
                    content.sections
                ),
                bottomPadding = if (content.hasBottomSpacing) R.dimen.spacing_M else null
            )
        is ContentConfig.ProductsList -> LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // dimenAttr is a dimension resource id. When it is absent, rows get no gap.
            val spacing = content.dimenAttr?.let { context.resources.getDimensionPixelSize(it) } ?: 0
            // Rows whose payload is neither setup type are skipped, but index still counts every
            // row. Click indices therefore match positions in productsList, not child positions,
            // and a skipped first row means the next row still gets a top margin, because its
            // index is 1.
            content.productsList.forEachIndexed { index, row ->
                val rowView = when (val setup = row.payload) {
                    is ListItemView2.ItemSetup -> ListItemView2(context).apply { setup(setup) }
                    is ListItemView3.SetupConfig -> ListItemView3(context).apply { setup(setup) }
                    else -> return@forEachIndexed
                }
                // Each row's listener captures its own index and passes it with the sheet to the
                // shared clickListener.
                rowView.setOnClickListener { content.clickListener?.invoke(bottomSheet, index) }
                // Spacing is applied as a top margin on every row after index 0, so there is no
                // gap above the first row or below the last.
                addView(rowView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { if (index > 0) topMargin = spacing })
            }
        }
        is ContentConfig.LoadingState ->
            CircularProgressComponent(context)
                .also { loader ->
                    loader.applyDefaultLayout()
                    // The loader starts animating as soon as it is built, before it is attached to
                    // bodyContainer.
                    loader.startLoading()
                }
    }

    // The container is not cleared first, so calling this twice stacks two content views.
    bodyContainer.addView(contentView)
}

@Suppress("LongMethod", "CyclomaticComplexMethod")
private fun addHeaderView(
    mainContainer: ViewGroup,
    bottomSheet: BottomSheet,
    context: Context,
    headerConfig: HeaderConfig,
) {
    // One header view is built per HeaderConfig variant and appended to mainContainer. Inside each
    // with block, the binding's root is returned explicitly as the block's result.
    val headerView: View = when (headerConfig) {
        is HeaderConfig.Plain -> {
            // Plain header: the inflated layout is used with no data bound.
            BottomSheetPlainHeaderBinding.inflate(LayoutInflater.from(context)).root
        }

        is HeaderConfig.SectionHeader -> {
            with(
                BottomSheetSectionHeaderBinding.inflate(
                    LayoutInflater.from(context)
                )
            ) {
                // The header component from the binding is given the title and description from
                // the config.
                val standardHeader = header

                with(standardHeader) {
                    setStandardHeader(
                        headerConfig.title,
                        headerConfig.description
                    )
                }

                return@with root
            }
        }

        is HeaderConfig.SingleLineTitle -> {
            with(
                BottomSheetTitleHeaderBinding.inflate(
                    LayoutInflater.from(context)
                )
            ) {
                // Single-line variant: the subtitle text is assigned even when it is null, and the
                // subtitle view is not hidden. This differs from the multi-line variant below.
                title.text = headerConfig.title

                title.setSingleLine(true)

                val subtitleText = headerConfig.subtitle

                subtitle.text = subtitleText

                // The divider is collapsed with GONE rather than INVISIBLE, so it takes no space
                // when hidden.
                divider.visibility = if (headerConfig.showDivider) View.VISIBLE else View.GONE

                return@with root
            }
        }

        is HeaderConfig.MultiLineTitle -> {
            with(
                BottomSheetTitleHeaderBinding.inflate(
                    LayoutInflater.from(context)
                )
            ) {
                title.text = headerConfig.title

                title.setSingleLine(false)

                // The subtitle goes through applyOrHide with the nullable value and a block that
                // sets its text.
                subtitle.applyOrHide(headerConfig.subtitle) { text = it }

                divider.visibility = if (headerConfig.showDivider) View.VISIBLE else View.GONE

                return@with root
            }
        }

        is HeaderConfig.PlaceDetails -> {

            with(
                BottomSheetPlaceHeaderBinding.inflate(
                    LayoutInflater.from(context)
                )
            ) {

                // The name is always set; the optional fields below each pass through applyOrHide
                // with their nullable value.
                name.text = headerConfig.name

                address.applyOrHide(headerConfig.address) { text = it }

                badge.applyOrHide(headerConfig.statusLabel) { setup(it) }

                logo.applyOrHide(headerConfig.logo) { setImageResource(it) }

                // The badge row's visibility comes from whether a status label or a logo exists,
                // so a header with neither does not keep the row.
                topBadges.visibility =
                    (
                        headerConfig.statusLabel != null ||
                            headerConfig.logo != null
                        ).toVisibility()

                // The directions button, when configured, is bound through the same disposable
                // mechanism as the action buttons, and its callback receives the sheet.
                directionsButton.applyOrHide(headerConfig.directionsAction) { bindDisposableAction(this, bottomSheet, it) }

                divider.visibility = headerConfig.showDivider.toVisibility()

                return@with root
            }
        }
    }

    // As with content, the header is appended without removing earlier children.
    mainContainer.addView(headerView)
}

/**
 * Sources are checked in a fixed order: a resource id first, then a URL, then a custom view. Only
 * the first non-null one is used, and if all are null the container gets nothing.
 */
private fun loadImageInto(
    bottomSheet: BottomSheet,
    context: Context,
    containerLayout: FrameLayout,
    imageSource: ContentConfig.AlertIcon,
    wrappedImageSize: Boolean,
) {
    if (imageSource.imageRes != null) {
        // The wrapped flag picks intrinsic sizing; otherwise the image spans the container width.
        val imageViewA = if (wrappedImageSize) createWrappedImageView(context) else createFittedImageView(context)
        imageViewA.setImageResourceAndTint(imageSource.imageRes, imageSource.imageTint)
        containerLayout.addView(imageViewA)
    } else if (imageSource.imageUrl != null) {
        val imageViewB = if (wrappedImageSize) createWrappedImageView(context) else createFittedImageView(context)

        // The view is added before loading starts, so the loader writes into an attached view.
        containerLayout.addView(imageViewB)

        // The sheet holds a single target field. When two URL images load for one sheet, as
        // DualImageState can do, the second assignment replaces the first.
        bottomSheet.picassoTarget = (
            PicassoImageLoader.loadInto(
                imageSource.imageUrl,
                imageViewB,
            )
        )
    } else if (imageSource.customView != null)
        // A View can have only one parent, so a customView that is already attached elsewhere
        // makes addView throw IllegalStateException.
        containerLayout.addView(imageSource.customView)
}

/**
 * bottomPadding is applied as a bottom margin of the list, not as padding inside it.
 */
private fun createRecyclerView(
    context: Context,
    adapter: RecyclerView.Adapter<*>,
    @DimenRes bottomPadding: Int? = null,
): RecyclerView =
    RecyclerView(
        ContextThemeWrapper(context, R.style.Widget_Telpark_VerticalScrollbarRecyclerView),
    ).apply {
        // Zero height with weight 1 makes the list fill the space left over in a vertical
        // LinearLayout parent, so it scrolls instead of pushing the footer out.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1f
        ).also {
            bottomPadding?.let { margin ->
                it.bottomMargin = context.resources.getDimensionPixelSize(margin)
            }
        }
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        setAdapter(adapter)
    }

/**
 * Matches the parent's width; with adjustViewBounds the height follows the image's aspect ratio.
 */
private fun createFittedImageView(context: Context): ImageView =
    ImageView(context).apply {
        id = View.generateViewId()
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL,
        )
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

/**
 * Keeps the drawable's own size, centred horizontally in the FrameLayout.
 */
private fun createWrappedImageView(context: Context): ImageView =
    ImageView(context).apply {
        id = View.generateViewId()
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER_HORIZONTAL,
        )
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

@Suppress("LongParameterList")
private fun bindTitleAndSubtitle(
    bottomSheet: BottomSheet,
    context: Context,
    titleField: TextView?,
    descriptionField: TextView?,
    title: String?,
    subtitle: String?,
    subtitleBoldPhrases: List<String>?,
    subtitleLinks: List<SubtitleLink>? = null,
) {
    // A null title clears the field's text rather than leaving earlier text in place.
    titleField?.text = title
    // A null subtitle collapses the description entirely. Otherwise, bold spans are applied first
    // and link spans are layered on top of that result.
    subtitle?.let { desc ->
        val formattedText: SpannableString = subtitleBoldPhrases?.let {
            // Each phrase in subtitleBoldPhrases is styled with the semibold font; with no phrases
            // the plain text is wrapped unchanged.
            LinkSpanner.applyBoldPhrases(context, desc, it, FontName.POPPINS_SEMIBOLD)
        } ?: SpannableString(desc)

        // Each link callback receives the sheet, just as button actions do.
        val linkedText = subtitleLinks?.let { links ->
            LinkSpanner.applyLinks(context, formattedText, links.map { link ->
                Link(link.text) { link.action.invoke(bottomSheet) }
            }).also {
                // Without LinkMovementMethod, clickable spans in a TextView do not respond to
                // taps, so the method is set only when links are present.
                descriptionField?.movementMethod = LinkMovementMethod.getInstance()
            }
        } ?: formattedText

        descriptionField?.text = linkedText
        // Visibility is set to visible explicitly, because the layout or an earlier bind may have
        // hidden the field.
        descriptionField?.visibility = View.VISIBLE
    } ?: run {
        descriptionField?.visibility = View.GONE
    }
}

// Order: optional header, section items, optional footer, optional notice.
private fun ContentConfig.HeaderFooterState.buildNoticeItems(): List<SummaryAdapterModel> =
    emptyList<SummaryAdapterModel>()
        .plusIfNotNull(
            header?.let { setupConfig ->
                toListItemModel(setupConfig)
            }
        )
        .plus(flattenSections(sections))
        .plusIfNotNull(
            footer?.let { setupConfig ->
                toFooterListItem(setupConfig)
            }
        )
        .plusIfNotNull(
            footerNotice?.let { noticeComponentSetupConfig ->
                SummaryAdapterModel.FooterNoticeModel(
                    noticeComponentSetupConfig
                )
            }
        )

/**
 * Each item gets a container position within its section. For example, a section of three gives
 * TOP, MIDDLE, BOTTOM, and a section of two gives TOP, BOTTOM. A section of one is SINGLE, because
 * that check comes before the index checks. Empty sections contribute nothing.
 */
private fun flattenSections(
    sections: List<SummarySection>,
): List<SummaryAdapterModel.ItemModel> =
    sections.flatMap { section ->
        section.items.mapIndexed { index, item ->
            SummaryAdapterModel.ItemModel(
                item,
                when {
                    // This check must stay first; otherwise a lone item would match index 0 and
                    // become TOP.
                    section.items.size == 1 -> ComponentWrapper.ContainerType.SINGLE
                    index == 0 -> ComponentWrapper.ContainerType.TOP
                    index == section.items.lastIndex -> ComponentWrapper.ContainerType.BOTTOM
                    else -> ComponentWrapper.ContainerType.MIDDLE
                }
            )
        }
    }

/**
 * Only two header setup types are mapped. Any other type throws IllegalStateException while the
 * content view is being built.
 */
private fun toListItemModel(setupConfig: ComponentSetup): SummaryAdapterModel =
    when (setupConfig) {
        is ListItemStandardActionableComponent.SetupConfig -> {
            SummaryAdapterModel.StandardHeader(
                setupConfig
            )
        }
        is ListItemView.ContentSpec -> {
            SummaryAdapterModel.CompactHeader(
                setupConfig
            )
        }
        else -> error("No header model for ${setupConfig::class.java.name}")
    }

/**
 * Any footer type other than the two handled here throws IllegalStateException through error.
 */
private fun toFooterListItem(setupConfig: SerializableMarker): SummaryAdapterModel =
    when (setupConfig) {
        is ListFooterStandardComponent.SetupConfig -> {
            SummaryAdapterModel.StandardFooter(
                setupConfig
            )
        }
        is ListFooterCompactComponent.SetupConfig -> {
            SummaryAdapterModel.CompactFooter(
                setupConfig
            )
        }
        else -> error("No footer model for ${setupConfig::class.java.name}")
    }

/**
 * Returns a new list with the item appended, or the same list when the item is null; the receiver
 * is never modified.
 */
private fun <T> List<T>.plusIfNotNull(item: T?): List<T> = if (item != null) this + item else this
