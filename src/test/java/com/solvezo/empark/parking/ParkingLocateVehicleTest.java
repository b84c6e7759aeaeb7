package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import com.google.android.gms.maps.model.LatLng;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.parking_location.ParkingLocateVehicleMapActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * With the billing stand-in paid: a session started with "remember location" on keeps the device's position; its
 * detail's vehicle row ("Locate") opens the locate-my-vehicle map at the parked position, and once the device has
 * walked away, the map's my-location button moves to the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingLocateVehicleTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void locateMyVehicleShowsTheParkedPositionAndTheDevices() throws Exception {
        place(40.4170, -3.7040); // in Zona Azul, where the car is left
        Activity detail = ParkingSessionTest.start(backend, true);
        assertTrue(SignIn.stubLog(backend), Screens.texts(detail).contains(Screens.string(R.string.common_locate_label)));
        place(40.4200, -3.7100); // the driver has walked away
        tapRow(detail, Screens.string(R.string.common_locate_label)); // the vehicle row, the detail's last
        Activity map = Screens.start(ParkingSessionTest.settle());
        ParkingSessionTest.settle();
        assertEquals(ParkingLocateVehicleMapActivity.class, map.getClass());
        LatLng shown = camera(map); // on the vehicle, moved down by half the info panel's height
        assertEquals(40.4170, shown.latitude, 0.002);
        assertEquals(-3.7040, shown.longitude, 0.000001);
        map.findViewById(R.id.my_location_button).performClick();
        ParkingSessionTest.settle();
        shown = camera(map);
        assertEquals(40.4200, shown.latitude, 0.0001);
        assertEquals(-3.7100, shown.longitude, 0.0001);
    }

    /** Taps the link of the detail's last row, laid out first (its frames wait: the session screen pauses them). */
    private static void tapRow(Activity detail, String link) throws Exception {
        androidx.recyclerview.widget.RecyclerView rows = null;
        for (android.view.View v : Screens.views(detail)) if (v instanceof androidx.recyclerview.widget.RecyclerView) rows = (androidx.recyclerview.widget.RecyclerView) v;
        int last = rows.getAdapter().getItemCount() - 1;
        rows.scrollToPosition(last);
        android.view.View d = detail.getWindow().getDecorView();
        d.measure(android.view.View.MeasureSpec.makeMeasureSpec(d.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(d.getHeight(), android.view.View.MeasureSpec.EXACTLY));
        d.layout(d.getLeft(), d.getTop(), d.getRight(), d.getBottom());
        unnamed.BaseListItemViewHolder row = (unnamed.BaseListItemViewHolder) rows.findViewHolderForAdapterPosition(last);
        // the row wires its link's click in a task posted when it is attached: run it
        org.robolectric.shadows.ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        Screens.tap(row.itemView, link);
    }

    /** The device is at (lat, lng) now. */
    private static void place(double lat, double lng) {
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(lat);
        device.setLongitude(lng);
        device.setTime(System.currentTimeMillis());
        LocationManager manager = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Shadows.shadowOf(manager).simulateLocation(device);
    }

    /** Where the screen's map looks. */
    private static LatLng camera(Activity map) {
        com.solvezo.empark.common.coremaps.map.components.MapViewComponent view = map.findViewById(R.id.map_view_component);
        return view.getMap().getCameraPosition().target;
    }
}
