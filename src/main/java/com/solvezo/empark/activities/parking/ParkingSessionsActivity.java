/*
 * Shows the user's active parking sessions and purchased parking products in one swipeable list
 * and reloads it on every resume and pull-to-refresh. refreshData first checks for a stored
 * payment method and shows a separate empty state if there is none. Otherwise it starts a sessions
 * request and a products request whose status fields decide when buildItemList runs. buildItemList
 * resolves each item's position from the local store and fetches unknown positions before
 * showItemList fills the adapter. While sessions are listed, a one-second timer redraws the rows;
 * onPause stops it.
 */
package com.solvezo.empark.activities.parking;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity2;
import com.solvezo.empark.activities.account.paymentmethod.PaymentMethodTypesActivity;
import com.solvezo.empark.activities.product.ProductTemplateActivity;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSHistoryParkingSession;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSParkingProduct;
import com.solvezo.empark.data.models.EOSParkingSession;
import com.solvezo.empark.data.models.EOSPaymentMethodBase;
import com.solvezo.empark.presentation.widgets.SwipeRefreshWidget;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSBasePositionInfoDataListener;
import com.solvezo.empark.data.rest.api.listeners.EOSListBasePositionInfoDataListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionHistoryListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionsListener;
import com.solvezo.empark.rest.api.listeners.EOSPaymentMethodsListener;
import com.solvezo.empark.rest.api.listeners.EOSProductListTemplateListener;
import com.solvezo.empark.utils.DialogHelper;
import com.solvezo.empark.utils.RxEventBus;
import com.solvezo.empark.utils.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccountManager;
import unnamed.AnalyticsSessionManager;
import unnamed.CompletionListener;
import unnamed.IntercomManager;
import unnamed.ItemClickListener;
import unnamed.LocalContentStore;
import unnamed.ParkingListAdapter;
import unnamed.ParkingListFooter;
import unnamed.ParkingListItem;
import unnamed.ParkingSessionInfo;
import unnamed.PositionInfoCache;
import unnamed.SessionSwipeCallback;
import unnamed.SwipeTouchHelper;

/**
 * Three screens are reachable from here: session details, product templates and parking setup.
 * Right and left swipes on a session open session dialogs. Every network callback ends by
 * switching between the list, the empty-parking state and the no-payment-method state.
 */
public class ParkingSessionsActivity extends BaseActivity2 {
    private LinearLayout findMeLayout;
    private Context appContext;
    /**
     * Created the first time the list is shown and reused afterwards, so the touch helper is
     * attached to the RecyclerView only once. The refresh timer also reads it to skip redraws
     * while a swipe is in progress.
     */
    private SessionSwipeCallback swipeCallback;
    private SwipeRefreshWidget emptyStateSwipeContainer;
    private SwipeRefreshWidget swipeContainer;
    /**
     * Null until the first showItemList. Later builds pass new data through setItems instead of
     * creating a new adapter.
     */
    private ParkingListAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayout footerLayout;
    /**
     * Self-reference that the anonymous listeners pass as the dialog context to DialogHelper.
     */
    private ParkingSessionsActivity activity;
    /**
     * Set from the result of the session-detail and parking-setup screens: true only when they
     * return RESULT_OK.
     */
    private boolean needsRefresh;
    /**
     * These three request codes tell onActivityResult which screen returned; only
     * requestCodePaymentMethod leads to further action.
     */
    private final int requestCodeSessionDetail = 1;
    private final int requestCodeParkingSetup = 2;
    private final int requestCodePaymentMethod = 3;

