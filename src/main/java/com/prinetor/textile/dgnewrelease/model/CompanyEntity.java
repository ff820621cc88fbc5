/*
 * Company summary with id, full and short names, area text, production count and logo.
 */
package com.prinetor.textile.dgnewrelease.model;

public class CompanyEntity {

    /**
     * companyId : 2
     * companyName :
     * shortName :
     * companyFullAreaName : 广东广州天河天河路
     * productionCount : 11
     * logo :
     */

    public int companyId;
    public String companyName;
    public String companyFullAreaName;
    public int productionCount;
    public String logo;
    public String shortName;
}
