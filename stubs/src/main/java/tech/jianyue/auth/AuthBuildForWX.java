/*
 * Stand-in for the tech.jianyue.auth helper (outside Alipay payment and WeChat sign-in service): WeChat sign-in. WeChat is never installed here, so a sign-in request answers, on the main thread,
 * onCancel: nobody is signed in.
 */
package tech.jianyue.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AuthBuildForWX {

    public static class Builder {

        Builder(Context context) {
        }

        public void build(final AuthCallback callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onCancel();
                }
            });
        }
    }
}
