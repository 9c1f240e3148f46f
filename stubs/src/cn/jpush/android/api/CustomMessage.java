// Stand-in for JPush: a custom (in-app) message.
package cn.jpush.android.api;

public class CustomMessage {
}
