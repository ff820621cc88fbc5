/*
 * Wraps a single list of RecommandClassifyBean entries. The list type is imported from the common
 * utils package, and the list stays null until set.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;
import com.prinetor.textile.common.utils.RecommandClassifyBean;

import java.util.List;

public class RecommandClassify extends BaseBean {

    private List<RecommandClassifyBean> recommandClassify;

    public List<RecommandClassifyBean> getRecommandClassify() {
        return recommandClassify;
    }

    public void setRecommandClassify(List<RecommandClassifyBean> recommandClassify) {
        this.recommandClassify = recommandClassify;
    }
}
