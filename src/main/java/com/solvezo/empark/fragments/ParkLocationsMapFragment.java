/*
 * Shows park features as markers on a Google map and moves the camera toward the user or to a
 * fixed overview. onCreateView wraps the map's view in a frame that watches touches: dragging
 * stops following the user, and the my-location button turns following back on. setFeatures stores
 * the features and rebuilds the markers, keeping each marker's municipal data in markerData. On
 * the first camera change, and on location updates while following with autoZoom on, the code
 * checks whether any feature lies within searchRadius of the current location. If one does, the
 * camera zooms to that area; otherwise it moves to the default view. setFeatures does nothing
 * until setupMap has obtained the map in onCreateView.
 */
package com.solvezo.empark.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.data.models.EOSFeature;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.utils.CoordinateConverter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ParkFeatureItem;

public class ParkLocationsMapFragment extends SupportMapFragment {

    private View view;
    private TouchInterceptLayout container;
    private GoogleMap googleMap;

    /**
     * The zoom used for a 500 m search radius; calculateZoom scales from it.
     */
    private int defaultZoom = 16;
    private boolean followingUser;
    private boolean autoZoom;
    private boolean showFeatures;
    private boolean loadingMarkers;
    /**
     * Set when the map is set up; the first camera change, or onLocationChanged, clears it so the
     * initial placement runs once.
     */
    private boolean pendingCameraUpdate;
    private boolean nearbyFound;
    /**
     * Used as a Circle radius, so it is in meters.
     */
    private int searchRadius = 10000;
    private Location currentLocation;

    private List<ParkFeatureItem> features;
    /**
     * Links each marker on the map to the municipal data of the feature it shows, and is rebuilt
     * as a whole by addFeatureMarkers.
     */
    private Map<Marker, EOSMunicipalContextData> markerData;

