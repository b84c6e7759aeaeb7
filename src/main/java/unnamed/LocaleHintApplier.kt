/*
 * Copies an app locale list into an EditorInfo's hint locales for the input method.
 */
package unnamed

import android.os.LocaleList
import android.view.inputmethod.EditorInfo

internal object LocaleHintApplier {
    fun applyLocaleHints(
        editorInfo: EditorInfo,
        localeList: AppLocaleList
    ) {
        // A list equal to the empty one clears the hints instead of building a LocaleList.
        if (localeList == AppLocaleList.empty()) {
            editorInfo.hintLocales = null
        } else {
            editorInfo.hintLocales = LocaleList(
                *localeList.map { it.toJavaLocale() }
                    .toTypedArray()
            )
        }
    }
}
