/*
 * Shows one AdditionalInfo value as a single child view inside a FrameLayout. setup clears the
 * current children, then createView joins the messages into one text and picks a component by
 * variant: a banner for High, a notice for Medium and a note for Low. The High and Medium display
 * types map one-to-one onto the target component's severity or content kind.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.banner.BannerComponent.Severity
import com.solvezo.empark.presentation.design_system.note.NoteComponent
import com.solvezo.empark.presentation.design_system.notice.NoticeComponent
import com.solvezo.empark.presentation.design_system.notice.NoticeComponent.NoticeContent
import unnamed.AdditionalInfo
import unnamed.Importance.HighImportance.HighDisplayType
import unnamed.Importance.MediumImportance.MediumDisplayType

class AdditionalInfoComponent(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    private fun createView(
        config: AdditionalInfo,
        context: Context,
    ): View {
        // Messages are shown one per line, so ["A", "B"] becomes "A\nB".
        val message = config.messages.joinToString("\n")

        // This when has no else branch, so each new AdditionalInfo variant needs its own branch
        // here before the code compiles.
        return when (config) {
            is AdditionalInfo.High -> createBanner(config, context, message)
            is AdditionalInfo.Medium -> createNotice(config, context, message)
            is AdditionalInfo.Low -> createNote(config, context, message)
        }
    }

    private fun createBanner(
        config: AdditionalInfo.High,
        context: Context,
        message: String,
    ): BannerComponent {
        val view = BannerComponent(context)
        val severity =
            when (config.displayType) {
                HighDisplayType.INFO -> Severity.INFO
                HighDisplayType.WARNING -> Severity.WARNING
                HighDisplayType.NEGATIVE -> Severity.NEGATIVE
            }

        view.setup(BannerComponent.SetupConfig(severity, message))
        // Of the three component types, only the banner has its margins reset before it is
        // returned.
        view.resetMargins()
        return view
    }

    private fun createNote(
        config: AdditionalInfo.Low,
        context: Context,
        message: String,
    ): NoteComponent {
        val view = NoteComponent(context)
        view.setup(NoteComponent.SetupConfig(message))
        return view
    }

    private fun createNotice(
        config: AdditionalInfo.Medium,
        context: Context,
        message: String,
    ): NoticeComponent {
        val view = NoticeComponent(context)
        val content =
            when (config.displayType) {
                MediumDisplayType.INFO -> NoticeContent.Info(message)
                MediumDisplayType.WARNING -> NoticeContent.Warning(message)
                MediumDisplayType.NEGATIVE -> NoticeContent.Negative(message)
                // POSITIVE exists only for medium importance, because HighDisplayType has no
                // matching severity.
                MediumDisplayType.POSITIVE -> NoticeContent.Positive(message)
            }

        view.setup(content)
        return view
    }

    fun setup(config: AdditionalInfo) {
        // Clearing first keeps at most one child, so repeated setup calls replace the earlier view
        // instead of stacking views.
        removeAllViews()
        val view = createView(config, context)
        addView(view)
    }
}
