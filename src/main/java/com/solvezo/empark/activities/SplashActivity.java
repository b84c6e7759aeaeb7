/*
 * Shows a rotating loading splash and decides where to send the user once the startup checker
 * allows it and the screen is visible. Each attempt first fetches app versions and stores the
 * latest Android version, then branches on the wearable-request extra, the stored login and a
 * "login" deep link. It either logs in with saved credentials or, after two seconds, opens login,
 * logs out, or shows onboarding. After a successful login it loads on-street data, then off-street
 * data, then notification settings, which may prompt to enable end-time notifications. It then
 * opens parking setup or the dashboard, while payment-method availability is cached in parallel.
 */
package com.solvezo.empark.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.activities.parking.ParkingSetupActivity;
import com.solvezo.empark.data.enums.EOSChannelType;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSNotificationsConfigList;
import com.solvezo.empark.data.models.EOSPaymentMethodBase;
import com.solvezo.empark.managers.models.AppVersionCheck;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSBooleanListener;
import com.solvezo.empark.data.rest.api.listeners.EOSListMunicipalContextDataListener;
import com.solvezo.empark.data.rest.api.listeners.EOSLoginListener;
import com.solvezo.empark.rest.api.listeners.EOSNotificationsMapListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodsListener;
import com.solvezo.empark.utils.AnimationHelper;
import com.solvezo.empark.wearable.Wearable;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import unnamed.AccountManager;
import unnamed.AppVersionCallback;
import unnamed.BooleanCallback;
import unnamed.EndNotificationScheduler;
import unnamed.IntercomManager;
import unnamed.StringUtils;

public class SplashActivity extends com.solvezo.empark.activities._base.BaseActivity
{
    /**
     * Set true in onStart and onResume and false in onPause and onDestroy; navigation proceeds
     * only while it is true.
     */
    private boolean visible;
    /**
     * Result of the startup checker, recomputed in onCreate and onResume; navigation proceeds only
     * while it is true.
     */
    private boolean ready;
    /**
     * Created for each two-second delayed navigation and kept so onDestroy can drop any runnable
     * that has not run yet.
     */
    private Handler delayHandler;


    /**
     * Filled by the app component in onCreate; used to vibrate on wearable launches and to look
     * for the parking-session token in the intent.
     */
    @Inject
    public Wearable.Manager wearableManager;


    @Override
    protected int getLayoutId()
    {
        return R.layout.splash;
    }

