/*
 * Runs a Samsung Accessory SDK agent that exchanges JSON text with a paired watch on one channel.
 * Tokens and parking sessions posted on the EventBus reach the @Subscribe methods, are turned into
 * JSON by TizenConverter and written through sendData. Messages from the watch arrive in the inner
 * ServiceConnection socket, which either re-logs the user in and replies with a token or opens the
 * phone app carrying the request. _connectionHandler is the shared state: it is set when a
 * connection succeeds, cleared when it is lost, and checked before every send or receive.
 */
package com.solvezo.empark.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.utils.EventBus;
import com.solvezo.empark.wearable.events.ParkingSessionEvent;
import com.solvezo.empark.wearable.events.UserAccountTokensEvent;
import com.solvezo.empark.wearable.model.WearableRefreshToken;
import com.google.gson.Gson;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAAuthenticationToken;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import java.io.IOException;

import unnamed.KitManager;
import unnamed.Subscribe;

public class ProviderService extends SAAgent {

    private static final String TAG = "Telpark(Provider)";
    /**
     * Given to the SAAgent constructor as the socket type for connections; because
     * ServiceConnection is an inner class, its instances can read and clear this service's
     * _connectionHandler.
     */
    private static final Class<ServiceConnection> SASOCKET_CLASS = ServiceConnection.class;
    private final IBinder _binder = new LocalBinder();
    /**
     * Null until onServiceConnectionResponse reports success, and null again after
     * onServiceConnectionLost; while it is null, sendData returns false and onReceive ignores
     * data.
     */
    private ServiceConnection _connectionHandler = null;
    /**
     * Every outgoing message from sendData is written on this channel.
     */
    private static final int TELPARK_SERVICE_CHANNEL_ID = 104;


    private TizenConverter _tizenConverter;

    private TelparkAppManager _telparkAppManager;

