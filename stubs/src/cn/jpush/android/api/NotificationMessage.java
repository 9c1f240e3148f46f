// Stand-in for JPush: a notification message (extras are JSON).
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
