/*
 * Stand-in for the JMessage SDK's file-too-large error (in-memory JMessage replacement, stubs/).
 */
package cn.jpush.im.android.api.exceptions;

public class JMFileSizeExceedException extends Exception {

    public JMFileSizeExceedException(String message) {
        super(message);
    }
}
