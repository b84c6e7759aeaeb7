/*
 * Shows the user's off-street parking sessions and pending subscriptions in one list, or an
 * empty-state screen when there is nothing to show. refreshData starts two independent requests,
 * and each callback stores its result and a state flag; whichever finishes second calls
 * rebuildList. rebuildList flattens sessions, subscriptions and subscription requests into
 * header-separated rows and collects context names and time zones. It then shows the list at once,
 * or first resolves session positions missing from the cache through loadPositionsAndShowList.
 * While the list is visible a one-second timer redraws it, and onPause stops that timer.
 */
package com.solvezo.empark.activities.park;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseParkActivity;
import com.solvezo.empark.activities.account.paymentmethod.creditcard.PaymentMethodCreditCardActivity;
import com.solvezo.empark.activities.product.ProductTemplateActivity;
import com.solvezo.empark.data.models.EOSAccountSubscriptions;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSParkingProduct;
import com.solvezo.empark.data.models.EOSParkingSession;
import com.solvezo.empark.data.models.EOSPaymentMethodBase;
import com.solvezo.empark.data.models.EOSSubscription;
import com.solvezo.empark.data.models.EOSSubscriptionRequest;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSAccountSubscriptionsListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionsListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.GeoDataCache;
import unnamed.ParkListAdapter;
import unnamed.VehicleCreateRequest;
import unnamed.UserDataManager;

/**
 * Off-street parking screen with sessions and subscriptions
 *
 */
public class EmparkParkActivity extends BaseParkActivity {

    /**
     * Load states shared by sessionsState and subscriptionsState; a field still at its default 0
     * matches none of them, so the rebuild checks treat it as not loading.
     */
    private final int stateLoaded = 1;
    private final int stateLoading = 2;
    private final int stateFailed = 3;

    private int sessionsState;
    private int subscriptionsState;
    private List<EOSParkingSession> sessions;
    private EOSAccountSubscriptions subscriptions;
    /**
     * Flattened rows handed to the adapter, rebuilt from scratch by each rebuildList; openSession
     * indexes into it by list position.
     */
    private ArrayList<VehicleCreateRequest> items;
    private ParkListAdapter adapter;
    /**
     * Keyed by subscription or request context token, refilled on each rebuildList and passed to
     * the adapter.
     */
    private HashMap<String, String> contextTimeZones;
    /**
     * Holds session position tokens and subscription context tokens as keys in one map, each
     * mapping to the context name, or to an empty string when the context is not cached.
     */
    private HashMap<String, String> contextNames;
    /**
     * Position tokens of sessions missing from GeoDataCache; a Set, so several sessions at one
     * position fetch it only once.
     */
    private Set<String> unresolvedPositionTokens;

