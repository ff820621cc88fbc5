/*
 * Home feed payload: a news list plus per-category groups, each holding id, name and products.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

public class HomeEntity {

    public List<NewsEntity> newsData;
    public List<InfoData> infoData;
    public class InfoData{
        public int catagoryId;
        public String catagoryName;
        public List<SupplyDemandEntity> products;
    }
}
