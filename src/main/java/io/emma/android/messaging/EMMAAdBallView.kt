/*
 * Shows a draggable floating ball over the current activity's content view, and lets a tap on it
 * open the campaign URL either in a web panel drawn beneath the ball or through the link
 * controller. show() works out pixel sizes, builds the close target, the ball image and the hidden
 * web panel, then reveals the ball once its image loads. The touch listener reads and sets the
 * shared flags showingContent, inTrash and moving. Together these decide on release whether to
 * open content, close content, dismiss the ball or snap it to a side. close() detaches everything,
 * nulls the child fields and tells the campaign controller.
 */
package io.emma.android.messaging

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.GradientDrawable.Orientation
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.emma.android.controllers.EMMAController
import io.emma.android.controllers.EMMAImageController
import io.emma.android.controllers.EMMALinkController
import io.emma.android.model.EMMAAdBallCampaign
import io.emma.android.model.EMMAClickMode
import io.emma.android.net.EMMAWebViewClient
import io.emma.android.utils.EMMALog
import io.emma.android.utils.EMMAUrlUtils
import io.emma.android.utils.EMMAUtils
import kotlin.math.abs

/**
 * The context is the controller's current activity at construction time, and nothing appears until
 * show() is called.
 */
@SuppressLint("ViewConstructor")
class EMMAAdBallView(private val emmaController: EMMAController, private val campaign: EMMAAdBallCampaign) :
    FrameLayout(emmaController.currentActivity) {

    companion object {
        /**
         * The move handler multiplies this by imageSize and halves the result to get the hovered
         * corner radius, for example 198 px gives 257 and a radius of 128.
         */
        private const val AD_BALL_TRASH_RADIUS_MULTIPLIER = 1.3f
        /**
         * The size is in dp and show() scales it by densityDpi / 160, so 480 dpi gives a factor of
         * 3 and an imageSize of 198 px.
         */
        private const val AD_BALL_SIZE = 66f
        /**
         * At density 3 this becomes a bottomSpace of 45 px, which sets the close target's margin,
         * the strip height and the gaps in the web panel.
         */
        private const val AD_BALL_BOTTOM_MARGIN = 15f
        /**
         * This is in raw pixels and is not scaled by density; it is compared against |dx| + |dy|
         * of the drag.
         */
        private const val AD_BALL_SWIPE_THRESHOLD = 10f
    }

    /**
     * Every impression, click and dismissed click sent from this view passes this same value.
     */
    private val communicationId = 4
    /**
     * Both screen fields come from the default display metrics in show() and stay 0 before it
     * runs.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * showContent saves these before moving the ball, and closeContent animates the ball back to
     * them.
     */
    private var lastXPos = 0f
    private var lastYPos = 0f
    private var adBallImage: ImageView? = null
    private var closeAdBall: TextView? = null
    private var closeBackground: View? = null
    private var webViewLayout: LinearLayout? = null
    private var adBallWebView: EMMAWebView? = null
    private var closeParams: LayoutParams? = null
    /**
     * This is true while the web panel is open; any drag past the threshold clears it.
     */
    private var showingContent = false
    /**
     * This is true while the ball's centre sits below the top of the bottom gradient strip.
     */
    private var inTrash = false
    /**
     * Both ACTION_DOWN and ACTION_UP reset this; only a move past the threshold sets it, which is
     * how a tap is told apart from a drag.
     */
    private var moving = false
    private val currentActivity = emmaController.currentActivity

    /**
     * Both sizes must be set before the child views are built, because their layout params are
     * taken from them.
     */
    private var imageSize = 0
    private var bottomSpace = 0

    /**
     * This listener is attached only to the ball image.
     */
    private inner class AdBallTouchListener : OnTouchListener {
        /**
         * These hold the view position and raw finger position at ACTION_DOWN, so each move places
         * the view relative to where the drag began.
         */
        private var initialX = 0
        private var initialY = 0
        private var initialTouchX = 0f
        private var initialTouchY = 0f

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val location = IntArray(2)
                    view.getLocationInWindow(location)
                    initialX = view.x.toInt()
                    initialY = view.y.toInt()
                    initialTouchX = event.rawX
                    initialTouchY = event.rawY
                    // A press reveals the close target and hides an open panel but leaves
                    // showingContent true, so a plain tap then closes the content on release.
                    closeAdBall?.visibility = VISIBLE
                    closeBackground!!.visibility = VISIBLE
                    if (showingContent) {
                        setWebViewVisibility(INVISIBLE)
                    }
                    moving = false
                }

                MotionEvent.ACTION_MOVE -> {
                    // For example, a press at rawX 500 with view.x 100 followed by a move to rawX
                    // 530 puts view.x at 130.
                    val newX = event.rawX - initialTouchX
                    val newY = event.rawY - initialTouchY
                    view.x = initialX + newX
                    view.y = initialY + newY
                    // The view follows the finger even below the threshold; for example dx 4 and
                    // dy 5 sum to 9 and still count as a tap, while 6 and 5 sum to 11 and count as
                    // a drag.
                    if (abs(newX) + abs(newY) > AD_BALL_SWIPE_THRESHOLD) {
                        moving = true
                        // For example, with screenHeight 1920 and a strip of 378 px, the ball
                        // counts as in the trash once its centre passes 1542.
                        if (view.y + imageSize / 2 > screenHeight - (closeBackground?.height ?: 0)) {
                            inTrash = true
                            val trashRadius =
                                (AD_BALL_TRASH_RADIUS_MULTIPLIER * imageSize).toInt()
                            setCloseButtonShape(true, trashRadius / 2)
                            updateViewLayout(closeAdBall, closeParams)
                        } else if (inTrash) {
                            inTrash = false
                            setCloseButtonShape(false, imageSize / 2)
                            updateViewLayout(closeAdBall, closeParams)
                        }
                        // A real drag drops the content state; the panel was already hidden at
                        // ACTION_DOWN.
                        showingContent = false
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // Inside the trash the close target stays visible while the ball animates into
                    // it.
                    if (!inTrash) {
                        closeAdBall?.visibility = INVISIBLE
                        closeAdBall?.clearAnimation()
                        closeBackground!!.visibility = INVISIBLE
                    }
                    // The checks run in order: open content is closed; a tap sends a click in TAP
                    // mode and opens content; a drag into the trash dismisses; any other drag
                    // snaps to the nearer side.
                    if (showingContent) {
                        closeContent()
                    } else if (!moving) {
                        campaign.clickMode?.let {
                            if (it.type == EMMAClickMode.Type.TAP) {
                                emmaController.campaignController.sendClick(communicationId, campaign)
                            }
                        }
                        showContent(view)
                    } else {
                        if (inTrash) {
                            closeAdBallWithAnimation(view)
                        } else if (view.x <= (screenWidth - imageSize) / 2) {
                            view.animate().translationXBy(-view.x)
                        } else {
                            view.animate().translationXBy(screenWidth - imageSize - view.x)
                        }
                    }
                    moving = false
                }

                else -> return false
            }
            return true
        }
    }

    /**
     * This client turns web view events into campaign clicks, and closes the whole ball after
     * opening a browser or running a deep link.
     */
    private inner class EMMAAdBallWebViewClient(context: Context) :
        EMMAWebViewClient(context, campaign.clickMode) {
        override fun onClickEvent() {
            emmaController.campaignController.sendClick(communicationId, campaign)
        }

        override fun onDismissedClickEvent() {
            emmaController.campaignController.sendDismissedClick(communicationId, campaign)
        }

        override fun onOpenInBrowser() {
            close()
        }

        override fun onDeepLinkExecuted() {
            close()
        }
    }

    /**
     * The strip is added before the button so the button draws above it, and tag 1 marks the
     * normal look at the start.
     */
    private fun addCloseAdBallView() {
        closeAdBall = TextView(currentActivity).also {
            it.text = "x"
        }
        closeAdBall!!.typeface = Typeface.SANS_SERIF
        closeAdBall!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        closeAdBall!!.setTextColor(Color.BLACK)
        closeAdBall!!.gravity = Gravity.CENTER
        closeAdBall!!.tag = 1
        val trashBackground = GradientDrawable(
            Orientation.BOTTOM_TOP, intArrayOf(
                -0x22111112,
                -0x22111112,
                -0x11000001
            )
        )
        // Using half the side as the corner radius turns the square button into a circle.
        trashBackground.setCornerRadius((imageSize / 2).toFloat())
        setDrawableAsBackground(trashBackground)
        closeBackground = View(currentActivity)
        val closeGradient = GradientDrawable(
            Orientation.BOTTOM_TOP,
            intArrayOf(0x66000000, 0x33000000, 0x00000000)
        )
        closeGradient.cornerRadius = 0f
        closeBackground!!.background = closeGradient
        // The params are kept in a field because the move handler applies them again whenever the
        // shape changes.
        closeParams = LayoutParams(
            imageSize, imageSize, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        )
        closeParams!!.bottomMargin = bottomSpace * 2
        // The strip spans the full width and is imageSize + 4 * bottomSpace tall, for example 198
        // + 180 = 378 px.
        val backgroundParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            imageSize + bottomSpace * 4,
            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        )
        addView(closeBackground, backgroundParams)
        addView(closeAdBall, closeParams)
    }

    /**
     * The start corner comes from the campaign's gravity, and the top margin keeps a top placement
     * clear of the status bar.
     */
    private fun addImage() {
        adBallImage = ImageView(currentActivity)
        adBallImage!!.scaleType = ImageView.ScaleType.FIT_CENTER
        adBallImage!!.setOnTouchListener(AdBallTouchListener())
        val imageParams = LayoutParams(
            imageSize, imageSize, getGravityForLocation(campaign)
        ).also {
            it.topMargin = emmaController.appController.statusBarHeight
        }
        addView(adBallImage, imageParams)
    }

    /**
     * The dismissed click is sent before the animation starts; half the size difference centres
     * the ball on the button, and when the widths match the offset is 0.
     */
    private fun closeAdBallWithAnimation(view: View) {
        emmaController.campaignController.sendDismissedClick(communicationId, campaign)
        val difference = (closeAdBall?.width ?: 0) - imageSize
        val dif = if (difference < 0) -difference else difference
        // view.animate() returns the view's single ViewPropertyAnimator, so the Y translation
        // joins this same run, and close() fires when it ends.
        view.animate().translationXBy(closeAdBall!!.x + dif / 2 - view.x)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    close()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        view.animate().translationYBy(closeAdBall!!.y + dif / 2 - view.y)
    }

    /**
     * Each translation is the target minus the current position, which lands the ball back where
     * it was before content opened.
     */
    private fun closeContent() {
        showingContent = false
        adBallImage?.animate()?.translationXBy(lastXPos - adBallImage!!.x)
        adBallImage?.animate()?.translationYBy(lastYPos - adBallImage!!.y)
        setWebViewVisibility(INVISIBLE)
    }

    @SuppressLint("RtlHardcoded")
    private fun getGravityForLocation(adBallCampaign: EMMAAdBallCampaign): Int {
        var horizontalGravity = Gravity.LEFT
        when (adBallCampaign.horizontalLocation) {
            0 -> {
                horizontalGravity = Gravity.LEFT
            }

            1 -> {
                horizontalGravity = Gravity.RIGHT
            }
        }

        var verticalLocation = Gravity.TOP
        when (adBallCampaign.verticalLocation) {
            2 -> {
                verticalLocation = Gravity.BOTTOM
            }

            1 -> {
                verticalLocation = Gravity.CENTER_VERTICAL
            }

            0 -> {
                verticalLocation = Gravity.TOP
            }

            else -> {
                verticalLocation = Gravity.CENTER_VERTICAL
            }
        }

        return horizontalGravity or verticalLocation
    }

    /**
     * The panel stacks four rows: a tap area that closes the content, the arrow strip, a 3 px
     * divider and the web view, which fills the rest.
     */
    private fun prepareWebView() {
        webViewLayout = LinearLayout(currentActivity)
        webViewLayout!!.orientation = LinearLayout.VERTICAL
        val clearContent = View(currentActivity)
        clearContent.setOnClickListener { closeContent() }
        // showContent lifts the ball to y = bottomSpace / 3 + statusBar, so with bottomSpace 45
        // the arrow starts 15 px below the ball; the integer division gives 45 / 3 * 2 = 30.
        webViewLayout!!.addView(
            clearContent,
            LayoutParams.MATCH_PARENT,
            imageSize + emmaController.appController.statusBarHeight + bottomSpace / 3 * 2
        )
        val smallArrow = ArrowView(currentActivity)
        webViewLayout!!.addView(
            smallArrow,
            LayoutParams.MATCH_PARENT,
            imageSize / 5
        )
        val divisory = View(currentActivity)
        divisory.setBackgroundColor(0xffdddddd.toInt())
        webViewLayout!!.addView(divisory, LayoutParams.MATCH_PARENT, 3)
        adBallWebView = EMMAWebView(currentActivity).also {
            it.setClient(EMMAAdBallWebViewClient(currentActivity))
        }
        webViewLayout!!.addView(
            adBallWebView,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(webViewLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    // The close button's tag holds its state: 1 is the normal look, 0 the hovered (trash) look
    private fun setCloseButtonShape(onHover: Boolean, radius: Int) {
        if (onHover) {
            if (closeAdBall?.tag as Int == 1) {
                val scale = ScaleAnimation(
                    1.0f, 1.1f, 1.0f, 1.1f,
                    Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f
                )
                scale.fillAfter = true
                scale.duration = 200
                closeAdBall!!.startAnimation(scale)
            }
            closeAdBall!!.tag = 0
            closeAdBall!!.setTextColor(Color.WHITE)
            val trashBackground = GradientDrawable(
                Orientation.BOTTOM_TOP, intArrayOf(
                    -0x01000000,
                    -0x56000000,
                    0x66000000
                )
            )
            trashBackground.cornerRadius = radius.toFloat()
            setDrawableAsBackground(trashBackground)
        } else {
            if (closeAdBall?.tag as Int == 0) {
                val scale = ScaleAnimation(
                    1.0f, 0.9f, 1.0f, 0.9f,
                    Animation.RELATIVE_TO_SELF, .5f,
                    Animation.RELATIVE_TO_SELF, .5f
                )
                scale.fillAfter = true
                scale.duration = 200
                closeAdBall!!.startAnimation(scale)
            }
            closeAdBall!!.tag = 1
            closeAdBall!!.setTextColor(Color.BLACK)
            val trashBackground = GradientDrawable(
                Orientation.BOTTOM_TOP, intArrayOf(
                    -0x44000001,
                    -0x22000001, -0x1
                )
            )
            trashBackground.cornerRadius = radius.toFloat()
            setDrawableAsBackground(trashBackground)
        }
    }

    /**
     * Nothing happens if the close button has already been released.
     */
    private fun setDrawableAsBackground(drawable: Drawable) {
        closeAdBall?.apply {
            this.background = drawable
        }
    }

    /**
     * The visibility is applied to the panel and to each direct child; when shown, the ball is
     * brought above the panel, and with no panel the ball itself is hidden.
     */
    private fun setWebViewVisibility(visibility: Int) {
        if (webViewLayout != null) {
            webViewLayout!!.visibility = visibility
            for (i in 0 until webViewLayout!!.childCount) {
                webViewLayout!!.getChildAt(i)?.visibility = visibility
            }
            if (visibility == VISIBLE) {
                adBallImage?.bringToFront()
                webViewLayout?.setBackgroundColor(-0x56000000)
            } else {
                webViewLayout?.setBackgroundColor(0)
            }
        } else {
            adBallImage?.visibility = GONE
        }
    }

    /**
     * For a web address the ball centres horizontally under the status bar, for example at x 441
     * with width 1080, and loads the URL in the panel; any other URL goes to the link controller,
     * sends a click only in DEEPLINK mode, and then closes the ball.
     */
    private fun showContent(view: View) {
        if (EMMAUrlUtils.isWebAddress(campaign.campaignUrl)) {
            showingContent = true
            lastXPos = view.x
            lastYPos = view.y
            view.animate().translationXBy((screenWidth - imageSize) / 2 - view.x)
            view.animate().translationYBy(
                bottomSpace / 3 + emmaController.appController.statusBarHeight - view.y
            )
            adBallWebView?.update(campaign.campaignUrl, true)
            setWebViewVisibility(VISIBLE)
        } else {
            EMMALinkController(context).execute(campaign.campaignUrl)
            campaign.clickMode?.let {
                if (it.type == EMMAClickMode.Type.DEEPLINK) {
                    emmaController.campaignController.sendClick(communicationId, campaign)
                }
            }
            close()
        }
    }

    /**
     * Teardown hides the view, detaches it from the content view, removes and nulls the child
     * references, and then reports the close to the campaign controller.
     */
    fun close() {
        visibility = GONE
        val parentView = currentActivity.findViewById<View>(android.R.id.content) as ViewGroup?
        parentView?.removeView(this)
        if (adBallImage != null) removeView(adBallImage)
        if (closeAdBall != null) removeView(closeAdBall)
        if (closeBackground != null) removeView(closeBackground)
        if (webViewLayout != null) removeView(webViewLayout)
        adBallImage = null
        closeAdBall = null
        closeBackground = null
        webViewLayout = null
        removeAllViews()
        emmaController.campaignController.invokeCloseInAppMessage(campaign)
    }

    /**
     * The metrics are read before the children are built because their sizes depend on them; the
     * children then start hidden until the image loads.
     */
    fun show() {
        if (!EMMAUtils.isValidActivityAtRuntime(currentActivity)) {
            EMMALog.d("The adball will not be shown in a null context or in activity finished or destroyed")
            return
        }
        visibility = GONE
        val metrics = DisplayMetrics()
        currentActivity.windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        // For example, 480 dpi / 160 gives a factor of 3.0.
        val density = resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()
        imageSize = (AD_BALL_SIZE * density).toInt()
        bottomSpace = (AD_BALL_BOTTOM_MARGIN * density).toInt()
        addCloseAdBallView()
        addImage()
        prepareWebView()
        setWebViewVisibility(GONE)
        adBallImage!!.visibility = GONE
        closeAdBall!!.visibility = GONE
        closeBackground!!.visibility = GONE
        // The callback reveals the ball only if the activity is still valid when the image
        // arrives.
        EMMAImageController.loadCropImage(currentActivity, campaign.imageURL) { bitmap ->
            if (EMMAUtils.isValidActivityAtRuntime(currentActivity)) {
                adBallImage?.setImageDrawable(bitmap)
                adBallImage?.visibility = VISIBLE
                visibility = VISIBLE
                setWebViewVisibility(GONE)
                closeAdBall?.visibility = GONE
                closeAdBall?.clearAnimation()
                closeBackground?.visibility = GONE
            }
        }
        val parentView = currentActivity.findViewById<View>(android.R.id.content) as ViewGroup
        val params = ViewGroup.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // In a LinearLayout, child order decides position, so the view is left at index 0 there
        // instead of being brought to the front.
        parentView.addView(this, 0, params)
        if (parentView !is LinearLayout) bringToFront()
        // The shown event and the impression are sent as soon as the view is attached, before the
        // image has loaded.
        emmaController.campaignController.invokeShownInAppMessage(campaign)
        emmaController.campaignController.sendImpression(communicationId, campaign)
        EMMALog.d("Showing adball with url:" + campaign.campaignUrl + " and id " + campaign.campaignID)
    }

    /**
     * The arrow is a filled triangle with its apex at the top centre and a base twice its height;
     * for example width 1080 and height 39 give an apex at (540, 0) and a base from 501 to 579.
     */
    inner class ArrowView(context: Context?) :
        View(context) {
        private val path: Path = Path()
        private val paint: Paint = Paint().also {
            it.color = 0xffdddddd.toInt()
            it.style = Paint.Style.FILL
            it.isAntiAlias = true
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            val width = canvas.width
            val height = canvas.height

            path.moveTo((width / 2).toFloat(), 0f)
            path.lineTo((width / 2 + height).toFloat(), height.toFloat())
            path.lineTo((width / 2 - height).toFloat(), height.toFloat())
            path.close()
            canvas.drawPath(path, paint)
        }
    }
}
