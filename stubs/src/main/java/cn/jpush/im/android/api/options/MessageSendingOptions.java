/*
 * Stand-in for the JMessage SDK's sending options (in-memory JMessage replacement, stubs/).
 * The read-receipt wish is kept on the options; the in-memory service sends no receipts.
 */
package cn.jpush.im.android.api.options;

public class MessageSendingOptions {

    private boolean needReadReceipt;

    public void setNeedReadReceipt(boolean needReadReceipt) {
        this.needReadReceipt = needReadReceipt;
    }
}
