/*
 * One parameter group of a product, carrying its id, name, type byte and the parameter entries in
 * params.
 */
package com.prinetor.textile.dgnewrelease.model;

import java.util.List;

/**
 * <p>根据主键Id查询返回的产品信息（分组）[group_code]</p>
 * 返回的产品参数分组
 */

public class ProductionOriginResponse_V2060400 {

    public Long originId;
    public String originName;
    public Byte originType;
    public List<ProductionParamsResponse_V2060400> params;


}
