/*
 * One page of workshop devices: rows holds this page's items and total is a separate count that
 * need not equal rows' size.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;
import java.util.List;

/**
 * One page of workshop devices.
 */
public class CjGoodsPaging extends BaseBean {
    private List<CjGoods> rows;
    private int total;

    public List<CjGoods> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }
}
