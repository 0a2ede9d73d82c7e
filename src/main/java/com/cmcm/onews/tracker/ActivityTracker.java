/*
 * Keeps attached activities in one static shared list. Attach appends, detach removes the first
 * matching entry, and getActivities returns the live list itself, so callers see later changes.
 */
package com.cmcm.onews.tracker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities currently attached, in attach order.
 */
public class ActivityTracker {

    public static ActivityTracker INSTANCE = new ActivityTracker();

    private final List<Activity> activities = new ArrayList<>();

    public void onActivityAttached(Activity activity) {
        // An activity attached twice is listed twice and needs two detaches.
        activities.add(activity);
    }

    public void onActivityDetached(Activity activity) {
        activities.remove(activity);
    }

    public List<Activity> getActivities() {
        return activities;
    }
}