    @Override
    protected View createActionBarView()
    {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        TelparkApplication.AppComponent app = ((TelparkApplication) getApplication()).getAppComponent();
        // Injection must run before the intent checks below, because they call wearableManager.
        app.inject(this);

        if (getIntent() != null)
        {
            IntercomManager.getInstance().handleDeepLink(getIntent().getData());
            // Any non-null "wearableRequest" extra marks a wearable launch; its value is forwarded
            // unchanged to the login or parking setup screen.
            if (getIntent().getStringExtra("wearableRequest") != null)
            {
                wearableManager.vibrate();
            }
        }

        ImageView loadingIcon = (ImageView) findViewById(R.id.global_loading_overlay_icon_ImageView);
        RotateAnimation animation = AnimationHelper.createLoadingRotation();
        // The icon is optional in the layout, so the animation is started only when the view
        // exists.
        if (loadingIcon != null)
        {
            loadingIcon.startAnimation(animation); // loading..
        }

        // Only computed here; the first navigation attempt happens in onStart, which runs after
        // onCreate.
        ready = TelparkApplication.getStartupChecker().canStart(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        visible = true;
        // The only caller of navigateAfterSplash, so a ready value recomputed in onResume is used
        // on the next onStart.
        navigateAfterSplash();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        visible = false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        visible = true;
        ready = TelparkApplication.getStartupChecker().canStart(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        visible = false;

        if (delayHandler != null)
        {
            // cancel any pending delayed navigation
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
    }

    /**
     * Does nothing unless both ready and visible are true, so an attempt made while the checker
     * refuses is not retried until onStart runs again.
     */
    private void navigateAfterSplash()
    {
        if (ready && visible)
        {
            final boolean loggedIn = AccountManager.getInstance().isLoggedIn();
            final Intent currentIntent = getIntent();
            final boolean wearableRequested = currentIntent.getStringExtra("wearableRequest") != null;
            boolean loginLink = false;
            // A login deep link counts only for a logged-in user, so loginLink stays false when
            // nobody is logged in, whatever the data string holds.
            if (loggedIn && currentIntent != null && currentIntent.getDataString() != null)
            {
                String dataString = getIntent().getDataString();
                loginLink = !StringUtils.isEmpty(dataString) && dataString.contains("login");
            }

            // Copied into a final local so the anonymous callbacks below can capture it.
            final boolean finalLoginLink = loginLink;
            EOSContentManager.getInstance().getAppVersions(new AppVersionCallback()
            {
                @Override
                public void onResult(Object o, EOSError eosError)
                {
                    AppVersionCheck response = (AppVersionCheck) o;
                    // On an error or a null response the stored latest version is left as it was,
                    // and routing below still runs.
                    if (response != null && eosError == null)
                    {
                        AccountManager.getInstance().setLatestAndroidVersion(response.getAndroidVersion());
                    }

                    // Wearable launch: a stored login logs in at once; otherwise the login screen
                    // opens after the delay, carrying the wearable request.
                    if (wearableRequested)
                    {
                        if (loggedIn)
                        {
                            loginWithStoredCredentials();
                        }

                        else
                        {
                            // The handler is kept in the field so that leaving the screen within
                            // the two seconds cancels this navigation in onDestroy.
                            delayHandler = new Handler();
                            delayHandler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Intent loginIntent = new Intent(SplashActivity.this, LoginActivity.class);
                                    loginIntent.putExtra("wearableRequest", currentIntent.getStringExtra("wearableRequest"));
                                    navigateTo(loginIntent, true);
                                }
                            }, 2000L);

                        }
                    }
                    else
                    {
                        // Normal launch: auto-login only for a logged-in user without a login
                        // link. If a login link is present, the user is logged out after the
                        // delay. If nobody is logged in, onboarding opens.
                        if (!finalLoginLink && loggedIn)
                        {
                            loginWithStoredCredentials();
                        }

                        else
                        {
                            delayHandler = new Handler();
                            delayHandler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (finalLoginLink)
                                    {
                                        // A successful logout goes to the dashboard; a failed one
                                        // only shows the error, and no navigation happens.
                                        EOSContentManager.getInstance().logout(new EOSBooleanListener()
                                        {
                                            public void handleLogoutResult(Boolean clear, EOSError error)
                                            {
                                                if (error == null)
                                                {
                                                    navigateTo(new Intent(SplashActivity.this, DashboardActivity.class), true);
                                                }
                                                else
                                                {
                                                    showErrorMessage(error.getMessage());
                                                }
                                            }

                                            @Override
                                            public void onResult(Object o, EOSError eosError)
                                            {
                                                // Generic callback entry point; casts the payload
                                                // and delegates to the typed handler above.
                                                handleLogoutResult((Boolean) o, eosError);
                                            }
                                        });
                                    }
                                    else
                                    {
                                        navigateTo(new Intent(SplashActivity.this, HomeOnBoardingActivity.class), true);
                                    }
                                }
                            }, 2000L);
                        }
                    }

                }
            });


        }
    }

    /**
     * Reads the stored user name and that user's stored password and logs in. On success it starts
     * the data loads that end in navigation. On failure it opens onboarding and shows the error.
     */
    private void loginWithStoredCredentials()
    {
        String userName = AccountManager.getInstance().getUserName();
        String password = AccountManager.getInstance().getPassword(userName);
        EOSContentManager.getInstance().login(userName, password, new EOSLoginListener()
        {
            public void handleLoginResult(Boolean success, EOSError error)
            {
                if (error == null)
                {
                    // The data chain and the payment-method request run independently; routing
                    // depends only on the data chain.
                    loadMunicipalContextData();
                    updatePaymentMethodsCache();

                }
                else
                {
                    navigateTo(new Intent(SplashActivity.this, HomeOnBoardingActivity.class), true);
                    showErrorMessage(error.getMessage());
                }
            }

            @Override
            public void onResult(Object o, EOSError eosError)
            {
                handleLoginResult((Boolean) o, eosError);
            }
        });
    }

    private void updatePaymentMethodsCache()
    {
        EOSContentManager.getInstance().getPaymentMethods(new EOSPaymentMethodsListener()
        {
            public void handlePaymentMethods(List<EOSPaymentMethodBase> list, EOSError error)
            {
                // True whenever there is no error and the list is non-null, so an empty list also
                // sets it to true.
                AccountManager.getInstance().setHasPaymentMethods((error == null && list != null));
            }

            @Override
            public void onResult(Object o, EOSError eosError)
            {
                handlePaymentMethods((List<EOSPaymentMethodBase>) o, eosError);
            }
        });
    }

    /**
     * Three requests run strictly one after another: on-street data, off-street data, then
     * notification settings. A failure in either data load opens the login screen with the error.
     * A failure in the settings load goes to the dashboard with the error.
     */
    private void loadMunicipalContextData()
    {
        EOSContentManager.getInstance().getOnStreetMunicipalContextData(new EOSListMunicipalContextDataListener()
        {
            public void onOnStreetDataLoaded(List<EOSMunicipalContextData> data, EOSError error)
            {
                if (error == null)
                {
                    EOSContentManager.getInstance().getOffStreetMunicipalContextData(new EOSListMunicipalContextDataListener()
                    {
                        public void onOffStreetDataLoaded(List<EOSMunicipalContextData> data, EOSError error)
                        {
                            if (error == null)
                            {
                                EOSContentManager.getInstance().getNotificationsConfiguration(new EOSNotificationsMapListener()
                                {
                                    public void onNotificationsConfigLoaded(HashMap<String, EOSNotificationsConfigList> data, EOSError error)
                                    {
                                        if (error == null)
                                        {
                                            // If the Notification channel of the "TIME_TO_END"
                                            // settings is disabled, the user is prompted first.
                                            // Routing continues after the prompt whether or not
                                            // notifications were turned on.
                                            if (!data.get("TIME_TO_END").getConfigItemForChannelType(EOSChannelType.Notification).isEnabled())
                                            {
                                                EndNotificationScheduler.getInstance().promptToEnableNotifications(SplashActivity.this, new BooleanCallback()
                                                {
                                                    @Override
                                                    public void onNotificationPromptResult(boolean turnedOn)
                                                    {
                                                        routeAfterNotifications();
                                                    }
                                                });
                                            }

                                            else
                                            {
                                                routeAfterNotifications();
                                            }
                                        }
                                        else
                                        {
                                            // A settings failure does not block entry; the overlay
                                            // is hidden, the error is shown and the dashboard
                                            // still opens.
                                            hideLoadingOverlay();
                                            showErrorMessage(error.getMessage());
                                            goToDashboard();
                                        }
                                    }

                                    private void routeAfterNotifications()
                                    {
                                        // A wearable intent carrying the "start_parking_session"
                                        // token skips the dashboard and goes directly to parking
                                        // setup.
                                        if (wearableManager.isWantedToken(getIntent(), "start_parking_session"))
                                        {
                                            goToParkingSetup();
                                        }

                                        else
                                        {
                                            goToDashboard();
                                        }
                                    }

                                    private void goToDashboard()
                                    {
                                        navigateTo(new Intent(SplashActivity.this, DashboardActivity.class), true);
                                    }

                                    private void goToParkingSetup()
                                    {
                                        Intent parkingSetupIntent = new Intent(SplashActivity.this, ParkingSetupActivity.class);
                                        // Forwards the wearable request value so parking setup can
                                        // continue the wearable flow.
                                        parkingSetupIntent.putExtra("wearableRequest", getIntent().getStringExtra("wearableRequest"));

                                        navigateTo(parkingSetupIntent, true);
                                    }

                                    @Override
                                    public void onResult(Object o, EOSError eosError)
                                    {
                                        onNotificationsConfigLoaded((HashMap<String, EOSNotificationsConfigList>) o, eosError);
                                    }
                                });
                            }
                            else
                            {
                                navigateTo(new Intent(SplashActivity.this, LoginActivity.class), true);
                                showErrorMessage(error.getMessage());
                            }
                        }

                        @Override
                        public void onResult(Object o, EOSError eosError)
                        {
                            onOffStreetDataLoaded((List<EOSMunicipalContextData>) o, eosError);
                        }
                    });
                }
                else
                {
                    navigateTo(new Intent(SplashActivity.this, LoginActivity.class), true);
                    showErrorMessage(error.getMessage());
                }
            }

            @Override
            public void onResult(Object o, EOSError eosError)
            {
                onOnStreetDataLoaded((List<EOSMunicipalContextData>) o, eosError);
            }
        });
    }
}
