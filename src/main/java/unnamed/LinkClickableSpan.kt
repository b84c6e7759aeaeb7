/*
 * Clickable text span whose clicks call a() on link and ignore the clicked view.
 */
package unnamed

import android.text.style.ClickableSpan
import android.view.View

private class LinkClickableSpan(private val link: cT0) : ClickableSpan() {
    override fun onClick(widget: View) {
        link.a()
    }
}
