/*
 * Shows the account menu, with one entry for each account sub-screen, and a logout footer under
 * the list. Tapping an entry opens that sub-screen; tapping the footer asks for confirmation and
 * then runs a chain of callbacks: server logout, device unregistration, local sign-out cleanup,
 * and a jump to onboarding. A language result coming back to onActivityResult is saved to the
 * account on the server, and on success refreshViews rebuilds the action bar and the menu. The
 * field cameFromDashboard, read from the launching intent, picks both the action bar icon and the
 * enter and exit slide animations.
 */
package com.solvezo.empark.activities.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities.HomeOnBoardingActivity;
import com.solvezo.empark.activities._base.BaseActivity2;
import com.solvezo.empark.data.models.EOSAccount;
import com.solvezo.empark.data.models.EOSKeyValueModel;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.EOSRestApi;
import com.solvezo.empark.data.rest.api.listeners.EOSAccountListener;
import com.solvezo.empark.data.rest.api.listeners.EOSBooleanListener;
import com.solvezo.empark.utils.RxEventBus;
import com.solvezo.empark.utils.TextViewPlus;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AccountMenuAdapter;
import unnamed.EndNotificationScheduler;
import unnamed.IntercomManager;
import unnamed.LoginEvent;

public class AccountActivity extends BaseActivity2
{

    /**
     * Set only in createActionBarView from the "comes_from_dashboard" extra; onCreate and
     * onBackPressed read it to pick vertical or horizontal transitions.
     */
    private boolean cameFromDashboard;

