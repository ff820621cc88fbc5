/*
 * Wraps one page of referral results: the user's own summary in myInfo, an int total, and the
 * RecPeopleInfo rows.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

import java.util.List;

public class Myrecommand extends BaseBean {

    private MyInfoAboutRec myInfo;
    /**
     * Stored apart from rows, so nothing here makes total equal rows.size().
     */
    private int total;
    private List<RecPeopleInfo> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public MyInfoAboutRec getMyInfo() {
        return myInfo;
    }

    public void setMyInfo(MyInfoAboutRec myInfo) {
        this.myInfo = myInfo;
    }

    public List<RecPeopleInfo> getRows() {
        return rows;
    }

    public void setRows(List<RecPeopleInfo> rows) {
        this.rows = rows;
    }
}
