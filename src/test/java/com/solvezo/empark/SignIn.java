package com.solvezo.empark;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.solvezo.empark.stub.BackendStub;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;

/**
 * Test helper: signs in from the app's start as a user does. Creates the account in the stand-in through the
 * backend's own register path (POST api/v1.0/accounts, the request the app's register screen sends), launches the
 * app from SplashActivity like AppLauncher, goes onboarding -> login, types the credentials into the login screen's
 * own fields, taps its button and follows the activities the app starts.
 */
public final class SignIn {

    public static final String EMAIL = "driver@example.com";
    public static final String PASSWORD = "Secret123!";

    private static int accounts; // each call of home() signs in a new account (a stand-in serves a test class)

    private SignIn() {}

    /** The screens shown, from the splash to the one the app lands on after sign-in (the last). */
    public static List<Activity> screens(BackendStub backend, String email, String password) throws Exception {
        register(backend, email, password);
        return signIn(backend, email, password);
    }

    /** Registers the account and signs in; returns the activity the app lands on after sign-in. */
    public static Activity signIn(BackendStub backend) throws Exception {
        List<Activity> screens = screens(backend, EMAIL, PASSWORD);
        return screens.get(screens.size() - 1);
    }

    /**
     * Creates an account in the stand-in (e-mail, password, country ES, language es) and follows the confirmation
     * link of the mail the stand-in sent (the app lets only accounts with a confirmed e-mail in).
     */
    public static void register(BackendStub backend, String email, String password) throws IOException {
        String body = "{\"email\":\"" + email + "\",\"password\":\"" + password + "\",\"country\":\"ES\",\"language\":\"es\"}";
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "api/v1.0/accounts").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() != 200) {
            throw new IllegalStateException("stand-in refused the account: " + c.getResponseCode());
        }
        c.disconnect();
        confirmEmail(backend, email);
    }

    /** Follows the last confirmation link the stand-in mailed to this address (GET /_stub/outbox, then the link). */
    public static void confirmEmail(BackendStub backend, String email) throws IOException {
        String link = null;
        for (com.google.gson.JsonElement mail : com.google.gson.JsonParser.parseString(get(backend, "_stub/outbox")).getAsJsonArray()) {
            com.google.gson.JsonObject m = mail.getAsJsonObject();
            if (email.equalsIgnoreCase(m.get("to").getAsString()) && m.get("link").getAsString().startsWith("/_stub/confirm/")) {
                link = m.get("link").getAsString();
            }
        }
        if (link == null) {
            throw new IllegalStateException("no confirmation mail to " + email);
        }
        get(backend, link.substring(1));
    }

    public static String get(BackendStub backend, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /** Launches the app, opens the login screen from onboarding, types the credentials and taps its button. */
    public static List<Activity> signIn(BackendStub backend, String email, String password) throws Exception {
        Activity login = openLogin(backend);
        List<Activity> screens = new ArrayList<>();
        screens.add(login);
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        login.findViewById(R.id.login_button).performClick();
        screens.addAll(follow(AppLauncher.settle(), 5));
        return screens;
    }

    /**
     * Signs in as a new user (a new account each call) and goes on as one does the first time: ticks the terms and accepts them, confirms the
     * privacy choices as they stand, declines analytics, skips the user setup steps (name, vehicle, payment method)
     * and continues from their finish screen; accepts the product terms that Home asks for. Returns the Home activity.
     */
    public static Activity home(BackendStub backend) throws Exception {
        return home(backend, "driver" + (++accounts) + "@example.com");
    }

    /** As home(backend), with the account of this e-mail (registered here, password PASSWORD). */
    public static Activity home(BackendStub backend, String email) throws Exception {
        return home(backend, email, R.id.decline_button);
    }

    /** As home(backend, email), answering the analytics consent with this button (accept_button or decline_button). */
    public static Activity home(BackendStub backend, String email, int consent) throws Exception {
        Activity screen = userSetup(backend, email, consent);
        for (int step = 0; step < 3; step++) {
            screen = tap(screen, R.id.skip_button);
        }
        return finishSetup(screen);
    }

    /** Continues from the user setup's finish screen and accepts the product terms that Home asks for; returns Home. */
    public static Activity finishSetup(Activity screen) throws Exception {
        List<Activity> opened = open(screen, R.id.continue_button);
        Activity home = opened.get(0);
        Activity top = opened.get(opened.size() - 1);
        if (top != home) { // Home asks a new user to accept the product terms first (a modal for a result)
            top.findViewById(R.id.accept_button).performClick();
            AppLauncher.settle();
            org.robolectric.shadows.ShadowActivity product = org.robolectric.Shadows.shadowOf(top);
            if (!top.isFinishing()) {
                throw new IllegalStateException("product terms not accepted: " + AppLauncher.describe(top));
            }
            org.robolectric.Shadows.shadowOf(home).receiveResult(
                    org.robolectric.Shadows.shadowOf(home).getNextStartedActivityForResult().intent,
                    product.getResultCode(), product.getResultIntent());
            AppLauncher.settle();
        }
        return home;
    }

    /** Signs in a new account and goes through the terms, privacy and analytics consent; returns the user setup's first step. */
    public static Activity userSetup(BackendStub backend, String email) throws Exception {
        return userSetup(backend, email, R.id.decline_button);
    }

    static Activity userSetup(BackendStub backend, String email, int consent) throws Exception {
        List<Activity> screens = screens(backend, email, PASSWORD);
        Activity terms = screens.get(screens.size() - 1);
        android.widget.CompoundButton accept = find(terms.findViewById(R.id.accept_terms_checkbox), android.widget.CompoundButton.class);
        accept.setChecked(true);
        Activity screen = tap(tap(terms, R.id.accept_button), R.id.confirm_button);
        return tap(screen, consent);
    }

    /**
     * Taps the view with this id and returns the screen the app opens (the last one, where it goes on by itself),
     * waiting up to 30 s for the app's background work.
     */
    public static Activity tap(Activity screen, int id) throws Exception {
        List<Activity> opened = open(screen, id);
        return opened.get(opened.size() - 1);
    }

    /** Taps the view with this id and returns the screens the app opens, waiting up to 30 s. */
    public static List<Activity> open(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        Intent next = null;
        for (int wait = 0; wait < 15 && next == null; wait++) {
            next = AppLauncher.settle();
        }
        List<Activity> opened = follow(next, 10);
        if (opened.isEmpty()) {
            throw new IllegalStateException("tapping " + screen.getResources().getResourceEntryName(id) + " on "
                    + screen.getClass().getName() + " opened nothing: " + AppLauncher.describe(screen));
        }
        return opened;
    }

    /** The first view of this type in the tree under view (itself included). */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Launches the app to onboarding and taps its log-in button; returns the login screen. */
    public static Activity openLogin(BackendStub backend) throws Exception {
        List<Activity> start = AppLauncher.launch(backend, 5);
        Activity onboarding = start.get(start.size() - 1);
        onboarding.findViewById(R.id.login_button).performClick();
        List<Activity> next = follow(AppLauncher.settle(), 1);
        if (next.isEmpty()) {
            throw new IllegalStateException("log-in button of " + onboarding.getClass().getName() + " opened nothing");
        }
        return next.get(0);
    }

    /** Starts each activity the app starts, until one waits for the user or max screens are shown. */
    public static List<Activity> follow(Intent next, int max) throws Exception {
        List<Activity> screens = new ArrayList<>();
        while (next != null && screens.size() < max) {
            if (next.getComponent() == null) { // an intent for another app (browser, store...): the device opens it
                next = AppLauncher.settle();
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screens.add(Robolectric.buildActivity(type, next).setup().get());
            next = AppLauncher.settle();
        }
        return screens;
    }

    /**
     * Sends a request to the stand-in as the app does for this account (signed in through its login path with PASSWORD;
     * no account: no token), e.g. a path of a flow whose screens are not built yet; returns the answer's body.
     */
    public static String call(BackendStub backend, String email, String method, String path, String json) throws IOException {
        String token = email == null ? null : com.google.gson.JsonParser.parseString(call(backend, null, "POST", "api/v1.0/auth/accounts",
                "{\"username\":\"" + email + "\",\"password\":\"" + PASSWORD + "\"}")).getAsJsonObject().get("access_token").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(json.getBytes(StandardCharsets.UTF_8)); }
        }
        if (c.getResponseCode() != 200) throw new IllegalStateException(method + " " + path + ": " + c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    /** What the stand-in served so far (GET /_stub/log), for failure messages. */
    public static String stubLog(BackendStub backend) throws IOException {
        return get(backend, "_stub/log");
    }

    /** Types text into the field with this id (an EditText, or the first EditText inside it). */
    public static void type(Activity activity, int id, String text) {
        editText(activity.findViewById(id)).setText(text);
    }

    static EditText editText(View view) {
        return find(view, EditText.class);
    }
}
