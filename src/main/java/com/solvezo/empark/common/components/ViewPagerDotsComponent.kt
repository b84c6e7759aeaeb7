/*
 * Row of page-indicator dots for a ViewPager2. attachViewPager builds one dot per adapter item,
 * highlights the first and registers a callback that highlights the dot of each selected page. It
 * must run after the pager has an adapter, since dots is lateinit and only rebuildDots assigns it.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.solvezo.empark.R

class ViewPagerDotsComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val dotSpacing = context.resources.getDimension(R.dimen.spacing_S).toInt()
    private lateinit var dots: List<ImageView>

    private fun createDot(): ImageView {
        val dot = ImageView(context)
        // Right padding spaces each dot from the next one.
        dot.setPadding(
            0, 0, dotSpacing, 0
        )
        dot.setImageResource(R.drawable.shape_indicator_dot_empty)
        return dot
    }

    private fun rebuildDots(count: Int) {
        removeAllViews()
        dots = List(count) { createDot().also(::addView) }
    }

    private fun selectDot(index: Int) {
        resetDots()
        // getOrNull ignores a position with no dot, such as one beyond the item count read at
        // attach time.
        dots.getOrNull(index)?.setImageResource(R.drawable.shape_indicator_dot_selected)
    }

    private fun resetDots() {
        dots.forEach { dot -> dot.setImageResource(R.drawable.shape_indicator_dot_empty) }
    }

    fun attachViewPager(viewPager: ViewPager2) {
        viewPager.adapter?.let { adapter ->
            rebuildDots(adapter.itemCount)
            selectDot(0)
        }
        viewPager.registerOnPageChangeCallback(PageChangeListener())
    }

    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectDot(position)
        }
    }
}
