package com.prinetor.textile.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.prinetor.textile.TApplication;
import com.prinetor.textile.common.model.BaseBean;
import com.prinetor.textile.common.utils.SPUtil;

/**
 * The user logged in through the old API, kept in SPUtil's store under "LOGIN"; SPUtil.clear
 * logs out. loginId 0 means nobody is logged in.
 */
public class Login extends BaseBean {
    private int loginId;
    private String token;
    private int loginType;
    private String tel;
    private String companyStaffId;
    private String name;
    private String headImage;

    /** Writes the argument, not this instance, replacing what was stored. */
    public void save(Login login) {
        SPUtil.put(TApplication.getInstance(), "LOGIN", new Gson().toJson(login));
    }

    /** The stored login, or this empty one when nobody is logged in. */
    public Login get() {
        String json = (String) SPUtil.get(TApplication.getInstance(), "LOGIN", "");
        if (TextUtils.isEmpty(json)) {
            return this;
        }
        return new Gson().fromJson(json, Login.class);
    }

    public int getLoginId() {
        return loginId;
    }

    public String getToken() {
        return token;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getTel() {
        return tel;
    }

    public String getCompanyStaffId() {
        return companyStaffId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImage() {
        return headImage;
    }
}