    private ResultListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {

        // The map's own view goes inside the intercepting frame, and the frame is what gets
        // returned, so every touch on the map passes through dispatchTouchEvent first.
        view = super.onCreateView(inflater, vg, bundle);
        container = new TouchInterceptLayout(getActivity());
        container.addView(view);

        // Map Touch Interceptor
        FrameLayout mapTouchView = new FrameLayout(getActivity());
        mapTouchView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Add double layer MAP
        container.addView(mapTouchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        setupMap();
        return container;
    }

    private void setupMap() {
        pendingCameraUpdate = true;
        // When the map is not yet available, nothing is configured, no listeners are added, and
        // googleMap stays null, which turns setFeatures and onLocationChanged into no-ops.
        googleMap = getMap();
        if (googleMap != null) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            // Created only here, so addFeatureMarkers depends on setupMap having found a map.
            markerData = new HashMap<>();
            configureMap();

            // Listen for First map load
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // Only the first camera change after setup places the markers and the camera;
                    // the flag is cleared after every change.
                    if (pendingCameraUpdate) {
                        addFeatureMarkers();
                        updateSearchArea();
                        moveToDefaultCamera();
                    }
                    pendingCameraUpdate = false;
                }
            });

            // Resume following user if MyLocationButton clicked
            googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {
                    followingUser = true;
                    // Returning false lets the map's default behavior run as well, so the camera
                    // still moves to the user.
                    return false;
                }
            });
        }
    }

    private void configureMap() {
        followingUser = true;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Configure location layer
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
    }

    public void setFeatures(List<ParkFeatureItem> features, ResultListener listener) {
        // A null list, or a map that is not ready yet, leaves the previous features and listener
        // unchanged.
        if (googleMap != null && features != null) {
            this.features = features;
            this.listener = listener;
            addFeatureMarkers();
        }
    }

    private void addFeatureMarkers() {
        // Guards against a nested call during a rebuild.
        if (!loadingMarkers) {
            loadingMarkers = true;

            // Old markers are removed before new ones are added, so repeated calls do not stack
            // duplicate markers.
            for (Marker marker : markerData.keySet()) {
                marker.remove();
            }
            markerData.clear();

            // Add a marker for every feature
            if (features != null) {
                for (ParkFeatureItem feature : features) {
                    // Features without geometry or coordinates get no marker, since their position
                    // cannot be computed.
                    if (feature.getFeature() != null
                            && feature.getFeature().getGeometry() != null
                            && feature.getFeature().getGeometry().getCoordinates() != null) {
                        addMarker(feature.getFeature());
                    }
                }
            }

            loadingMarkers = false;
        }
    }

    private void updateSearchArea() {
        // Update search area radius
        if (currentLocation != null) {

            // The circle is added hidden and removed at the end; it is used only for its radius
            // and for calculateZoom.
            Circle searchRadiusCircle = googleMap.addCircle(new CircleOptions()
                    .center(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
                    .radius(searchRadius));
            searchRadiusCircle.setVisible(false);

            nearbyFound = false;
            if (features != null) {
                outerloop:
                for (ParkFeatureItem feature : features) {
                    if (feature.getFeature() != null && feature.getFeature().getDistance() != null) {
                        // A feature's distance is compared with the radius in meters. The first
                        // feature strictly inside the radius ends the search, and features with no
                        // distance are skipped.
                        if (searchRadiusCircle.getRadius() > feature.getFeature().getDistance().floatValue()) {
                            nearbyFound = true;
                            break outerloop;
                        }
                    }
                }
            }

            // Zoom to the search area when a feature lies inside it
            if (nearbyFound) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new
                        LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), calculateZoom(searchRadiusCircle)));
            }
            searchRadiusCircle.remove();
        }

    }

    public int calculateZoom(Circle circle) {
        // Returns defaultZoom when the circle is null.
        int zoomLevel = defaultZoom;
        if (circle != null) {
            double scale = circle.getRadius() / 500;
            // Each doubling of the radius beyond 500 m lowers the zoom by one level, and the cast
            // truncates toward zero. A 10000 m radius gives a scale of 20 and 16 - log2(20) ≈
            // 11.68, which becomes 11; a 500 m radius stays at 16.
            zoomLevel = (int) (defaultZoom - Math.log(scale) / Math.log(2));
        }
        return zoomLevel;
    }

    private void moveToDefaultCamera() {
        // Uses a fixed center and zoom 5.25, no matter where the user is.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new
                LatLng(39.890524, -3.406201), 5.25F));
    }

    private Marker addMarker(EOSFeature parkFeature) {
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(CoordinateConverter.toLatLng(parkFeature.getGeometry().getCoordinates()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_pin))
                .anchor(.5f, 1)
                .title(parkFeature.getMunicipalContextData().getName()));
        // getMunicipalContextData is expected to be non-null, since the marker title is already
        // read from it above.
        markerData.put(marker, parkFeature.getMunicipalContextData());
        return marker;
    }

    public void setAutoZoom(boolean autoZoom) {
        this.autoZoom = autoZoom;
    }

    public void setShowFeatures(boolean showFeatures) {
        this.showFeatures = showFeatures;
    }

    public void onLocationChanged(Location location) {
        currentLocation = location;
        // Runs only when the map is ready, the user has not dragged the map since following was
        // last turned on, and autoZoom is enabled.
        if (googleMap != null && followingUser && autoZoom) {
            addFeatureMarkers();
            updateSearchArea();
            if (!nearbyFound) {
                moveToDefaultCamera();
            }
            // Clearing the flag stops the first camera-change listener from placing the markers
            // and camera a second time.
            pendingCameraUpdate = false;
        }
    }

    @Override
    public View getView() {
        // Returns the map's inner view rather than the intercepting container that onCreateView
        // hands back.
        return view;
    }

    private class TouchInterceptLayout extends FrameLayout {

        public TouchInterceptLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Any move event, meaning a drag, turns following off; the event is still passed on,
            // so the map pans as usual.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Stop follow user if map is dragged
                    followingUser = false;
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    public interface ResultListener {
    }
}
