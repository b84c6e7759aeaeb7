/*
 * Custom FrameLayout pairing a check box with a text label. The constructor reads the label text
 * and the initial checked state from XML attributes and applies them through setText and
 * setChecked. Callers can later replace the label with text containing clickable links, and can
 * observe checked changes through a Boolean lambda instead of a CompoundButton listener.
 */
package com.solvezo.empark.common.components

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.solvezo.empark.R
import unnamed.LabeledCheckBoxBinding
import unnamed.Link
import unnamed.LinkSpanner
import unnamed.setStringOrHide
import unnamed.setTextOrHide

class LabeledCheckBoxComponent : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // With attachToParent set to true, the inflated layout is added directly as a child of
        // this view.
        binding = LabeledCheckBoxBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
        context.theme.obtainStyledAttributes(attrs, R.styleable.LabeledCheckBoxComponent, 0, 0).apply {
            setText(getString(R.styleable.LabeledCheckBoxComponent_labeledCheckBoxText))
            // The check box starts unchecked when the attribute is absent.
            setChecked(getBoolean(R.styleable.LabeledCheckBoxComponent_labeledCheckBoxChecked, false))
            recycle()
        }
    }

    private lateinit var binding: LabeledCheckBoxBinding

    /**
     * Sets fields in the component responsible for displaying provided [text] and its [links].
     * @param text string to show to the user
     * @param links list of [Link] related to the [text]
     */
    fun setLinkedText(text: String?, links: List<Link>) {
        binding.label
            .setTextOrHide(text?.let { LinkSpanner.applyLinks(context, it, links) })
        // LinkMovementMethod lets the label pass taps to the clickable spans built by LinkSpanner;
        // it is set even when text is null and the label is hidden.
        binding.label.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setChecked(value: Boolean) {
        // Changing the state here also fires any listener registered through
        // setOnCheckedChangeListener.
        binding.labeledCheckBoxCheckBox.isChecked = value
    }

    fun setOnCheckedChangeListener(listener: ((Boolean) -> Unit)?) {
        // A null listener clears the check box's listener. Otherwise the lambda is wrapped so that
        // callers receive only the new checked state, not the button.
        binding.labeledCheckBoxCheckBox.setOnCheckedChangeListener(listener?.let { CompoundButton.OnCheckedChangeListener { _, value -> it.invoke(value) } })
    }

    fun setText(text: String?) {
        binding.label.setStringOrHide(text)
    }
}
