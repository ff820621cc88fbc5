/*
 * Holds one menu permission entry: a menu with its code, id, parent id, name and state flag,
 * paired with an authority's id, name and state flag, plus an rMenuId. Everything is exposed
 * through plain getters and setters with no logic.
 */
package com.prinetor.textile.model;

import com.prinetor.textile.common.model.BaseBean;

public class Auth extends BaseBean{
    private String menuCode;
    private int menuId;
    private int parentId;
    private String menuName;
    private int authId;
    /**
     * Its accessors are getrMenuId and setrMenuId, with a lower-case r after get and set, so code
     * looking for getRMenuId will not find them.
     */
    private int rMenuId;
    private String authName;
    /**
     * Both boolean flags use is-prefixed getters and stay false until set.
     */
    private boolean menuState;
    private boolean authState;

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getAuthId() {
        return authId;
    }

    public void setAuthId(int authId) {
        this.authId = authId;
    }

    public int getrMenuId() {
        return rMenuId;
    }

    public void setrMenuId(int rMenuId) {
        this.rMenuId = rMenuId;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public boolean isMenuState() {
        return menuState;
    }

    public void setMenuState(boolean menuState) {
        this.menuState = menuState;
    }

    public boolean isAuthState() {
        return authState;
    }

    public void setAuthState(boolean authState) {
        this.authState = authState;
    }
}
