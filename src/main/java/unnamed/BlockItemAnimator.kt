package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A custom ItemAnimator for RecyclerView that animates blocks of items
 * rather than individual items, for a grouped transition effect.
 *
 * @param duration animation duration in milliseconds
 */
class BlockItemAnimator(private val duration: Long) : DefaultItemAnimator() {

    /**
     * Only move and change durations go to the base class. Add and remove run through
     * BlockAnimator, which uses the same duration.
     */
    init {
        moveDuration = duration
        changeDuration = duration
    }

    /** Pending additions collected in animateAdd(...) */
    private val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()

    /** Pending removals collected in animateRemove(...) */
    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()

    /** Pending moves collected in animateChange/animateMove(...) */
    private val pendingMoves = ArrayList<MoveInfo>()

    /** Currently active block animations keyed by ViewHolder */
    private val activeAnimations = LinkedHashMap<RecyclerView.ViewHolder, BlockAnimator>()

    private data class MoveInfo(
        val oldY: Int,
        val newY: Int,
        val oldHeight: Int,
        val newHeight: Int
    )

    /**
     * Return the new position for a given old position if there is a recorded move whose
     * top or bottom edge matches it (within the pixel tolerance).
     */
    private fun mapOldYToNewY(list: List<MoveInfo>, oldY: Int): Int? {
        // The first matching record in insertion order wins. Both the top and bottom edge are
        // tried; e.g. oldY=100, oldHeight=50, newY=300, newHeight=80 maps oldY 151 to 380.
        for (c in list) {
            if (isNear(oldY, c.oldY)) return c.newY
            if (isNear(oldY, c.oldY + c.oldHeight)) return c.newY + c.newHeight
        }
        // Null when no record is within 2 px, and callers then keep the block at its own top.
        return null
    }

    /**
     * Return the old position for a given new position if there is a recorded move whose
     * top or bottom edge matches it (within the pixel tolerance).
     */
    private fun mapNewYToOldY(list: List<MoveInfo>, newY: Int): Int? {
        for (c in list){
            if (isNear(newY, c.newY)) return c.oldY
            if (isNear(newY, c.newY + c.newHeight)) return c.oldY + c.oldHeight
        }
        return null
    }

    /**
     * A small tolerance-based equality check for pixel positions (within 2 pixels).
     */
    private fun isNear(a: Int, b: Int): Boolean = abs(a - b) <= 2



    /**
     * Groups items into blocks of vertically contiguous children.
     * Returns a list of item blocks (List<ViewHolder>).
     */
    private fun groupIntoBlocks(items: MutableList<RecyclerView.ViewHolder>): List<List<RecyclerView.ViewHolder>> {
        val blocks = mutableListOf<MutableList<RecyclerView.ViewHolder>>()
        if (items.isEmpty()) return blocks

        // Sorts the caller's list in place. Sorting uses y, which includes translationY, while the
        // contiguity test below uses layout top and bottom.
        items.sortWith(TopComparator())
        blocks += mutableListOf(items.first())

        for (idx in 1 until items.size) {
            val holder = items[idx]
            val prev = blocks.last().last()
            val prevBottom = prev.itemView.bottom
            val curTop = holder.itemView.top


            // Example: with the previous bottom at 200, a top of 202 joins the block and a top of
            // 203 starts a new one.
            if (isNear(curTop, prevBottom)) {
                blocks.last() += (holder)
            } else {
                blocks += mutableListOf(holder)
            }
        }

        return blocks
    }

    /**
     * Comparator to sort views by their Y position.
     */
    private class TopComparator : Comparator<RecyclerView.ViewHolder> {
        override fun compare(
            o1: RecyclerView.ViewHolder,
            o2: RecyclerView.ViewHolder
        ): Int {
            return o1.itemView.y.compareTo(o2.itemView.y)
        }
    }

