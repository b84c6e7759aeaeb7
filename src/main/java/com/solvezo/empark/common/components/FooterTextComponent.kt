/*
 * A FrameLayout holding one footer TextView. Its initial text comes from the footerTextText
 * attribute. Later, callers can replace the text either as plain text or with link spans built by
 * LinkSpanner.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solvezo.empark.R

import unnamed.FooterTextBinding
import unnamed.LinkSpanner
import unnamed.Link

class FooterTextComponent constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private var binding: FooterTextBinding = FooterTextBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this)

    init {
        // An absent footerTextText attribute yields null, which leaves the TextView empty.
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.FooterTextComponent,
                0,
                0
        ).apply {
            // Text configuration
            setText(getString(R.styleable.FooterTextComponent_footerTextText))

            recycle()
        }
    }

    fun setTextWithLinks(text: String?, links: List<Link>) {
        // A null text clears the view, and links are then ignored.
        binding.footerText.text = text?.let { LinkSpanner.applyLinks(context, it, links) }

        // Without LinkMovementMethod, clickable spans would show but would not respond to taps.
        binding.footerText.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setText(text: String?) {
        // This does not reset movementMethod, so a LinkMovementMethod set earlier stays in place.
        binding.footerText.text = text
    }
}
