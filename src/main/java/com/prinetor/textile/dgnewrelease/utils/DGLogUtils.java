/*
 * Static logging helpers that write under one tag, prefixing each message with the current date.
 * While DEBUG is false, every method returns before calling Log.
 */
package com.prinetor.textile.dgnewrelease.utils;

import android.util.Log;

public class DGLogUtils
{
	public static  final boolean DEBUG = false;
	public static final String TAG = "DG_805_WEAVE";

    public static void v(String... msgs)
	{
	    if(!DEBUG) return;
		Log.v(TAG, fomatMsgs(msgs));
	}
	
	public static void e(String... msgs)
	{
        if(!DEBUG) return;
		Log.e(TAG, fomatMsgs(msgs));
	}
	
	public static void i(String... msgs)
	{
        if(!DEBUG) return;
		Log.i(TAG, fomatMsgs(msgs));
	}
	
	public static void w(String... msgs)
	{
        if(!DEBUG) return;
		Log.w(TAG, fomatMsgs(msgs));
	}
	
	public static void d(String... msgs)
	{
        if(!DEBUG) return;
		Log.d(TAG, fomatMsgs(msgs));
	}
	
	/**
	 * Starts with the date formatted yyyy-MM-dd and adds "|" before each part, so parts "a" and
	 * "b" give date|a|b.
	 */
	private static String fomatMsgs(String ...msgs){
		StringBuilder builder = new StringBuilder();
		String currentTime = DGDateUtils.formatDate("yyyy-MM-dd",System.currentTimeMillis());
		builder.append(currentTime);
		for(int i = 0; i< msgs.length; i++){
			builder.append("|"+msgs[i]);
		}
		return builder.toString();
	}
	
}
