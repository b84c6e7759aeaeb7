/*
 * Each row type wraps one component config and exposes it only through a getter, so an adapter can
 * branch on the subclass and hand the config to the matching component. Headers, footers and the
 * notice each hold a single config, while section rows also carry a container type.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.design_system.notice.NoticeComponent

/**
 * One row of a SummaryAdapter: a header, a section row, a footer or a notice.
 */
sealed class SummaryAdapterModel {

    /**
     * Unlike the other rows, its constructor and getter are internal, so only code in the same
     * module can create or read it.
     */
    class StandardHeader internal constructor(
        private val header: ListItemStandardActionableComponent.SetupConfig
    ) : SummaryAdapterModel() {
        internal fun headerModel() = header
    }

    class CompactHeader(private val header: ListItemView.ContentSpec) : SummaryAdapterModel() {
        fun headerModel() = header
    }

    /**
     * Pairs a section row with the container type it is shown in.
     */
    class ItemModel(
        private val item: SummarySectionItem,
        private val containerType: ComponentWrapper.ContainerType
    ) : SummaryAdapterModel() {
        fun sectionItem() = item
        fun containerType() = containerType
    }

    class StandardFooter(private val footer: ListFooterStandardComponent.SetupConfig) : SummaryAdapterModel() {
        fun footerModel() = footer
    }

    class CompactFooter(private val footer: ListFooterCompactComponent.SetupConfig) : SummaryAdapterModel() {
        fun footerModel() = footer
    }

    class FooterNoticeModel(private val notice: NoticeComponent.NoticeContent) : SummaryAdapterModel() {
        fun noticeModel() = notice
    }
}
