/*
 * Reservation request with orderer name, phone, description, a long target company id and a list
 * of OrderProductionRequest entries, each shown with a demand id and quantity.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

public class DemandReservation {


    /**
     * orderUserName :
     * orderMobileNo :
     * orderDescription :
     * orderCompanyId : 13669
     * orderProductionRequest : [{"demandId":23497,"quatity":1}]
     */

    public String orderUserName;
    public String orderMobileNo;
    public String orderDescription;
    public long orderCompanyId;
    public List<OrderProductionRequest> orderProductionRequest;

}
