/*
 * Holds a ticket id and certification token; currentServerTime has no field.
 */
package com.prinetor.textile.dgnewrelease.model;

public class AliCertToken {

    /**
     * currentServerTime : 1484618325791
     * certificationToken :
     * ticketId :
     */

    public String ticketId;
    public String certificationToken;
}
