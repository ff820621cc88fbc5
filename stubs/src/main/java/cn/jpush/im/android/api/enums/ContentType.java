/*
 * Stand-in for the JMessage SDK's message content types (in-memory JMessage replacement, stubs/).
 * prompt marks a retracted message.
 */
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, file, video, custom, prompt
}
