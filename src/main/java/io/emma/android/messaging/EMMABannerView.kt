/*
 * Shows a campaign banner image inside the current activity's view tree and removes it again.
 * show() first checks the activity. prepareBannerView then builds the hidden image child and posts
 * showBanner, and the view is attached either into a configured parent view or into the content
 * root, above or below any bar. showBanner makes the image visible, reports the impression and
 * shown events, and can schedule hideBanner; closeBanner and onDetachedFromWindow undo this.
 * parentView records the container that received the view, so removal uses that same container.
 */
package io.emma.android.messaging

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import io.emma.android.R
import io.emma.android.controllers.EMMAController
import io.emma.android.controllers.EMMAImageController
import io.emma.android.model.EMMABannerCampaign
import io.emma.android.model.EMMABannerParams
import io.emma.android.utils.EMMALog
import io.emma.android.utils.EMMAUrlUtils
import io.emma.android.utils.EMMAUtils

@SuppressLint("ViewConstructor")
class EMMABannerView(
    private val currentActivity: Activity,
    private val emmaController: EMMAController,
    private val bannerCampaign: EMMABannerCampaign,
    private val bannerParams: EMMABannerParams
) : FrameLayout(currentActivity) {

    private var imageBanner: ImageView? = null
    /**
     * This fixed id is sent with every impression and click report from this view.
     */
    private val communicationId = 5
    /**
     * Set by chooseParentView or showIntoParentId and null until the view is attached, so
     * removeCurrentView does nothing before then.
     */
    private var parentView: ViewGroup? = null
    private var handlerBanner: Handler? = null
    /**
     * Both sizes start at zero and are set in prepareBannerView; addBannerBottom reads
     * bannerHeight, so preparation must come first.
     */
    private var bannerWidth = 0f
    private var bannerHeight = 0f

    private val hideBanner = Runnable {
        closeBanner()
    }

    /**
     * Posted from prepareBannerView, so it runs on the handler's looper after show() has attached
     * the view. bannerTime is in seconds: 5 schedules hideBanner after 5000 ms, while zero or a
     * negative value leaves the banner up until it is closed.
     */
    private val showBanner = Runnable {
        imageBanner?.visibility = VISIBLE
        emmaController.campaignController.sendImpression(communicationId, bannerCampaign)
        emmaController.campaignController.invokeShownInAppMessage(bannerCampaign)
        val bannerTime = bannerCampaign.bannerTime
        if (bannerTime > 0) {
            handlerBanner?.postDelayed(hideBanner, (bannerTime * 1000).toLong())
        }
    }

    /**
     * Only a positive offsetBottom counts; zero or a negative value pins the image to the bottom
     * by gravity. With an offset, the top padding pushes the image down so that its bottom sits
     * offset pixels above the screen bottom, allowing for the status bar. For example, screen
     * 1920, banner 150, status bar 60 and offset 100 give a top padding of 1610.
     */
    private fun addBannerBottom(rootView: ViewGroup, params: ViewGroup.LayoutParams) {
        var barOffsetBottomHeight = 0
        if (bannerParams.offsetBottom > 0) {
            barOffsetBottomHeight = bannerParams.offsetBottom
        }
        if (barOffsetBottomHeight == 0) {
            val imageParams = imageBanner?.layoutParams as? FrameLayout.LayoutParams
            imageParams?.gravity = Gravity.BOTTOM
            addViewToParent(rootView, params)
            addViewsAtFront()
        } else {
            val realOffsetPadding = (EMMAUtils.getScreenHeight(currentActivity) -
                    (bannerHeight + emmaController.appController.statusBarHeight +
                            barOffsetBottomHeight)).toInt()
            addBannerWithPadding(rootView, params, realOffsetPadding)
        }
    }

    /**
     * A negative offsetTop with a bar found uses the bar's height as the padding, so the banner
     * sits just below it. A negative offset with no bar is used as given.
     */
    private fun addBannerOnTop(barComponent: View?, rootView: ViewGroup, params: ViewGroup.LayoutParams) {
        val barOffsetTop = bannerParams.offsetTop
        val barTopHeight = if (barOffsetTop < 0 && barComponent != null) {
            barComponent.height
        } else {
            barOffsetTop
        }
        val imageParams = imageBanner?.layoutParams as? FrameLayout.LayoutParams
        imageParams?.gravity = Gravity.TOP
        addBannerWithPadding(rootView, params, barTopHeight)
    }

    private fun addBannerWithPadding(rootView: ViewGroup, params: ViewGroup.LayoutParams, realOffsetPadding: Int) {
        setPadding(0, realOffsetPadding, 0, 0)
        addViewToParent(rootView, params)
        addViewsAtFront()
    }

    /**
     * If a view with the strip id exists anywhere under the root, the root's second child is taken
     * as the screen view instead of its first. Either child is cast to ViewGroup, and that cast
     * throws if the child is not one.
     */
    private fun addViewToParent(rootView: ViewGroup, params: ViewGroup.LayoutParams) {
        if (!stripIsAdded(rootView)) {
            chooseParentView(rootView.getChildAt(0) as ViewGroup, rootView, params)
        } else {
            chooseParentView(rootView.getChildAt(1) as ViewGroup, rootView, params)
        }
    }

    private fun addViewsAtFront() {
        for (i in 0 until parentView!!.childCount) {
            parentView!!.getChildAt(i).bringToFront()
        }
    }

    /**
     * A drawer layout at the screen view or among its direct children makes the screen view the
     * parent; otherwise the content root is used. The banner goes in at index 0, behind the
     * existing children.
     */
    private fun chooseParentView(screenView: ViewGroup, rootView: ViewGroup, params: ViewGroup.LayoutParams) {
        parentView = if (!existsDrawerLayout(screenView)) {
            rootView
        } else {
            screenView
        }
        parentView!!.addView(this, 0, params)
    }

    /**
     * Only the view itself and its direct children are checked, not deeper levels.
     */
    private fun existsDrawerLayout(view: ViewGroup): Boolean {
        return if (view is DrawerLayout) {
            true
        } else {
            for (i in 0 until view.childCount) {
                if (view.getChildAt(i) is DrawerLayout) {
                    return true
                }
            }

            false
        }
    }

    /**
     * A depth-first search that returns the first app bar or toolbar, matched by class name, or
     * null when there is none. The match is cast to ViewGroup.
     */
    private fun findBarComponent(viewGroup: ViewGroup): ViewGroup? {
        var barComponent: ViewGroup? = null
        for (i in 0 until viewGroup.childCount) {
            val childAt = viewGroup.getChildAt(i)
            barComponent = if (isAppBarLayout(childAt) || isToolbar(childAt)) {
                childAt as ViewGroup
            } else if (childAt is ViewGroup) {
                findBarComponent(childAt)
            } else {
                null
            }
            if (barComponent != null) {
                break
            }
        }
        return barComponent
    }

    /**
     * Class names are compared exactly, so subclasses and other bar classes do not match.
     */
    private fun isAppBarLayout(view: View): Boolean {
        return view.javaClass.name == "android.support.design.widget.AppBarLayout"
    }

    private fun isToolbar(view: View): Boolean {
        return view.javaClass.name == "android.support.v7.widget.Toolbar" ||
                view.javaClass.name == "android.widget.Toolbar"
    }

    /**
     * A negative parentViewId means there is no custom parent. Otherwise the id must resolve under
     * the content view to a ViewGroup.
     */
    private fun isValidParentId(): Boolean {
        if (bannerParams.parentViewId < 0) {
            return false
        }
        val parentIdView = currentActivity.findViewById<View>(android.R.id.content)
            .findViewById<View>(bannerParams.parentViewId)
        return parentIdView != null && parentIdView is ViewGroup
    }

    /**
     * Opens the campaign in the in-app web view and then removes the banner; the browser path
     * leaves the banner on screen.
     */
    private fun openBannerUrlInApp() {
        emmaController.campaignController.webViewController.showStandardWebView(bannerCampaign, true)
        closeBanner()
    }

    private fun openBannerUrlInChrome() {
        emmaController.campaignController.webViewController.showUrlOnChrome(context, bannerCampaign.campaignUrl)
    }

    /**
     * Sizes the banner by keeping a base aspect ratio and scaling it to the screen width: 320x55
     * on phones and 768x90 on tablets. On a phone 1080 pixels wide, the height is 1080 * 55 / 320
     * = 185.625, laid out as 185. The image stays GONE until showBanner runs.
     */
    private fun prepareBannerView() {
        id = R.id.emma_banner_id
        bannerWidth = 320f
        bannerHeight = 55f
        if (EMMAUtils.isTabletDevice(currentActivity)) {
            bannerWidth = 768f
            bannerHeight = 90f
        }
        val heightRatio = bannerHeight / bannerWidth
        bannerWidth = EMMAUtils.getScreenWidth(currentActivity).toFloat()
        bannerHeight = bannerWidth * heightRatio
        val bannerParams = LayoutParams(bannerWidth.toInt(), bannerHeight.toInt())
        val imageBannerView = ImageView(currentActivity)
        imageBanner = imageBannerView
        imageBannerView.scaleType = ImageView.ScaleType.FIT_XY
        imageBannerView.minimumWidth = bannerWidth.toInt()
        imageBannerView.minimumHeight = bannerHeight.toInt()
        imageBannerView.setBackgroundColor(Color.TRANSPARENT)
        imageBannerView.visibility = GONE

        // Every tap reports a click first. A web address opens in the browser only when the
        // campaign is not set to show in a web view; in all other cases the in-app web view opens
        // and the banner closes.
        imageBannerView.setOnClickListener {
            emmaController.campaignController.sendClick(communicationId, bannerCampaign)

            val showOnWeb: Boolean = bannerCampaign.showOnWebview()
            var isValidUrl = false
            if (!showOnWeb) {
                val urlWeb: String = bannerCampaign.campaignUrl
                if (EMMAUrlUtils.isWebAddress(urlWeb)) {
                    openBannerUrlInChrome()
                    isValidUrl = true
                }
            }
            if (!isValidUrl) {
                openBannerUrlInApp()
            }
        }

        addView(imageBannerView, bannerParams)
        EMMAImageController.loadImage(
            currentActivity.applicationContext,
            bannerCampaign.imageURL,
            imageBannerView
        )
        // Handler() binds to the calling thread's looper, so show() must be called on a thread
        // that has one, normally the main thread.
        handlerBanner = Handler()
        handlerBanner?.post(showBanner)
    }

    private fun removeCurrentView() {
        parentView?.removeView(this)
    }

    /**
     * Unlike the root path, the offsets are applied directly as top and bottom padding, and the
     * image's gravity follows showOnTop. indexIntoParent picks the insertion position.
     */
    private fun showIntoParentId() {
        val parentIdView = currentActivity.findViewById<View>(android.R.id.content)
            .findViewById<View>(bannerParams.parentViewId)
        if (parentIdView != null && parentIdView is ViewGroup) {
            setPadding(0, bannerParams.offsetTop, 0, bannerParams.offsetBottom)

            if (bannerCampaign.showOnTop()) {
                val params = imageBanner!!.layoutParams
                (params as FrameLayout.LayoutParams).gravity = Gravity.TOP
            } else {
                val params = imageBanner!!.layoutParams
                (params as FrameLayout.LayoutParams).gravity = Gravity.BOTTOM
            }

            parentView = parentIdView
            parentIdView.addView(this, bannerParams.indexIntoParent)
        } else {
            EMMALog.e("Error showing banner: parent id invalid or not is instance of ViewGroup")
        }
    }

    /**
     * In this path the banner fills the content root. The bar search runs even for bottom banners,
     * but its result is used only for top placement.
     */
    private fun showIntoRoot() {
        val rootView = currentActivity.findViewById<View>(android.R.id.content) as ViewGroup
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val barComponent = findBarComponent(rootView)
        if (bannerCampaign.showOnTop()) {
            addBannerOnTop(barComponent, rootView, params)
        } else {
            addBannerBottom(rootView, params)
        }
    }

    private fun stripIsAdded(rootView: ViewGroup): Boolean {
        return rootView.findViewById<View>(R.id.emma_strip_id) != null
    }

    /**
     * Reports the hide event before removing the view. It runs from the timer and from the in-app
     * link path, and can also be called from outside.
     */
    fun closeBanner() {
        emmaController.campaignController.invokeHideInAppMessage(bannerCampaign)
        imageBanner?.visibility = GONE
        removeCurrentView()
    }

    /**
     * Removing both runnables keeps a pending show or automatic hide from running after the view
     * has left the window.
     */
    override fun onDetachedFromWindow() {
        // The runnables were posted to handlerBanner, so they must be removed from it
        if (handlerBanner != null) {
            handlerBanner!!.removeCallbacks(hideBanner)
            handlerBanner!!.removeCallbacks(showBanner)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Does nothing for an invalid activity. Otherwise it prepares the image before attaching,
     * because the attach paths set gravity on the image's layout params.
     */
    fun show() {
        if (!EMMAUtils.isValidActivityAtRuntime(currentActivity)) {
            EMMALog.d("The banner will not be shown in a null context or in activity finished or destroyed")
            return
        }
        prepareBannerView()
        if (isValidParentId()) {
            showIntoParentId()
        } else {
            showIntoRoot()
        }
        EMMALog.d("Showing banner with url:" + bannerCampaign.campaignUrl + " and id " + bannerCampaign.campaignID)
    }

}