    /**
     * Animate additions in blocks.
     */
    private fun animateAdditions() {
        val blocks = groupIntoBlocks(pendingAdditions)

        for (swimBlock in blocks) {
            val blockTop = swimBlock.first().itemView.top
            val blockBottom = swimBlock.last().itemView.bottom

            // An added block grows out of the old position of the move edge it touches. Without a
            // match it grows from its own top.
            val oldTop: Int = mapNewYToOldY(
                list = pendingMoves,
                newY = blockTop
            ) ?: blockTop

            // oldBlockBottom equals oldTop, so each item starts at zero block height and expands
            // to the full block.
            for (holder in swimBlock) {
                // Create an animator for this item
                val animator = BlockAnimator(
                    holder = holder,
                    oldBlockTop = oldTop,
                    oldBlockBottom = oldTop,
                    newBlockTop = blockTop,
                    newBlockBottom = blockBottom,
                    uiBlockTop = blockTop,
                    animationDuration = duration,
                    dispatchAction = { dispatchAddFinished(it) },
                    onEnd = { activeAnimations.remove(it) }
                )
                startBlockAnimation(animator)
            }
        }
    }

    /**
     * Animate removals in blocks.
     */
    private fun animateRemovals() {
        val blocks = groupIntoBlocks(pendingRemovals)

        for (swingBlock in blocks) {
            val blockTop = swingBlock.first().itemView.top
            val blockBottom = swingBlock.last().itemView.bottom

            // A removed block collapses to zero height at the new position of the matching move
            // edge, or at its own top.
            val newTop: Int = mapOldYToNewY(
                list = pendingMoves,
                oldY = blockTop
            ) ?: blockTop

            for (holder in swingBlock) {
                // Create an animator for this item
                val animator = BlockAnimator(
                    holder = holder,
                    oldBlockTop = blockTop,
                    oldBlockBottom = blockBottom,
                    newBlockTop = newTop,
                    newBlockBottom = newTop,
                    uiBlockTop = blockTop,
                    animationDuration = duration,
                    dispatchAction = { dispatchRemoveFinished(it) },
                    onEnd = { activeAnimations.remove(it) }
                )
                startBlockAnimation(animator)
            }
        }
    }

    /**
     * Begins a block animation, cancelling any prior animation for the same holder.
     */
    private fun startBlockAnimation(anim: BlockAnimator) {
        // Cancel before storing. For a running animator, cancel fires its end callback, which
        // removes the holder's entry; storing first would make it remove the new entry.
        activeAnimations[anim.holder]?.cancel()
        activeAnimations[anim.holder] = anim
        anim.start()
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder?): Boolean {
        if (holder != null) {
            // The empty clip keeps the added view invisible until its block animation starts in
            // runPendingAnimations.
            holder.itemView.clipBounds = Rect(0, 0, 0, 0)
            pendingAdditions.add(holder)

            return true
        }

        return false
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder?,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {
        // super still queues its own change animation. A MoveInfo is also recorded so neighbouring
        // added or removed blocks can align to this item's edges.
        val used = super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop)
        val oldHeight = oldHolder?.itemView?.height
        val newHeight = newHolder?.itemView?.height

        // Heights are null when either holder is null, and then nothing is recorded.
        if (oldHeight != null && newHeight != null) {
            val positionChanged = !isNear(fromTop, toTop)
            val sizeChanged = !isNear(oldHeight, newHeight)

            if (positionChanged || sizeChanged) {
                pendingMoves.add(
                    MoveInfo(
                        oldY = fromTop,
                        newY = toTop,
                        oldHeight = oldHeight,
                        newHeight = newHeight
                    )
                )
                return true
            }
        }
        return used
    }

    override fun animateMove(
        holder: RecyclerView.ViewHolder?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        val handled = super.animateMove(holder, fromX, fromY, toX, toY)
        // Every non-null move is recorded with an unchanged height, and true is returned even if
        // super returned false.
        holder?.let {
            val h = holder.itemView.height
            pendingMoves.add(
                MoveInfo(
                    oldY = fromY,
                    newY = toY,
                    oldHeight = h,
                    newHeight = h
                )
            )
            return true
        }
        return handled
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder?): Boolean {
        if (holder != null) {
            pendingRemovals.add(holder)
            return true
        }

        return false
    }

