/*
 * Turns a list of image items into list rows, where each holder inflates its own item layout and
 * fills image with tint, title and subtitle from the model.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

class ItemListAdapter(
    private val context: Context,
    models: List<ContentConfig.ImageItem>
) : BaseListAdapter<ContentConfig.ImageItem>(context, models.toMutableList()) {
    override fun createViewHolder(
        parent: ViewGroup,
        inflater: LayoutInflater
    ): ClickThrottledRenderer<ContentConfig.ImageItem> {
        val binding = ItemBinding.inflate(inflater, parent, false)
        val view = binding.root
        // The bind lambda keeps the binding made at inflation, so each holder writes only to its
        // own views; the second lambda argument is ignored.
        return ClickThrottledRenderer.SimpleRenderer(view) { model, _ ->
            binding.image.setImageResourceAndTint(model.imageRes, model.tintRes)
            binding.title.text = model.title
            binding.subtitle.text = model.subtitle
        }
    }
}
