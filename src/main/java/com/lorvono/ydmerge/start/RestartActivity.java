/*
 * Trampoline activity that reads a deep link from its launching intent, starts a follow-up screen
 * and finishes at once. With no URI, or no id for a known host, it opens MainActivity. A goodsInfo
 * link opens CourseDetailsActivity directly when ActivityManager2 reports open activities; when
 * none are open, MainActivity is started with the host and id carried as extras.
 */
package com.lorvono.ydmerge.start;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.main.MainActivity;

import java.util.List;

import manager.ActivityManager2;

public class RestartActivity extends AppCompatActivity {

    public String lastAction;
    public String targetId;
    public Bundle extras;

    private void handleDeepLink(Uri uri) {
        String host = uri.getHost();
        // Only the goodsInfo and forum hosts yield an id, read from goodsId or forumId; any other
        // host leaves targetId empty, which falls back to MainActivity.
        if (TextUtils.equals(host, "goodsInfo")) {
            targetId = uri.getQueryParameter("goodsId");
        } else if (TextUtils.equals(host, "forum")) {
            targetId = uri.getQueryParameter("forumId");
        }

        if (TextUtils.isEmpty(targetId)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // With activities open, only goodsInfo starts a screen; a forum link in that case
            // starts nothing, and the activity just finishes.
            if (ActivityManager2.getInstance().getActivityCount() > 0) {//有个开启的Activity
                if (TextUtils.equals(host, "goodsInfo")) {
                    extras = new Bundle();
                    extras.putString("goodsId", targetId);
                    startActivityWithExtras(CourseDetailsActivity.class, extras);
                }
            } else {
                // With nothing open, MainActivity gets isHtml true plus the host and the id under
                // otherId. For example, a forum link with forumId 42 yields host "forum" and
                // otherId "42".
                extras = new Bundle();
                extras.putBoolean("isHtml", true);
                extras.putString("host", host);
                extras.putString("otherId", targetId);
                startActivityWithExtras(MainActivity.class, extras);
            }
        }
    }

    private void handleIntent() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            handleDeepLink(uri);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishes after every branch, so this screen never stays in the back stack.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        handleIntent();
    }


    public void startActivityWithExtras(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * Resolves the activity's component and reports whether it is the base activity of any of the
     * first ten running tasks; returns false when the class does not resolve.
     */
    private boolean isActivityRunning(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        ComponentName cn = intent.resolveActivity(getPackageManager());
        if (cn != null) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.baseActivity.equals(cn)) {
                    return true;
                }
            }
        }
        return false;
    }
}