    public ProviderService() {
        super(TAG, SASOCKET_CLASS);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be undone in onDestroy, or the bus keeps delivering events to a destroyed service.
        EventBus.getInstance().register(this);

        // Both helpers are used without null checks by the event handlers and by onReceive, so
        // they must exist before the SDK can deliver anything.
        _tizenConverter = new TizenConverter(new Gson());
        _telparkAppManager = new TelparkAppManager();

        SA mAccessory = new SA();
        // For SsdkUnsupportedException, processUnsupportedException decides whether to stop. Any
        // other failure stops the service at once.
        try {
            mAccessory.initialize(this);
        } catch (SsdkUnsupportedException e) {
            processUnsupportedException(e);
            logToCrashlytics(e);
        } catch (Exception e1) {
            logToCrashlytics(e1);
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void receiveUserTokens(UserAccountTokensEvent event) {
        // A null event or token is dropped without a reply; a present token goes out with the
        // logged-in flag set to true.
        if (event != null && event.getUserTokens() != null) {
            WearableRefreshToken parkingSession = new WearableRefreshToken(true, event.getUserTokens());
            sendData(_tizenConverter.convertWearableRefreshToken(parkingSession));
        }
    }

    @Subscribe
    public void receiveParkingSession(ParkingSessionEvent event) {
        if (event != null && event.getWearableParkingSession() != null) {
            // If no watch is connected, sendData returns false and this session is not queued or
            // retried.
            sendData(_tizenConverter.convertWearableParkingSession(event.getWearableParkingSession()));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return _binder;
    }

    /**
     * Lets in-process clients bound through onBind reach the running service, for example to call
     * sendData directly.
     */
    public class LocalBinder extends Binder {
        public ProviderService getService() {
            return ProviderService.this;
        }
    }

    @Override
    protected void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result) {
        Log.d(TAG, "onFindPeerAgentResponse : result =" + result);
    }

    @Override
    protected void onServiceConnectionRequested(SAPeerAgent peerAgent) {
        // Any non-null peer is accepted. The socket itself arrives afterwards in
        // onServiceConnectionResponse.
        if (peerAgent != null) {
            acceptServiceConnectionRequest(peerAgent);
        }
    }

    @Override
    protected void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result) {
        // Only a successful result replaces the handler. CONNECTION_ALREADY_EXIST keeps the
        // current socket, and other codes change nothing. The cast holds because the agent was
        // built with ServiceConnection as its socket class.
        if (result == SAAgent.CONNECTION_SUCCESS) {
            if (socket != null) {
                _connectionHandler = (ServiceConnection) socket;
            }
        } else if (result == SAAgent.CONNECTION_ALREADY_EXIST) {
            Log.e(TAG, "onServiceConnectionResponse, CONNECTION_ALREADY_EXIST");
        }
    }

    @Override
    protected void onAuthenticationResponse(SAPeerAgent peerAgent, SAAuthenticationToken authToken, int error) {
    }

    @Override
    protected void onError(SAPeerAgent peerAgent, String errorMessage, int errorCode) {
        super.onError(peerAgent, errorMessage, errorCode);
    }

    /**
     * Stops the service only when the vendor or device is unsupported. A missing or outdated
     * library is only logged, so the service stays up. Returns false only for
     * LIBRARY_UPDATE_IS_RECOMMENDED; any other type returns true.
     */
    private boolean processUnsupportedException(SsdkUnsupportedException e) {
        logToCrashlytics(e);
        int errType = e.getType();
        switch (errType) {
            case SsdkUnsupportedException.VENDOR_NOT_SUPPORTED:
            case SsdkUnsupportedException.DEVICE_NOT_SUPPORTED:
                // Samsung Accessory SDK cannot be used on this device
                stopSelf();
                break;
            case SsdkUnsupportedException.LIBRARY_NOT_INSTALLED:
                Log.e(TAG, "You need to install Samsung Accessory SDK to use this application.");
                break;
            case SsdkUnsupportedException.LIBRARY_UPDATE_IS_REQUIRED:
                Log.e(TAG, "You need to update Samsung Accessory SDK to use this application.");
                break;
            case SsdkUnsupportedException.LIBRARY_UPDATE_IS_RECOMMENDED:
                Log.e(TAG, "We recommend that you update your Samsung Accessory SDK before using this application.");
                return false;
        }
        return true;
    }

    /**
     * Returns true only when a live socket accepted the bytes. It returns false when there is no
     * connection, when the socket is disconnected, or after a logged IOException. message must be
     * non-null, and it is encoded with the platform default charset.
     */
    public boolean sendData(String message) {
        try {
            if (_connectionHandler != null && _connectionHandler.isConnected()) {
                _connectionHandler.send(TELPARK_SERVICE_CHANNEL_ID, message.getBytes());
                return true;
            }
        } catch (IOException e) {
            logToCrashlytics(e);
        }
        return false;
    }

    public class ServiceConnection extends SASocket {

        public ServiceConnection() {
            super(ServiceConnection.class.getName());
        }

        @Override
        public void onError(int channelId, String errorMessage, int errorCode) {
        }

        /**
         * Example: "refresh_token" while logged in starts a re-login and then replies.
         * "refresh_token" while logged out replies with the flag set to false and also opens the
         * app. Any other string, such as "start_parking_session", only opens the app.
         */
        @Override
        public void onReceive(int channelId, byte[] data) {
            if (_connectionHandler != null) {
                final String s = new String(data);
                boolean userIsLoggedIn = _telparkAppManager.userIsLoggedIn();
                if (userIsLoggedIn && s.equals(StringKeys.WEARABLE_REFRESH_TOKEN_REQUEST)) {
                    // The login result arrives through the callback. A fresh token is sent only
                    // when no exception came back; on failure the watch gets no reply.
                    _telparkAppManager.refreshToken((result, exception) -> {
                        if (exception == null) {
                            WearableRefreshToken parkingSession = new WearableRefreshToken(true, _telparkAppManager.getUserAccountAuthorizationToken());
                            sendData(_tizenConverter.convertWearableRefreshToken(parkingSession));
                        }
                    });
                } else {
                    if (!userIsLoggedIn) {
                        WearableRefreshToken parkingSession = new WearableRefreshToken(false);
                        sendData(_tizenConverter.convertWearableRefreshToken(parkingSession));
                    }
                    // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. The raw
                    // request goes into the WEARABLE_REQUEST extra, which
                    // WearableManager.isWantedToken later compares.
                    Runnable runnable = () -> {
                        try {
                            Context context = TelparkApplication.getContext();
                            Intent iLaunch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            // getLaunchIntentForPackage returns null when the package has no
                            // launcher activity; rethrowing sends that case to the same logging
                            // path.
                            if (iLaunch == null)
                                throw new PackageManager.NameNotFoundException();
                            iLaunch.addCategory(Intent.CATEGORY_LAUNCHER);
                            iLaunch.setAction(Intent.ACTION_MAIN);
                            iLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            iLaunch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            iLaunch.putExtra(StringKeys.WEARABLE_REQUEST, s);
                            context.startActivity(iLaunch);
                        } catch (PackageManager.NameNotFoundException e) {
                            logToCrashlytics(e);
                        }
                    };
                    Thread thread = new Thread(runnable);
                    thread.start();
                }
            }
        }

        @Override
        protected void onServiceConnectionLost(int reason) {
            // After this, sends fail and incoming data is ignored until a new connection succeeds.
            _connectionHandler = null;
        }
    }

    /**
     * Initializes the kit on first use, so exceptions raised during onCreate can be logged even if
     * nothing else has set it up yet.
     */
    private void logToCrashlytics(Exception exception) {

        if (!KitManager.isInitialized())
            KitManager.initialize(TelparkApplication.getContext(), new Crashlytics());
        Crashlytics.logException(exception);

    }
}
