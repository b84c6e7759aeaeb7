/*
 * Draws parking fare zones as half-transparent polygons and point items as pins on a Google Map,
 * then picks a zone from a map tap or from the user's location. setData supplies the items and
 * callbacks, onCreateView asks for the map, and onMapReady builds the lookup tables and draws what
 * it can. Every camera change redraws, showing point pins only when zoomed in. Once the map has
 * loaded, checkContainment may subscribe to location updates; each update that moves far enough
 * clears the pin, finds the zone holding the user and either selects it or shows a toast. Toasts
 * and selections requested before a camera change are held in flags and run by onCameraChanged.
 */
package com.solvezo.empark.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.solvezo.empark.R;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSPointPositionInfoData;
import com.solvezo.empark.data.models.EOSPositionInfoData;
import com.solvezo.empark.utils.ColorHelper;
import com.solvezo.empark.utils.CoordinateConverter;
import com.solvezo.empark.utils.LocationHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import libs.com.cocoahero.android.geojson.Position;
import libs.com.cocoahero.android.geojson.Ring;

import unnamed.FareZoneSelector;
import unnamed.MapEventListener;
import unnamed.MapItemHolder;

/**
 * Registers itself with LocationHelper in checkContainment and unregisters in onDestroy;
 * onLocationUpdate is where location fixes enter the selection logic.
 */
public class ParkingFaresMapFragment extends SupportMapFragment implements OnMapReadyCallback, MapEventListener {

    private View mapView;
    private GoogleMap googleMap;
    private LatLngBounds.Builder boundsBuilder;
    /**
     * These tables link data and drawn shapes both ways. Data-to-shape keys stop a point or zone
     * being drawn twice, and shape-to-data keys let clicks and hit tests find the data behind a
     * marker or polygon.
     */
    private Map<EOSPointPositionInfoData, Marker> dataToMarker;
    private Map<EOSPositionInfoData, Polygon> dataToPolygon;
    private Map<Marker, EOSBasePositionInfoData> pointMarkerData;
    private Map<Polygon, EOSPositionInfoData> polygonToData;
    /**
     * Holds only the pins dropped by a zone selection, kept apart from point pins so
     * clearSelectedMarkers removes just those.
     */
    private Map<Marker, EOSBasePositionInfoData> selectedMarkers;
    /**
     * Re-entry guard for refreshMarkers.
     */
    private boolean refreshing;
    private List<MapItemHolder> mapItems;
    private Toast toast;
    /**
     * Set by requestMap and cleared by the my-location button; while set, map-loaded and location
     * events refit the camera to all zones.
     */
    private boolean needsFit;
    private boolean hasSelection;
    private LatLng pendingLatLng;
    /**
     * showToastOnIdle means a toast waits for the next camera change; toastReady means a camera
     * change has happened since the last toast was shown, so the next one can show at once.
     */
    private boolean showToastOnIdle;
    private boolean toastReady;
    /**
     * Deferred selection flag, paired with pendingLatLng and consumed by onCameraChanged.
     */
    private boolean selectOnIdle;
    private boolean locationMoved;
    private FareMapListener listener;
    private boolean registerForUpdates;
    /**
     * Zone holding the user, written by isOnPolygonEdge and read by selectCandidate, so the edge
     * test has to run first.
     */
    private EOSPositionInfoData candidateData;
    private Location userLocation;
    private Location previousLocation;
    private FareZoneSelector fareSelector;
    /**
     * Zone already chosen; while set, choosing from an info window asks for confirmation first.
     */
    private EOSPositionInfoData selectedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so getView can return the map view itself rather than the wrapper.
        mapView = super.onCreateView(inflater, container, savedInstanceState);
        boundsBuilder = new LatLngBounds.Builder();
        TouchInterceptLayout layout = new TouchInterceptLayout(getActivity());
        layout.addView(mapView);

        // Transparent full-size layer stacked above the map inside the wrapper.
        FrameLayout backgroundLayout = new FrameLayout(getActivity());
        backgroundLayout.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        layout.addView(backgroundLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Also arms the first camera fit, so it must run on every view creation.
        requestMap();
        return layout;
    }

