/*
 * Base share payload; platfomType decides which handler SnsShareService sends it to.
 */
package com.prinetor.textile.dgnewrelease.utils.sns.share;

public class ShareEnity {
    @SnsShareService.PlatformType
    public int platfomType;
}
