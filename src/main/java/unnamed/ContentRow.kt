/*
 * Describes a row of content as plain data and builds an Android view for it when createView is
 * called. Each subclass inflates its own binding, sets an image and a title, then adds either a
 * description or a numbered list of items, and returns the binding's root. A new view is built on
 * every call.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import java.io.Serializable

sealed class ContentRow : Serializable {

    abstract fun createView(context: Context): View

    class ImageTextRow(
        private val imageResId: Int,
        private val title: String,
        private val description: String
    ) :
        ContentRow() {

        override fun createView(context: Context): View {
            // No parent is passed to inflate, so the returned root is not attached anywhere; the
            // caller must add it to a container.
            val binding = ImageTextRowBinding.inflate(LayoutInflater.from(context))
            binding.imageView.setImageResource(imageResId)
            binding.titleView.text = title
            binding.descriptionView.text = description
            return binding.root
        }
    }

    class ImageListRow(
        private val imageResId: Int,
        private val title: String,
        private val items: List<String>
    ) :
        ContentRow() {

        override fun createView(context: Context): View {
            val binding = ImageListRowBinding.inflate(LayoutInflater.from(context))
            binding.imageView.setImageResource(imageResId)
            binding.titleView.text = title
            items.forEachIndexed { index, item ->
                val itemBinding = ImageListItemBinding.inflate(LayoutInflater.from(context))
                // Numbering starts at 1: the item at index 0 shows "1" and the third item shows
                // "3".
                itemBinding.numberView.text = (index + 1).toString()
                itemBinding.textView.text = item
                binding.itemsContainer.addView(itemBinding.root)
            }
            return binding.root
        }
    }
}
