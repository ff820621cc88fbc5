/*
 * One page of goods in rows; unlike CjGoodsPaging it carries no total count.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;
import java.util.List;

/**
 * One page of goods.
 */
public class GoodsPaging extends BaseBean {
    private List<Goods> rows;

    public List<Goods> getRows() {
        return rows;
    }
}
