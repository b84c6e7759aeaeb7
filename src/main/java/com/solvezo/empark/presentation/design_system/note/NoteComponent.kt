/*
 * Shows a note in a single text view, taking its text from the noteText XML attribute at
 * inflation; setup can replace it later. When links are given, the text goes through LinkSpanner
 * and the view gets a link movement method so taps reach the spans; otherwise the plain string is
 * set.
 */
package com.solvezo.empark.presentation.design_system.note

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solvezo.empark.R
import java.io.Serializable
import unnamed.NoteComponentBinding
import unnamed.Link
import unnamed.LinkSpanner

class NoteComponent(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    data class SetupConfig(val text: String, val links: List<Link> = emptyList()) : Serializable

    private val binding = NoteComponentBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
    )

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.NoteComponent,
            0, 0,
        )
        val text = typedArray.getString(R.styleable.NoteComponent_noteText).orEmpty()
        // A missing attribute gives an empty note rather than null.
        setup(SetupConfig(text))
        typedArray.recycle()
    }

    fun setup(config: SetupConfig) {
        if (config.links.isEmpty()) {
            binding.noteText.text = config.text
        } else {
            binding.noteText.text = LinkSpanner.applyLinks(context, config.text, config.links)
            binding.noteText.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
