// Stand-in for JPush: a command result message.
package cn.jpush.android.api;

public class CmdMessage {
}
