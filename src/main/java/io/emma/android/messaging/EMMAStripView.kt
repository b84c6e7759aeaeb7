/*
 * Shows a one-line colored text strip at the top of the current activity's content for a strip
 * campaign, and later removes it. show() first checks the activity and the content root's first
 * child. It then builds either a centered TextView or a scrolling ScrollTextView, depending on the
 * measured text width. If the activity is not full screen, it tints the status bar, pushes the
 * first child down with a top margin, and inserts the strip at index 1 of the content root.
 * closeStrip() undoes the status bar change and the margin, removes the strip and notifies the
 * campaign controller. The saved status bar values and isDefaultFullScreen are set only inside
 * show(), so closeStrip() depends on show() having run first.
 */
package io.emma.android.messaging

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import io.emma.android.R
import io.emma.android.controllers.EMMAController
import io.emma.android.model.EMMAStripCampaign
import io.emma.android.utils.EMMALog
import io.emma.android.utils.EMMAUtils

import unnamed.InsetsHolder
import unnamed.ViewInsets

/**
 * The activity is the view's context, and the campaign supplies the message, both colors,
 * shownTime and the ids used in the log.
 */
@SuppressLint("ViewConstructor")
@Suppress("DEPRECATION")
internal class EMMAStripView(
    private val emmaController: EMMAController,
    private val currentActivity: Activity,
    private val campaign: EMMAStripCampaign
) : FrameLayout(currentActivity) {
    /** Status bar color and system UI visibility before the strip was shown, restored on close. */
    private var originalStatusBarColor: Int = 0
    /**
     * Both saved values are captured only in the non-full-screen branch of show(), and
     * closeStrip() restores them only in that same case, so their zero defaults are never written
     * back.
     */
    private var originalSystemUiVisibility: Int = 0
    /** The communicationId parameter is used to recognize an impression originator, as, this happens
     * to be a strip ("6"). */
    private val communicationId: Int = 6
    /** Content root of the current activity. */
    private val rootLayout: FrameLayout = currentActivity.findViewById(android.R.id.content)
    /**
     * Read once at construction, so a child added to the content root later is not seen; show()
     * aborts when this is null, and later methods rely on that check when they use !!.
     */
    private val screenDirectChild: View?
        = rootLayout.getChildAt(0)
    /** Needed to detect fullscreen activities. */
    private var isDefaultFullScreen: Boolean = true

    /**
     * On API 35+ with targetSdk 35+ and no theme opt-out, content can draw under the status bar,
     * so a listener derives the margin from the live top inset. For example, a 63px inset plus 5dp
     * at density 2.625 (13.125 truncated to 13) gives a 76px margin. Otherwise the margin is the
     * fixed status bar height.
     */
    private fun addDirectChildMargin() {
        val child = screenDirectChild!!
        // Null params get margin params so the cast below succeeds; show() has already rejected
        // non-margin params.
        if (child.layoutParams == null) {
            child.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val appContext = emmaController.applicationContext
            val targetSdk = EMMAUtils.getTargetSdkVersion(appContext)

            if (targetSdk >= 35 && !hasEdgeToEdgeOptOut()) {
                val stripBottomMarginPx = EMMAUtils.convertDpToPx(appContext, 5f).toInt()
                ViewInsets.setOnApplyInsetsListener(rootLayout) { _: View?, insets: InsetsHolder ->
                    val topInset = insets.topInset
                    // Pads this strip, not the child, so its text sits below the status bar with a
                    // 5dp gap beneath.
                    setPadding(0, topInset, 0, stripBottomMarginPx)
                    val finalMargin = topInset + stripBottomMarginPx
                    (screenDirectChild!!.layoutParams as
                            ViewGroup.MarginLayoutParams).topMargin = finalMargin
                    insets
                }
                // Skips the fixed status-bar margin below, because the listener sets the margin
                // whenever insets are dispatched.
                return
            }
        }

        (child.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            emmaController.appController.statusBarHeight
    }

    /**
     * Looks up the framework attribute by name at runtime and reads it from the activity theme. An
     * id of 0 or any exception counts as no opt-out, and the TypedArray is recycled before the
     * value is returned.
     */
    private fun hasEdgeToEdgeOptOut(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && try {
            val resId = currentActivity.resources.getIdentifier(
                "windowOptOutEdgeToEdgeEnforcement",
                "attr",
                "android")
            if (resId == 0) {
                false
            } else {
                val attrs = intArrayOf(resId)
                val typedArray = currentActivity.theme.obtainStyledAttributes(attrs)
                val optOut = typedArray.getBoolean(0, false)
                typedArray.recycle()
                optOut
            }
        } catch (exception: Exception) {
            false
        }
    /**
     * Checks whether the text is larger than screen width, measured with the text view's "Paint".
     *
     * @return <code>boolean</code> indicating whether the text is larger than width of screen
     */
    private fun isTextTooLarge(text: String): Boolean {
        val textView = TextView(currentActivity)
        // Measures with a fresh TextView's default paint, before the bold typeface is applied. For
        // example, a 1080px screen gives a 1028px limit, and text measuring 1030px takes the
        // scrolling path.
        return (textView.paint.measureText(text) >=
                EMMAUtils.getScreenWidth(currentActivity).toFloat() - 52)
    }

    private fun prepareStripTextView(textView: TextView, textColor: String, message: String) {
        // The text height equals the status bar height, so the strip matches the bar it recolors.
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            emmaController.appController.statusBarHeight)
        textView.setTextColor(Color.parseColor(textColor))
        textView.setTypeface(null, Typeface.BOLD)
        textView.setSingleLine(true)
        // A ScrollTextView already holds the doubled message from show(); overwriting it with the
        // single message would break the seamless scroll loop.
        if (textView !is ScrollTextView) {
            textView.text = message
        }
        textView.isSelected = true
    }

    /**
     * The text goes into the strip, and then the strip goes into the content root. Only
     * non-full-screen activities get top gravity, plus a status-bar-height margin when the first
     * child fits system windows.
     */
    private fun presentView(textView: TextView) {
        addView(textView)
        if (!isDefaultFullScreen) {
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = if (screenDirectChild!!.fitsSystemWindows) {
                emmaController.appController.statusBarHeight
            } else {
                0
            }
            layoutParams.gravity = Gravity.TOP
            // Index 1 places the strip right after the first child, so it draws above that child;
            // show() has verified that the child exists.
            rootLayout.addView(this, 1, layoutParams)
        } else {
            // Uses the MATCH_PARENT by WRAP_CONTENT params that show() already set on the strip.
            rootLayout.addView(this, 1)
        }
    }

    /**
     * Mirrors addDirectChildMargin under the same edge-to-edge condition. It replaces the insets
     * listener with one that clears the padding and margin, which takes effect on the next insets
     * dispatch; otherwise it resets the margin at once.
     */
    private fun removeDirectChildMargin() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val appContext = emmaController.applicationContext
            val targetSdk = EMMAUtils.getTargetSdkVersion(appContext)

            if (targetSdk >= 35 && !hasEdgeToEdgeOptOut()) {
                ViewInsets.setOnApplyInsetsListener(rootLayout) { _: View?, insets: InsetsHolder ->
                    setPadding(0, 0, 0, 0)
                    (screenDirectChild!!.layoutParams as
                            ViewGroup.MarginLayoutParams).topMargin = 0
                    insets
                }
                return
            }
        }

        (screenDirectChild!!.layoutParams as
                ViewGroup.MarginLayoutParams).topMargin = 0
    }

    /**
     * Instructs the view to be closed and notifies the hiding try to campaign controller.
     */
    fun closeStrip() {
        if (!isDefaultFullScreen) {
            currentActivity.window.statusBarColor = originalStatusBarColor
            currentActivity.window.decorView.systemUiVisibility = originalSystemUiVisibility
        }
        // The order matters: the view is detached, then the layout is restored, and only then is
        // the campaign controller told that the message was hidden.
        rootLayout.removeView(this)
        removeDirectChildMargin()
        emmaController.campaignController.invokeHideInAppMessage(campaign)
    }

    /**
     * Show this [EMMAStripView] inside the current direct root child of screen.
     */
    fun show() {
        // A finished or destroyed activity cannot host the strip, so nothing is shown and no
        // impression is sent.
        if (!EMMAUtils.isValidActivityAtRuntime(currentActivity)) {
            EMMALog.d("The strip will not be shown in a null context or in activity finished or destroyed")
            return
        }
        val directChild = screenDirectChild
        // Null params are accepted because addDirectChildMargin creates margin params for them;
        // any other params type would fail its cast.
        if (directChild == null ||
                (directChild.layoutParams != null
                && directChild.layoutParams !is ViewGroup.MarginLayoutParams)
        ) {
            EMMALog.w("Strip cannot be loaded: problems with root direct child")
            return
        }
        id = R.id.emma_strip_id
        layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Color.parseColor throws IllegalArgumentException for an unparsable color string.
        this.setBackgroundColor(Color.parseColor(campaign.backgroundColor))

        // A null message throws here, before any view or window state has been changed.
        val message = campaign.message!!
        if (isTextTooLarge(message)) {
            val wavelengthTextView = ScrollTextView(currentActivity)
            wavelengthTextView.gravity = Gravity.CENTER_VERTICAL
            // Two copies, each followed by ten spaces, make half the text width exactly one
            // period, so scrolling by that half and restarting at zero looks continuous.
            wavelengthTextView.text =
                campaign.message + "          " +
                    campaign.message + "          "

            val wavelengthTextViewRef = wavelengthTextView
            // Posting defers the start until after presentView below has added the view in this
            // same call.
            wavelengthTextViewRef.post { wavelengthTextView.startScroll() }

            prepareStripTextView(wavelengthTextView, campaign.textColor,
                campaign.message)
            // Only non-full-screen activities save the original status bar state, tint the bar
            // with the strip background and adapt the icon color to it.
            if (!EMMAUtils.isFullScreen(currentActivity)) {
                isDefaultFullScreen = false
                originalStatusBarColor = currentActivity.window.statusBarColor
                originalSystemUiVisibility = currentActivity.window.decorView.systemUiVisibility
                val statusBarColor = Color.parseColor(campaign.backgroundColor)
                currentActivity.window.statusBarColor = statusBarColor
                EMMAUtils.updateStatusBarIconsColor(currentActivity.window, statusBarColor)
            }
            addDirectChildMargin()
            presentView(wavelengthTextView)
        } else {
            val textView = TextView(currentActivity)
            textView.gravity = Gravity.CENTER
            prepareStripTextView(textView, campaign.textColor, campaign.message)
            if (!EMMAUtils.isFullScreen(currentActivity)) {
                isDefaultFullScreen = false
                originalStatusBarColor = currentActivity.window.statusBarColor
                originalSystemUiVisibility = currentActivity.window.decorView.systemUiVisibility
                val statusBarColor = Color.parseColor(campaign.backgroundColor)
                currentActivity.window.statusBarColor = statusBarColor
                EMMAUtils.updateStatusBarIconsColor(currentActivity.window, statusBarColor)
            }
            addDirectChildMargin()
            presentView(textView)
        }

        // shownTime is in milliseconds. A value of zero or less leaves the strip up until
        // closeStrip() is called from elsewhere.
        if (campaign.shownTime > 0) {
            Handler(currentActivity.mainLooper).postDelayed(
                {
                    closeStrip()
                },
                campaign.shownTime,
            )
        }

        emmaController.campaignController.invokeShownInAppMessage(campaign)
        // The fixed communicationId of 6 marks this impression as coming from a strip.
        emmaController.campaignController.sendImpression(communicationId, campaign)
        EMMALog.d("Showing strip with url:" + campaign.campaignUrl
            + " and id " + campaign.campaignID)
    }

    @SuppressLint("AppCompatCustomView")
    private class ScrollTextView(context: Context?, attrs: AttributeSet?, defStyle: Int) :
        TextView(context, attrs, defStyle) {
        /** Duration of one scroll cycle in milliseconds. */
        private val mRndDuration: Long = 15000
        /**
         * Kept so that onDetachedFromWindow can cancel the infinite animation.
         */
        private var animator: ValueAnimator? = null

        /**
         * Single line with no ellipsis, so the whole doubled text lays out on one line and can be
         * scrolled past the view's width.
         */
        init {
            setSingleLine()
            ellipsize = null
        }

        constructor(context: Context?) : this(context, null)

        constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)

        /**
         * Without this cancel, the infinitely repeating animator would keep running after the
         * strip is removed.
         */
        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            animator?.cancel()
            animator = null
        }

        /**
         * Scrolls the text horizontally over half of its width, repeating indefinitely.
         */
        fun startScroll() {
            // If one copy plus its spaces measures 800px, the full text is 1600px, so the view
            // scrolls 0..800 linearly over 15 s and then jumps back to 0.
            val scrollAmount = (paint.measureText(text.toString()) / 2).toInt()
            val animator =
                ValueAnimator.ofInt(0, scrollAmount).apply {
                    duration = mRndDuration // Set duration
                    interpolator = LinearInterpolator()
                    repeatCount = ValueAnimator.INFINITE // Set to repeat infinitely
                    repeatMode = ValueAnimator.RESTART // Set repeat mode

                    addUpdateListener { valueAnimator ->
                    // Get animated value and update the scroll position
                    val scrollTo = valueAnimator.animatedValue as Int
                    // Moves the content offset only; the view's own position and size stay
                    // unchanged.
                    scrollTo(scrollTo, 0) // Scroll horizontally
                }
            }
            animator.start() // Start the animation
            this.animator = animator
        }
    }

    companion object {
        /**
         * Scrolls the given view one pixel at a time while there is content left to show.
         */
        private fun moveScroll(scrollView: TextView) {
            // Scrolls one pixel while scrollX is less than the view width minus the root view
            // width.
            if (scrollView.scrollX < scrollView.width - scrollView.rootView.width) {
                scrollView.scrollBy(1, 0)
            }
            // Reposts itself every 5 ms whether or not it moved, so once started it keeps
            // scheduling itself.
            scrollView.postDelayed({ moveScroll(scrollView) }, 5)
        }
    }
}
