/*
 * Stand-in for the JMessage SDK's conversation types (in-memory JMessage replacement, stubs/).
 */
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single, group
}
