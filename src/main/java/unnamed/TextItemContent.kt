/*
 * A function object that yields a string for a composer and a change mask by calling the wrapped
 * TextProvider between the surrounding composer calls.
 */
package unnamed

class TextItemContent(private val textSource: TextProvider) : (SG, Int) -> String {

    // Wraps the text lookup in a composition group, with optional tracing.
    override fun invoke(composer: SG, changed: Int): String {
        composer.U(-1451087197)
        if (ZG.J()) {
            ZG.S(
                -1451087197, changed, -1,
                "androidx.compose.foundation.text.TextItem.<anonymous> (ContextMenu.android.kt:98)"
            )
        }
        // The provider receives 0 as its mask, not the incoming changed value.
        val text = textSource(composer, 0)
        if (ZG.J()) {
            ZG.R()
        }
        composer.O()
        return text
    }
}
