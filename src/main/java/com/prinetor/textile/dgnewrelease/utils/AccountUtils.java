/*
 * Keeps the logged-in Account in a static in-memory cache, backed by a JSON string in
 * SharedPreferences that uses SP_LOGIN_ACCOUNT as both file and key name. Saving serializes with
 * Gson, clearing writes an empty string, and reading parses the stored JSON only while the cache
 * is null. The login and identity checks all go through getAccountFromLocal, so they read the
 * cached copy first.
 */
package com.prinetor.textile.dgnewrelease.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prinetor.textile.dgnewrelease.model.Account;

public class AccountUtils
{
    public static final String SP_LOGIN_ACCOUNT = "sp_login_account";
    /**
     * Shared by every method; once set, it is returned without reading preferences again until it
     * is cleared or replaced.
     */
    public static Account mAccount = null;

    public static String createImUserName(int uid){
        // A uid of 42 gives "j42".
        return "j"+uid;
    }

    public static void saveAccountToLocal(Account account)
    {
        if (account == null)
        {
            AccountUtils.clearAccountFromLocal();
        }
        else
        {
            // Set before the write, so the cache holds the account even if serialization or the
            // write fails.
            mAccount = account;
            try
            {
                SharedPreferencesUtils.putString(SP_LOGIN_ACCOUNT, SP_LOGIN_ACCOUNT, new Gson().toJson(account));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void clearAccountFromLocal()
    {
        mAccount = null;
        // getAccountFromLocal treats an empty string as no stored account.
        SharedPreferencesUtils.putString(SP_LOGIN_ACCOUNT, SP_LOGIN_ACCOUNT, "");
    }

    public static Account getAccountFromLocal()
    {
        if (mAccount == null)
        {
            String json = SharedPreferencesUtils.getString(SP_LOGIN_ACCOUNT, SP_LOGIN_ACCOUNT, "");
            if (!TextUtils.isEmpty(json))
                try
                {
                    // On malformed JSON the cache stays null, so the next call reads and parses
                    // again.
                    mAccount = new Gson().fromJson(json, Account.class);
                }
                catch (JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
        }
        return mAccount;
    }

    public static boolean isLogin()
    {
        Account account = getAccountFromLocal();
        if (account != null && !TextUtils.isEmpty(account.token))
            return true;
        return false;
    }

    public static boolean isEnterpriseIdentityType(){
        Account account = getAccountFromLocal();
        int identifyType = 0;
        if(account != null)
            identifyType = account.currentIdentity == null ? account.identifyType :  account.currentIdentity.identifyType;
        return identifyType == 1;
    }

    public static int getIdentityAuthorStatus(){
        Account account = getAccountFromLocal();
        int status = 0;
        if(account != null)
            status = account.currentIdentity == null ? account.authStatus : account.currentIdentity.authStatus;
        return status;
    }


}
