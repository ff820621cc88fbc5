/*
 * Listener for a share's outcome, with one method for each result, including a missing app and a
 * failed image download.
 */
package com.prinetor.textile.dgnewrelease.utils.sns.share;

public interface ShareCallBack {

    public void success();
    public void cancel();
    public void failure();
    public void isAppNotInstall(@SnsShareService.PlatformType int platfomType);
    public void imageDownloadFailure();
}
