/*
 * Maps a subscription request status to a theme color attribute and to a label, and both methods
 * branch on the same statuses. Approved, canceled by user and rejected each get their own case.
 * Any other value, null included, falls back to pending.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.R
import com.solvezo.empark.data.api.onsite_subscriptions.models.EOSSubscriptionRequestStatus

object OnsiteSubscriptionStatusStyle {
  fun getStatusColor(context: Context, status: EOSSubscriptionRequestStatus?): Int {
    // Canceled and rejected share the denied color; for example, REJECTED resolves to
    // onsiteSubscriptionDeniedStatusColor.
    val statusColorPreference = when (status) {
      EOSSubscriptionRequestStatus.APPROVED -> R.attr.onsiteSubscriptionSuccessStatusColor
      EOSSubscriptionRequestStatus.CANCELED_BY_USER -> R.attr.onsiteSubscriptionDeniedStatusColor
      EOSSubscriptionRequestStatus.REJECTED -> R.attr.onsiteSubscriptionDeniedStatusColor
      else -> R.attr.onsiteSubscriptionPendingStatusColor
    }
    return context.getColorFromAttr(statusColorPreference)
  }

  fun getStatusText(context: Context, status: EOSSubscriptionRequestStatus?): String {
    // Unlike the color, each of the three known statuses has its own label.
    return when (status) {
      EOSSubscriptionRequestStatus.APPROVED -> context.getString(R.string.onsite_subscriptions_status_approved_label)
      EOSSubscriptionRequestStatus.CANCELED_BY_USER -> context.getString(R.string.onsite_subscriptions_status_canceled_label)
      EOSSubscriptionRequestStatus.REJECTED -> context.getString(R.string.onsite_subscriptions_status_rejected_label)
      else -> context.getString(R.string.onsite_subscriptions_status_pending_label)
    }
  }

}
