/*
 * Stand-in for the JMessage (JPush IM) SDK's BasicCallback: the result of an IM call.
 * Part of the in-memory JMessage replacement under stubs/ (see cn.jpush.im.android.api.JMessageClient).
 */
package cn.jpush.im.api;

public abstract class BasicCallback {

    public BasicCallback() {
    }

    /** responseCode 0 means success; any other value is an error code with its message. */
    public abstract void gotResult(int responseCode, String responseMessage);
}
