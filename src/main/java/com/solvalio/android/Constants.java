package com.solvalio.android;

/**
 * Constants used internally in the eMMa library.
 *
 */
class Constants {

    /** key used to add an eMMaNotification.*/
    final static String keMMaNotification = "eMMa_new_notification";

    /** Intent extra key for the Class that must be opened when user pushes the into the notification.*/
    final static String keMMaPushClass = "eMMa_Push_class";

    /** Intent extra key to keep track of the id of the notification in the push.*/
    final static String keMMaPushPending = "eMMaPushPending";

    /** Intent extra key to keep a sound for when an in-app notification will popup*/
    final static String keMMaPushSound = "eMMaPushSound";

    /** Intent extra key indicating an app is started because of a push notification*/
    final static String keMMaStartFromNotification= "eMMaStartFromNotification";

    // Notification extensions.
    /** extra key added in a notification intent for configuring the popup.*/
    final static String keMMaNotificationId = "eMMaNotificationId";

    /** extra key added in a notification intent for configuring the popup.*/
    final static String keMMaNotificationMessage= "eMMaNotificationMessage";

    /** extra key added in a notification intent for configuring the popup.*/
    final static String keMMaNotificationUrl = "eMMaNotificationUrl";

    /** extra key added in a notification intent for configuring the popup.*/
    final static String keMMaNotificationProductId = "eMMaNotificationProductId";

    /** extra key added in a notification intent for configuring the popup.*/
    final static String keMMaNotificationRichPictureUrl = "eMMaNotificationRichPictureUrl";
}