    /**
     * Inflated once and reused, so each menu rebuild can detach the same view instead of stacking
     * more footers.
     */
    private View logoutFooter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.menu_account;
    }

    @Override
    protected int getNavigationId()
    {
        // BillingDataActivity and ChangePasswordActivity return the same value, so the account
        // sub-screens share this navigation id.
        return 4;
    }

    @Override
    protected View createActionBarView()
    {
        // A missing intent or a missing extra both count as not coming from the dashboard.
        cameFromDashboard = getIntent() != null && getIntent().getBooleanExtra("comes_from_dashboard", false);

        View view = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        // Set back/dashboard icon resource depending on user origin
        if (cameFromDashboard)
        {
            // Coming from the dashboard shows a dashboard icon, which matches the slide-up entry
            // and slide-down exit used elsewhere in this class.
            setActionBarIcon(view, R.id.actionbar_generic_back_ImageView, R.drawable.ic_actionbar_dashboard);
        }
        else
        {
            setActionBarIcon(view, R.id.actionbar_generic_back_ImageView, R.drawable.ic_actionbar_back_white);
        }
        // Set title
        TextView title = (TextView) view.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.menu_account_actionbar_lbl));
        // Hide notifications icon
        view.findViewById(R.id.actionbar_generic_notifications_ImageView).setVisibility(View.GONE);

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Activity transition
        overridePendingTransition(
                cameFromDashboard ? R.anim.slide_up_from_100 : R.anim.slide_left_from_100,
                cameFromDashboard ? R.anim.stay : R.anim.slide_left_from_0);

        // cameFromDashboard is only assigned in createActionBarView, so the transition above
        // depends on that having already run; the menu is built before completeSetup.
        setupMenu();
        completeSetup();
    }

    @Override
    protected void refreshViews()
    {
        super.refreshViews();

        // The action bar and the menu are rebuilt from string resources, so text shown before a
        // language change is replaced.
        setActionBarView(createActionBarView());

        // Rebuild the menu so its labels are refreshed
        setupMenu();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        // Activity transition
        overridePendingTransition(
                cameFromDashboard ? R.anim.stay : R.anim.slide_right_from_minus_100,
                cameFromDashboard ? R.anim.slide_down_from_0 : R.anim.slide_right_from_0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 1:

                // Anything other than RESULT_OK, such as a cancelled picker, leaves the language
                // and the account unchanged.
                if (resultCode == RESULT_OK)
                {
                    showLoading();

                    // Update preferred language
                    EOSKeyValueModel languageData = (EOSKeyValueModel) data.getSerializableExtra("return_language_data");
                    // The language is written to AccountManager and to the cached account object
                    // before the server call, so the request carries the new value.
                    AccountManager.getInstance().setLanguage(languageData.getValue());
                    EOSAccount account = AccountManager.getInstance().getAccount();
                    account.language = languageData.getValue();

                    // The loading indicator stays up until this callback runs, and it is hidden on
                    // both success and failure.
                    EOSRestApi.getInstance().updateAccount(account, new EOSAccountListener()
                    {
                        @Override
                        public void onResult(Object result, EOSError error)
                        {
                            onAccountUpdated((EOSAccount) result, error);
                        }

                        public void onAccountUpdated(EOSAccount updatedAccount, EOSError error)
                        {
                            if (error != null)
                            {
                                showError(error.message);
                            }
                            else
                            {
                                // Only a successful update rebuilds the views; on error the local
                                // language has still been changed already.
                                refreshViews();
                            }

                            hideLoading();
                        }
                    });
                }

                break;
            default:
                break;
        }
    }

    private void setupMenu()
    {
        // Each entry pairs a drawable id with its label, and the drawable id also serves as the
        // item's identity in the click switch below.
        List<AbstractMap.SimpleEntry<Integer, String>> menuItems = new ArrayList<>();

        menuItems.add(new AbstractMap.SimpleEntry<>(R.drawable.btn_account_personal_data, getString(R.string.menu_account_personal_data)));
        menuItems.add(new AbstractMap.SimpleEntry<>(R.drawable.btn_account_billing_data, getString(R.string.menu_account_billing_data)));
        menuItems.add(new AbstractMap.SimpleEntry<>(R.drawable.btn_account_payment_method, getString(R.string.menu_account_payment_method)));
        menuItems.add(new AbstractMap.SimpleEntry<>(R.drawable.btn_account_change_password, getString(R.string.menu_account_change_password)));

        AccountMenuAdapter adapter = new AccountMenuAdapter(getApplicationContext(), menuItems, new AccountMenuAdapter.MenuItemClickListener()
        {
            @Override
            public void onItemClick(int i)
            {
                // The value passed to the click callback is matched against the drawable ids used
                // as entry keys, so adding a menu item needs both a new entry and a new case.
                switch (i)
                {
                    case R.drawable.btn_account_personal_data:
                        startActivity(new Intent(AccountActivity.this, PersonalDataActivity.class));
                        break;
                    case R.drawable.btn_account_billing_data:
                        startActivity(new Intent(AccountActivity.this, BillingDataActivity.class));
                        break;
                    case R.drawable.btn_account_payment_method:
                        startActivity(new Intent(AccountActivity.this, PaymentMethodActivity.class));
                        break;
                    case R.drawable.btn_account_change_password:
                        startActivity(new Intent(AccountActivity.this, ChangePasswordActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });

        ListView menuListView = (ListView) findViewById(R.id.menu_account_ListView);
        if (logoutFooter == null)
        {
            logoutFooter = View.inflate(this, R.layout.menu_options_list_footer, null);
        }
        else
        {
            // Removing the footer before adding it again keeps refreshViews from stacking a second
            // logout row.
            menuListView.removeFooterView(logoutFooter);
        }

        TextViewPlus logoutLabel = (TextViewPlus) logoutFooter.findViewById(R.id.menu_options_list_footer_TextViewPlus);
        logoutLabel.setText(getString(R.string.more_options_logout));

        logoutFooter.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showLogoutConfirm();
            }
        });

        // On older platform versions a ListView only accepts footers added before setAdapter, so
        // this order is kept.
        menuListView.addFooterView(logoutFooter);
        menuListView.setAdapter(adapter);
    }

    private void showLogoutConfirm()
    {
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                logout2();
            }
        };
        // Declining only hides the loading indicator; nothing is logged out.
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                hideLoading();
            }
        };
        showConfirmDialog(
                getString(R.string.logout_confirmation_dialog_title),
                getString(R.string.logout_confimation_message),
                getString(R.string.logout_confirmation_dialog_yes_button),
                getString(R.string.logout_confirmation_dialog_no_button),
                positiveListener,
                negativeListener);
    }

    /**
     * First step of logout: the server session is ended before the device is unregistered.
     */
    private void logout2()
    {
        showLoading();

        EOSContentManager.getInstance().logout(new EOSBooleanListener()
        {
            @Override
            public void onResult(Object result, EOSError error)
            {
                onLogoutResult((Boolean) result, error);
            }

            public void onLogoutResult(Boolean success, EOSError error)
            {
                if (error == null)
                {
                    // The device is unregistered only after a successful logout; on error the
                    // chain stops and the user stays signed in locally.
                    unregisterDevice2();
                }
                else
                {
                    hideLoading();
                    showError(error.getMessage());
                }
            }
        });
    }

    private void unregisterDevice2()
    {
        // Local cleanup runs in this callback whether or not unregistering reported an error.
        EOSContentManager.getInstance().unregisterDevice(new EOSBooleanListener()
        {
            @Override
            public void onResult(Object result, EOSError error)
            {
                onDeviceUnregistered((Boolean) result, error);
            }

            public void onDeviceUnregistered(Boolean success, EOSError error)
            {
                hideLoading();

                // Clears the logged-in flag and the scheduled notifications, logs out of Intercom,
                // then posts a LoginEvent so subscribers can react to the sign-out.
                AccountManager.getInstance().setLoggedIn(false);
                EndNotificationScheduler.getInstance().clear();
                IntercomManager.getInstance().logout();
                // Notify logout
                RxEventBus.getInstance().post(new LoginEvent(true));

                Intent intent = new Intent(AccountActivity.this, HomeOnBoardingActivity.class);
                // CLEAR_TOP with NEW_TASK removes the account screens above onboarding, and
                // finish() closes this one as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
