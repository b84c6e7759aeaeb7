/*
 * Frame layout that inflates its binding layout into itself at construction, attaching the views
 * immediately as its children.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

internal class InflatedFrameLayout(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: LayoutBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = LayoutBinding.inflate(inflater, this, true)
    }


}
