package com.prinetor.textile.dgnewrelease.model;

/**
 * Update info. buildNumber is an int while versionNumber is text, so only the build number orders
 * numerically.
 */
public class ClientVersion {

    /**
    * <pre>
    * 版本号
    * </pre>
    */
   public String versionNumber;
    public String size;

    /**
     * <pre>
     * build 号
     * </pre>
     */
   public int buildNumber;

    /**
     * <pre>
     * 是否强制更新(0 否 1 是)
     * </pre>
     */
   public int forceUpdate;

    /**
     * <pre>
     * 下载地址
     * </pre>
     */
   public String downloadLink;

    /**
     * <pre>
     * 更新内容
     * </pre>
     */
   public String content;

    /**
     * <pre>
     * 定时更新
     * </pre>
     */
    public int timingUpdate;
    public int openUpdate;
}