    override fun endAnimation(holder: RecyclerView.ViewHolder) {
        super.endAnimation(holder)

        // Cancelling runs the end listener, which resets translation and clip and dispatches the
        // finish before the entry is removed.
        activeAnimations[holder]?.cancel()
        activeAnimations.remove(holder)
    }

    override fun endAnimations() {
        for (holder in pendingAdditions) {
            holder.itemView.clipBounds = null
            dispatchAddFinished(holder)
        }
        pendingAdditions.clear()
        super.endAnimations()
        activeAnimations.values.toList().forEach { it.cancel() }
        activeAnimations.clear()
    }

    override fun runPendingAnimations() {
        // super runs first. Additions and removals both read pendingMoves, so the lists are
        // cleared only after both have been built.
        super.runPendingAnimations()
        animateAdditions()
        animateRemovals()
        pendingAdditions.clear()
        pendingRemovals.clear()
        pendingMoves.clear()
    }

    /**
     * BlockAnimator: A ValueAnimator subclass that animates one view of a block.
     */
    private class BlockAnimator(
        val holder: RecyclerView.ViewHolder,
        private val oldBlockTop: Int,
        private val oldBlockBottom: Int,
        private val newBlockTop: Int,
        private val newBlockBottom: Int,
        private val uiBlockTop: Int,
        animationDuration: Long,
        private val dispatchAction: (RecyclerView.ViewHolder) -> Unit,
        private val onEnd: (RecyclerView.ViewHolder) -> Unit
    ) : ValueAnimator() {

        init {
            // The animated value is a 0..1 fraction that interpolate turns into block edges.
            setFloatValues(0f, 1f)
            addUpdateListener(::updateFrame)
            addListener(animatorEndListener())
            duration = animationDuration
        }

        /**
         * Called on each animation frame. Interpolates top/bottom to apply translationY and clipBounds.
         */
        private fun updateFrame(anim: ValueAnimator) {
            val value = anim.animatedValue as Float
            val currentTop = interpolate(value, oldBlockTop, newBlockTop)
            val currentBottom = interpolate(value, oldBlockBottom, newBlockBottom)

            // Example: an addition with oldTop 100 and blockTop 300 at fraction 0.5 gives
            // currentTop 200 and translationY -100.
            holder.itemView.translationY = (currentTop - uiBlockTop).toFloat()
            holder.itemView.clipBounds = computeClipRect(holder.itemView, currentTop, currentBottom)
        }

        /**
         * Computes the clip rectangle based on absolute top and bottom coordinates.
         */
        private fun computeClipRect(
            view: View,
            absTop: Float,
            absBottom: Float
        ): Rect {
            // Uses the translationY just set, so the clip is in the view's own coordinates; e.g.
            // top 350, translationY -100, absTop 200 gives a clip top of -50.
            val viewTop = view.top + view.translationY
            return Rect(
                0,
                (absTop - viewTop).roundToInt(),
                view.width,
                (absBottom - viewTop).roundToInt()
            )
        }

        /**
         * Returns an AnimatorListener that, on end or cancel, resets translations and notifies callbacks.
         */
        private fun animatorEndListener() =
            object : AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {
                    holder.itemView.translationY = 0f
                    holder.itemView.clipBounds = null
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Translation and clip are reset before the finish is dispatched, so the view
                    // is in its final state when the base class is notified.
                    onAnimationCancel(animation)
                    dispatchAction(holder)
                    onEnd(holder)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            }

        /**
         * Simple linear interpolation between two integer values.
         */
        private fun interpolate(fraction: Float, start: Int, end: Int) =
            start + fraction * (end - start).toFloat()
    }

    companion object
}
