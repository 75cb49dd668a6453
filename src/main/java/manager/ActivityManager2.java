package manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one registry of open activities: BaseActivity adds itself in onCreate and removes
 * itself in onDestroy.
 */
public class ActivityManager2 {
    private static final ActivityManager2 instance = new ActivityManager2();

    public List<Activity> activities = new ArrayList<>();

    public static ActivityManager2 getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public int getActivityCount() {
        return activities.size();
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
