// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config; no
// registry serves it). A fetch asks the backend stand-in at the app's base URL setting
// (ClientTokenProvider) for the project's values, as the Remote Config REST fetch does (POST
// v1/projects/{project}/namespaces/firebase:fetch, answer {"entries": {key: value}}), and activates
// them; reads return the activated value, else the default the app sets (setDefaultsAsync with its
// defaults XML), else "" as Firebase does for an unknown key. Only the members the app calls.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Keeps defaults from an XML resource and the values of the last fetch in two maps, both guarded
 * by this instance's lock; getString prefers a fetched value, then a default, then the empty
 * string. Unlike Firebase, every fetchAndActivate call goes to the network:
 * minimumFetchIntervalInSeconds is stored in the settings but never read, so nothing is throttled
 * or cached.
 */
public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    private static FirebaseRemoteConfig instance;
    private static final Executor FETCHER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "remote-config-fetch");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Fetches the values on a worker thread; the task's result says whether the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        String project = FirebaseApp.getInstance().getApplicationContext().getPackageName();
        String url = unnamed.ClientTokenProvider.getTelparkEndpoint() + "v1/projects/" + project + "/namespaces/firebase:fetch";
        int timeoutMs;
        synchronized (this) {
            timeoutMs = (int) settings.getFetchTimeoutInSeconds() * 1000;
        }
        return Tasks.call(FETCHER, () -> {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setConnectTimeout(timeoutMs);
                c.setReadTimeout(timeoutMs);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(new JSONObject().put("packageName", project).toString().getBytes(StandardCharsets.UTF_8));
                }
                // A non-200 answer fails the task with a plain IOException, where Firebase fails
                // it with a FirebaseRemoteConfigException subclass.
                if (c.getResponseCode() != 200) throw new IOException("Remote Config fetch answered " + c.getResponseCode());
                JSONObject entries;
                try (InputStream in = c.getInputStream()) {
                    entries = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONObject("entries");
                }
                Map<String, String> fetched = new HashMap<>();
                for (Iterator<String> keys = entries == null ? null : entries.keys(); keys != null && keys.hasNext(); ) {
                    String key = keys.next();
                    fetched.put(key, entries.getString(key));
                }
                synchronized (this) {
                    boolean changed = !fetched.equals(active);
                    active.clear();
                    active.putAll(fetched);
                    return changed;
                }
            } finally {
                c.disconnect();
            }
        });
    }

    public synchronized String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    public synchronized Task<Void> reset() {
        active.clear();
        defaults.clear();
        settings = new FirebaseRemoteConfigSettings.Builder().build();
        return Tasks.forResult(null);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /** Reads a defaults XML resource: {@code <defaultsMap><entry><key/><value/></entry>...}. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        // The XML is parsed on the calling thread and the returned task is already finished, where
        // Firebase does this work in the background.
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) read.put(key, value);
                    if ("entry".equals(parser.getName())) { key = null; value = null; }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.putAll(read);
        }
        return Tasks.forResult(null);
    }
}
