/*
 * Shows where a parking session is on a map. The session is either the one passed in the launching
 * Intent under "active_parking_session" or, when that extra is absent, the entry at index 0 of the
 * history requested through EOSContentManager. Both paths put at most one session into
 * sessionsByPlate and then call showSessionOnMap, which marks the first session that has
 * coordinates or reports that none was found.
 */
package com.solvezo.empark.activities.parking;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.models.EOSCoordinate;
import com.solvezo.empark.data.models.EOSHistoryParkingSession;
import com.solvezo.empark.data.models.EOSParkingSession;
import com.solvezo.empark.fragments.ParkingMapFragment;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionHistoryListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkingLocationActivity extends BaseActivity {

    /**
     * The map that receives the marker. onCreate creates it only when the fragment manager holds
     * none in the container, as on a first launch.
     */
    private ParkingMapFragment mapFragment;
    /**
     * Sessions to show, keyed by plate. Putting a second session with the same plate replaces the
     * first.
     */
    private Map<String, EOSParkingSession> sessionsByPlate;
    /**
     * History from the last successful load. It is null until then, and stays null if the listener
     * passes null.
     */
    private List<EOSHistoryParkingSession> historySessions;

    @Override
    protected int getLayoutResource() {
        return R.layout.menu_parking_location;
    }

    @Override
    protected View createActionBarView() {
        final View view = View.inflate(this,
                R.layout.actionbar_generic_with_title_alt, null);
        setupActionBar(view, getResources().getColor(R.color.default_orange));

        final TextView span = (TextView) view
                .findViewById(R.id.actionbar_generic_title_TextViewPlus);
        span.setText(getString(R.string.parking_location_lbl));

        return view;
    }

    /** Default Override -------------------------------------------------------------------------------------------- */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        // After the activity is recreated, the fragment manager restores the fragment itself.
        // Looking it up first keeps a second map from being added on top.
        mapFragment = (ParkingMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        sessionsByPlate = new HashMap<>();

        if (mapFragment == null) {
            mapFragment = new ParkingMapFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, mapFragment);
            fragmentTransaction.commit();
        }


        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("active_parking_session")) {
            final EOSParkingSession eosParkingSession = (EOSParkingSession) getIntent().getSerializableExtra("active_parking_session");
            // The plate is both the map key and the label given to the marker in showSessionOnMap.
            sessionsByPlate.put(eosParkingSession.getPlateRegistration().getPlate(), eosParkingSession);
            showSessionOnMap();
        } else
            loadSessionHistory();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    /** Utility Methods --------------------------------------------------------------------------------------------- */
    /** Shows the first session that has coordinates on the map. */
    private void showSessionOnMap() {
        if (sessionsByPlate.isEmpty() || sessionsByPlate.values().isEmpty()) { // No sessions found
            showSessionNotFound();
            return;
        }

        // HashMap iteration has no fixed order, so with several entries the session shown is not
        // predictable. The loop stops at the first session with coordinates. If none has
        // coordinates, no marker is added and no message appears.
        for(String plate : sessionsByPlate.keySet()) {
            EOSParkingSession selected = sessionsByPlate.get(plate);

            if (selected != null) {
                EOSCoordinate coordinate = selected.getCoordinates();
                if(coordinate != null) {
                    mapFragment.addMarker(coordinate, plate);

                    mapFragment.zoomToMarkers();
                    break;
                }
            }
        }
    }

    /** Shows a message that no parking session was found. */
    private void showSessionNotFound() {
        showMessage(getString(R.string.parking_location_parking_session_not_found));
    }

    /** Loads the parking session history. */
    private void loadSessionHistory() {
        showLoading();
        EOSContentManager.getInstance().getParkingSessionHistory(
                new EOSParkingSessionHistoryListener() {
                    @Override
                    public void onResult(Object result, EOSError error) {
                        // The raw List is passed on without a check, so its elements are expected
                        // to be EOSHistoryParkingSession.
                        onHistoryLoaded((List) result, error);
                    }

                    public void onHistoryLoaded(List<EOSHistoryParkingSession> historySessions,
                                         EOSError error) {
                        // Loading is hidden before branching, so both the error path and the
                        // success path leave the spinner off.
                        hideLoading();

                        if (error != null) {
                            showMessage(error.getMessage());
                        } else {
                            // Qualified with the outer instance because the listener parameter of
                            // the same name shadows the field.
                            ParkingLocationActivity.this.historySessions = historySessions;
                            // Select the first session of the history
                            selectLatestSession();
                        }
                    }
                });
    }

    private void selectLatestSession() {
        // For a null or empty history nothing is added, so showSessionOnMap finds the map empty
        // and shows the not-found message.
        if (historySessions != null && !historySessions.isEmpty()) {
            // Index 0 is taken as the latest session. Storing it as an EOSParkingSession means
            // EOSHistoryParkingSession is a subtype.
            final EOSParkingSession latestParkingSession = historySessions.get(0);
            sessionsByPlate.put(latestParkingSession.getPlateRegistration().getPlate(), latestParkingSession);
        }
        showSessionOnMap();
    }
}
