/*
 * Plain data holder whose public fields carry one classification record; several fields are typed
 * Object, so their shape is left to whoever fills them.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

public class AllClassify extends BaseBean {

    public Object checkState;
    public String classifyType;
    public int id;
    public Object locationId;
    public String name;
    public int parentId;
    public int priority;
    public Object pushTime;
    public String remark;
    public int status;
    public Object supplyDemand;
    public Object type;

}