    @Override
    public void onDestroy() {
        // Listeners are detached and the map cleared before the reference is dropped, so no map
        // callback reaches a destroyed fragment.
        if (googleMap != null) {
            googleMap.clear();
            googleMap.setOnCameraChangeListener(null);
            googleMap.setOnMyLocationButtonClickListener(null);
            googleMap.setOnMapClickListener(null);
            googleMap.setOnMapLoadedCallback(null);
            googleMap = null;
        }

        if (userLocation != null) {
            userLocation.reset();
            userLocation = null;
        }

        if (previousLocation != null) {
            previousLocation.reset();
            previousLocation = null;
        }

        // Stops location updates reaching this fragment once it is gone.
        LocationHelper.getInstance().unregisterListener(this);

        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        configureMap();

        // Tables are created here rather than earlier, so drawing in refreshMarkers only starts
        // once the map exists.
        pointMarkerData = new HashMap<>();
        selectedMarkers = new HashMap<>();
        dataToMarker = new HashMap<>();
        dataToPolygon = new HashMap<>();
        polygonToData = new HashMap<>();

        // Draws items already given through setData; items given later appear on the next camera
        // change.
        refreshMarkers();
        this.googleMap.setOnCameraChangeListener(this::onCameraChanged);
        // The my-location button cancels the pending fit to all zones.
        this.googleMap.setOnMyLocationButtonClickListener(this::clearFitPending);
        this.googleMap.setOnInfoWindowClickListener(this::onInfoWindowClicked);
        this.googleMap.setOnMapClickListener(this::selectAt);
        this.googleMap.setOnMapLoadedCallback(this::onMapLoaded);
    }

    // region Controls

    void onCameraChanged(CameraPosition position) {
        // Redraws items for the new view, then releases any deferred toast or selection. Both
        // branches set toastReady, so a toast requested after this change shows at once.
        refreshMarkers();
        if (showToastOnIdle) {
            toastReady = true;

            if (showToastOnIdle) {
                showToastOnIdle = false;
                toast.show();
            }

            if (selectOnIdle) {
                selectOnIdle = false;
                // Uses pendingLatLng from selectCandidate and reports the pick as location-driven
                // (true).
                selectPolygonAt(pendingLatLng, true);
                hasSelection = true;
            }
        } else if (selectOnIdle) {
            toastReady = true;

            if (selectOnIdle) {
                selectOnIdle = false;
                selectPolygonAt(pendingLatLng, true);
                hasSelection = true;
            }
        }
    }

    /**
     * Returning false leaves the map's own my-location handling in place, so the camera still
     * moves to the user.
     */
    boolean clearFitPending() {
        needsFit = false;
        return false;
    }

