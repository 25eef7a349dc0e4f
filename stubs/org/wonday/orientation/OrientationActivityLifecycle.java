// Stand-in for react-native-orientation-locker (org.wonday.orientation, an npm package with no
// Maven artifact): only the member this app calls. It keeps the activity in the foreground, which
// the orientation module reads when it locks or reports the orientation.
package org.wonday.orientation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class OrientationActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final OrientationActivityLifecycle INSTANCE = new OrientationActivityLifecycle();

    private Activity foregroundActivity;

    public static OrientationActivityLifecycle getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foregroundActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (foregroundActivity == activity) {
            foregroundActivity = null;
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
        if (foregroundActivity == activity) {
            foregroundActivity = null;
        }
    }
}
