// Stand-in for the JPush Android client's CmdMessage (cn.jpush.android.api), which is not served here.
// The project only logs it.
package cn.jpush.android.api;

public class CmdMessage {
}
