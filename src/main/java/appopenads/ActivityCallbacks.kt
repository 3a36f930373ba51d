package appopenads

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Every lifecycle event is ignored by default, so implementers override only the callbacks they
 * need.
 */
interface ActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // No-op by default
    }

    override fun onActivityResumed(activity: Activity) {
        // No-op by default
    }

    override fun onActivityPaused(activity: Activity) {
        // No-op by default
    }

    override fun onActivityStopped(activity: Activity) {
        // No-op by default
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // No-op by default
    }

    override fun onActivityDestroyed(activity: Activity) {
        // No-op by default
    }
}
