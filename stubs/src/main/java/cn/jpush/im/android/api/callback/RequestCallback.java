/*
 * Stand-in for the JMessage SDK's RequestCallback (in-memory JMessage replacement, stubs/).
 */
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {

    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
