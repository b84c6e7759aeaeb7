package com.solvezo.empark.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.SignIn;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Test helper of the home area: taps the app's own views by their text and follows what the app starts. */
public final class Screens {

    private Screens() {}

    /** Every view of the screen, lists scrolled through so each of their rows is laid out once. */
    public static List<View> views(Activity activity) {
        List<View> out = new ArrayList<>();
        walk(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void walk(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), out);
        }
    }

    /** The visible texts of the screen, rows of its lists included (each list scrolled to its end). */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (RecyclerView list : lists(activity)) {
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                layout(activity);
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
                if (h != null) for (View v : collect(h.itemView)) if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
            }
            list.scrollToPosition(0);
            layout(activity);
        }
        for (View v : views(activity)) if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /** Fails unless the screen shows each word as a text, a button's word or a field's label, and no component placeholder ("** ... **"). */
    public static void showsWords(Activity activity, String... words) {
        List<String> lines = AppLauncher.describe(activity);
        for (String w : words) {
            if (lines.stream().anyMatch(l -> l.matches(".*\\*\\* \\p{L}.* \\*\\*.*")) || lines.stream().noneMatch(l -> l.equals(w) || l.equals("[button] " + w) || l.endsWith("(" + w + ")"))) {
                throw new AssertionError("\"" + w + "\" or a placeholder on " + activity.getClass().getSimpleName() + ": " + lines);
            }
        }
    }

    /** Taps the row or control that shows this text (lists are scrolled to it); fails when no such text is shown. */
    public static void tap(Activity activity, String text) {
        for (RecyclerView list : lists(activity)) {
            for (int p = 0; list.getAdapter() != null && p < list.getAdapter().getItemCount(); p++) {
                list.scrollToPosition(p);
                layout(activity);
                RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(p);
                if (h != null && click(h.itemView, text, true)) return;
            }
        }
        if (!click(activity.getWindow().getDecorView(), text, false)) {
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getName() + ": " + AppLauncher.describe(activity));
        }
    }

    /** The visible texts of a dialog (a panel the screen shows over itself). */
    public static List<String> texts(android.app.Dialog dialog) {
        List<String> texts = new ArrayList<>();
        for (View v : collect(dialog.getWindow().getDecorView())) if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /** Taps the control of a dialog (a panel the screen shows over itself) that shows this text. */
    public static void tap(android.app.Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** Taps the control that shows this text under root (a dialog's or sheet's window); fails when none does. */
    public static void tap(View root, String text) {
        if (!click(root, text, false)) throw new AssertionError("no \"" + text + "\" under " + root);
    }

    private static boolean click(View root, String text, boolean row) {
        for (View v : collect(root)) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                for (View t = v; t != null; t = t.getParent() instanceof View ? (View) t.getParent() : null) {
                    if (t.hasOnClickListeners()) {
                        t.performClick();
                        return true;
                    }
                    if (t.getParent() instanceof android.widget.AdapterView) { // a row of a ListView
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) t.getParent();
                        int p = list.getPositionForView(t);
                        if (list.performItemClick(t, p, list.getItemIdAtPosition(p))) return true;
                    }
                    if (t == root) break;
                }
                // the row's click listener sits on its own root or on a control inside it
                if (row) for (View c : collect(root)) if (c.hasOnClickListeners()) { c.performClick(); return true; }
            }
        }
        return false;
    }

    private static List<View> collect(View root) {
        List<View> out = new ArrayList<>();
        walk(root, out);
        return out;
    }

    private static List<RecyclerView> lists(Activity activity) {
        List<RecyclerView> out = new ArrayList<>();
        for (View v : views(activity)) if (v instanceof RecyclerView) out.add((RecyclerView) v);
        return out;
    }

    private static void layout(Activity activity) {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View d = activity.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(d.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(d.getHeight(), View.MeasureSpec.EXACTLY));
        d.layout(d.getLeft(), d.getTop(), d.getRight(), d.getBottom());
    }

    /** Signs in from the launcher as a new user and goes on to Home (SignIn.home), then lets Home load. */
    public static Activity home(com.solvezo.empark.stub.BackendStub backend) throws Exception {
        Activity home = SignIn.home(backend);
        drain();
        return home;
    }

    /** Lets the screen load and forgets what it started meanwhile (prompts the screen opens on its own). */
    public static void drain() throws Exception {
        AppLauncher.settle();
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    /** Taps the text and starts the screen the app opens for it. */
    public static Activity open(Activity activity, String text) throws Exception {
        tap(activity, text);
        Activity next = start(AppLauncher.settle());
        drain();
        return next;
    }

    /** Starts the activity the app asked for and lets it load; returns it. */
    public static Activity start(Intent next) throws Exception {
        if (next == null) throw new AssertionError("the app started no screen");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The screen comes back to the front (a screen or panel above it closed): the device pauses and resumes it. */
    public static void resume(Activity activity) throws Exception {
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(activity);
        device.callActivityOnResume(activity);
        drain();
    }

    /** The step opened for a result has closed: its result goes back to the screen that opened it. */
    public static void back(Activity caller, Activity step) throws Exception {
        org.robolectric.shadows.ShadowActivity closed = Shadows.shadowOf(step);
        Shadows.shadowOf(caller).receiveResult(step.getIntent(), closed.getResultCode(), closed.getResultIntent());
        drain();
    }

    /** The user answers the screen's last permission request with "Don't allow". */
    public static void deny(Activity activity) throws Exception {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
    }

    /** The device's biometric prompt that the screen opened (a payment asks for it): the fingerprint is accepted. */
    public static void fingerprint() {
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
