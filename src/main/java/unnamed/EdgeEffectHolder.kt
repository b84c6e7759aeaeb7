/*
 * Lazily creates and caches eight Android EdgeEffect instances, four primary edges and four
 * alternates, each tinted with glowColor and sized from the last surface size passed to
 * updateSize. Effects made by createSideEffect get width and height swapped, both when created and
 * when resized, and updateSize swaps the same four. The stretch and animation queries look only at
 * effects already created and report false for any that were never obtained.
 */
package unnamed

import android.content.Context
import android.widget.EdgeEffect

/**
 * Holds cached EdgeEffect instances and provides logic for obtaining and resizing them
 * based on the surface size.
 */
internal class EdgeEffectHolder(private val context: Context, private val glowColor: Int) {

    private var leftEffect: EdgeEffect? = null
    private var topEffect: EdgeEffect? = null
    private var rightEffect: EdgeEffect? = null
    private var bottomEffect: EdgeEffect? = null
    private var rightAltEffect: EdgeEffect? = null
    private var bottomAltEffect: EdgeEffect? = null
    private var topAltEffect: EdgeEffect? = null
    private var leftAltEffect: EdgeEffect? = null

    /**
     * Last size given to updateSize; Zero means none yet, so effects created before the first
     * updateSize stay unsized.
     */
    private var size: IntSize = IntSize.Zero
    fun obtainLeftEffect() = leftEffect ?: createEffect().also { leftEffect = it }
    fun obtainRightEffect() = rightEffect ?: createSideEffect().also { rightEffect = it }
    fun obtainTopEffect() = topEffect ?: createEffect().also { topEffect = it }
    fun obtainBottomEffect() = bottomEffect ?: createSideEffect().also { bottomEffect = it }
    fun obtainRightAltEffect() = rightAltEffect ?: createEffect().also { rightAltEffect = it }
    fun obtainBottomAltEffect() = bottomAltEffect ?: createEffect().also { bottomAltEffect = it }
    fun obtainTopAltEffect() = topAltEffect ?: createSideEffect().also { topAltEffect = it }
    fun obtainLeftAltEffect() = leftAltEffect ?: createSideEffect().also { leftAltEffect = it }

    fun isLeftStretched() = isStretched(leftEffect)
    fun isRightStretched() = isStretched(rightEffect)
    fun isTopStretched() = isStretched(topEffect)
    fun isBottomStretched() = isStretched(bottomEffect)
    fun isBottomAltStretched() = isStretched(bottomAltEffect)
    fun isRightAltStretched() = isStretched(rightAltEffect)
    fun isTopAltStretched() = isStretched(topAltEffect)
    fun isLeftAltStretched() = isStretched(leftAltEffect)

    /**
     * An effect counts as stretched when its pull distance from EdgeEffectCompat is non-zero; a
     * null effect is never stretched.
     */
    private fun isStretched(current: EdgeEffect?): Boolean {
        return current?.let {
            EdgeEffectCompat.getDistance(it) != 0f
        } ?: false
    }

    fun isLeftAnimating() = isAnimating(leftEffect)
    fun isRightAnimating() = isAnimating(rightEffect)
    fun isTopAnimating() = isAnimating(topEffect)
    fun isBottomAnimating() = isAnimating(bottomEffect)

    /**
     * An effect still animating is one whose isFinished is false; a null effect is not animating.
     */
    private fun isAnimating(current: EdgeEffect?): Boolean {
        return current?.let { !it.isFinished } ?: false
    }

    /**
     * Stores the size for later creations and resizes only effects already created; right, bottom,
     * topAlt and leftAlt get height first, so a 1080 by 1920 surface sizes them 1920 by 1080.
     */
    fun updateSize(size: IntSize) {
        this.size = size
        leftEffect?.setSize(size.width, size.height)
        topEffect?.setSize(size.width, size.height)
        rightEffect?.setSize(size.height, size.width)
        bottomEffect?.setSize(size.height, size.width)
        rightAltEffect?.setSize(size.width, size.height)
        bottomAltEffect?.setSize(size.width, size.height)
        topAltEffect?.setSize(size.height, size.width)
        leftAltEffect?.setSize(size.height, size.width)
    }

    /**
     * For the effects that updateSize sizes height by width, the ones drawn rotated 90 or 270
     * degrees.
     */
    private fun createSideEffect(): EdgeEffect {
        return createEffect().also {
            if (size != IntSize.Zero) {
                it.setSize(size.height, size.width)
            }
        }
    }

    /**
     * A Zero size is skipped, so setSize is never called with 0 by 0 before the first updateSize.
     */
    private fun createEffect(): EdgeEffect {
        return EdgeEffectCompat.create(context).also {
            it.color = glowColor
            if (size != IntSize.Zero) {
                it.setSize(size.width, size.height)
            }
        }
    }
}
