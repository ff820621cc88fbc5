/*
 * Records a classification selection: three Classify levels, a current class name and id, the gy
 * and gyName pair, and two int mode fields. Each value is read and written through its own getter
 * and setter, with nothing tying one level to another.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

public class SelectClass extends BaseBean {

    private Classify oneClass;

    public Classify getOneClass() {
        return oneClass;
    }

    public void setOneClass(Classify oneClass) {
        this.oneClass = oneClass;
    }

    public Classify getTowClass() {
        return towClass;
    }

    public void setTowClass(Classify towClass) {
        this.towClass = towClass;
    }

    public Classify getThreeClass() {
        return threeClass;
    }

    public void setThreeClass(Classify threeClass) {
        this.threeClass = threeClass;
    }

    /**
     * Declared after their accessors. Java resolves fields whatever their position, so this
     * ordering has no effect.
     */
    private Classify towClass;
    private Classify threeClass;
    private int gy;

    public int getGy() {
        return gy;
    }

    public void setGy(int gy) {
        this.gy = gy;
    }
    public String getGyName() {
        return gyName;
    }

    public void setGyName(String gyName) {
        this.gyName = gyName;
    }
    private String gyName;
    private String curClassily;
    /**
     * Kept as a String next to the name above, and nothing here checks that the id matches the
     * name or any of the three Classify levels.
     */
    private String curClassilyId;
    /**
     * Both this and classType default to 0 when never set, so a stored 0 cannot be told apart from
     * unset.
     */
    private int type;  //发布商机和发布供应使用的
    private int classType;  //采购信息发布使用的


    public String getCurClassily() {
        return curClassily;
    }

    public void setCurClassily(String curClassily) {
        this.curClassily = curClassily;
    }

    public String getCurClassilyId() {
        return curClassilyId;
    }

    public void setCurClassilyId(String curClassilyId) {
        this.curClassilyId = curClassilyId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }
}