    /**
     * Status codes shared by the two load requests: 0 before the first load, 1 success, 2 in
     * process, 3 error.
     */
    private int productsStatus;
    private int sessionsStatus;
    private List<EOSParkingSession> sessions;
    private List<EOSParkingProduct> products;
    /**
     * Rows handed to the adapter, in order: an optional sessions header and its sessions, an
     * optional products header and its products, then one footer row. onItemClicked indexes into
     * this same list.
     */
    private List<ParkingListItem> listItems;
    /**
     * Time zone per position token, filled only for product positions. An empty string marks a
     * position whose municipal context was not found.
     */
    private HashMap<String, String> timeZones;
    /**
     * Display name per position token. It comes from the municipal context for cached positions
     * and from the description or title for fetched ones.
     */
    private HashMap<String, String> contextNames;
    /**
     * Position tokens not found in LocalContentStore during the current build;
     * loadMissingPositions fetches them.
     */
    private Set<String> missingPositionTokens;

    /**
     * The timer and its task are created together in startRefreshTimer and cleared together in
     * onPause or when no sessions remain. Each null check lets either one be recreated
     * independently.
     */
    private TimerTask refreshTask;
    private Timer refreshTimer;

    /**
     * Snapshot taken in refreshData and read by openParkingSetup to choose between adding a
     * payment method and setting up parking.
     */
    private boolean hasPaymentMethods = false;

