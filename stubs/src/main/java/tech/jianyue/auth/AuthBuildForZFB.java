/*
 * Stand-in for the tech.jianyue.auth helper (outside Alipay payment and WeChat sign-in service): Alipay. Alipay is never installed here, so a payment request answers, on the main thread,
 * onFailed with status "4000": nothing is paid.
 */
package tech.jianyue.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AuthBuildForZFB {

    public static class Factory {
    }

    public static Factory getFactory() {
        return new Factory();
    }

    public static class Builder {

        private final Context context;
        private int action;
        private String orderInfo;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setAction(int action) {
            this.action = action;
            return this;
        }

        public Builder payOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
            return this;
        }

        public void build(final AuthCallback callback) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed("4000", "支付宝未安装，未支付");
                }
            });
        }
    }
}
