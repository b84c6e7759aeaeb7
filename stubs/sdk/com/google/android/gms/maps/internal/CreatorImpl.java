/*
 * Stands in for: the maps module of the device's Google Play Services, the class that play-services-maps loads from
 * the Play Services package (MapsInitializer, MapView). The host draws no map: a map view is an empty frame, its map
 * never becomes ready (getMapAsync answers nothing), camera updates and marker icons are inert handles.
 */
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.os.Binder;
import android.os.IInterface;
import android.widget.FrameLayout;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import java.lang.reflect.Proxy;

public final class CreatorImpl extends Binder {

    public CreatorImpl() {
        attachInterface(delegate(zzf.class, null), "com.google.android.gms.maps.internal.ICreator");
    }

    /** A delegate of the module: lifecycle calls do nothing, getView gives an empty frame, getMapAsync never answers. */
    private IInterface delegate(Class<?> type, Context context) {
        Binder binder = this;
        return (IInterface) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> result = method.getReturnType();
            Context host = context;
            if (args != null && args.length > 0 && args[0] instanceof IObjectWrapper
                    && ObjectWrapper.unwrap((IObjectWrapper) args[0]) instanceof Context) {
                host = (Context) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
            }
            if (method.getName().equals("asBinder")) return binder;
            if (method.getName().equals("getView")) return ObjectWrapper.wrap(new FrameLayout(host));
            if (IInterface.class.isAssignableFrom(result)) return delegate(result, host);
            if (result == IObjectWrapper.class) return ObjectWrapper.wrap(new Object());
            if (result == int.class) return 0;
            if (result == boolean.class) return false;
            if (result == float.class) return 0f;
            return null;
        });
    }
}
