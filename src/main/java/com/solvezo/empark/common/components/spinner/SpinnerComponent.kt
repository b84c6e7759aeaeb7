/*
 * Shows a vertical wheel picker built from four recycled TextView rows kept in a LinkedList.
 * scrollOffset is the y of the first row and always stays between topBound and bottomBound; when a
 * move crosses a bound, wrapOffset re-bases it and shiftItems rotates rows and rebinds them to new
 * positions. Touches go through handleTouchDrag to down, move and up handlers; a release is either
 * a tap, which animates one step, or a fling followed by a settle to the nearest bound. Every path
 * ends in commitSelection, which checks the SelectionController and reports onSelected. bindMapper
 * must run first, and nothing responds until ItemLayoutListener has measured a row and set ready.
 */
package com.solvezo.empark.common.components.spinner

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solvezo.empark.R
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.sign
import kotlin.math.sqrt
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import unnamed.SpinnerBinding
import unnamed.bindTouches
import io.reactivex.disposables.CompositeDisposable
import unnamed.setStrikeThrough

/**
 * A custom wheel-like (spinner) component.
 */
class SpinnerComponent(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Controls the items's selectability.
     */
    interface SelectionController {

        /**
         * Checks if the item at [position] is valid for selection.
         */
        fun isValid(position: Int, mapper: Mapper): Boolean

        /**
         * Returns the position of the item to select if an invalid position has
         * been attempted to.
         */
        fun fallbackPosition(mapper: Mapper): Int
    }

    /**
     * Provides a context-specific (Model-View) normalized view for a given data-set.
     */
    interface Mapper {

        /**
         * Returns an item's text at [position].
         */
        fun textAt(position: Int): String

        /**
         * Returns this view's items amount.
         */
        fun size(): Int
    }

    /**
     * Listens to this spinner item selection events.
     */
    var onSelected: ((position: Int) -> Unit)? = null

    /**
     * Controls which positions can be selected.
     */
    var selectionController: SelectionController? = null
        set(value) {
            // Assigning the same controller returns here, so rows are not rebound and no reselect
            // happens.
            when (field == value) {
                true -> return
                else -> field = value
            }

            // NOTE: Update all items.
            items.forEach { bindItem(it, it.position) }

            // NOTE: Reselect item if we are not currently in a settle period.
            when (settling) {
                // While settling, the commit at the end of the current motion runs trySelect
                // itself, so reselecting here is skipped.
                true -> return
                else -> trySelect(selectedPosition)
            }
        }

    /**
     * Provides the text of all items in this spinner.
     */
    var mapper: Mapper = ListMapper<String>(listOf())
        /**
         * Changed only through bindMapper, which also rebuilds and repositions the rows.
         */
        private set

    /**
     * This spinner component's selected position.
     */
    var selectedPosition = 0
        /**
         * Written only by setupItemsInitialPositions and commitSelection, so it keeps the old
         * value while the wheel is moving.
         */
        private set

    ////////////////////////////////////////////////////////////////////////////

    /**
     * Binds this spinner view to the items provided by [mapper].
     */
    fun bindMapper(mapper: Mapper, initialPosition: Int = 0, loop: Boolean = false) {
        // An empty mapper is ignored, and the previous mapper and rows stay in place.
        if (mapper.size() <= 0) return
        this.mapper = mapper
        looping = loop
        setupLayout(initialPosition)
    }

    /**
     * Start a scroll to a given item's position.
     *
     * @param position The items position to scroll to.
     * @param animate Whether to animate the scroll period.
     *
     * @see bindMapper
     */
    fun scrollToPosition(position: Int, animate: Boolean) {
        // Before the first measured layout, itemSpacing and the bounds are still zero, so the
        // request is dropped.
        when (ready) {
            true -> Unit
            else -> return
        }

        // offsetForPosition returns null for an empty mapper or an out-of-range position when not
        // looping, which makes the call a no-op.
        val offset = offsetForPosition(position) ?: return
        cancelAnimations()

        // Notify the start of a new scroll period.
        when (settling) {
            // onScrollStart fires only if no drag or animation has already marked the wheel as
            // settling.
            true -> Unit
            else -> onScrollStart?.invoke()
        }

        // Scroll with or without a Value-Animator scroll period.
        when (animate) {
            true -> {
                // createScrollAnimator sets scrolling, which makes handleTouchDrag ignore touches
                // until the animation ends.
                val anim = createScrollAnimator(offset)
                anim.start()
                scrollAnimator = anim
            }
            else -> {
                // The whole offset is applied in one step, and commitSelection then reads the row
                // that is now centred.
                scrollBy(offset)
                commitSelection()
            }
        }
    }

    fun scrollToFirst(animate: Boolean = true) {
        scrollToPosition(0, animate)
    }

    fun scrollToLast(animate: Boolean = true) {
        // With an empty mapper this passes -1, which offsetForPosition rejects.
        scrollToPosition(mapper.size() - 1, animate)
    }

    fun scrollToCurrentPosition(animate: Boolean) {
        // When the wheel is not settling, the call does nothing.
        if (!settling) return
        scrollToPosition(selectedPosition, animate)
    }

    var onScrollStart: (() -> Unit)? = null

    /**
     * True while a programmatic scroll animator runs; cancelAnimations clears it.
     */
    private var scrolling = false

    val isSettling: Boolean  get() = settling


    /** Events listener container object. */
    private var lifecycle: CompositeDisposable? = CompositeDisposable()

    /**
     * Returns true if there is no controller or the position is valid. Otherwise it starts an
     * animated scroll to the current selection, or to the fallback if that is also invalid, and
     * returns false. The commit at the end of that scroll runs this check again.
     */
    private fun trySelect(position: Int): Boolean {
        val selector = selectionController ?: return true
        if (selector.isValid(position, mapper)) return true
        else scrollToPosition(when {
            selector.isValid(selectedPosition, mapper) -> selectedPosition
            else -> selector.fallbackPosition(mapper)
        }, true)
        return false
    }

    ////////////////////////////////////////////////////////////////////////////

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // lifecycle is null only after a detach. The first attach therefore keeps the container
        // created with the view, and touches are attached later by ItemLayoutListener.
        if (lifecycle == null) {
            lifecycle = CompositeDisposable()
            if (ready) attachTouchListener()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing ends what attachTouchListener registered through the container; the null marks
        // it to be rebuilt on the next attach.
        lifecycle?.dispose()
        lifecycle = null
    }

    override fun setEnabled(enabled: Boolean) {
        // Each row's isEnabled combines this view's flag with the row's validity, so every row is
        // rebound.
        super.setEnabled(enabled)

        // Update items styling.
        items.forEach { bindItem(it, it.position) }
    }

    /**
     * Inflates the spinner layout into this view; its container holds the row views that
     * inflateItems creates.
     */
    private val binding = SpinnerBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this
    )



    private fun commitSelection() {
        // During overscroll the centred row can be a hidden row past an end. Coercing keeps the
        // index in 0..size-1, or 0 when the mapper is empty; for example, position 5 with size 5
        // becomes 4.
        val coercedPosition = getItemClosestToCenter().position
            .coerceIn(0, (mapper.size() - 1).coerceAtLeast(0))

        // If trySelect refuses, it has already started a corrective scroll, so the selection and
        // settling are left unchanged.
        when (trySelect(coercedPosition)) {
            true -> Unit
            else -> return
        }

        selectedPosition = coercedPosition
        settling = false
        onSelected?.invoke(selectedPosition)
    }

    private fun durationForDistance(dy: Float): Long {
        // The speed is 0.15 rows per ms, turned into pixels through itemSpacing. With a spacing of
        // 100 that is 15 px/ms, so a 3000 px move takes 200 ms; any result is clamped to 150–2000
        // ms.
        val speedPixelsPerMs = 0.15f
        return (Math.abs(dy) / toPixels(speedPixelsPerMs))
            .coerceIn(150f, 2000f)
            .toLong()
    }

    private fun getItemClosestToCenter(): Item {
        // scrollOffset stays within the bounds, so centerY always lies between rows 1 and 2 and
        // only those two are compared. A tie picks row 2.
        val distTop = abs(items[1].view.y - centerY)
        val distBottom = abs(items[2].view.y - centerY)
        return items[if (distTop < distBottom) 1 else 2]
    }

    private fun offsetForPosition(position: Int): Float? {
        val size = mapper.size()
        val actualPosition = when {
            looping -> wrapPosition(position)
            else -> position
        }

        // When looping, the position is wrapped first, so only non-looping requests can fall out
        // of range here.
        when (size < 1 || actualPosition < 0 || actualPosition >= size) {
            true -> return null
            else -> Unit
        }

        // The row at list index k shows position base + k at y = scrollOffset + k * itemSpacing.
        // The result is the dy that moves the target row's y onto centerY.
        val base = items[0].position
        val forwardDiff = actualPosition - base
        val diff = when {
            looping -> {
                // When looping, the shorter way round is chosen. For example, with size 10, base 8
                // and target 1, forward is -7 and alt is 1 + 10 - 8 = 3, so the wheel moves three
                // rows.
                val alt = when {
                    forwardDiff < 0 -> actualPosition + size
                    else -> actualPosition - size
                } - base
                when {
                    abs(forwardDiff) <= abs(alt) -> forwardDiff
                    else -> alt
                }
            }
            else -> forwardDiff
        }
        return centerY - (scrollOffset + diff * itemSpacing)
    }

    // Wraps a position into the mapper's range when looping.
    private fun wrapPosition(position: Int): Int {
        val size = mapper.size()
        return when {
            size <= 0 -> 0
            // For a negative position this maps into 0..size-1. With size 10, -1 becomes 0 + 9 =
            // 9, and -12 becomes -1 + 9 = 8.
            position < 0 -> (position + 1) % size + (size - 1)
            else -> position % size
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    private fun scrollBy(dy: Float): Boolean {
        // Returns true only when not looping and clampDrag has changed dy, meaning an end limit
        // was reached; the fling listener uses this to stop.
        val shifts = when (looping) {
            true -> {
                shiftItems(wrapOffset(dy))
                false
            }
            else -> {
                val clamped = clampDrag(dy)
                val isOverScroll = clamped == dy
                shiftItems(wrapOffset(clamped))
                !isOverScroll
            }
        }
        // Rows are repositioned from scrollOffset after any rotation has been applied.
        layoutItems(scrollOffset)
        return shifts
    }

    private fun clampDrag(dy: Float): Float {
        val size = mapper.size()
        if (size <= 0) return 0f
        // Either end may be pulled up to 0.45 of a spacing past the centre line.
        val overscroll = itemSpacing * 0.45f
        // minOffset is the dy that brings the last position to centerY, minus the overscroll.
        // maxOffset brings position 0 to centerY, plus the overscroll.
        val minOffset = (centerY - (scrollOffset + (size - 1 - items[0].position) * itemSpacing)) - overscroll
        val maxOffset = (centerY - (scrollOffset + (0 - items[0].position) * itemSpacing)) + overscroll
        return dy.coerceIn(minOffset, maxOffset)
    }

    /**
     * Keeps scrollOffset within [topBound, bottomBound], a range one spacing wide. A move that
     * crosses a bound is re-based at the opposite bound, and the number of rows crossed is
     * returned, positive when the content moves up. For example, with spacing 100, bounds -70 and
     * 30, offset -70 and dy -30, wrappedDy is -130, the new offset is 0 and the result is 1.
     */
    private fun wrapOffset(dy: Float): Int {
        return when {
            scrollOffset + dy < topBound -> {
                val wrappedDy = (scrollOffset - bottomBound) + dy
                scrollOffset = bottomBound + (wrappedDy % itemSpacing)
                -(wrappedDy / itemSpacing).toInt()
            }
            // For example, with offset 30 and dy 30, wrappedDy is 130, the new offset is -40 and
            // the result is -1.
            scrollOffset + dy > bottomBound -> {
                val wrappedDy = (scrollOffset - topBound) + dy
                scrollOffset = topBound + (wrappedDy % itemSpacing)
                -(wrappedDy / itemSpacing).toInt()
            }
            else -> {
                scrollOffset += dy
                return 0
            }
        }
    }

    private fun shiftItems(positionOffset: Int) {
        val abs = abs(positionOffset)
        if (abs == 0) return

        // Up to three rows are rotated one at a time, and each moved row is given its position ± 4
        // (the row count), so positions stay consecutive. Larger jumps rebind every row in place
        // by the offset.
        if (abs in 1..3) {
            for (i in 0 until abs(positionOffset)) {
                val item = when {
                    positionOffset.sign > 0 -> rotateForward(items)
                    else -> rotateBackward(items)
                }
                bindItem(item, item.position + positionOffset.sign * items.size)
            }
        }
        else {
            for (item in items) {
                val newPos = item.position + positionOffset
                bindItem(item, newPos)
            }
        }
    }

    /**
     * Moves the head of the list to its tail and returns that moved element.
     */
    private fun <T> rotateForward(list: LinkedList<T>): T {
        val front = list.removeFirst()
        list.addLast(front)
        return list.last
    }

    /**
     * Moves the tail of the list to its head and returns that moved element.
     */
    private fun <T> rotateBackward(list: LinkedList<T>): T {
        val back = list.removeLast()
        list.addFirst(back)
        return list.first
    }

    private fun lerp(start: Float, end: Float, fraction: Float): Float =
        start + (end - start) * fraction

    private fun layoutItems(baseY: Float) {
        // Row i is placed at baseY + i * itemSpacing, keeping list order equal to screen order.
        items.forEachIndexed { i, item -> item.view.y = baseY + i * itemSpacing }

        // Focus scale item.
        items.forEach {
            // The scale runs from 1.3 at centerY down to 1 at one spacing away or further. For
            // example, 25 px off-centre with spacing 100 gives a fraction of 0.75 and a scale of
            // 1.225.
            val distFromCenterPercent = (1 - (abs(it.view.y - centerY) / itemSpacing)).coerceIn(0f, 1f)
            val scaleFactor = lerp(1f, 1.3f, distFromCenterPercent)
            it.view.scaleX = scaleFactor
            it.view.scaleY = scaleFactor
        }
    }

    private fun settleDuration(dy: Float): Long {
        val frictionMsPerItem = 500.0
        // 500 ms per half spacing. The nearest bound is at most half a spacing away, so a settle
        // takes at most 500 ms; for example, 20 px at spacing 100 takes 200 ms.
        return ((abs(dy.toDouble()) / (itemSpacing * 0.5)) * frictionMsPerItem).toLong()
    }

    private fun createScrollAnimator(dy: Float): ValueAnimator {
        settling = true
        scrolling = true
        // The animator reports a cumulative value, so only the change since the last frame is
        // passed to scrollBy, which handles wrapping and clamping.
        var lastValue = 0f
        val anim = ValueAnimator.ofFloat(0f, dy)
            .setDuration(durationForDistance(dy))
        anim.addUpdateListener {
            val value = it.animatedValue as Float
            scrollBy(value - lastValue)
            lastValue = value
        }
        anim.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            // cancelAnimations removes this listener before cancelling, so a cancelled scroll
            // neither commits nor clears scrolling here.
            override fun onAnimationEnd(animation: Animator) {
                commitSelection()
                scrolling = false
            }
        })
        return anim
    }

    private fun createSettleAnimator(): ValueAnimator {
        // The target is the nearest bound: topBound puts row 2 on centerY, and bottomBound puts
        // row 1 there.
        val target = getClosestTopBound()
        val distance = target - scrollOffset
        val anim = ValueAnimator.ofFloat(scrollOffset, target)
            .setDuration(settleDuration(distance))
        anim.addUpdateListener {
            // scrollOffset is set directly without wrapOffset. It interpolates towards a bound, so
            // it stays within range.
            scrollOffset = it.animatedValue as Float
            layoutItems(scrollOffset)
        }
        anim.addListener(object: Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) = commitSelection()
        })
        return anim
    }

    private fun clampedVelocity(velocityTracker: VelocityTracker, activePointerId: Int): Float {
        // The tracker gives pixels per second, which are turned into rows per second. Values under
        // 2 become 0, so the release only settles, and values are capped at ±60. With spacing 100,
        // 150 px/s gives 0 and 8000 px/s gives 60.
        velocityTracker.computeCurrentVelocity(1000)
        val velocityItemsPerSecond = toItemUnits(
            velocityTracker.getYVelocity(activePointerId)
        )
            .let { if (abs(it) >= 2f) it else 0f }
            .let {
                if (abs(it) > 60f) sign(it) * 60f else it
            }
        return velocityItemsPerSecond
    }

    private fun getClosestTopBound(): Float {
        return when {
            abs(scrollOffset - topBound) < abs(scrollOffset - bottomBound) -> topBound
            else -> bottomBound
        }
    }

    private fun bindItem(item: Item, newPosition: Int) {
        item.position = when {
            looping -> wrapPosition(newPosition)
            else -> newPosition
        }

        val size = mapper.size()
        when {
            // When not looping, rows past either end are hidden, so the ends show empty space.
            item.position !in 0 until size -> item.view.visibility = View.GONE
            else -> {
                with(item.view) {
                    visibility = View.VISIBLE
                    text = mapper.textAt(item.position)
                    // Invalid rows stay visible but are disabled and struck through.
                    val valid = selectionController?.isValid(item.position, mapper) ?: true
                    isEnabled = this@SpinnerComponent.isEnabled && valid
                    setStrikeThrough(!valid)
                }
            }
        }
    }

    private fun cancelAnimations() {
        // The settle and scroll animators lose their listeners before cancel, so they do not
        // commit. Cancelling a fling reaches its end listener with isCancelled set, so no settle
        // starts.
        flingAnimation?.cancel()
        flingAnimation = null
        settleAnimator?.removeAllListeners()
        settleAnimator?.cancel()
        settleAnimator = null
        scrollAnimator?.removeAllListeners()
        scrollAnimator?.cancel()
        scrollAnimator = null
        scrolling = false
    }

    @SuppressLint("Recycle")
    private fun handleTouchDown(event: MotionEvent) {
        // A touch counts as a possible tap only if nothing was animating; a touch that stops a
        // moving wheel is never a tap.
        tapCandidate = isIdle()
        touchDownPoint = listOf(event.x, event.y)
        cancelAnimations()
        // One tracker is reused within a gesture: it is cleared if present, otherwise obtained.
        velocityTracker?.clear()
        velocityTracker = velocityTracker ?: VelocityTracker.obtain()
        velocityTracker?.addMovement(event)
        onScrollStart?.invoke()
        lastTouchY = event.y
    }

    private fun isIdle() = !(flingAnimation?.isRunning == true
        || settleAnimator?.isRunning == true || scrollAnimator?.isRunning == true)

    private fun distance(a: List<Float>, b: List<Float>): Float {
        // Returns 0 for points that are not two-element lists.
        if (a.size != 2 || b.size != 2) return 0f
        val dx = b[0] - a[0]
        val dy = b[1] - a[1]
        return sqrt(dx * dx + dy * dy)
    }

    private fun handleTouchMove(event: MotionEvent) {
        velocityTracker?.addMovement(event)
        // Applies the movement since the previous event; scrollBy clamps it at the ends when not
        // looping.
        scrollBy(event.y - lastTouchY)
        lastTouchY = event.y
    }

    private fun isTap(event: MotionEvent): Boolean {
        val touchEndPoint = listOf(event.x, event.y)
        val maxMoveDistance = 30f
        val maxTapDuration = 200f

        // A tap must start as a candidate, last at most 200 ms and move no more than 30 px.
        when (tapCandidate
            && event.eventTime - event.downTime <= maxTapDuration
            && distance(touchDownPoint, touchEndPoint) <= maxMoveDistance) {
            true -> Unit
            else -> return false
        }

        // A tap above centerY steps to the previous position and one below centerY + itemSpacing
        // to the next. The band in between holds the centred row and returns false, so that
        // release takes the fling path.
        val target = when {
            event.y < centerY -> selectedPosition - 1
            event.y > (centerY + itemSpacing) -> selectedPosition + 1
            else -> return false
        }
        // Without a row to step to, the release settles like a drag.
        if (offsetForPosition(target) == null) return false
        scrollToPosition(target, true)

        return true
    }

    private fun handleTouchUp(event: MotionEvent) {
        velocityTracker?.addMovement(event)
        // Any release that is not a tap starts a fling, possibly with zero velocity, which then
        // settles.
        val didFling = !isTap(event)

        when (didFling) {
            true -> {
                val pointerId = event.getPointerId(event.actionIndex)
                velocityTracker?.let {
                    val flingAnim = createFlingAnimation(clampedVelocity(it, pointerId))
                    flingAnim.start()
                    flingAnimation = flingAnim
                }
            }
            false -> Unit
        }

        // Recycled and cleared so that the next touch down obtains a fresh tracker.
        velocityTracker?.recycle()
        this.velocityTracker = null
    }

    private fun handleTouchDrag(event: MotionEvent) {
        // Stops parent views from intercepting the gesture.
        requestDisallowInterceptTouchEvent(true)

        when {
            // Events are dropped until ready and while a programmatic scroll animates. Every
            // accepted event marks the wheel as settling until a commit.
            !ready || scrolling -> return
            else -> settling = true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> handleTouchDown(event)
            MotionEvent.ACTION_MOVE -> handleTouchMove(event)
            MotionEvent.ACTION_UP -> handleTouchUp(event)
            else -> Unit
        }
    }

    private fun toItemUnits(pixels: Float) = pixels / itemSpacing

    private fun toPixels(units: Float) = units * itemSpacing

    private fun createFlingAnimation(startVelocityUnits: Float): FlingAnimation {
        var lastValue = 0f
        return FlingAnimation(FloatValueHolder(0f))
            .setStartVelocity(
                toPixels(startVelocityUnits)
            )
            .setFriction(0.5f)
            .setMinimumVisibleChange(4f)
            .addUpdateListener { anim, value, _ ->
                val shifts = scrollBy(value - lastValue)
                lastValue = value
                // When an end limit is hit, the fling is cancelled and a settle starts. The cancel
                // reaches the end listener as cancelled, so the settle is not started twice.
                if (shifts) {
                    anim.cancel()
                    createSettleAnimator().also { settleAnim ->
                        settleAnim.start()
                        settleAnimator = settleAnim
                    }
                }
            }
            .addEndListener { _, isCancelled, _, _ ->
                if (isCancelled) return@addEndListener
                // When a fling ends naturally, the wheel settles to the nearest bound, which
                // commits the selection.
                createSettleAnimator().also {
                    it.start()
                    settleAnimator = it
                }
            }
    }

    private fun setupItemsInitialPositions(initialPosition: Int) {
        // With scrollOffset at topBound, row 2 sits on centerY.
        scrollOffset = topBound
        selectedPosition = when {
            // The initial position must pass the controller, or its fallback is used. For example,
            // selecting 5 binds rows 3, 4, 5 and 6, and row 0 sits above the view.
            selectionController?.isValid(initialPosition, mapper) ?: true -> initialPosition
            else -> selectionController!!.fallbackPosition(mapper)
        }
        for (i in items.indices) {
            val item = items[i]
            val newPosition = selectedPosition + (i - 2)
            bindItem(item, newPosition)
        }
        layoutItems(scrollOffset)
    }

    private fun setupLayout(initialPosition: Int) {
        cancelAnimations()
        // Recreates all four rows, so positions from any earlier bind are discarded.
        inflateItems()

        // Read the item measurements once the last item view has been laid out.
        val lastItem = items.lastOrNull() ?: return
        // The height can only be read after layout, so measurement waits for the last row's global
        // layout.
        lastItem.view.viewTreeObserver.addOnGlobalLayoutListener(
            ItemLayoutListener(lastItem, this@SpinnerComponent, initialPosition))
    }

    private fun inflateItems() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Old rows are removed before new ones are inflated.
        binding.container.removeAllViews()

        // Items are centered horizontally and positioned vertically by layoutItems.
        items = LinkedList<Item>(
            (0 until 4).map { i ->
                val tv = inflater.inflate(
                    R.layout.spinner_textview_item,
                    binding.container,
                    false
                ) as TextView
                binding.container.addView(tv)
                with(tv) {
                    // The rows get RelativeLayout params centred horizontally; their y is set
                    // later by layoutItems.
                    layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    ).also {
                        it.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    }
                }
                // -1 is a placeholder until setupItemsInitialPositions binds each row.
                Item(-1, tv)
            }
        )
    }

    /**
     * True from the first accepted touch or animated scroll until commitSelection accepts a
     * position.
     */
    private var settling = false
    private var itemHeight = 0f
    private var itemSpacing = 0f
    private var contentHeight = 0f

    /**
     * topBound and bottomBound limit scrollOffset; they are one itemSpacing apart.
     */
    private var topBound = 0f
    private var bottomBound = 0f
    /**
     * The y at which the selected row's top rests.
     */
    private var centerY = 0f
    /**
     * The y of the first row in items; wrapOffset keeps it between the bounds.
     */
    private var scrollOffset = 0f

    private var lastTouchY = 0f
    private var velocityTracker: VelocityTracker? = null
    private var flingAnimation: FlingAnimation? = null
    private var settleAnimator: ValueAnimator? = null
    private var scrollAnimator: ValueAnimator? = null
    private var tapCandidate = false
    /**
     * Set only by ItemLayoutListener after the measurements and positions exist.
     */
    private var ready = false
    private var looping = false

    private var items = LinkedList<Item>()

    private var touchDownPoint = listOf(0f, 0f)

    private fun setupLayoutMeasurements(measuredItemHeight: Float) {
        itemHeight = measuredItemHeight
        // A 60 px gap separates rows. For example, an item height of 40 gives spacing 100,
        // topBound -70, bottomBound 30, centerY 130 and height 300. The centred row spans 130 to
        // 170 around the middle at 150, and row 0 spans -70 to -30, above the view.
        itemSpacing = 60f + itemHeight
        val startTop = (-30f) - itemHeight
        val bounds = (0..3).map { i ->
            startTop + i * itemSpacing
        }
        topBound = bounds[0]
        bottomBound = bounds[1]
        centerY = bounds[2]
        contentHeight = itemSpacing * 3

        // Requires this view to already have layoutParams, which holds once it has been laid out
        // in a parent.
        layoutParams.height = contentHeight.toInt()
        requestLayout()
    }

    private fun attachTouchListener() {
        // Every event reaching the touch listener is sent to handleTouchDrag.
        lifecycle?.bindTouches(this) {
            handleTouchDrag(it)
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    /**
     * Maps the items of a given list to their texts.
     *
     * @param list The values to show.
     * @param formatter A custom formatter. Defaults to the value's string.
     */
    class ListMapper<T: Any?>(
        private val list: List<T>,
        private val formatter: ((T) -> String)? = null
    ) : Mapper {

        /**
         * Without a formatter the value's toString is used, which gives "null" for null elements.
         */
        override fun textAt(position: Int) =
                formatter?.invoke(list[position]) ?: list[position].toString()

        override fun size() = list.size
    }

    /**
     * Maps a given number range with a configurable step, formatting each
     * value through the given [formatter] function.
     *
     * @param start Inclusive start.
     * @param end Inclusive end.
     * @param step Increments.
     * @param formatter A custom formatter.
     */
    class RangeMapper(
        private val start: Int, private val end: Int,
        private val step: Int = 1,
        private val formatter: ((Int) -> String)? = null
    ) : Mapper {

        /**
         * Uses integer division, so an end that the step does not reach is dropped: 0..10 with
         * step 3 gives 4 values, 0, 3, 6 and 9. A step of 0 throws ArithmeticException here.
         */
        private val count = (end - start) / step + 1

        override fun textAt(position: Int) =
                formatter?.invoke(start + position * step) ?: (start + position * step).toString()

        override fun size() = count
    }

    private class ItemLayoutListener(
        private val item: Item,
        private val owner: SpinnerComponent,
        private val position: Int
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself so that the measurement runs once per bind.
            item.view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val itemHeight = item.view.measuredHeight.toFloat()
            owner.setupLayoutMeasurements(itemHeight)
            owner.setupItemsInitialPositions(position)
            owner.attachTouchListener()
            // ready is set last, so touches and scroll requests are ignored until measurements,
            // positions and the touch listener are in place.
            owner.ready = true
        }
    }

    /**
     * Allows selecting positions within an optional range.
     *
     * @param minPosition Minimum (inclusive) value index.
     * @param maxPosition Maximum (inclusive) value index.
     */
    class DefaultSelectionController(
        private val minPosition: Int? = null,
        private val maxPosition: Int? = null
    ) : SelectionController {

        /**
         * Both limits are inclusive, and a null limit is unbounded. With min 2 and max 5, 1 is
         * invalid and 5 is valid.
         */
        override fun isValid(position: Int, mapper: Mapper) =
            when (minPosition == null || position >= minPosition) {
                true -> when (maxPosition == null || position <= maxPosition) {
                    true -> true
                    else -> false
                }
                else -> false
            }

        /**
         * Falls back to the minimum, or 0 when there is none.
         */
        override fun fallbackPosition(mapper: Mapper): Int = minPosition ?: 0
    }

    /**
     * Pairs a row view with the data position it shows; when not looping, that position can lie
     * outside 0..size-1.
     */
    private data class Item(var position: Int, val view: TextView)
}
