/*
 * Stand-in for the JMessage SDK's UserInfo: one account of the in-memory chat service
 * (stubs/, see ImStore). The same instance is shared by every place that shows the user.
 */
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.LinkedHashMap;

public class UserInfo {

    /** Profile fields that updateMyInfo copies; nickname is the only profile text kept. */
    public enum Field {
        nickname, all
    }

    private final String userName;
    /** Null until the account is registered or first logs in. */
    String password;
    String nickname;
    File avatarFile;
    final LinkedHashMap<String, Conversation> singleConversations = new LinkedHashMap<String, Conversation>();
    final LinkedHashMap<Long, Conversation> groupConversations = new LinkedHashMap<Long, Conversation>();

    UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    /** The nickname when set, else the user name. */
    public String getDisplayName() {
        return nickname != null && nickname.length() > 0 ? nickname : userName;
    }

    public String getAppKey() {
        return ImStore.appKey;
    }

    /** Local path of the avatar image, or null when none was uploaded. */
    public String getAvatar() {
        return avatarFile == null ? null : avatarFile.getAbsolutePath();
    }

    public File getAvatarFile() {
        return avatarFile;
    }
}
