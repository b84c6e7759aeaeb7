package io.emma.android.controllers

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import io.emma.android.utils.EMMALog
import java.net.HttpURLConnection
import java.net.URL

/** Loads the images of campaigns: fetched off the main thread, handed over on it. */
object EMMAImageController {

    /** Shows the image at [url] in [imageView]. */
    @JvmStatic
    fun loadImage(context: Context, url: String, imageView: ImageView) {
        fetch(url) { bitmap -> imageView.setImageBitmap(bitmap) }
    }

    /** Gives the image at [url] cropped to a circle (the ad ball's shape). */
    @JvmStatic
    fun loadCropImage(activity: Activity, url: String, onLoaded: (Drawable) -> Unit) {
        fetch(url) { bitmap ->
            val drawable = RoundedBitmapDrawableFactory.create(activity.resources, bitmap)
            drawable.isCircular = true
            onLoaded(drawable)
        }
    }

    private fun fetch(url: String, onLoaded: (Bitmap) -> Unit) {
        val mainThread = Handler(Looper.getMainLooper())
        Thread {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    val bitmap = connection.inputStream.use { BitmapFactory.decodeStream(it) }
                    if (bitmap != null) mainThread.post { onLoaded(bitmap) } else EMMALog.w("Image not decodable: $url")
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                EMMALog.e("Error loading image $url", e)
            }
        }.start()
    }
}
