/*
 * Declares navigation for the express-entry screens as a LifecycleOwner that exposes its fragment
 * manager and can open a detail screen, dismiss or go back.
 */
package unnamed

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.solvezo.empark.presentation.shared.model.ExpressEntryActivationErrorResult

interface ExpressEntryNavigator<in TNavigationData> : LifecycleOwner {

    fun getSupportFragmentManager(): FragmentManager

    /**
     * The activation error result defaults to null, so the detail screen can be opened without
     * one.
     */
    fun navigateToDetail(
        navigationData: TNavigationData,
        expressEntryActivationResult: ExpressEntryActivationErrorResult? = null
    )

    fun dismiss()

    fun goBack()
}
