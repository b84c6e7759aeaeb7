/*
 * Custom frame layout that pairs a titled toggle row with a note below it. It inflates both at
 * construction, and callers configure texts with setNote, listen through setOnCheckedChange and
 * push state with setValue.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardToggleComponent
import com.solvezo.empark.presentation.design_system.note.NoteComponent

class NoteToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Inflated into this view during construction, so toggle and note exist before any method here
     * runs.
     */
    private val binding: NoteToggleBinding = run {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        NoteToggleBinding.inflate(inflater, this)
    }

    fun setOnCheckedChange(action: (Boolean) -> Unit) {
        // Forwards each new checked value from the toggle to the caller's action.
        binding.toggle.setOnToggleListener { action(it) }
    }

    /**
     * The label becomes the toggle title with no divider margin, and the message fills the note.
     */
    fun setNote(configLabel: String, configMessage: String) {
        binding.toggle.setup(
            ListItemStandardToggleComponent.SetupConfig.Title(
                title = configLabel,
                dividerConfig = HorizontalDividerComponent.MarginStyle.NONE
            )
        )
        binding.note.setup(NoteComponent.SetupConfig(configMessage))
    }

    /**
     * Updates the toggle without notifying the listener, so state set from code is not reported as
     * a user change.
     */
    fun setValue(state: Boolean) {
        binding.toggle.setCheckedWithoutListener(state)
    }
}
