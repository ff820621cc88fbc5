/*
 * Every callback has an empty body, so registering this listener changes no activity's behaviour.
 * A subclass can override just the callbacks it needs and leave the rest empty.
 */
package com.prinetor.textile.dgnewrelease.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by the Application for every activity's lifecycle; it has nothing to do on them.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * With an empty body, nothing is added to outState, so activities restore only what they save
     * themselves.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
