package io.emma.android.push;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import io.emma.android.controllers.EMMAIntentController;
import io.emma.android.model.EMMAPushActionButton;
import io.emma.android.model.internal.EMMANotification;
import io.emma.android.utils.EMMALog;
import io.emma.android.utils.EMMAUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Handles Push Notifications
 */
class EMMANotificationService {

    /**
     * A single worker thread, so picture downloads run one at a time in submission order.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private Context context;
    private EMMANotification notificationData;

    /**
     * Fetches one picture URL and decodes it into a Bitmap. It may return null when the data is
     * not a decodable image.
     */
    static class ImageDownloadTask implements Callable<Bitmap> {
        private String url;

        public ImageDownloadTask(String url) {
            this.url = url;
        }

        @Override
        public Bitmap call() throws Exception {
            URL picUrl = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) picUrl.openConnection();
            try {
                connection.setDoInput(true);
                connection.connect();

                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } finally {
                connection.disconnect();
            }
        }
    }

    EMMANotificationService(Context context) {
        this.context = context;
    }

    /**
     * Sets up notification sound, vibration and flags
     *
     * @param notification the notification
     */
    private void addDefaultsAndFlags(Notification notification) {
        // Ring tone
        Uri notificationSound = EMMAUtils.getResourceSound(context, this.notificationData.getSound());
        // Without a resolvable custom sound the system default sound is used. A custom sound is
        // not attached to the notification but played directly here, and a playback failure is
        // logged and ignored.
        if (notificationSound == null) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        } else {

            try {
                RingtoneManager.getRingtone(context, notificationSound).play();
            } catch (Exception e) {
                EMMALog.w("Ring Tone Manager error");
            }
        }

        // Show lights, vibrate, and cancel notification on tap
        notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
    }

    /**
     * Adds selectable action buttons to the notification
     *
     * @param builder the notification builder
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    private void addNotificationActions(Notification.Builder builder) {
        // Any failure, including a null action list, is caught so that the notification is still
        // built, only without buttons.
        try {
            List<EMMAPushActionButton> actions = notificationData.getActionButtons();

            for (int i = 0; i < actions.size(); i++) {
                EMMAPushActionButton actionButton = actions.get(i);
                // The button index is passed so the resulting intent can tell which action was
                // tapped.
                PendingIntent actionIntent = EMMAIntentController.getNotificationActionIntent(context.getApplicationContext(), notificationData, i, actionButton);
                builder.addAction(new Notification.Action(0, actionButton.getText(), actionIntent));
            }
        } catch (Throwable t) {
            EMMALog.e(t);
        }
    }

    /**
     * Creates the Push Notification
     *
     * @param picture picture to be displayed in the big view of the notification or
     *                {@code null} for small view
     */
    private void createNotification(Bitmap picture) {
        // The base intent opens when the notification body is tapped. Action buttons get their own
        // intents.
        PendingIntent intent = EMMAIntentController.getNotificationBaseIntent(context.getApplicationContext(), this.notificationData, null);
        Notification notification = makeNotification(intent, picture);
        showNotification(notification);
    }

    /**
     * Downloads the picture to use it in the Push Notification
     *
     * @param pictureUrl notification picture URL
     */
    private void fetchImageAndCreateNotification(String pictureUrl) {
        Future<Bitmap> bitmapFuture = executorService.submit(new ImageDownloadTask(pictureUrl));

        Handler handler = new Handler(Looper.getMainLooper());
        // get() waits on the worker thread, after the download task, and the notification is then
        // created on the main thread. Any failure, from a bad URL to a network or decode error,
        // still shows the notification, just without a picture.
        executorService.execute(() -> {
            Bitmap bitmap = null;
            try {
                // If decodeStream could not decode the response, the bitmap is null and the
                // notification falls back to the big text style.
                bitmap = bitmapFuture.get();
            } catch (Throwable t) {
                EMMALog.e(t.getMessage());
            }
            Bitmap picture = bitmap;
            handler.post(() -> {
                try {
                    createNotification(picture);
                } catch (Throwable t) {
                    EMMALog.e(t.getMessage());
                    createNotification(null);
                }
            });
        });
    }

    /**
     * Applies appearance settings to the Push Notification
     *
     * @param intent  the PendingIntent to be executed when the notification is clicked
     * @param picture picture to be displayed in the big view of the notification or
     *                {@code null} for small view
     * @return the created Notification
     */
    private Notification makeNotification(PendingIntent intent, Bitmap picture) {
        Notification notification;
        int color = this.notificationData.getNotificationColor();

        // API 31 and up gets the collapsed big picture layout. Lower levels use the builder that
        // matches their API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notification = makeNotification31OrHigher(intent, picture, color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = makeNotification26OrHigher(intent, picture, color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notification = makeNotification24rHigher(intent, picture, color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification = makeNotification21OrHigher(intent, picture, color);
        } else {
            notification = makeNotification16OrHigher(intent, picture);
        }
        return notification;
    }

    /**
     * Applies appearance settings to the Push Notification (16+)
     *
     * @param intent  the PendingIntent to be executed when the notification is clicked
     * @param picture picture to be displayed in the big view of the notification or
     *                {@code null} for small view
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification makeNotification16OrHigher(PendingIntent intent, Bitmap picture) {
        final String message = notificationData.getMessage();
        String title;
        if (this.notificationData.getTitle() != null) {
            title = this.notificationData.getTitle();
        } else {
            title = EMMAUtils.getApplicationLabel(context);
        }

        Notification notification;
        Notification.Builder builder = new Notification.Builder(context)
                .setTicker(message)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(notificationData.getIconResource())
                .setContentIntent(intent);
        if (picture != null) {
            builder.setStyle(new Notification.BigPictureStyle()
                    .setBigContentTitle(title)
                    .setSummaryText(message)
                    .bigLargeIcon(picture)
                    .bigPicture(picture));
        } else {
            builder.setStyle(new Notification.BigTextStyle()
                    .bigText(message));
        }
        notification = builder.build();
        return notification;
    }

    /**
     * Applies appearance settings to the Push Notification (21+)
     *
     * @param intent  the PendingIntent to be executed when the notification is clicked
     * @param picture picture to be displayed in the big view of the notification or
     *                {@code null} for small view
     * @param color   the color to be applied to the notification (in case this value is
     *                sent as a custom param)
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Notification makeNotification21OrHigher(PendingIntent intent, Bitmap picture, int color) {
        final String message = notificationData.getMessage();
        String title;
        if (this.notificationData.getTitle() != null) {
            title = this.notificationData.getTitle();
        } else {
            title = EMMAUtils.getApplicationLabel(context);
        }

        Notification notification;
        Notification.Builder builder = new Notification.Builder(context)
                .setStyle(new Notification.BigTextStyle()
                        .bigText(message))
                .setTicker(message)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(notificationData.getIconResource())
                .setContentIntent(intent);

        if (picture != null) {
            builder.setStyle(new Notification.BigPictureStyle()
                    .setBigContentTitle(title)
                    .setSummaryText(message)
                    .bigLargeIcon(picture)
                    .bigPicture(picture));
        } else {
            builder.setStyle(new Notification.BigTextStyle()
                    .bigText(message));
        }
        // A color of -1 means no custom color was sent, so the system default is kept.
        if (color != -1) {
            builder.setColor(color);
        }
        addNotificationActions(builder);
        notification = builder.build();
        return notification;
    }

    /**
     * Applies appearance settings to the Push Notification (24+)
     *
     * @param intent  the PendingIntent to be executed when the notification is clicked
     * @param picture picture to be displayed in the big view of the notification or
     *                {@code null} for small view
     * @param color   the color to be applied to the notification (in case this value is
     *                sent as a custom param)
     */
    @TargetApi(Build.VERSION_CODES.N)
    private Notification makeNotification24rHigher(PendingIntent intent, Bitmap picture, int color) {
        final String
                message = notificationData.getMessage();
        Notification notification;
        Notification.Builder builder = new Notification.Builder(context)
                .setStyle(new Notification.BigTextStyle()
                        .bigText(message))
                .setTicker(message)
                .setContentText(message)
                .setSmallIcon(notificationData.getIconResource())
                .setContentIntent(intent);
        if (this.notificationData.getTitle() != null) {
            builder.setContentTitle(this.notificationData.getTitle());
        }
        if (picture != null) {
            builder.setLargeIcon(picture);
            Notification.BigPictureStyle style = new Notification.BigPictureStyle()
                    .setSummaryText(message)
                    .bigLargeIcon(picture)
                    .bigPicture(picture);
            if (this.notificationData.getTitle() != null) {
                style.setBigContentTitle(this.notificationData.getTitle());
            }
            builder.setStyle(style);
        } else {
            builder.setStyle(new Notification.BigTextStyle()
                    .bigText(message));
        }
        if (color != -1) {
            builder.setColor(color);
        }
        addNotificationActions(builder);
        notification = builder.build();
        return notification;
    }

    /**
     * Applies appearance settings to the Push Notification (26 to 30)
     *
     * @param intent  the PendingIntent to be executed when the notification is clicked
     * @param picture picture to be displayed in the big view of the notification or
     *                {@code null} for small view
     * @param color   the color to be applied to the notification (in case this value is
     *                sent as a custom param)
     */
    @TargetApi(Build.VERSION_CODES.O)
    private Notification makeNotification26OrHigher(PendingIntent intent, Bitmap picture, int color) {
        final String
                message = notificationData.getMessage();
        Notification notification;
        Notification.Builder builder = new Notification.Builder(context)
                .setStyle(new Notification.BigTextStyle()
                        .bigText(message))
                .setTicker(message)
                .setContentText(message)
                .setSmallIcon(notificationData.getIconResource())
                .setContentIntent(intent);
        // Without a title no content title is set here, unlike the API 16 and 21 builders, which
        // fall back to the application label.
        if (this.notificationData.getTitle() != null) {
            builder.setContentTitle(this.notificationData.getTitle());
        }
        if (picture != null) {
            builder.setLargeIcon(picture);
            Notification.BigPictureStyle style = new Notification.BigPictureStyle()
                    .setSummaryText(message)
                    .bigLargeIcon(picture)
                    .bigPicture(picture);
            if (this.notificationData.getTitle() != null) {
                style.setBigContentTitle(this.notificationData.getTitle());
            }
            builder.setStyle(style);
        } else {
            builder.setStyle(new Notification.BigTextStyle()
                    .bigText(message));
        }
        if (color != -1) {
            builder.setColor(color);
        }
        // The legacy channel is deleted before the current channel is opened, and this happens on
        // every notification.
        removeOldNotificationChannel();
        String channelId = openNotificationChannel();
        if (channelId != null) {
            builder.setChannelId(channelId);
        }
        addNotificationActions(builder);
        notification = builder.build();
        return notification;
    }

    /**
     * Applies appearance settings to the Push Notification For API 31 and higher
     *
     * @param intent  the PendingIntent to be executed when the notification is clicked
     * @param picture picture to be displayed in the big view of the notification or
     *                {@code null} for small view
     * @param color   the color to be applied to the notification (in case this value is
     *                sent as a custom param)
     */
    @TargetApi(Build.VERSION_CODES.S)
    private Notification makeNotification31OrHigher(PendingIntent intent, Bitmap picture, int color) {
        final String
                message = notificationData.getMessage();
        Notification notification;
        Notification.Builder builder = new Notification.Builder(context)
                .setStyle(new Notification.BigTextStyle()
                        .bigText(message))
                .setTicker(message)
                .setContentText(message)
                .setSmallIcon(notificationData.getIconResource())
                .setContentIntent(intent);
        if (this.notificationData.getTitle() != null) {
            builder.setContentTitle(this.notificationData.getTitle());
        }
        if (picture != null) {
            // Here the picture is shown in the collapsed view through the style instead of through
            // setLargeIcon as in the older builders.
            Notification.BigPictureStyle style = new Notification.BigPictureStyle()
                    .setSummaryText(message)
                    .showBigPictureWhenCollapsed(true)
                    .bigPicture(picture);
            if (this.notificationData.getTitle() != null) {
                style.setBigContentTitle(this.notificationData.getTitle());
            }
            builder.setStyle(style);
        } else {
            builder.setStyle(new Notification.BigTextStyle()
                    .bigText(message));
        }
        if (color != -1) {
            builder.setColor(color);
        }
        removeOldNotificationChannel();
        String channelId = openNotificationChannel();
        if (channelId != null) {
            builder.setChannelId(channelId);
        }
        addNotificationActions(builder);
        notification = builder.build();
        return notification;
    }


    /**
     * Returns the channel id to post on, creating or updating the channel first. It returns null
     * only when the NotificationManager is unavailable.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private String openNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            String channelId = this.notificationData.getNotificationChannelId();
            String channelName = this.notificationData.getNotificationChannelName();
            NotificationChannel channel;
            // A sent id that does not exist yet falls through and is created below under that same
            // id.
            if (channelId != null) {
                channel = notificationManager.getNotificationChannel(channelId);
                // An existing channel is reused. Only its name is updated, and re-registering it
                // keeps its user-visible settings such as importance.
                if (channel != null) {
                    if (channelName != null) {
                        channel.setName(channelName);
                    }
                    notificationManager.createNotificationChannel(channel);
                    return channelId;
                }
            } else {
                // Pushes without a channel id all share this fixed default channel.
                channelId = "emma_ch";
            }

            //Without a channel name, use the application label
            if (channelName == null) {
                channelName = EMMAUtils.getApplicationLabel(context);
            }

            //Create a new channel from the resulting values
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            // New channels are created with high importance. Channels that already exist keep
            // whatever importance they had.
            notificationManager.createNotificationChannel(channel);
            return channelId;
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private String removeOldNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The legacy id depends on the application label. For example, the label "Shop" gives
        // "emma_channel_Shop", so a changed label no longer matches the older channel.
        String channelId = "emma_channel_" + EMMAUtils.getApplicationLabel(context);
        if (notificationManager != null) {
            notificationManager.deleteNotificationChannel(channelId);
        }
        return channelId;
    }

    /**
     * Shows the Push Notification on the notification bar
     *
     * @param notification the notification to be show
     */
    private void showNotification(Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sound, vibration and flags are set on the already built Notification, so they must be
        // applied before notify() to take effect.
        addDefaultsAndFlags(notification);
        if (notificationManager != null) {
            // The tag and id pair identifies the notification, so a later push with the same pair
            // replaces this one instead of adding another.
            notificationManager.notify(notificationData.getSystemTag(), notificationData.getSystemId(), notification);
        }
    }

    /**
     * Use this method to show the Push Notification
     */
    public void show() {
        // withNotification must be called first. Without notification data this method does
        // nothing.
        if (this.notificationData != null) {

            // A positive icon resource is required in both branches. Without it nothing is shown
            // and only an error is logged.
            if (this.notificationData.getPicture() == null && this.notificationData.getIconResource() > 0) { // if no picture
                createNotification(null);
            } else if (this.notificationData.getIconResource() > 0) { //  else make the picture first
                // A picture URL is present, so the notification is built later, after the
                // download, on the main thread.
                fetchImageAndCreateNotification(this.notificationData.getPicture());
            } else {
                EMMALog.e("Error: Notification icon hasn't been added");
            }
        }
    }

    /**
     * Returns this, so the call can be chained with show().
     */
    EMMANotificationService withNotification(EMMANotification pushNotification) {
        this.notificationData = pushNotification;
        return this;
    }
}
