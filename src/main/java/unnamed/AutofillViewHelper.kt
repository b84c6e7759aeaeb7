package unnamed

import android.view.View
import android.view.autofill.AutofillManager

class AutofillViewHelper(
    /**
     * Android [view] onto which autofill should be performed.
     */
    val view: View,

    val autofillTree: AutofillTree,
) : AutofillHandler {

    /**
     * Autofill manager for handling autofill requests. Retrieved from the context of [view].
     */
    val autofillManager: AutofillManager =
        view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")

    /**
     * This runs after autofillManager is resolved, so a missing autofill service throws before the
     * view is changed.
     */
    init {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES)
    }
}
