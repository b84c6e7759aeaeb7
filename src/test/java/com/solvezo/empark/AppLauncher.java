package com.solvezo.empark;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Network;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.os.Looper;
import com.google.android.gms.common.GoogleApiAvailability;
import com.solvezo.empark.stub.BackendStub;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's part of the README's start command: starts the backend stand-in on this machine, points the app at it,
 * launches the launcher activity in Robolectric, lets the main looper run, follows each activity that the app itself
 * starts until one waits for the user, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Starts the backend stand-in on this machine and points the app at it. Called before the app is created (a test
     * class's @BeforeClass): the app's HTTP clients read their base URL when the Application starts.
     */
    public static BackendStub startBackend() throws Exception {
        BackendStub backend = BackendStub.start(0);
        System.setProperty("empark.baseUrl", "http://127.0.0.1:" + backend.port() + "/");
        return backend;
    }

    /** Runs the app from its launcher activity; returns the screens in the order they were shown. */
    public static List<Activity> launch(BackendStub backend, int maxScreens) throws Exception {
        installPlayServices();
        // the device creates the app's manifest providers before the app runs; Robolectric creates none
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.solvezo.empark.com.squareup.picasso");
        List<Activity> screens = new ArrayList<>();
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.solvezo.empark", "com.solvezo.empark.presentation.splash.SplashActivity");
        while (next != null && screens.size() < maxScreens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            screens.add(controller.get());
            next = settle();
        }
        return screens;
    }

    /**
     * The stand-in device has Google Play Services and the Play Store: installs the com.google.android.gms and
     * com.android.vending packages, Play Services at a current version (newer than the one the app and its maps
     * library ask for), both signed with the
     * release certificate that play-services-basement knows as Google's; its location service answers binding.
     */
    static void installPlayServices() throws Exception {
        Field known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        known.setAccessible(true);
        Object certificate = ((Object[]) known.get(null))[0];
        Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        bytes.setAccessible(true);
        Signature google = new Signature((byte[]) bytes.invoke(certificate));
        for (String name : new String[] {GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, "com.android.vending"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            app.versionCode = 243_000_000;
            app.signatures = new Signature[] {google};
            app.applicationInfo = new ApplicationInfo();
            app.applicationInfo.packageName = name;
            app.applicationInfo.enabled = true;
            Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        }
        String location = "com.google.android.location.internal.GoogleLocationManagerService";
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(location + ".START").setPackage(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE),
                new ComponentName(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, location),
                new com.google.android.location.internal.GoogleLocationManagerService(RuntimeEnvironment.getApplication()));
    }

    /** Lets the main looper and the app's background work run until an activity is started or all is quiet. */
    public static Intent settle() throws InterruptedException {
        for (int quiet = 0; quiet < 20; quiet++) {
            deliverNetwork();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * The stand-in device is online: like a device with a network, it answers each network request the app has
     * registered (ConnectivityManager.requestNetwork and the like) with onAvailable on the active network, once.
     */
    private static final java.util.Set<ConnectivityManager.NetworkCallback> ANSWERED =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    static void deliverNetwork() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Network network = manager.getActiveNetwork();
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(Shadows.shadowOf(manager).getNetworkCallbacks())) {
            if (network != null && ANSWERED.add(callback)) {
                callback.onAvailable(network);
            }
        }
    }

    /** The visible texts and controls of a screen, one a line. */
    public static List<String> describe(Activity activity) {
        List<String> lines = new ArrayList<>();
        describe(activity.getWindow().getDecorView(), lines);
        return lines;
    }

    private static void describe(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            lines.add("[field] " + field.getText() + (field.getHint() != null ? " (" + field.getHint() + ")" : ""));
        } else if (view instanceof CompoundButton) {
            lines.add("[" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] " + ((TextView) view).getText());
        } else if (view instanceof Button) {
            lines.add("[button] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageButton || (view.isClickable() && !(view instanceof ViewGroup))) {
            CharSequence label = view.getContentDescription();
            lines.add("[button] " + (label != null ? label : view.getClass().getSimpleName()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), lines);
            }
        }
    }

    private static BackendStub backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        for (Activity screen : launch(backend, 10)) {
            System.out.println("== " + screen.getClass().getName());
            for (String line : describe(screen)) {
                System.out.println("  " + line);
            }
        }
    }
}
