/*
 * Collects the illustration, circular progress and note of activity_offenses_payment_async into
 * one object. inflate builds the layout with no parent and hands its root to bind. bind fetches
 * each child by id, with the expected class inferred from the matching constructor parameter, and
 * builds the instance without checking any lookup.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.note.NoteComponent
import com.solvezo.empark.presentation.design_system.progress.CircularProgressComponent

/** Typed views of activity_offenses_payment_async: the illustration, the progress and its footer note. */
class ActivityOffensesPaymentAsyncBinding private constructor(
    val root: View,
    val illustration: View,
    val progress: CircularProgressComponent,
    val note: NoteComponent
) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityOffensesPaymentAsyncBinding =
            bind(inflater.inflate(R.layout.activity_offenses_payment_async, null, false))

        @JvmStatic
        fun bind(rootView: View): ActivityOffensesPaymentAsyncBinding = ActivityOffensesPaymentAsyncBinding(
            rootView,
            rootView.findViewById(R.id.illustration),
            rootView.findViewById(R.id.progress),
            rootView.findViewById(R.id.note)
        )
    }
}
