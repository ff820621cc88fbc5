/*
 * Stand-in for the JMessage SDK's message direction (in-memory JMessage replacement, stubs/).
 */
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