    void onInfoWindowClicked(Marker marker) {
        // Looks among selection pins first, then among point pins.
        EOSBasePositionInfoData basePositionInfoData = selectedMarkers.get(marker);
        if (basePositionInfoData == null) {
            basePositionInfoData = pointMarkerData.get(marker);
        }

        // With no zone already chosen the pick goes straight to fareSelector; otherwise a dialog
        // asks to confirm and only Yes passes it on. fareSelector must have been set by setData.
        if (selectedPosition == null) {
            fareSelector.onZoneSelected(basePositionInfoData);
        } else {
            final EOSBasePositionInfoData confirmedData = basePositionInfoData;
            new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(R.string.parking_fare_zone_confirmation_title_lbl))
                .setMessage(getActivity().getString(R.string.parking_fare_zone_confirmation_txt_lbl))
                .setPositiveButton(getActivity().getString(R.string.parking_fare_zone_confirmation_btn_yes),
                (dialog, which) -> onFareConfirmed(confirmedData, dialog, which))
                .setNegativeButton(getActivity().getString(R.string.parking_fare_zone_confirmation_btn_no), (dialog, which) -> dialog.dismiss())
                .setIcon(android.R.drawable.ic_dialog_map)
                .show();
        }
    }

    /**
     * Dialog arguments are unused; only the confirmed item is forwarded.
     */
    void onFareConfirmed(EOSBasePositionInfoData basePositionInfoData, DialogInterface dialogInterface, int i) {
        fareSelector.onZoneSelected(basePositionInfoData);
    }

    /**
     * Taps report false to the listener, unlike location-driven picks.
     */
    void selectAt(LatLng latLng) {
        this.selectPolygonAt(latLng, false);
    }

    void onMapLoaded() {
        Log.i("MAP", "Map loaded successfully");
        // Runs after load because the camera fit needs a laid-out map.
        checkContainment();
    }

    // endregion

    public void checkContainment() {
        // Subscribes only when setData asked for updates. With no location available it frames all
        // zones and says so by toast; otherwise the first location update does the framing.
        if (registerForUpdates)
            LocationHelper.getInstance().registerListener(this);

        if (!LocationHelper.getInstance().isLocationAvailable()) {
            fitBoundsIfNeeded();
            showToast(getString(R.string.parking_map_not_fully_contained_label));
        }
    }

    private void requestMap() {
        // needsFit is armed even when the map already exists; getMapAsync is only asked once.
        needsFit = true;
        locationMoved = false;
        if (googleMap == null) {
            getMapAsync(this);
        }
    }

    private void configureMap() {
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The my-location layer is switched on only when both fine and coarse permissions are
        // granted.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
    }

    public void fitBoundsIfNeeded() {
        // newLatLngBounds with padding needs the map laid out. Callers reach this only from
        // map-loaded or location callbacks. Zones with no points give no bounds, so the camera is
        // fitted only once a polygon has points.
        if (googleMap != null && needsFit && polygonToData.keySet().stream().anyMatch(polygon -> !polygon.getPoints().isEmpty())) {
            // Bounds cover every point showPolygon added, with zero padding.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(), 0));
        }
    }

    private LatLngBounds buildBounds() {
        // build throws when no point was included, which is why fitBoundsIfNeeded first checks for
        // a polygon with points; the builder is only replaced in onCreateView, so it keeps growing
        // with each zone drawn.
        return boundsBuilder == null ? null : boundsBuilder.build();
    }

    /**
     * Point items get a pin only while zoom is above 16 and the point is on screen, and lose it
     * otherwise; zone items are drawn once and stay. At zoom exactly 16 every pin is hidden, at
     * 16.5 those in view show.
     */
    private void refreshMarkers() {
        if (!refreshing) {
            refreshing = true;

            // Visible bounds and zoom are read once per pass, so every item is judged against the
            // same view.
            LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
            float currentZoom = googleMap.getCameraPosition().zoom;

            if (mapItems != null)
                for (MapItemHolder mapItem : mapItems) {
                    if (mapItem.getItem() == null) {
                        continue;
                    }

                    if (mapItem.getItem() instanceof EOSPointPositionInfoData) {
                        EOSPointPositionInfoData positionInfoData = (EOSPointPositionInfoData)mapItem.getItem();
                        if (currentZoom > 16
                                && bounds.contains(CoordinateConverter.toLatLng(positionInfoData.getCoordinate())))
                            showPointMarker(positionInfoData);
                        else
                            hidePointMarker(positionInfoData);
                    } else if (mapItem.getItem() instanceof EOSPositionInfoData) {
                        EOSPositionInfoData positionInfoData = (EOSPositionInfoData)mapItem.getItem();
                        showPolygon(positionInfoData);
                    }
                }
            refreshing = false;
        }
    }

    public void clearSelection() {
        // Forgets only the chosen zone; pins and hasSelection are left as they are.
        this.selectedPosition = null;
    }

    private Marker showPointMarker(EOSPointPositionInfoData positionInfoData) {
        Marker marker = null;
        // Adds a pin only for a point not yet shown; for one already shown the method returns
        // null.
        if (!dataToMarker.containsKey(positionInfoData)) {
            marker = googleMap.addMarker(new MarkerOptions()
                    .position(CoordinateConverter.toLatLng(positionInfoData.getCoordinate()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin))
                    .anchor(0.5f, 1.0f)
                    .title(positionInfoData.getTitle())
                    .snippet(positionInfoData.getDescription()));

            pointMarkerData.put(marker, positionInfoData);
            dataToMarker.put(positionInfoData, marker);
        }
        return marker;
    }

    private void hidePointMarker(EOSPointPositionInfoData positionInfoData) {
        Marker marker = dataToMarker.get(positionInfoData);

        // Removes the pin and both table entries, leaving nothing stale for info-window lookups.
        if (marker != null) {
            marker.remove();
            pointMarkerData.remove(marker);
            dataToMarker.remove(positionInfoData);
        }
    }

    private void clearSelectedMarkers() {
        // Reset so a later location update may select again.
        hasSelection = false;

        Set<Marker> markers = selectedMarkers.keySet();
        for (Marker marker : markers) {
            marker.remove();
            selectedMarkers.remove(marker);
        }

        // The listener hears this on every clear, including the one at the start of each new
        // selection.
        if (listener != null) {
            listener.onMarkersCleared();
        }
    }

    private void selectPolygonAt(LatLng latLng, boolean selected) {
        // Drops a pin with the zone's title and description at the first polygon, in table order,
        // that contains the point, opens its info window and reports it with selected unchanged. A
        // point outside every zone leaves no pin.
        clearSelectedMarkers();
        Set<Polygon> polygons = polygonToData.keySet();
        for (Polygon polygon : polygons) {
            if (PolyUtil.containsLocation(latLng, polygon.getPoints(), polygon.isGeodesic())) {
                EOSPositionInfoData data = polygonToData.get(polygon);
                Marker marker = googleMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin))
                        .anchor(0.5f, 1.0f)
                        .title(data.getTitle())
                        .snippet(data.getDescription())
                );
                marker.showInfoWindow();
                selectedMarkers.put(marker, data);
                if (listener != null) {
                    listener.onPolygonSelected(data, selected);
                }
                break;
            }
        }
    }

    private Polygon showPolygon(EOSPositionInfoData positionInfoData) {
        Polygon polygon = null;
        // Draws a zone once: null data, null geo info or an already drawn zone return null with
        // nothing added.
        if (positionInfoData != null && positionInfoData.getGeoInfo() != null && !dataToPolygon.containsKey(positionInfoData)) {
            List<LatLng> polygonCoords = new ArrayList<>();

            List<Ring> rings = positionInfoData.getGeoInfo().getRings();
            if (rings != null) {
                // All rings are joined into one outline, and each point also widens the camera-fit
                // bounds.
                for (Ring ring : rings) {
                    List<Position> positions = ring.getPositions();
                    for (Position position : positions) {
                        LatLng latLng = new LatLng(position.getLatitude(), position.getLongitude());
                        polygonCoords.add(latLng);
                        boundsBuilder.include(latLng);
                    }
                }
            } else{
                // The polygon is still added, with no points, so it is tracked but never fitted or
                // hit by containment tests.
                Log.i("[Logger]poly", "positionInfoData.getGeoInfo() "+positionInfoData.getGeoInfo()+" has null getRings()");
            }
            // getColor must be a string Color.parseColor accepts, else it throws
            // IllegalArgumentException. Fill is that colour at half alpha, stroke the full colour,
            // width 5.
            int color = Color.parseColor(ColorHelper.withAlpha(positionInfoData.getColor(), 0.5));
            int strokecolor = Color.parseColor(positionInfoData.getColor());
            polygon = googleMap.addPolygon(new PolygonOptions()
                    .addAll(polygonCoords)
                    .fillColor(color)
                    .strokeColor(strokecolor)
                    .strokeWidth(5));
            dataToPolygon.put(positionInfoData, polygon);
            polygonToData.put(polygon, positionInfoData);
        }
        return polygon;
    }

    public void setData(List<MapItemHolder> items, boolean registerForUpdates, FareMapListener listener, FareZoneSelector fareSelector) {
        // registerForUpdates is always stored, but items, listener and selector only when items is
        // non-null, so a null list keeps the previous items and callbacks.
        this.registerForUpdates = registerForUpdates;
        if (items != null) {
            mapItems = items;
            this.listener = listener;
            this.fareSelector = fareSelector;
        }
    }

    private boolean isLocationVisible(Location location) {
        // Needs a ready map; tests against the currently visible region.
        LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
        return latLngBounds.contains(loc);
    }

    private boolean isNearAnyPolygon() {
        // True only when the user lies inside some drawn zone, tested geodesically whatever the
        // polygon's own setting; false with no zones. userLocation must be set.
        boolean containPoint = false;
        Collection<Polygon> polygons = dataToPolygon.values();
        for (Polygon polygon : polygons) {
            containPoint = PolyUtil.containsLocation(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()), polygon.getPoints(), true);
            if (containPoint) {
                break;
            }
        }
        return containPoint;
    }

    private boolean isOnPolygonEdge() {
        // Finds the first zone holding the user, stores it in candidateData and reports whether
        // the user is within 50 m of its border. Outside every zone it returns false with
        // candidateData null; with no map or no location it returns true.
        if (googleMap != null && userLocation != null) {
            boolean isOnEdge = false;
            candidateData = null;

            Set<Polygon> polygons = polygonToData.keySet();
            for (Polygon polygon : polygons) {
                if (PolyUtil.containsLocation(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()), polygon.getPoints(), polygon.isGeodesic())) {
                    candidateData = polygonToData.get(polygon);
                    isOnEdge = PolyUtil.isLocationOnEdge(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()), polygon.getPoints(), polygon.isGeodesic(), 50.0);
                    break;
                }
            }
            Log.i("[Logger]poly", (candidateData == null ? "nothing" : candidateData.getName()) + " is on edge " + isOnEdge);
            return isOnEdge;
        }
        return true;
    }

    private void showToast(String message) {
        // The no-visible-location message is dropped unless the last update counted as a move, so
        // it is not repeated while standing still.
        if (locationMoved || !message.equals(getString(R.string.parking_map_no_visible_user_location_label))) {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT);
            // Shows now if a camera change happened since the last shown toast, otherwise waits
            // for the next change; the first toast always waits.
            if (toastReady) {
                toast.show();
                showToastOnIdle = false;
                toastReady = false;
            } else {
                showToastOnIdle = true;
            }
        }
    }

    private void selectCandidate() {
        // hasSelection blocks reselection until clearSelectedMarkers resets it.
        if (candidateData != null && !hasSelection) {
            // The stored zone is replaced only when the titles differ ignoring case, so the same
            // zone keeps its object.
            if (selectedPosition == null || !selectedPosition.getTitle().equalsIgnoreCase(candidateData.getTitle())) {
                selectedPosition = candidateData;
            }

            hasSelection = true;
            // userLocation is non-null here because onLocationChanged checked it before calling.
            pendingLatLng = new LatLng(userLocation.getLatitude(), userLocation.getLongitude());

            selectPolygonAt(pendingLatLng, true);
            selectOnIdle = false;
        }
    }

    public void onLocationChanged(Location location) {
        // A fix counts as a move when it is the first or lies over 5 m from the last: 3 m apart is
        // ignored, 12 m is handled.
        if (userLocation != null)
            previousLocation = userLocation;
        userLocation = location;

        double locationDelta = previousLocation != null && userLocation != null
                ? previousLocation.distanceTo(userLocation)
                : 0;

        locationMoved = (previousLocation == null && userLocation != null)
                || (previousLocation != null && locationDelta > 5);

        // Refits on every update while needsFit is set, before any zoom to the user.
        fitBoundsIfNeeded();
        if (googleMap != null && userLocation != null && locationMoved) {
            clearSelectedMarkers();
            if (isLocationVisible(userLocation)) {
                // isOnPolygonEdge must run first: it fills candidateData, which selectCandidate
                // reads.
                boolean isOnPolygonEdge = isOnPolygonEdge();
                boolean isNearAnyPolygon = isNearAnyPolygon();

                // Inside a zone and over 50 m from its border selects it and zooms to 19, e.g. 120
                // m inside; 30 m from the border or outside every zone gives a failure toast at
                // zoom 16.
                if (!isOnPolygonEdge && isNearAnyPolygon) {
                    selectCandidate();
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(CoordinateConverter.locationToLatLng(location), 19));
                } else {
                    showToast(getString(R.string.parking_map_auto_select_fail));
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(CoordinateConverter.locationToLatLng(location), 16));

                }
            } else {
                showToast(getString(R.string.parking_map_no_visible_user_location_label));
            }
        } else if (userLocation == null) {
            showToast(getString(R.string.parking_map_no_visible_user_location_label));
        }
    }

    @Override
    public View getView() {
        // Returns the inner map view, not the wrapper built in onCreateView.
        return mapView;
    }

    @Override
    public void onLocationUpdate(Location location) {
        // Refreshes each point item's distance from the user before the move logic; mapItems must
        // already be set through setData.
        for(MapItemHolder mapItem : mapItems) {
            if (mapItem.getItem() == null) {
                continue;
            }
            if (mapItem.getItem() instanceof EOSPointPositionInfoData) {
                EOSPointPositionInfoData positionInfoData = (EOSPointPositionInfoData)mapItem.getItem();
                positionInfoData.setDistanceFromUser(LocationHelper.getInstance().distanceBetween(location, positionInfoData.getCoordinate()));
            }
        }
        onLocationChanged(location);
    }

    @Override
    public void onInfo(String s) {

    }

    @Override
    public void onWarning(String s) {

    }

    @Override
    public void onEvent(String s, int i, Bundle bundle) {

    }

    @Override
    public void onReset() {

    }

    /**
     * Wrapper that hands every touch on to its children unchanged.
     */
    private class TouchInterceptLayout extends FrameLayout {
        public TouchInterceptLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            ev.getAction();
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * onPolygonSelected gets false for a tap and true for a location-driven or deferred pick.
     */
    public interface FareMapListener {
        void onPolygonSelected(EOSBasePositionInfoData positionInfoData, boolean user);
        void onMarkersCleared();
    }
}
