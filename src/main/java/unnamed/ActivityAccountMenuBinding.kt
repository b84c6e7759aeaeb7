/*
 * Typed access to the account_menu layout. inflate creates the views and bind wraps a root it is
 * given, finding each entry by id in constructor order. Unlike the Java bindings in this code,
 * bind makes no explicit missing-view check.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.list.MenuContainedComponent

/** Typed views of the account_menu layout: the scrolling menu entries and the logout button. */
class ActivityAccountMenuBinding private constructor(
    val root: View,
    val scrollView: ScrollView,
    val personalDataEntry: MenuContainedComponent,
    val billingDetailsEntry: MenuContainedComponent,
    val changePwdEntry: MenuContainedComponent,
    val rgpdPrivacyEntry: MenuContainedComponent,
    val logoutButton: Button,
) {

    companion object {
        /**
         * The root is inflated with no parent; the caller attaches it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAccountMenuBinding = bind(inflater.inflate(R.layout.account_menu, null, false))

        /**
         * The lookups are positional and must follow the constructor's parameter order. Each one's
         * view type is inferred from its parameter, so a view of another type fails the cast at
         * the call.
         */
        @JvmStatic
        fun bind(rootView: View): ActivityAccountMenuBinding = ActivityAccountMenuBinding(
            rootView,
            rootView.findViewById(R.id.scroll_view),
            rootView.findViewById(R.id.personal_data_entry),
            rootView.findViewById(R.id.billing_details_entry),
            rootView.findViewById(R.id.change_pwd_entry),
            rootView.findViewById(R.id.rgpd_privacy_entry),
            rootView.findViewById(R.id.logout_button),
        )
    }
}
