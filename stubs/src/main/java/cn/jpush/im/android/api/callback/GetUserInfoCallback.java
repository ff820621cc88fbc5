/*
 * Stand-in for the JMessage SDK's GetUserInfoCallback (in-memory JMessage replacement, stubs/).
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoCallback {

    public abstract void gotResult(int responseCode, String responseMessage, UserInfo info);
}
