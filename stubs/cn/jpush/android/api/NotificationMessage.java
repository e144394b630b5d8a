// Stand-in for the JPush Android client's NotificationMessage (cn.jpush.android.api), which is not served
// here: a notification as JPush hands it to the receiver. Only what the project reads.
package cn.jpush.android.api;

public class NotificationMessage {

    /** The notification's extras, a JSON string. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
