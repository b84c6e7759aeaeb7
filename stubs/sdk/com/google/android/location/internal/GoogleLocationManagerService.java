/*
 * Stands in for: the location service of the device's Google Play Services (the service that play-services-location
 * binds with the action com.google.android.location.internal.GoogleLocationManagerService.START), as its binder: the
 * service broker hands the library's client the location manager interface, with the features of the library's
 * current calls. The settings check is satisfied when the device's LocationManager has location and its GPS provider
 * on, else answers that the settings can't be changed; the current and last location are the device's newest known
 * location (LocationManager.getLastKnownLocation of its enabled providers); location updates are the device's own
 * (LocationManager updates on the main looper), the newest known one first; flush and the like succeed.
 */
package com.google.android.location.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.google.android.gms.common.internal.zzk;
import com.google.android.gms.internal.location.zzab;
import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzv;
import com.google.android.gms.internal.location.zzz;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.zzo;
import com.google.android.gms.location.zzw;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GoogleLocationManagerService extends IGmsServiceBroker.Stub {

    private final Context context;
    private final Binder service = new Binder();
    /** The device's listeners, one for each update request, by the client's callback. */
    private final Map<Object, LocationListener> updates = new ConcurrentHashMap<>();

    public GoogleLocationManagerService(Context context) {
        this.context = context;
        service.attachInterface((zzv) Proxy.newProxyInstance(zzv.class.getClassLoader(), new Class<?>[] {zzv.class},
                (proxy, method, args) -> answer(method.getName(), args)), "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public void getService(IGmsCallbacks callbacks, GetServiceRequest request) {
        zzk info = new zzk();
        try {
            Field features = zzk.class.getDeclaredField("zzb");
            features.setAccessible(true);
            features.set(info, zzo.zzp);
            callbacks.zzc(0, service, info);
        } catch (ReflectiveOperationException | android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A call of the library's client on the location manager interface, by its method name. */
    private Object answer(String name, Object[] args) throws Exception {
        LocationManager manager = context.getSystemService(LocationManager.class);
        switch (name) {
            case "asBinder": return service;
            case "zzD": { // settings check
                boolean gps = manager.isLocationEnabled() && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean network = manager.isLocationEnabled() && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                Status status = gps ? Status.RESULT_SUCCESS : new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE);
                ((zzab) args[1]).zzb(new LocationSettingsResult(status, new LocationSettingsStates(gps, network, false, true, true, false)));
                return null;
            }
            case "zzq": case "zzr": case "zzt": case "zzu": { // last and current location
                zzz callback = args[1] instanceof zzz ? (zzz) args[1] : (zzz) held((zzee) args[1], zzz.class);
                callback.zzb(Status.RESULT_SUCCESS, newest(manager));
                return name.equals("zzt") || name.equals("zzu") ? Proxy.newProxyInstance(ICancelToken.class.getClassLoader(),
                        new Class<?>[] {ICancelToken.class}, (p, m, a) -> null) : null;
            }
            case "zzs": return newest(manager);
            case "zzw": { // location updates
                Object callback = held((zzee) args[0], com.google.android.gms.location.zzz.class, zzw.class);
                LocationListener listener = location -> deliver(callback, location);
                updates.put(callback, listener);
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, Looper.getMainLooper());
                Location newest = newest(manager);
                if (newest != null) new Handler(Looper.getMainLooper()).post(() -> deliver(callback, newest));
                break;
            }
            case "zzx": { // updates removed
                LocationListener listener = updates.remove(held((zzee) args[0], com.google.android.gms.location.zzz.class, zzw.class));
                if (listener != null) manager.removeUpdates(listener);
                break;
            }
            default:
        }
        for (Object arg : args == null ? new Object[0] : args) {
            if (arg instanceof IStatusCallback) ((IStatusCallback) arg).onResult(Status.RESULT_SUCCESS);
        }
        return null;
    }

    /** The device's newest known location, of its enabled providers. */
    private static Location newest(LocationManager manager) {
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location known = manager.getLastKnownLocation(provider);
            if (known != null && (newest == null || known.getTime() > newest.getTime())) newest = known;
        }
        return newest;
    }

    private static void deliver(Object callback, Location location) {
        try {
            if (callback instanceof zzw) ((zzw) callback).zzd(LocationResult.create(List.of(location)));
            else ((com.google.android.gms.location.zzz) callback).zzd(location);
        } catch (android.os.RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The client's callback that a request holds (one of its binders), of one of the given types. */
    private static Object held(zzee request, Class<?>... types) throws ReflectiveOperationException {
        for (String field : new String[] {"zzb", "zzc"}) {
            Field binder = zzee.class.getDeclaredField(field);
            binder.setAccessible(true);
            IBinder value = (IBinder) binder.get(request);
            for (Class<?> type : types) if (type.isInstance(value)) return value;
        }
        return null;
    }
}
