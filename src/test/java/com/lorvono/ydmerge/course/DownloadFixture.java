package com.lorvono.ydmerge.course;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import db.DaoHelper;

/** Shared steps of the download tests: the section choice, waiting, what is shown (the buyer is Study.buyer). */
public final class DownloadFixture {
    /** The backend stand-in, started once for the JVM. */
    public static void setUp() {
        Backend.get();
    }

    /** The downloader stand-in lives for the whole JVM: stop and forget this test's downloaders. */
    public static void tearDown() {
        PolyvDownloaderManager.stopAll();
        for (CourseDownloadEntity row : rows()) {
            PolyvDownloaderManager.clearPolyvDownload(row.getVid(), row.getBitrate(), row.getFileType());
        }
    }

    /** Opens the section choice of a course as MyCourseDetailsActivity does, once the list is shown. */
    public static SelectDownloadCourseActivity openSelect(String courseId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDownloadCourseActivity.class).putExtra("courseId", courseId);
        SelectDownloadCourseActivity activity = Robolectric.buildActivity(SelectDownloadCourseActivity.class, intent).setup().get();
        Wait.until(() -> activity.adapter != null || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    /** Chooses every section of the course for download; with finish, waits until every row is complete. */
    public static SelectDownloadCourseActivity downloadAll(String courseId, boolean finish) throws InterruptedException {
        SelectDownloadCourseActivity activity = openSelect(courseId);
        activity.selectAllLayout.performClick();
        activity.download.performClick();
        if (finish) until(() -> rows().stream().allMatch(r -> r.getPercent() == r.getTotal()));
        return activity;
    }

    /** Wait.until with the clock running, so that lists changed meanwhile are laid out again (frames). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        Wait.until(() -> {
            frames();
            return done.getAsBoolean();
        });
    }

    public static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public static List<CourseDownloadEntity> rows() {
        return DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao().loadAll();
    }

    public static boolean finished(CourseDownloadEntity row) {
        return row.getPercent() == row.getTotal();
    }

    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts shown under a view, each followed by "|". */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.isShown()) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
