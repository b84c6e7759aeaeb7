/*
 * Routes the user to an update screen or update sheet based on the interactor's update type.
 * launchUpdateFlow navigates to a screen: NEW_ROOT mode for required updates, or a
 * result-returning navigation for optional ones. showUpdateDialog shows bottom sheets under one
 * shared fragment tag, which dismissUpdateSheet later looks up and removes. When the store URL
 * cannot be opened, the tapped sheet is swapped for a follow-up sheet: a notice for optional
 * updates, or a retry sheet for required ones. Sheet callbacks reach the activity only through a
 * WeakReference, so they do nothing once it has been collected.
 */
package unnamed

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.ref.WeakReference

/**
 * Chooses the update flow from appUpdateInteractor.updateType. REQUIRED_UPDATE and
 * OPTIONAL_UPDATE get their own flows; every other value takes the no-update path.
 */
class AppUpdatePresenter(
    private val appUpdateInteractor: AppUpdateInteractor,
    private val stringsManager: LocalizedResources,
    private val router: NavigationHelper
) : AppUpdateContract {

    override fun launchUpdateFlow(
            context: ComponentActivity,
            onOptionalUpdateDismissed: Processor<Intent>,
            onNoUpdate: () -> Unit
    ) {
        // The update type is read once per call, so every branch of the when tests the same value.
        val updateType = appUpdateInteractor.updateType
        when (updateType) {
            UpdateType.REQUIRED_UPDATE -> router.navigate(context, Config(true), NavigationMode.NEW_ROOT)
            // navigateForResult hands the returned Intent to onOptionalUpdateDismissed; the
            // required path above expects no result.
            UpdateType.OPTIONAL_UPDATE -> router.navigateForResult(context, Config(false), onOptionalUpdateDismissed)
            else -> onNoUpdate()
        }
    }

    override fun showUpdateDialog(
            context: FragmentActivity,
            onOptionalUpdateDismissed: () -> Unit,
            onNoUpdate: () -> Unit
    ) {
        val updateType = appUpdateInteractor.updateType
        when (updateType) {
            UpdateType.REQUIRED_UPDATE -> showRequiredUpdate(context)
            UpdateType.OPTIONAL_UPDATE -> showOptionalUpdate(context, onOptionalUpdateDismissed)
            else -> onNoUpdate()
        }
    }

    override fun dismissUpdateSheet(context: FragmentActivity) {
        // If no fragment carries the shared tag, nothing is removed and no transaction is
        // committed.
        context.supportFragmentManager.findFragmentByTag(APP_UPDATE_BOTTOMSHEET_TAG)?.let {
            context.supportFragmentManager.beginTransaction().apply {
                remove(it)
            }.commit()
        }
    }

    private fun showOptionalUpdate(
        context: FragmentActivity,
        onOptionalUpdateDismissed: () -> Unit
    ) {
        var currentBottomSheet: BottomSheet? = null
        val storeUrl = appUpdateInteractor.storeUrl
        val reference = WeakReference(context)
        // Dismisses the sheet that was passed in before showing the new fragment under the shared
        // tag, so dismissUpdateSheet can find whichever sheet is current.
        fun showSheet(currentBottomSheet: BottomSheet?, context: FragmentActivity, fragment: BottomSheetDialogFragment) {
            val appUpdateSheetTag = APP_UPDATE_BOTTOMSHEET_TAG
            if (currentBottomSheet != null) {
                currentBottomSheet.dismiss()
            }
            fragment.show(context.supportFragmentManager, appUpdateSheetTag)
        }
        // The trailing callback given to updateAlert checks this flag, so once it is false that
        // callback skips onOptionalUpdateDismissed and the no-Play-Store sheet's own callback
        // calls it instead.
        var shouldCallDismiss = true
        // The first lambda receives the sheet that was tapped. A follow-up sheet replaces it only
        // when openUrlPreferringPlayStore returns false.
        showSheet(currentBottomSheet, context, VersionCutoverDialogs.updateAlert(stringsManager, { noPlayStoreSheet ->
            reference.get()?.let { context ->
                if (!context.openUrlPreferringPlayStore(storeUrl)) {
                    val newShowNoPlayStoreAlertSheet =
                        VersionCutoverDialogs.noPlayStoreAlert(stringsManager) {
                            onOptionalUpdateDismissed()
                        }
                    // Cleared before showSheet dismisses the update alert, so the alert's callback
                    // already sees false when it runs.
                    shouldCallDismiss = false
                    showSheet(
                        noPlayStoreSheet,
                        context,
                        newShowNoPlayStoreAlertSheet
                    )
                }
            }

        }) {
            if (shouldCallDismiss) {
                onOptionalUpdateDismissed()
            }
        })
    }

    private fun showRequiredUpdate(context: FragmentActivity) {
        var currentBottomSheet: BottomSheet? = null
        val storeUrl = appUpdateInteractor.storeUrl
        val reference = WeakReference(context)
        fun showSheet(currentBottomSheet: BottomSheet?, context: FragmentActivity, fragment: BottomSheetDialogFragment) {
            val appUpdateSheetTag = APP_UPDATE_BOTTOMSHEET_TAG
            if (currentBottomSheet != null) {
                currentBottomSheet.dismiss()
            }
            fragment.show(context.supportFragmentManager, appUpdateSheetTag)
        }
        // Unlike the optional flow, no dismiss callback is passed here. A failed store launch
        // leads to a retry sheet, whose action only tries the store again and never swaps sheets.
        showSheet(currentBottomSheet, context, VersionCutoverDialogs.forceUpdateAlert(stringsManager) { noPlayStoreSheet ->
            val weakReference = reference.get()
            weakReference?.let { context ->
                if (!context.openUrlPreferringPlayStore(storeUrl)) {
                    val newShowRepeatUpdateAlertSheet =
                        VersionCutoverDialogs.retryAlert(stringsManager) {
                            // The reference is read again at tap time, because the retry may run
                            // after the activity is gone; in that case nothing opens.
                            val contextLet = reference.get()
                            contextLet?.openUrlPreferringPlayStore(storeUrl)
                        }
                    showSheet(
                        noPlayStoreSheet,
                        context,
                        newShowRepeatUpdateAlertSheet
                    )
                }
            }
        })
    }

    companion object {
        /**
         * Shared by both sheet flows and dismissUpdateSheet, so only one tagged update sheet is
         * expected at a time.
         */
        private const val APP_UPDATE_BOTTOMSHEET_TAG = "APP_UPDATE_BOTTOMSHEET_TAG"
    }
}
