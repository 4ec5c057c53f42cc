/*
 * Tracks every Activity created in the application and forwards start, resume, pause, stop and
 * destroy callbacks to the HuoUnionSDK singleton, but only for activities whose runtime class name
 * matches the one recorded by setContextClassName. The constructor registers the watcher at once,
 * so callbacks can arrive before a class name is set. Until then contextClassName is null, and
 * equals(null) is false, so nothing is forwarded. The activities list gains each activity on
 * create and loses it on destroy.
 */
package com.zenrotor.huounion.sdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zenrotor.huounion.sdk.HuoUnionSDK;

import java.util.LinkedList;
import java.util.List;

public class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    private final static String NO_CHANGE_ORIENTATION_TAG = "noChangeScreenOrientation";

    private final static String TAG = ActivityLifecycleWatcher.class.getSimpleName();

    /**
     * Activities created and not yet destroyed, in creation order; replaced with a fresh empty
     * list each time register runs.
     */
    List<Activity> activities;
    /**
     * 需要转发生命周期回调给 SDK 的 Activity 类名
     */
    private String contextClassName;

    public ActivityLifecycleWatcher(Application application) {
        register(application);
    }

    /**
     * True only when exactly one activity is tracked and it is this same instance, compared by
     * reference.
     */
    private boolean isOnlyActivity(Activity activity) {
        return activities != null && activities.size() == 1 && activity == activities.get(0);
    }

    public void register(Application application) {
        // Resets the list before registering, so activities created before this call are never
        // tracked.
        activities = new LinkedList<>();
        application.registerActivityLifecycleCallbacks(this);
    }

    public void setContextClassName(Context context) {
        // Matching is by exact class name, so an activity that subclasses the given context's
        // class does not match.
        contextClassName = context.getClass().getName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroy is forwarded to the SDK before the activity is dropped from the tracked list.
        if (activity.getClass().getName().equals(contextClassName)) {
            HuoUnionSDK.getInstance().onDestroy();
        }

        activities.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity.getClass().getName().equals(contextClassName)) {
            HuoUnionSDK.getInstance().onPause();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity.getClass().getName().equals(contextClassName)) {
            HuoUnionSDK.getInstance().onResume();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity.getClass().getName().equals(contextClassName)) {
            HuoUnionSDK.getInstance().onStart();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.getClass().getName().equals(contextClassName)) {
            HuoUnionSDK.getInstance().onStop();
        }
    }
}
