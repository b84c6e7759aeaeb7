package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/** Utility functions for loading an external image via Picasso. */
class PicassoImageLoader {
    companion object {
        /**
         * Loads an image via Picasso and executes the given [block] when the image is available.
         *
         * @param [url] The image URL to be loaded.
         * @param [block] The function to be executed with the loaded bitmap.
         *
         * @return The loading target.
         */
        fun loadBitmap(url: String, block: (Bitmap) -> Unit): Target {
            // Picasso keeps only a weak reference to a Target, so the caller must hold the
            // returned target or block may never run.
            val target = BitmapLoadTarget(block)
            Picasso.get().load(url).into(target)
            return target
        }

        /**
         * Loads an image via Picasso and directly loads it into the given [imageView].
         *
         * @param [url] The image URL to be loaded.
         * @param [imageView] The image view that will receive the loading result.
         *
         * @return The loading target.
         */
        fun loadInto(url: String, imageView: ImageView): Target =
            loadBitmap(url) { imageView.setImageBitmap(it) }

        private class BitmapLoadTarget(
            private val block: (Bitmap) -> Unit,
        ) : Target {

            /**
             * Called for any load source, cache or network alike.
             */
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) =
                block(bitmap)

            /**
             * A failed load never calls block, so the caller or image view keeps its previous
             * state.
             */
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) { /* No-op */ }
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) { /* No-op */ }
        }
    }
}
