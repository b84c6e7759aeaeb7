/*
 * Binds the views of the rgpd_privacy layout to typed fields, either by inflating the layout with
 * no parent or by looking them up under a root that already exists.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.solvezo.empark.R
import com.solvezo.empark.common.components.RadioGroupComponent

/** Typed views of the rgpd_privacy layout: the two commercial consent groups, the privacy links, the delete account link and the save button. */
class RgpdPrivacyBinding private constructor(
    val root: View,
    val privacyTitle: TextView,
    val privacyConfiguration: TextView,
    val accountRgpdPrivacyDataUsage: RadioGroupComponent,
    val accountRgpdPrivacyDataTransfer: RadioGroupComponent,
    val deleteAccountLink: TextView,
    val saveButton: Button,
) {

    companion object {
        /**
         * A null parent with attachToRoot false means the root gets no layout params from a
         * parent, and the caller must add it to a view hierarchy.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RgpdPrivacyBinding = bind(inflater.inflate(R.layout.rgpd_privacy, null, false))

        /**
         * Each view is found with findViewById under rootView and passed in the constructor's
         * order; unlike the Java bindings, no lookup here is checked with a message that names a
         * missing id.
         */
        @JvmStatic
        fun bind(rootView: View): RgpdPrivacyBinding = RgpdPrivacyBinding(
            rootView,
            rootView.findViewById(R.id.privacy_title),
            rootView.findViewById(R.id.privacy_configuration),
            rootView.findViewById(R.id.account_rgpd_privacy_data_usage),
            rootView.findViewById(R.id.account_rgpd_privacy_data_transfer),
            rootView.findViewById(R.id.delete_account_link),
            rootView.findViewById(R.id.save_button),
        )
    }
}
