/*
 * Wraps one list of FileModel entries behind a plain getter and setter; the list is null until
 * setResultList is called.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

import java.util.List;

public class UploadFileRes extends BaseBean {

    private List<FileModel> resultList;

    public List<FileModel> getResultList() {
        return resultList;
    }

    public void setResultList(List<FileModel> resultList) {
        this.resultList = resultList;
    }
}