    @Override
    protected int getNavigationItemId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.menu_parking;
    }

    @Override
    protected View createActionBarView() {
        // The title set here is replaced in updateLabels by parking_new_actionbar_lbl. The
        // notifications icon is hidden on this screen.
        View v = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setActionBarIcon(v, R.id.actionbar_generic_back_ImageView, R.drawable.ic_actionbar_dashboard);
        ((TextView) v.findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(getString(R.string.parking_actionbar_lbl));
        v.findViewById(R.id.actionbar_generic_notifications_ImageView).setVisibility(View.GONE);
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides in from the bottom. onBackPressed and the general-error dialog reverse this with
        // slide_down_from_0.
        overridePendingTransition(R.anim.slide_up_from_100, R.anim.stay);

        // Must run before initViews, which sets swipeContainer's visibility and would otherwise
        // find the field still null.
        initSwipeContainers();
        initViews();
    }

    @Override
    protected void onPause() {
        // Stopping the timer keeps one-second ticks from touching the views while paused. Both
        // fields become null, so the next showItemList builds a fresh task and timer.
        super.onPause();

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both the empty state and the list are hidden until refreshData's callbacks decide which
        // one to show. This keeps the previous state from flashing on return.
        findViewById(R.id.menu_parking_empty_scroll_view).setVisibility(View.INVISIBLE);
        emptyStateSwipeContainer.setVisibility(View.INVISIBLE);

        recyclerView.setVisibility(View.INVISIBLE);
        swipeContainer.setVisibility(View.INVISIBLE);

        refreshData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from session detail or parking setup only records whether a change was
        // confirmed.
        if (requestCode == requestCodeSessionDetail || requestCode == requestCodeParkingSetup) {
            if (resultCode == Activity.RESULT_OK) {
                needsRefresh = true;
            } else {
                needsRefresh = false;
            }
        } else if (requestCode == requestCodePaymentMethod) {
            if (resultCode == Activity.RESULT_OK) {
                // After a payment method is added, the list is fetched again and parking setup
                // opens. The callback does not read the returned list or error.
                EOSContentManager.getInstance().getPaymentMethods(new EOSPaymentMethodsListener() {
                    @Override
                    public void onResult(Object paymentMethods, EOSError error) {
                        handlePaymentMethods((List<EOSPaymentMethodBase>) paymentMethods, error);
                    }

                    public void handlePaymentMethods(List<EOSPaymentMethodBase> paymentMethods, EOSError error) {
                        Intent i = new Intent(ParkingSessionsActivity.this, ParkingSetupActivity.class);
                        startActivity(i);
                    }
                });
            }
        }
    }

    @Override
    protected void updateLabels() {
        super.updateLabels();

        TextView tvp = (TextView) getActionBarView().findViewById(R.id.actionbar_generic_title_TextViewPlus);
        tvp.setText(getString(R.string.parking_new_actionbar_lbl));

        tvp = (TextView) this.findViewById(R.id.menu_parking_empty_lbl_TextViewPlus);
        tvp.setText(getString(R.string.parking_empty_list_lbl));

        tvp = (TextView) footerLayout.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
        tvp.setText(getString(R.string.parking_btn_lbl));

        // The adapter exists only after the first successful list build, so earlier label updates
        // skip the row refresh.
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.stay, R.anim.slide_down_from_0);
    }

    private void initSwipeContainers() {
        emptyStateSwipeContainer = (SwipeRefreshWidget) findViewById(R.id.menu_parking_empty_state_swipe_container);
        // Pull-to-refresh on either container reloads without the loading overlay, because the
        // swipe spinner already shows progress.
        emptyStateSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(false);
            }
        });
        swipeContainer = (SwipeRefreshWidget) findViewById(R.id.menu_parking_swipe_container);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(false);
            }
        });
    }


    private void initViews() {
        // Registers the activity on RxEventBus once per creation.
        RxEventBus.getInstance().register(this);

        missingPositionTokens = new HashSet<>();
        timeZones = new HashMap<>();
        contextNames = new HashMap<>();
        products = new ArrayList<>();
        sessions = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.menu_parking_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setVisibility(View.INVISIBLE);
        swipeContainer.setVisibility(View.INVISIBLE);
        findMeLayout = (LinearLayout) findViewById(R.id.menu_parking_take_me_LinearLayout);
        // FindMe stays hidden until loadSessionHistory finds a past session with coordinates.
        findMeLayout.setVisibility(View.GONE);

        appContext = getApplicationContext();
        activity = this;
    }

    private void refreshData(boolean withLoading) {
        // AccountManager is read on every refresh, so adding a payment method elsewhere takes
        // effect on the next resume.
        hasPaymentMethods = AccountManager.getInstance().hasPaymentMethods();

        // Without a payment method, neither load request is sent and the status fields keep their
        // previous values.
        if (!hasPaymentMethods) {
            showNoPaymentMethodState();
        } else {
            if (withLoading) {
                showLoading();
            }

            // Both requests run at the same time. Each callback calls buildItemList only when the
            // other request is no longer in process (status 2).
            loadParkingSessions();
            loadPurchasedProducts();
        }
    }

    private void showGeneralError() {
        // Any load error ends the screen: confirming the dialog finishes the activity with the
        // closing slide.
        showErrorDialog(getString(R.string.error_general), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ParkingSessionsActivity.this.finish();
                ParkingSessionsActivity.this.overridePendingTransition(R.anim.stay, R.anim.slide_down_from_0);
            }
        });
    }

    private void loadParkingSessions() {
        // Marked in process before the request starts, so a products callback arriving meanwhile
        // waits for this one.
        sessionsStatus = 2; //in process

        EOSContentManager.getInstance().getParkingSessions(new EOSParkingSessionsListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                List<EOSParkingSession> sessions = (List<EOSParkingSession>) result;
                handleSessions(sessions, error);
            }

            public void handleSessions(List<EOSParkingSession> sessions, EOSError error) {
                if (error != null) {
                    // The error is shown by buildItemList, run here or by the other request's
                    // callback while that one is still in process.
                    sessionsStatus = 3; //error
                    if (productsStatus != 2) {
                        buildItemList();
                    }
                } else {
                    onSessionsLoaded(sessions);
                }
            }
        });
    }

    /**
     * Copies into the existing list so the field stays non-null. A null result counts as no
     * sessions.
     */
    private void onSessionsLoaded(List<EOSParkingSession> sessions) {
        this.sessions.clear();
        if (sessions != null) {
            this.sessions.addAll(sessions);
        }
        sessionsStatus = 1; //success

        // Example: sessions succeed while products are still 2, so nothing is built. When products
        // then succeed, they see sessionsStatus 1 and call buildItemList.
        if (productsStatus != 2) {
            buildItemList();
        }
    }

    private void loadPurchasedProducts() {
        productsStatus = 2; //in process

        EOSContentManager.getInstance().getPurchasedProductsForEmpark(new EOSProductListTemplateListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                List<EOSParkingProduct> products = (List<EOSParkingProduct>) result;
                handleProducts(products, error);
            }

            // Mirrors the sessions callback with the roles swapped. Whichever request settles last
            // triggers the build, and either error produces the error dialog.
            public void handleProducts(List<EOSParkingProduct> products, EOSError error) {
                if (error != null) {
                    productsStatus = 3; //error
                    if (sessionsStatus != 2) {
                        buildItemList();
                    }
                } else {
                    onProductsLoaded(products);
                }
            }
        });
    }

    /**
     * A null result counts as no products.
     */
    private void onProductsLoaded(List<EOSParkingProduct> products) {
        this.products.clear();
        if (products != null) {
            this.products.addAll(products);
        }
        productsStatus = 1; //success

        if (sessionsStatus != 2) {
            buildItemList();
        }
    }

    private void buildItemList() {
        // An error from either request takes priority over data from the other request.
        if (productsStatus == 3 || sessionsStatus == 3) {
            showGeneralError();
            return;
        }

        // Fresh collections on each build. The adapter's previous references keep their old
        // contents until updateAdapter passes the new ones.
        listItems = new ArrayList<ParkingListItem>();
        missingPositionTokens = new HashSet<>();
        timeZones = new HashMap<>();
        contextNames = new HashMap<>();

        // Example: zero sessions and zero products shows the empty state and loads parking
        // history. No adapter or timer is set up.
        if (sessions.size() == 0 && products.size() == 0) {
            showEmptyParkingState();
            return;
        }

        if (!sessions.isEmpty()) {
            // Each non-empty group gets a header row. Example: 2 sessions and 1 product give
            // header, session, session, header, product; the footer added later makes 6 rows.
            listItems.add(new ParkingListItem(getString(R.string.parking_sessions_lbl)));
            for (EOSParkingSession session : sessions) {
                listItems.add(new ParkingListItem(session));

                EOSBasePositionInfoData position = LocalContentStore.getInstance().getPosition(session.getPositionToken());
                if (position == null) {
                    missingPositionTokens.add(session.getPositionToken());
                } else {
                    EOSMunicipalContextData municipalContext = LocalContentStore.getInstance().getMunicipalContext(position.getContextToken());
                    // Session positions record only a context name, not a time zone.
                    contextNames.put(position.getToken(), municipalContext == null ? "" : municipalContext.getName());
                }
            }
        }

        if (!products.isEmpty()) {
            listItems.add(new ParkingListItem(getString(R.string.parking_products_lbl)));
            for (EOSParkingProduct product : products) {
                listItems.add(new ParkingListItem(product));

                // Only the first of a product's position tokens is looked up; an empty token list
                // would throw here.
                EOSBasePositionInfoData position = LocalContentStore.getInstance().getPosition(product.getPosition_tokens().get(0));
                if (position == null) {
                    missingPositionTokens.add(product.getPosition_tokens().get(0));
                } else {
                    EOSMunicipalContextData municipalContext = LocalContentStore.getInstance().getMunicipalContext(position.getContextToken());
                    timeZones.put(position.getToken(), municipalContext == null ? "" : municipalContext.getTime_zone());
                    contextNames.put(position.getToken(), municipalContext == null ? "" : municipalContext.getName());
                }
            }
        }

        // The list is shown straight away when every position was cached. Otherwise it is shown
        // after the missing positions arrive.
        if (missingPositionTokens.isEmpty()) {
            showItemList();
        } else {
            loadMissingPositions();
        }
    }

    private void loadMissingPositions() {
        // All missing tokens are sent in one request.
        EOSContentManager.getInstance().getNonCachedBasePositions(new ArrayList<>(missingPositionTokens), true, new EOSListBasePositionInfoDataListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                List<EOSBasePositionInfoData> positions = (List<EOSBasePositionInfoData>) result;
                handlePositions(positions, error);
            }

            public void handlePositions(List<EOSBasePositionInfoData> positions, EOSError error) {
                // On error the maps simply lack the missing tokens and the list is still shown.
                // The loading state therefore always clears.
                if (error == null) {
                    for (EOSBasePositionInfoData position : positions) {
                        EOSMunicipalContextData municipalContext = LocalContentStore.getInstance().getMunicipalContext(position.getContextToken());
                        timeZones.put(position.getToken(), municipalContext == null ? "" : municipalContext.getTime_zone());
                        // For fetched positions the name falls back from description to title when
                        // the description is null or empty.
                        contextNames.put(position.getToken(), position.getDescription() == null || position.getDescription().isEmpty() ? position.getTitle() : position.getDescription());
                    }
                }
                showItemList();
            }
        });
    }

    private void showNoPaymentMethodState() {
        //stop refresh
        stopRefreshing();

        //show empty state swipe container with a different image
        findViewById(R.id.menu_parking_empty_scroll_view).setVisibility(View.VISIBLE);
        emptyStateSwipeContainer.setVisibility(View.VISIBLE);

        //hide list swipe container
        recyclerView.setVisibility(View.GONE);
        swipeContainer.setVisibility(View.GONE);

        //show the create payment method container and set the submit button label
        findViewById(R.id.menu_parking_empty_parking_ImageView).setVisibility(View.GONE);
        findViewById(R.id.menu_parking_empty_payment_method_ImageView).setVisibility(View.VISIBLE);
        // setupFooter sets the default parking label and a click that leads to openParkingSetup.
        // With no payment method, that opens the payment-method screen. The label is then
        // overwritten just below.
        setupFooter(findViewById(R.id.menu_parking_footer_LinearLayout));
        findViewById(R.id.menu_parking_create_payment_method_empty_state_container).setVisibility(View.VISIBLE);

        TextViewPlus tvp = (TextViewPlus) findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
        tvp.setText(R.string.paymentmethod_addpaymentmethod_button);

        findViewById(R.id.menu_parking_empty_lbl_TextViewPlus).setVisibility(View.GONE);

        //hide loading
        hideLoading();
    }

    private void showEmptyParkingState() {
        //stop refresh
        stopRefreshing();

        //show empty state swipe container
        findViewById(R.id.menu_parking_empty_scroll_view).setVisibility(View.VISIBLE);
        emptyStateSwipeContainer.setVisibility(View.VISIBLE);

        //hide list swipe container
        recyclerView.setVisibility(View.GONE);
        swipeContainer.setVisibility(View.GONE);

        //show the empty parking image and label
        findViewById(R.id.menu_parking_empty_parking_ImageView).setVisibility(View.VISIBLE);
        findViewById(R.id.menu_parking_empty_payment_method_ImageView).setVisibility(View.GONE);
        setupFooter(findViewById(R.id.menu_parking_footer_LinearLayout));
        findViewById(R.id.menu_parking_create_payment_method_empty_state_container).setVisibility(View.GONE);
        findViewById(R.id.menu_parking_empty_lbl_TextViewPlus).setVisibility(View.VISIBLE);

        // The history request is still pending when hideLoading runs below; its callback calls
        // hideLoading again when it returns.
        loadSessionHistory();

        //hide loading
        hideLoading();
    }

    private void showItemList() {
        //stop refresh
        stopRefreshing();

        //hide the empty state swipe container
        findViewById(R.id.menu_parking_empty_scroll_view).setVisibility(View.GONE);
        emptyStateSwipeContainer.setVisibility(View.GONE);

        //show list swipe container
        recyclerView.setVisibility(View.VISIBLE);
        swipeContainer.setVisibility(View.VISIBLE);


        // The first build creates the adapter and attaches it. Later builds reuse it with the new
        // rows.
        if (adapter == null) {
            makeNewAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            updateAdapter();
        }

        if (swipeCallback == null) {
            // 12: swipe in both horizontal directions
            swipeCallback = new SessionSwipeCallback(this, 12) {
                @Override
                public void onSwiped(RecyclerView.v viewHolder, int direction) {
                    super.onSwiped(viewHolder, direction);
                    onSwipeSession(viewHolder, direction);
                }
            };

            SwipeTouchHelper treatmentTouchHelper = new SwipeTouchHelper(swipeCallback);
            treatmentTouchHelper.attachToRecyclerView(recyclerView);
        }

        // Started on every list display; startRefreshTimer does nothing for parts that already
        // exist.
        startRefreshTimer();

        //hide loading
        hideLoading();
    }

    private void makeNewAdapter() {
        // The footer view inflated here is the one updateLabels relabels. The footer row is
        // appended to listItems before the adapter receives the list.
        footerLayout = (LinearLayout) View.inflate(this, R.layout.global_menu_list_footer_orange, null);
        listItems.add(new ParkingListItem(new ParkingListFooter(getString(R.string.other_parking_btn_lbl))));
        // The first listener handles normal rows and the second handles the footer row, which
        // opens parking setup.
        adapter = new ParkingListAdapter(this, listItems, timeZones, contextNames, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onItemClicked(position);
            }
        }, new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openParkingSetup();
            }
        });
    }

    private void updateAdapter() {
        // buildItemList creates a new listItems, so exactly one footer row is appended per build.
        listItems.add(new ParkingListItem(new ParkingListFooter(getString(R.string.other_parking_btn_lbl))));
        adapter.setItems(listItems, timeZones, contextNames);
    }

    /**
     * The parameter shadows the footerLayout field. It configures the empty-state footer, not the
     * one inflated in makeNewAdapter.
     */
    private void setupFooter(View footerLayout) {
        footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openParkingSetup();
            }
        });

        TextView tvp = (TextView) footerLayout.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
        tvp.setText(getString(R.string.parking_btn_lbl));
    }

    private void onItemClicked(int position) {
        // The adapter position maps directly to listItems because the adapter holds the same list.
        // Header and footer rows match neither type and do nothing.
        final ParkingListItem item = listItems.get(position);
        // type 0: parking session, type 1: product
        if (item.getType() == 0) {
            // A session without position info gets it fetched and stored on the session first, so
            // the next click opens the detail directly.
            if (item.getSession().getPositionInfoData() == null) {
                showLoading();
                EOSContentManager.getInstance().getBasePositionInfoDataByToken(item.getSession().getPositionToken(), false, new EOSBasePositionInfoDataListener() {
                    @Override
                    public void onResult(Object result, EOSError error) {
                        EOSBasePositionInfoData detail = (EOSBasePositionInfoData) result;
                        handlePositionInfo(detail, error);
                    }

                    public void handlePositionInfo(EOSBasePositionInfoData detail, EOSError error) {
                        hideLoading();
                        if (error != null) {
                            showError(error.getMessage());
                            return;
                        }
                        item.getSession().setPositionInfo(detail);
                        openParkingDetail(new ParkingSessionInfo(item.getSession()));
                    }
                });
            } else {
                openParkingDetail(new ParkingSessionInfo(item.getSession()));
            }
        } else if (item.getType() == 1) {
            openProductDetail(item);
        }
    }

    private void openParkingSetup() {
        // Without a payment method, the payment-method screen is opened for a result. On success,
        // onActivityResult continues to parking setup.
        if (!hasPaymentMethods) {
            Intent i = new Intent(ParkingSessionsActivity.this, PaymentMethodTypesActivity.class);
            startActivityForResult(i, requestCodePaymentMethod);
        } else {
            Intent i = new Intent(ParkingSessionsActivity.this, ParkingSetupActivity.class);
            startActivity(i);
        }
    }

    private void openProductDetail(final ParkingListItem item) {
        try {
            // Positions are looked up in PositionInfoCache here, not LocalContentStore. A cache
            // miss triggers a fetch behind the loading overlay.
            final EOSBasePositionInfoData positionData = PositionInfoCache.getInstance().getPosition(item.getProduct().getPosition_tokens().get(0));
            if (positionData != null) {
                openProductTemplate(item, positionData);
            } else {
                showLoading();
                EOSContentManager.getInstance().getBasePositionInfoDataByToken(item.getProduct().getPosition_tokens().get(0), true, new EOSBasePositionInfoDataListener() {
                    @Override
                    public void onResult(Object result, EOSError error) {
                        EOSBasePositionInfoData positionInfoData = (EOSBasePositionInfoData) result;
                        handlePositionResult(positionInfoData, error);
                    }

                    public void handlePositionResult(EOSBasePositionInfoData detail, EOSError detailError) {
                        hideLoading();
                        if (detailError != null) {
                            showError(detailError.getMessage());
                        } else {
                            openProductTemplate(item, detail);
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Any exception, such as a product with no position tokens, is printed and the click
            // does nothing.
            ex.printStackTrace();
        }
    }

    private void openProductTemplate(ParkingListItem item, EOSBasePositionInfoData positionData) {
        Intent i = new Intent(ParkingSessionsActivity.this, ProductTemplateActivity.class);
        i.putExtra("product_bought", item.getProduct());
        i.putExtra("product_position", positionData);
        startActivity(i);
    }

    private void openParkingDetail(ParkingSessionInfo positionSession) {
        showLoading();
        try {
            // If the position is not in PositionInfoCache, positionData is null and the next line
            // throws. The catch then shows the general error instead of opening the detail.
            EOSBasePositionInfoData positionData = PositionInfoCache.getInstance().getPosition(positionSession.positionToken);
            EOSMunicipalContextData municipalContext = PositionInfoCache.getInstance().getMunicipalContext(positionData.getContextToken());
            startParkingDetail(positionSession, municipalContext, positionData);
        } catch (Exception ex) {
            showError(getString(R.string.error_general));
        }
        // Runs after both success and failure, so the loading overlay shown at the start is always
        // removed.
        hideLoading();
    }

    private void startParkingDetail(ParkingSessionInfo positionSession, EOSMunicipalContextData municipalContext, EOSBasePositionInfoData position) {
        Intent i = new Intent(ParkingSessionsActivity.this, ParkingDetailActivity.class);
        // ParkingDetailActivity reads the session, municipal context and position under these
        // three extra keys.
        i.putExtra("parking_session", positionSession);
        i.putExtra("municipal_context", municipalContext);
        i.putExtra("position_info", position);
        startActivity(i);
    }

    private void loadSessionHistory() {
        // Loaded only for the empty-parking state; the first history entry is treated as the most
        // recent session.
        EOSContentManager.getInstance().getParkingSessionHistory(new EOSParkingSessionHistoryListener() {
            @Override
            public void onResult(Object result, EOSError error) {
                List<EOSHistoryParkingSession> sessions = (List<EOSHistoryParkingSession>) result;
                handleHistory(sessions, error);
            }

            public void handleHistory(List<EOSHistoryParkingSession> sessions, EOSError error) {
                hideLoading();
                if (error == null) {
                    if (sessions == null || sessions.isEmpty()) {
                        //FindMe isn't shown when there are no past sessions
                    } else {
                        if (sessions.get(0).coordinates == null) {
                            //FindMe isn't shown when the last session has no coordinates
                        } else {
                            findMeLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each use of Find My Car is logged to both Intercom and
                                    // analytics before opening the location screen.
                                    IntercomManager.getInstance().logFindMyCarUsed();
                                    AnalyticsSessionManager.getInstance().logEvent("Used Find My Car");
                                    Intent i = new Intent(ParkingSessionsActivity.this, ParkingLocationActivity.class);
                                    startActivity(i);
                                }
                            });

                            findMeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    showError(error.getMessage());
                }
            }
        });
    }

    private void startRefreshTimer() {
        // The task is created only when none exists, so repeated showItemList calls keep one task.
        if (refreshTask == null) {

            refreshTask = new TimerTask() {
                public void run() {
                    // Timer runs its task on a background thread, so each tick posts to the UI
                    // thread before touching the adapter or views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no sessions there is nothing counting down, so the task and
                            // timer are cancelled and dropped.
                            if (adapter == null || adapter.getSessionCount() <= 0) {
                                if (refreshTask != null) {
                                    refreshTask.cancel();
                                    refreshTask = null;
                                }
                                if (refreshTimer != null) {
                                    refreshTimer.cancel();
                                    refreshTimer = null;
                                }
                            } else if (swipeCallback.isIdle()) {
                                adapter.updateRange(0, listItems.size(), true);
                            }
                        }
                    });
                }
            };
        }

        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // No initial delay and a period of 1000 ms: the first redraw happens right away, then
            // once per second.
            refreshTimer.scheduleAtFixedRate(refreshTask, 0, 1000);
        }
    }

    private void stopRefreshing() {
        // Clears the spinner on both containers, because either one may have started the refresh.
        emptyStateSwipeContainer.setRefreshing(false);
        swipeContainer.setRefreshing(false);
    }

    private void onSwipeSession(RecyclerView.v viewHolder, int direction) {
        final int adapterPosition = viewHolder.e();
        final ParkingListItem item = adapter.getItem(adapterPosition);
        final EOSParkingSession session = item.getSession();

        // Used by both swipe dialogs: confirming redraws the swiped row through
        // adapter.refreshItem.
        final DialogInterface.OnClickListener onConfirm = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                adapter.refreshItem(adapterPosition);
            }
        };

        // 8: swiped right, 4: swiped left
        if (direction == 8) {
            // The right-swipe dialog needs position info. A cached position opens it at once;
            // otherwise the dialog opens after a fetch. The fetched value is stored on the session
            // whatever it is.
            try {
                //need to at least get position info data if not cached
                showLoading();

                EOSBasePositionInfoData positionData = PositionInfoCache.getInstance().getPosition(session.getPositionToken());
                if (positionData == null) {
                    EOSContentManager.getInstance().getBasePositionInfoDataByToken(session.getPositionToken(), false, new EOSBasePositionInfoDataListener() {
                        @Override
                        public void onResult(Object result, EOSError error) {
                            EOSBasePositionInfoData basePositionInfoData = (EOSBasePositionInfoData) result;
                            handleSwipePosition(basePositionInfoData, error);
                        }

                        public void handleSwipePosition(EOSBasePositionInfoData positionData, EOSError error) {
                            hideLoading();
                            session.setPositionInfo(positionData);
                            DialogHelper.showSessionDialog(activity, new ParkingSessionInfo(session, positionData), onConfirm);
                        }
                    });
                } else {
                    hideLoading();
                    DialogHelper.showSessionDialog(activity, new ParkingSessionInfo(session, positionData), onConfirm);
                }
            } catch (Exception ex) {
                // A failure while reading the cache clears the overlay and shows the general error
                // instead of the dialog.
                hideLoading();
                showError(getString(R.string.error_general));
            }
        } else if (direction == 4) {
            // The left-swipe dialog takes the session alone. When it completes, the list reloads
            // without the loading overlay.
            DialogHelper.showSessionDialog(activity, new ParkingSessionInfo(session), onConfirm, new CompletionListener() {
                @Override
                public void onComplete() {
                    refreshData(false);
                }
            });
        }
    }
}
