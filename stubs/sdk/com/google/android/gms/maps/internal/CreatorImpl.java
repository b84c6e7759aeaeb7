/*
 * Stands in for: the maps module of the device's Google Play Services, the class that play-services-maps loads from
 * the Play Services package (MapsInitializer, MapView). The host draws no map: a map view is an empty frame whose map
 * becomes ready (getMapAsync answers on the main looper) and keeps its camera (default 0,0 zoom 2): camera updates
 * move it, then the idle listener hears; the projection maps a 1000x1000 px view around the camera target. Markers,
 * circles, polygons and polylines are inert handles that remember their position, points, tag and visibility; marker icons are inert.
 */
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Point;
import android.os.Binder;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.widget.FrameLayout;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

public final class CreatorImpl extends Binder {

    /** Per handle type (marker, circle, polygon, polyline): setter, getter, and the options' getter giving the first value. */
    private static final String[][] REMEMBERED = {
        {"zzah", "zzw", "zzj", "getPosition"}, {"zzah", "zzz", "zzi", null}, {"zzah", "zzB", "zzI", "isVisible"},
        {"zzl", "zzo", "zzk", "getCenter"}, {"zzl", "zzv", "zzj", null}, {"zzl", "zzw", "zzA", "isVisible"},
        {"zzam", "zzt", "zzm", "getPoints"}, {"zzam", "zzs", "zzl", "getHoles"}, {"zzam", "zzy", "zzj", null}, {"zzam", "zzz", "zzE", "isVisible"},
        {"zzap", "zzw", "zzn", "getPoints"}, {"zzap", "zzz", "zzi", null}, {"zzap", "zzA", "zzG", "isVisible"}};
    private static final Map<String, String> HASH_CODE = Map.of("zzah", "zzg", "zzl", "zzi", "zzam", "zzi");
    private static final int SIZE = 1000;

    public CreatorImpl() {
        attachInterface(delegate(zzf.class, null, null, null), "com.google.android.gms.maps.internal.ICreator");
    }