    /**
     * Created together in startRefreshTimer and cleared together, because a cancelled TimerTask
     * cannot be scheduled again.
     */
    private TimerTask refreshTask;
    private Timer refreshTimer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // launch data load
        loadData(true);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the per-second redraw while the screen is not visible; both fields are nulled so
        // the next showList builds a fresh timer and task.
        if(refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if(refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void setupActionBar(View actionBarView) {
        ((TextView)actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(getString(R.string.empark_park_actionbar_lbl));
    }

    @Override
    protected void setupRefreshListeners() {
        //Set refresh listeners
        listRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        
        emptyRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
    }

    @Override
    protected void initData() {
        subscriptions = new EOSAccountSubscriptions();
        sessions = new ArrayList<EOSParkingSession>();
    }

    @Override
    protected void initLabels() {
        footerLabel = getString(R.string.empark_park_sessions_list_footer_lbl);
        setupButtonLabel = getString(R.string.empark_park_setup_btn_lbl);
    }

    @Override
    protected void setupMenuButtons(View actionBarView) {
        super.setupMenuButtons(actionBarView);

        // This action-bar entry opens PlateAccessActivity with open_mode_extra false, while the
        // empty-state button passes true.
        actionBarView.findViewById(R.id.menu_park_base_plates_access_RelativeLayout).setVisibility(View.VISIBLE);
        actionBarView.findViewById(R.id.menu_park_base_plates_access_RelativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmparkParkActivity.this, PlateAccessActivity.class);
                intent.putExtra("open_mode_extra", false);
                startActivity(intent);
            }
        });

        // The second action button is relabelled here and routes through the payment-method check
        // before subscription setup can open.
        RelativeLayout mBtn = (RelativeLayout) actionBarView.findViewById(R.id.menu_park_base_product_setup2_RelativeLayout);
        ((TextView)mBtn.findViewById(R.id.park_base_action2_textview)).setText(getString(R.string.park_allow_retainers));
        mBtn.setVisibility(View.VISIBLE);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPaymentMethods();
            }
        });
    }

    /***
     * Load payment methods to check if user has added a payment method
     */
    private void checkPaymentMethods() {
        // The loading indicator is hidden in every branch of the callback, the error branch
        // included.
        showLoading();

        // A null or empty result counts as "no payment method". Any other list goes on to
        // subscription setup.
        EOSContentManager.getInstance().getPaymentMethods(new EOSPaymentMethodsListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                handlePaymentMethods((List<EOSPaymentMethodBase>) result, error);
            }

            public void handlePaymentMethods(final List<EOSPaymentMethodBase> paymentMethods, final EOSError error) {
                hideLoading();
                // A failed request shows its message and opens neither the subscription setup nor
                // the add-card screen.
                if (error != null) {
                    showErrorMessage(error.getMessage());
                } else if(paymentMethods != null && !paymentMethods.isEmpty()) {

                    //Payment method exists, open subscription page
                    openSubscriptionSetup();
                }else{

                    //Payment Method does not exist, open add credit card page
                    startActivityForResult(new Intent(EmparkParkActivity.this, PaymentMethodCreditCardActivity.class), 3);
                }
            }
        });
    }

    @Override
    protected void openSubscriptionSetup() {
        Intent intent = new Intent(this, SubscriptionSetupActivity.class);
        intent.putExtra("owner_type", 1);
        // Request code 1; the add-card path uses 3 and the product template 77.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void openSession(int position) {
        // position indexes items, so it must come from the list built by the latest rebuildList.
        VehicleCreateRequest item = items.get(position);

        // Header and session rows open nothing here; only subscription and request rows reach
        // ParkSubscriptionActivity.
        if (item.isHeader() || item.isParkingSession()) {
            return;
        }

        Intent intent = new Intent(this, ParkSubscriptionActivity.class);
        intent.putExtra("extra_product_key", item.getProduct());
        // Name and time zone are looked up through the adapter by the product's context token, the
        // key rebuildList used for subscriptions and requests.
        intent.putExtra("extra_mcontext_key", adapter.getContextName(item.getProduct().getContextToken()));
        intent.putExtra("extra_timezone_key", adapter.getContextTimeZone(item.getProduct().getContextToken()));
        startActivity(intent);
    }

    @Override
    protected void openProductTemplate(EOSParkingProduct product, EOSBasePositionInfoData location) {
        Intent intent = new Intent(this, ProductTemplateActivity.class);
        intent.putExtra("product_bought", product);
        intent.putExtra("product_position", location);
        intent.putExtra("is_off_street", true);
        // The first visible row is saved so showList can scroll back to it when
        // restoreListPosition is set.
        listPosition = listView.getFirstVisiblePosition();
        startActivityForResult(intent, 77);
    }

    @Override
    protected void openParkLocations() {
        Intent intent = new Intent(EmparkParkActivity.this, ParkLocationsActivity.class);
        intent.putExtra("owner_type", 1);
        intent.putExtra("owner_lbl", "ACME");
        startActivity(intent);
    }

    @Override
    protected void refreshData() {
        // Subscriptions start first, so subscriptionsState is already loading when the sessions
        // request begins, and a sessions reply cannot rebuild the list before subscriptions are
        // known.
        loadSubscriptions();
        loadParkingSessions();
    }

    /***
     * Load parking sessions
     */
    private void loadParkingSessions() {
        // Set before the request, so a subscriptions reply that finishes earlier waits for this
        // one instead of rebuilding.
        sessionsState = stateLoading;

        EOSContentManager.getInstance().getOffStreetParkingSessions(new EOSParkingSessionsListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                handleSessions((List<EOSParkingSession>) result, error);
            }

            public void handleSessions(final List<EOSParkingSession> sessions, final EOSError error) {
                // The failure is marked here, but onSessionsLoaded then settles the state from the
                // list alone: non-null means loaded, null means failed.
                if(error != null) {
                    sessionsState = stateFailed;
                }
                onSessionsLoaded(sessions);
            }
        });
    }

    /***
     * Update parking sessions data and refresh screen list
     */
    private void onSessionsLoaded(final List<EOSParkingSession> sessions) {
        // The same list object is refilled rather than replaced, so rebuildList always reads this
        // instance; a null reply leaves it empty.
        this.sessions.clear();
        if(sessions != null) {
            this.sessions.addAll(sessions);
            sessionsState = stateLoaded;
        } else {
            sessionsState = stateFailed;
        }

        // Rebuilds only when the other request is not pending; for example, while subscriptions
        // are still loading nothing is drawn now, and onSubscriptionsLoaded rebuilds when it
        // arrives.
        if(subscriptionsState != stateLoading) {
            rebuildList();
        }
    }

    /***
     * Load subscriptions
     */
    private void loadSubscriptions() {
        subscriptionsState = stateLoading;

        EOSContentManager.getInstance().getPendingAccountSubscriptions(new EOSAccountSubscriptionsListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                handleSubscriptions((EOSAccountSubscriptions) result, error);
            }

            public void handleSubscriptions(final EOSAccountSubscriptions subscriptions, final EOSError error) {
                if(error != null) {
                    subscriptionsState = stateFailed;
                }
                onSubscriptionsLoaded(subscriptions);
            }
        });
    }

    /***
     * Update subscriptions data and refresh list
     */
    private void onSubscriptionsLoaded(final EOSAccountSubscriptions subscriptions) {
        // A null reply is replaced with a new empty EOSAccountSubscriptions, so the field is never
        // null when rebuildList reads it.
        if(subscriptions != null) {
            this.subscriptions = subscriptions;
            subscriptionsState = stateLoaded;
        } else {
            this.subscriptions = new EOSAccountSubscriptions();
            subscriptionsState = stateFailed;
        }

        // Mirrors the check in onSessionsLoaded; together they make the later of the two replies
        // do the rebuild.
        if(sessionsState != stateLoading) {
            rebuildList();
        }
    }

    /***
     * Rebuild list data
     */
    private void rebuildList() {
        findViewById(R.id.menu_park_base_locate_LinearLayout).setVisibility(View.VISIBLE);

        // New collections on each rebuild, so the rows and maps handed on are fresh instances, not
        // edited ones.
        items = new ArrayList<VehicleCreateRequest>();
        unresolvedPositionTokens = new HashSet<String>();
        contextTimeZones = new HashMap<String, String>();
        contextNames = new HashMap<String, String>();
        // The empty state needs no sessions, no requests, no subscriptions and no vehicle with
        // automatic debit; one auto-debit vehicle alone is enough to show the list, even with zero
        // rows.
        if(sessions.size() == 0 && subscriptions.getRequests().isEmpty() && subscriptions.getSubscriptions().isEmpty() && !hasAutoDebitVehicle()) {
            // show "empty state" screen
            hideLoading();
            showEmptyState();
        } else {
            // update the list
            if(!sessions.isEmpty()) {
                // Example: 2 sessions, 1 subscription and 1 request give 6 rows: a header, 2
                // session rows, a second header, the subscription row and the request row.
                items.add(new VehicleCreateRequest(getString(R.string.parking_active_products_label)));
                for(EOSParkingSession session : sessions) {
                    items.add(new VehicleCreateRequest(session));

                    // positions not cached yet are loaded before showing the list
                    EOSBasePositionInfoData position = GeoDataCache.getInstance().getPosition(session.getPositionToken());
                    if(position == null) {
                        unresolvedPositionTokens.add(session.getPositionToken());
                    } else {
                        EOSMunicipalContextData context = GeoDataCache.getInstance().getMunicipalContext(position.getContextToken());
                        // For sessions the name is keyed by position token, not by context token
                        // as for subscriptions.
                        contextNames.put(position.getToken(), context == null ? "" : context.getName());
                    }
                }
            }

            // One header covers both subscriptions and requests, and subscriptions are listed
            // before requests.
            if(!subscriptions.getSubscriptions().isEmpty() || !subscriptions.getRequests().isEmpty()) {
                items.add(new VehicleCreateRequest(getString(R.string.parking_subscription_active_lbl)));
                for(EOSSubscription subscription : subscriptions.getSubscriptions()) {
                    items.add(new VehicleCreateRequest(subscription));

                    // cache time zone and name of the subscription context
                    EOSMunicipalContextData context = GeoDataCache.getInstance().getMunicipalContext(subscription.getContextToken());
                    // A context missing from the cache maps to an empty string instead of being
                    // left out of the map.
                    contextTimeZones.put(subscription.getContextToken(), context == null ? "" : context.getTime_zone());
                    contextNames.put(subscription.getContextToken(), context == null ? "" : context.getName());
                }
                for(EOSSubscriptionRequest request : subscriptions.getRequests()) {
                    items.add(new VehicleCreateRequest(request));

                    // cache time zone and name of the request context
                    EOSMunicipalContextData context = GeoDataCache.getInstance().getMunicipalContext(request.getContextToken());
                    contextTimeZones.put(request.getContextToken(), context == null ? "" : context.getTime_zone());
                    contextNames.put(request.getContextToken(), context == null ? "" : context.getName());
                }
            }

            // With every session position cached the list appears at once; otherwise the missing
            // tokens are fetched first and the list is shown afterwards with the same maps.
            if(unresolvedPositionTokens.isEmpty()) {
                showList(contextTimeZones, contextNames);
            } else {
                loadPositionsAndShowList(new ArrayList<String>(unresolvedPositionTokens), contextTimeZones, contextNames);
            }
        }
    }

    @Override
    protected void showList(HashMap<String, String> contextTimeZones, HashMap<String, String> contextNames) {
        // stop loading indicator
        stopRefreshing();
        
        // hide empty state view
        findViewById(R.id.menu_park_base_empty_ScrollView).setVisibility(View.GONE);

        //hide empty state refresh layout
        emptyRefreshLayout.setVisibility(View.GONE);
        findViewById(R.id.park_base_footer_help_layout).setVisibility(View.GONE);

        // show list
        listView.setVisibility(View.VISIBLE);
        listRefreshLayout.setVisibility(View.VISIBLE);

        // setup list adapter
        if(listView == null || adapter == null) {
            // The adapter is created on the first call and later only fed new data, so the
            // ListView keeps one adapter across refreshes.
            adapter = new ParkListAdapter(this, items, contextTimeZones, contextNames);
            listView.setAdapter(adapter);
        } else {
            adapter.updateData(items, contextTimeZones, contextNames);
        }

        // restore list state (if necessary)
        if(restoreListPosition) {
            // restoreListPosition is cleared after every showList, so the saved row is applied at
            // most once.
            listView.setSelection(listPosition);
        }
        restoreListPosition = false;

        // Started only after the adapter has data; it does nothing when a timer is already
        // scheduled.
        startRefreshTimer();
        
        //Stop progress
        hideLoading();
    }

    @Override
    protected void showEmptyState() {
        // stop loading indicator
        stopRefreshing();

        // show empty state view
        findViewById(R.id.menu_park_base_empty_ScrollView).setVisibility(View.VISIBLE);

        //show empty state refresh layout
        emptyRefreshLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.park_base_footer_help_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.menu_park_base_locate_LinearLayout).setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE, so the list keeps its layout space while hidden.
        listView.setVisibility(View.INVISIBLE);
        listRefreshLayout.setVisibility(View.INVISIBLE);

        LinearLayout mBtn = (LinearLayout) findViewById(R.id.menu_offstreet_parking_authorize_LinearLayout);
        TextView btnTxt = (TextView) mBtn.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
        btnTxt.setText(getString(R.string.parking_allow_plates));
        // Here open_mode_extra is true, unlike the action-bar entry, which passes false.
        findViewById(R.id.menu_offstreet_parking_authorize_LinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EmparkParkActivity.this, PlateAccessActivity.class);
                intent.putExtra("open_mode_extra", true);
                EmparkParkActivity.this.startActivity(intent);
            }
        });
    }

    /***
     * Refresh timer redraws the list every second
     */
    private void startRefreshTimer() {
        // An existing task is reused, and a Timer is created only when none exists, so repeated
        // showList calls never schedule a second timer.
        if(refreshTask == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's background thread, so the adapter is touched
                    // only inside runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null && adapter.getCount() > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                // Stops ticking when there is nothing to redraw. The refreshTask
                                // and refreshTimer fields are cleared so they can be recreated.
                                if(refreshTask != null) {
                                    refreshTask.cancel();
                                    refreshTask = null;
                                }
                                if(refreshTimer != null) {
                                    refreshTimer.cancel();
                                    refreshTimer = null;
                                }
                            }
                        }
                    });
                }
            };
        }
        if(refreshTimer == null) {
            refreshTimer = new Timer();
            // First tick right away (delay 0), then every 1000 ms at a fixed rate.
            refreshTimer.scheduleAtFixedRate(refreshTask, 0, 1000);
        }
    }

    private boolean hasAutoDebitVehicle() {
        // search for at least one vehicle that has auto debit turned on
        boolean found = false;
        // getVehicles is called again for each check rather than stored; a null or empty list
        // gives false.
        if (UserDataManager.getInstance().getVehicles() != null && UserDataManager.getInstance().getVehicles().size() >= 1) {
            for (EOSVehicle vehicle : UserDataManager.getInstance().getVehicles()) {
                // The loop stops at the first vehicle with automatic debit authorized.
                if (vehicle.isAutomaticDebitAuthorized()) {
                    // found
                    found = true;
                    break;
                }
            }
        }
        return found;
    }
}
