package unnamed

import com.solvezo.empark.R

/**
 * The attribute arrays that the UI components read their XML attributes with
 * (obtainStyledAttributes). Each array is the one aapt makes for the declare-styleable of the same
 * component in res/values/ui.xml; an attribute's index in it is its position in that declaration.
 */
object StyleableAttrIds {
    @JvmField val Box: IntArray = R.styleable.BoxComponent
    @JvmField val menuContainedComponent: IntArray = R.styleable.MenuContainedComponent
    @JvmField val ListFooterStandardComponent: IntArray = R.styleable.ListFooterStandardComponent
    @JvmField val DockComponent: IntArray = R.styleable.DockComponent
    @JvmField val enumerationItemComponent: IntArray = R.styleable.EnumerationItemComponent
    @JvmField val NoteComponent: IntArray = R.styleable.NoteComponent
    @JvmField val FormTextField: IntArray = R.styleable.FormTextField
    @JvmField val formDropDownField: IntArray = R.styleable.FormDropDownField
    @JvmField val CircularProgressComponent: IntArray = R.styleable.CircularProgressComponent
    @JvmField val NoticeComponent: IntArray = R.styleable.NoticeComponent
    @JvmField val listSectionHeaderComponent: IntArray = R.styleable.ListSectionHeaderComponent
    @JvmField val contentHeaderComponent: IntArray = R.styleable.ContentHeaderComponent
    @JvmField val cardComponent: IntArray = R.styleable.CardComponent
    @JvmField val HorizontalDividerComponent: IntArray = R.styleable.HorizontalDividerComponent
    @JvmField val statusLabelComponent: IntArray = R.styleable.StatusLabelComponent
    @JvmField val statusLabelViewAttrs: IntArray = R.styleable.StatusLabelView
    @JvmField val labeledCheckBoxComponent: IntArray = R.styleable.LabeledCheckBoxComponent
    @JvmField val FooterNoticeComponent: IntArray = R.styleable.FooterNoticeComponent
    @JvmField val FooterTextComponent: IntArray = R.styleable.FooterTextComponent
    @JvmField val ExpandableButton: IntArray = R.styleable.ExpandableButton
    @JvmField val NumericInputComponent: IntArray = R.styleable.NumericInputComponent
    @JvmField val TextInputComponent: IntArray = R.styleable.TextInputComponent
    @JvmField val attrSet090: IntArray = R.styleable.IconButtonComponent
    @JvmField val attrSet176: IntArray = R.styleable.OverlayButtonComponent
    @JvmField val attrSet117: IntArray = R.styleable.ListItemView3
    @JvmField val listItemAttrs: IntArray = R.styleable.ListItemView4
    @JvmField val checkableListItemView: IntArray = R.styleable.CheckableListItemView
    @JvmField val BannerComponent: IntArray = R.styleable.BannerComponent
    @JvmField val PrimaryButtonComponent: IntArray = R.styleable.PrimaryButtonComponent
    @JvmField val SecondaryButtonComponent: IntArray = R.styleable.SecondaryButtonComponent
    @JvmField val TertiaryButtonComponent: IntArray = R.styleable.TertiaryButtonComponent
    @JvmField val ListItemCompactNavigationComponent: IntArray = R.styleable.ListItemCompactNavigationComponent
    @JvmField val ListItemCompactToggle: IntArray = R.styleable.ListItemCompactToggle
    @JvmField val ListItemStandardToggleComponent: IntArray = R.styleable.ListItemStandardToggleComponent
    @JvmField val EmptyStateComponent: IntArray = R.styleable.EmptyStateComponent
    @JvmField val NavigationBottomSheetComponent: IntArray = R.styleable.NavigationBottomSheetComponent
    @JvmField val LoadingComponent: IntArray = R.styleable.LoadingComponent
    @JvmField val ListFooterCompactComponent: IntArray = R.styleable.ListFooterCompactComponent
    @JvmField val ListItemContainedNavigationComponent: IntArray = R.styleable.ListItemContainedNavigationComponent
    @JvmField val FixedMarkerComponent: IntArray = R.styleable.FixedMarkerComponent
    @JvmField val FloatingActionButtonComponent: IntArray = R.styleable.FloatingActionButtonComponent
    @JvmField val ListItemStandardActionableComponent: IntArray = R.styleable.ListItemStandardActionableComponent
    @JvmField val AddressSearchBarComponent: IntArray = R.styleable.AddressSearchBarComponent
    @JvmField val SearchBarComponent: IntArray = R.styleable.SearchBarComponent
}
