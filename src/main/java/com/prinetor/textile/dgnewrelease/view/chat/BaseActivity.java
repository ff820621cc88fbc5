package com.prinetor.textile.dgnewrelease.view.chat;

import android.app.Activity;

/**
 * Plain base of the screens started from outside links (H5UtilActivity): a bare Activity, so any
 * theme works for a screen that only routes and finishes.
 */
public class BaseActivity extends Activity {
}
