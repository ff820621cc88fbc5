/*
 * Page of news whose items arrive in infoLists as InfoLists entries; no total count comes with it.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;
import java.util.List;

/**
 * One page of news.
 */
public class NewsList extends BaseBean {
    private List<InfoLists> infoLists;

    public List<InfoLists> getInfoLists() {
        return infoLists;
    }
}