    /** A delegate of the module; map is the state of the map it belongs to, options what a handle was added with. */
    private IInterface delegate(Class<?> type, Context context, Map<String, Object> map, Object options) {
        Binder binder = this;
        Map<String, Object> own = new HashMap<>();
        String kind = type.getSimpleName();
        for (String[] row : REMEMBERED) {
            if (row[0].equals(kind) && row[3] != null) own.put(row[1], call(options, row[3]));
        }
        return (IInterface) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String name = method.getName();
            Class<?> result = method.getReturnType();
            Context host = context;
            if (args != null && args.length > 0 && args[0] instanceof ObjectWrapper
                    && ObjectWrapper.unwrap((IObjectWrapper) args[0]) instanceof Context) {
                host = (Context) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
            }
            Map<String, Object> state = type == IGoogleMapDelegate.class ? own : map;
            if (name.equals("asBinder")) return binder;
            // The returned view is an empty frame, so nothing is drawn. The Google Maps SDK's view
            // renders map tiles.
            if (name.equals("getView")) return ObjectWrapper.wrap(new FrameLayout(host));
            for (String[] row : REMEMBERED) {
                if (!row[0].equals(kind)) continue;
                if (name.equals(row[1])) { own.put(row[1], args[0] instanceof IObjectWrapper ? ObjectWrapper.unwrap((IObjectWrapper) args[0]) : args[0]); return null; }
                if (name.equals(row[2])) {
                    Object value = own.get(row[1]);
                    return result == IObjectWrapper.class ? ObjectWrapper.wrap(value) : value == null && result == boolean.class ? false : value;
                }
            }
            if (name.equals(HASH_CODE.get(kind))) return System.identityHashCode(proxy);
            if (result == boolean.class && args != null && args.length == 1 && method.getParameterTypes()[0] == type) return proxy == args[0];
            if (type == ICameraUpdateFactoryDelegate.class) return ObjectWrapper.wrap(update(name, args));
            if (name.equals("getMapAsync") || type == IMapViewDelegate.class && name.equals("getMap")) {
                Object ready = type == IGoogleMapDelegate.class ? proxy
                        : own.computeIfAbsent("map", k -> delegate(IGoogleMapDelegate.class, context, null, null));
                if (name.equals("getMap")) return ready;
                new Handler(Looper.getMainLooper()).post(() -> tell(args[0], "zzb", ready));
                return null;
            }
            if (state != null) {
                CameraPosition camera = (CameraPosition) state.getOrDefault("camera", new CameraPosition(new LatLng(0, 0), 2, 0, 0));
                if (name.equals("getCameraPosition")) return camera;
                // Both moveCamera and animateCamera replace the camera at once and ignore any
                // duration. Google Maps moves the camera over time on animateCamera, and only then
                // calls the finish callback.
                if (name.startsWith("moveCamera") || name.startsWith("animateCamera")) {
                    UnaryOperator<CameraPosition> update = (UnaryOperator<CameraPosition>) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    state.put("camera", update.apply(camera));
                    new Handler(Looper.getMainLooper()).post(() -> {
                        tell(args[args.length - 1] instanceof zzd ? args[args.length - 1] : null, "zzc");
                        tell(state.get("setOnCameraIdleListener"), "zzb");
                    });
                    return null;
                }
                if (name.startsWith("setOn")) {
                    state.put(name, args[0]);
                    if (name.equals("setOnMapLoadedCallback")) new Handler(Looper.getMainLooper()).post(() -> tell(args[0], "zzb"));
                    return null;
                }
                // The projection here is linear in latitude, fixed at 1000x1000 px, and ignores
                // tilt and bearing. Google Maps uses Web Mercator over the real view's size, so
                // pixel positions away from the target differ.
                double scale = 256 * Math.pow(2, camera.zoom) / 360;
                LatLng target = camera.target;
                if (name.equals("toScreenLocation")) {
                    LatLng at = (LatLng) args[0];
                    return ObjectWrapper.wrap(new Point((int) Math.round(SIZE / 2 + (at.longitude - target.longitude) * scale),
                            (int) Math.round(SIZE / 2 - (at.latitude - target.latitude) * scale)));
                }
                if (name.equals("fromScreenLocation")) {
                    Point at = (Point) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    return at(target, scale, at.x, at.y);
                }
                if (name.equals("getVisibleRegion")) {
                    LatLng nearLeft = at(target, scale, 0, SIZE), farRight = at(target, scale, SIZE, 0);
                    return new VisibleRegion(nearLeft, at(target, scale, SIZE, SIZE), at(target, scale, 0, 0), farRight,
                            new LatLngBounds(nearLeft, farRight));
                }
                // Both zoom limits are fixed at 2 and 21. In Google Maps the maximum zoom varies
                // with the location and the map type.
                if (name.equals("getMaxZoomLevel")) return 21f;
                if (name.equals("getMinZoomLevel")) return 2f;
            }
            if (IInterface.class.isAssignableFrom(result)) {
                return delegate(result, host, type == IGoogleMapDelegate.class ? own : map, args != null && args.length > 0 ? args[0] : null);
            }
            if (result == IObjectWrapper.class) return ObjectWrapper.wrap(new Object());
            if (result == int.class) return 0;
            if (result == boolean.class) return false;
            if (result == float.class) return 0f;
            return null;
        });
    }

    /** The camera update that a call of the update factory makes, applied to the camera the map has then. */
    private static UnaryOperator<CameraPosition> update(String name, Object[] args) {
        switch (name) {
            case "newCameraPosition": return camera -> (CameraPosition) args[0];
            case "newLatLng": return camera -> new CameraPosition((LatLng) args[0], camera.zoom, camera.tilt, camera.bearing);
            case "newLatLngZoom": return camera -> new CameraPosition((LatLng) args[0], zoom((Float) args[1]), camera.tilt, camera.bearing);
            // The padding is ignored, and so are the width and height of the sized form, so the
            // bounds are fitted to 1000 px. Google Maps fits the bounds inside the given size less
            // the padding.
            case "newLatLngBounds":
            case "newLatLngBoundsWithSize": return camera -> {
                LatLngBounds bounds = (LatLngBounds) args[0];
                double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, bounds.northeast.longitude - bounds.southwest.longitude);
                return new CameraPosition(bounds.getCenter(), zoom((float) (Math.log(360.0 * SIZE / 256 / span) / Math.log(2))), camera.tilt, camera.bearing);
            };
            case "scrollBy": return camera -> {
                double scale = 256 * Math.pow(2, camera.zoom) / 360;
                return new CameraPosition(at(camera.target, scale, SIZE / 2 + (Float) args[0], SIZE / 2 + (Float) args[1]), camera.zoom, camera.tilt, camera.bearing);
            };
            case "zoomIn": return camera -> new CameraPosition(camera.target, zoom(camera.zoom + 1), camera.tilt, camera.bearing);
            case "zoomOut": return camera -> new CameraPosition(camera.target, zoom(camera.zoom - 1), camera.tilt, camera.bearing);
            case "zoomTo": return camera -> new CameraPosition(camera.target, zoom((Float) args[0]), camera.tilt, camera.bearing);
            // A zoomBy with a focus point still zooms about the camera target. Google Maps keeps
            // the focus point at the same screen position.
            default: return camera -> new CameraPosition(camera.target, zoom(camera.zoom + (Float) args[0]), camera.tilt, camera.bearing); // zoomBy*
        }
    }

    private static float zoom(float zoom) {
        return Math.max(2f, Math.min(21f, zoom));
    }

    /** The point at screen pixel (x, y) of the view centred on target. */
    private static LatLng at(LatLng target, double scale, double x, double y) {
        return new LatLng(target.latitude - (y - SIZE / 2) / scale, target.longitude + (x - SIZE / 2) / scale);
    }

    private static Object call(Object target, String method) {
        try {
            return target == null ? null : target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Calls the app's listener or callback (a binder stub of the client) by its method name. */
    private static void tell(Object listener, String method, Object... args) {
        if (listener == null) return;
        for (java.lang.reflect.Method candidate : listener.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length) {
                try {
                    candidate.setAccessible(true);
                    candidate.invoke(listener, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e.getCause());
                }
                return;
            }
        }
    }
}
