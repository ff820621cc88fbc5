/*
 * Response carrying a status, a time, a checksum string and a description.
 */
package com.prinetor.textile.dgnewrelease.model;

public class SmsEntity {

    public int status;
    public long time;
    public String checksum;
    public String descript;
}
