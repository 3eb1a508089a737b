// Stand-in for MobSDK's entry point: init keeps track of the activity in front, where the sign-in dialogs open.
package com.mob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Tracks the resumed activity through lifecycle callbacks that init registers; before init, or
 * between one activity pausing and the next resuming, getResumedActivity returns null.
 */
public class MobSDK {
    private static Activity resumed;

    public static void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        resumed = activity;
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (resumed == activity) {
                            resumed = null;
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    /** The activity in front, or null when none is resumed. */
    public static Activity getResumedActivity() {
        return resumed;
    }
}
