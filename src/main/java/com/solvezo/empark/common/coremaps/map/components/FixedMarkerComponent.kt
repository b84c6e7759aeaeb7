/*
 * Overlays a fixed marker on the map, with an info dialog slot. When registered as a camera
 * listener, it cross-fades its two icons: once the camera starts moving, the location icon fades
 * out and the pin fades in; once the camera goes idle, the reverse happens. The info dialog
 * container is used as a single-child slot. inflateInfoDialog replaces its content, getInfoDialog
 * returns the current child or creates a MapPinInfoWindow, and dismissInfoDialog only detaches
 * click listeners, leaving the view in place.
 */
package com.solvezo.empark.common.coremaps.map.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvezo.empark.R
import com.google.android.gms.maps.GoogleMap
import unnamed.MapPinInfoWindow

class FixedMarkerComponent(context: Context, attrs: AttributeSet):ConstraintLayout(context,attrs), GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener {

    private var locationMarkerIcon: ImageView? = null
    private var pinMarkerIcon: ImageView? = null
    private var infoDialogContainer : FrameLayout? = null

    // Styleable index 0 is the location marker drawable, index 1 the pin marker drawable
    private fun applyAttributes(properties: TypedArray) = properties.run {
        val resource = getDrawable(R.styleable.FixedMarkerComponent_fixedMarkerLocationIcon)
        resource?.let {  locationMarkerIcon?.setImageDrawable(it)}
        val pinResource = getDrawable(R.styleable.FixedMarkerComponent_fixedMarkerPinIcon)
        pinResource?.let { pinMarkerIcon?.setImageDrawable(it) }
        // Makes run return Unit rather than the result of the last let, so the function's type
        // stays Unit.
        Unit
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(com.solvezo.empark.R.layout.map_fixed_marker_component, this, true)

        locationMarkerIcon = findViewById(com.solvezo.empark.R.id.fixed_marker_location_icon)
        pinMarkerIcon = findViewById(com.solvezo.empark.R.id.fixed_marker_icon)
        infoDialogContainer = findViewById(com.solvezo.empark.R.id.fixed_marker_info_dialog)

        // The views are looked up first so the attributes have targets; the TypedArray is recycled
        // right after use.
        context.theme.obtainStyledAttributes(
            attrs,
            com.solvezo.empark.R.styleable.FixedMarkerComponent,
            0, 0
        ).apply {
            applyAttributes(this)
            recycle()
        }
    }

    /** Inflates [resId] into the info dialog container, replacing any previous content. */
    fun inflateInfoDialog(resId:Int) : View? = when(infoDialogContainer?.getChildAt(0) != null) {
        // Both branches inflate with attachToRoot true and then return the container's first
        // child. That child is the newly inflated root, because any old children have been removed
        // first.
        true -> {
            infoDialogContainer?.removeAllViews()
            LayoutInflater.from(context).inflate(resId,infoDialogContainer,true)
            infoDialogContainer?.getChildAt(0)
        }
        false -> {
            LayoutInflater.from(context).inflate(resId,infoDialogContainer,true)
            infoDialogContainer?.getChildAt(0)
        }
    }

    /**
     * Only the click listener is cleared; the child stays in the container, so a later
     * getInfoDialog returns it again.
     */
    fun dismissInfoDialog() = when(val view  = infoDialogContainer?.getChildAt(0)) {
        is MapPinInfoWindow -> view.clearDialogClickListener()
        null -> {}
        else-> view.setOnClickListener(null)
    }

    /**
     * Creates the MapPinInfoWindow lazily when the slot is empty. If a layout was already inflated
     * with inflateInfoDialog, that view is returned instead, whatever its type.
     */
    fun getInfoDialog() : View =  when(val view  = infoDialogContainer?.getChildAt(0)) {
        null ->  {
            val window = MapPinInfoWindow(context, null)
            infoDialogContainer?.addView(window)
            window
        }
        else -> view
    }

    /**
     * Each camera event loads fresh fade_in and fade_out animations, starting them on the two
     * icons in opposite directions.
     */
    override fun onCameraIdle() {
        locationMarkerIcon?.startAnimation(AnimationUtils.loadAnimation(context, com.solvezo.empark.R.anim.fade_in))
        pinMarkerIcon?.startAnimation(AnimationUtils.loadAnimation(context, com.solvezo.empark.R.anim.fade_out))
    }

    override fun onCameraMoveStarted(reason: Int) {
        locationMarkerIcon?.startAnimation(AnimationUtils.loadAnimation(context, com.solvezo.empark.R.anim.fade_out))
        pinMarkerIcon?.startAnimation(AnimationUtils.loadAnimation(context, com.solvezo.empark.R.anim.fade_in))
    }

    fun setLocationMarkerIcon(resource:Drawable) {
        locationMarkerIcon?.setImageDrawable(resource)
    }

    fun setPinMarkerIconBackground(resId:Int) {
        pinMarkerIcon?.setBackgroundResource(resId)
    }

    fun setPintMarkerIcon(resource:Drawable) {
        pinMarkerIcon?.setImageDrawable(resource)
    }
}
