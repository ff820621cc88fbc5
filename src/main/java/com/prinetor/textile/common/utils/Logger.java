package com.prinetor.textile.common.utils;

import com.prinetor.textile.dgnewrelease.utils.DGLogUtils;

/**
 * Log with a tag; it writes through DGLogUtils, so it is on and off with DGLogUtils.DEBUG.
 */
public class Logger {

    public static void i(String tag, String msg) {
        DGLogUtils.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        DGLogUtils.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        DGLogUtils.e(tag, msg);
    }
}
