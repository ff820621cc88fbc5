/*
 * One page of trade records in rows, with two lists of OrderCount totals alongside: countResult
 * and countResultByMonth.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;
import java.util.List;

/**
 * One page of trade records with their monthly totals.
 */
public class OrderPaging extends BaseBean {
    private List<Order> rows;
    private List<OrderCount> countResult;
    private List<OrderCount> countResultByMonth;

    public List<Order> getRows() {
        return rows;
    }

    public List<OrderCount> getCountResult() {
        return countResult;
    }

    public List<OrderCount> getCountResultByMonth() {
        return countResultByMonth;
    }
}
