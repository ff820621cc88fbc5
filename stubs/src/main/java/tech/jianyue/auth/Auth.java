/*
 * Stand-in for the tech.jianyue.auth helper (outside Alipay payment and WeChat sign-in service): entry point. Payment always answers unpaid (see AuthBuildForZFB).
 */
package tech.jianyue.auth;

import android.content.Context;

public class Auth {

    private static AuthBuildForZFB.Factory zfbFactory;

    public static AuthBuilder init() {
        return new AuthBuilder();
    }

    public static AuthBuildForZFB.Builder withZFB(Context context) {
        return new AuthBuildForZFB.Builder(context);
    }

    public static AuthBuildForWX.Builder withWX(Context context) {
        return new AuthBuildForWX.Builder(context);
    }

    public static class AuthBuilder {

        private AuthBuildForZFB.Factory factory;

        public AuthBuilder addFactoryForZFB(AuthBuildForZFB.Factory factory) {
            this.factory = factory;
            return this;
        }

        public void build() {
            zfbFactory = factory;
        }
    }
}
