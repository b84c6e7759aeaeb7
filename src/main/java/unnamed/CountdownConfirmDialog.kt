/*
 * Alert dialog with a cancel button that only dismisses and a confirm button supplied by the
 * caller. Each time the dialog is shown, the show listener disables confirm and starts a
 * main-thread timer that re-enables it after delayMillis. Dismiss clears that timer, so a closed
 * dialog is not touched and a later show starts the wait over.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.solvezo.empark.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * The dialog shows confirm and cancel buttons.
 * The confirm is disabled and is enabled after a delay.
 */
internal class CountdownConfirmDialog(context: Context) : AlertDialog(context) {
    private val title: String = context.getString(R.string.common_warning_alert_title)
    private val confirmText: String = context.getString(R.string.common_confirm_button)
    private val cancelText: String = context.getString(R.string.common_cancel_button)
    private val cancelListener: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
    private var delayMillis: Long = 2000L
    private var subscriptions: CompositeDisposable = CompositeDisposable()

    init {
        setTitle(title)
        // Cancel sits in the neutral slot, so the positive slot stays free for setConfirmListener.
        setButton(DialogInterface.BUTTON_NEUTRAL, cancelText, cancelListener)
        setOnShowListener { startConfirmCountdown() }
    }

    fun setConfirmListener(listener: DialogInterface.OnClickListener) {
        setButton(DialogInterface.BUTTON_POSITIVE, confirmText, listener)
    }

    private fun startConfirmCountdown() {
        // Disabled confirm button for the first seconds
        getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false

        subscriptions.add(
            Completable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = true }
        )
    }

    /**
     * Clearing rather than disposing the container keeps it usable if the dialog is shown again.
     */
    override fun dismiss() {
        subscriptions.clear()
        super.dismiss()
    }
}
