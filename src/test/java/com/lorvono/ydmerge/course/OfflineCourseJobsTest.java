/*
 * Tests the screens for downloaded courses. MyOfflineCourseActivity lists each course with
 * finished downloads, DownloadSuccessActivity lists that course's sections, and a section opens
 * PlayLocalCourseActivity with its vid. Each test buys course 301 through g200 and downloads every
 * section, to completion or not. It then checks the shown texts, the intents started, the deletion
 * of rows and video files, and the banner that counts unfinished downloads. Robolectric does not
 * launch started activities, so a test reads the next started intent and builds the next screen
 * from it.
 */
package com.lorvono.ydmerge.course;

import static com.lorvono.ydmerge.course.DownloadFixture.frames;
import static com.lorvono.ydmerge.course.DownloadFixture.row;
import static com.lorvono.ydmerge.course.DownloadFixture.rows;
import static com.lorvono.ydmerge.course.DownloadFixture.texts;
import static com.lorvono.ydmerge.course.DownloadFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.Collectors;

import app.common.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class OfflineCourseJobsTest {

    @Before
    public void setUp() {
        DownloadFixture.setUp();
    }

    @After
    public void tearDown() {
        DownloadFixture.tearDown();
    }

    private static MyOfflineCourseActivity openOffline() {
        // Idling after setup lays out the recycler, so row() can find holders.
        MyOfflineCourseActivity activity = Robolectric.buildActivity(MyOfflineCourseActivity.class).setup().get();
        frames();
        return activity;
    }

    /** My downloads → the course → its sections → local play of the tapped one. */
    @Test
    public void theDownloadedCourseOpensItsSectionsAndASectionPlays() throws Exception {
        Study.buyer("g200");
        DownloadFixture.downloadAll("301", true);
        MyOfflineCourseActivity offline = openOffline();
        // A single course entry stands for the three finished section files.
        assertEquals("返回|我的下载|管理|高等数学强化课|已下载 3 个文件|", texts(offline.getWindow().getDecorView()));
        // The click goes to R.id.relativeLayout inside the row, not the row view itself.
        row(offline.recyclerView, 0).findViewById(R.id.relativeLayout).performClick();
        Intent next = shadowOf(offline).getNextStartedActivity();
        assertEquals(DownloadSuccessActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so the sections screen receives the extras exactly as
        // the course list sent them.
        DownloadSuccessActivity sections = Robolectric.buildActivity(DownloadSuccessActivity.class, next).setup().get();
        frames();
        assertEquals("返回|高等数学强化课|管理|函数的概念|张明|数列的极限|张明|导数的应用|张明|", texts(sections.getWindow().getDecorView()));
        // Position 1 is the second section, so the player is asked for vid v1102.
        row(sections.recyclerView, 1).findViewById(R.id.relativeLayout).performClick();
        next = shadowOf(sections).getNextStartedActivity();
        assertEquals(PlayLocalCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v1102", next.getStringExtra("vid"));
    }

    @Test
    public void deletingASectionRemovesItsRowAndFile() throws Exception {
        Study.buyer("g200");
        DownloadFixture.downloadAll("301", true);
        CourseDownloadEntity course = rows().get(0);
        // The sections screen is opened directly, with the first stored row as its "entity" extra
        // rather than by going through the course list.
        DownloadSuccessActivity activity = Robolectric.buildActivity(DownloadSuccessActivity.class,
                new Intent().putExtra("entity", course)).setup().get();
        frames();
        // Manage mode changes what a tap does: the section is selected (删除(1)) and no player is
        // started.
        activity.rightLayout.performClick();
        frames();
        row(activity.recyclerView, 0).findViewById(R.id.relativeLayout).performClick();
        assertEquals("删除(1)", activity.deleteText.getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // Deleting removes the stored row and its video file, v1101 at bitrate 1, leaving two
        // rows, v1102 and v1202.
        activity.deleteText.performClick();
        frames();
        assertEquals("v1102,v1202", rows().stream().map(CourseDownloadEntity::getVid).collect(Collectors.joining(",")));
        assertFalse(PolyvSDKClient.videoFile("v1101", 1).exists());
        assertEquals(2, activity.adapter.getItemCount());
    }

    @Test
    public void deletingACourseRemovesAllItsDownloads() throws Exception {
        Study.buyer("g200");
        DownloadFixture.downloadAll("301", true);
        MyOfflineCourseActivity activity = openOffline();
        // On the course list, select-all picks the one course, so the count is 1; deleting it
        // removes all three rows and their files, for example v1202.
        activity.rightLayout.performClick();
        activity.selectAllLayout.performClick();
        assertEquals("删除(1)", activity.deleteText.getText().toString());
        activity.deleteText.performClick();
        frames();
        assertTrue(rows().isEmpty());
        assertFalse(PolyvSDKClient.videoFile("v1202", 1).exists());
        // With no courses left, the manage text is emptied and the empty-state text 暂无数据 shows.
        assertEquals("", activity.rightText.getText().toString());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("暂无数据"));
    }

    /** Unfinished downloads are counted in the banner; when they run and finish, it goes and the course is listed. */
    @Test
    public void theBannerFollowsUnfinishedDownloads() throws Exception {
        Study.buyer("g200");
        // Mobile downloads off and the question left open keep all three rows stored but
        // unstarted.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "netWorkDown", false);
        DownloadFixture.downloadAll("301", false); // the mobile-data question stays unanswered
        MyOfflineCourseActivity activity = openOffline();
        // The banner counts the 3 unfinished rows while the list stays empty, because only
        // finished downloads are listed.
        assertEquals(View.VISIBLE, activity.downMessageLayout.getVisibility());
        assertEquals("3", activity.numberText.getText().toString());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("暂无数据"));
        activity.downMessageLayout.performClick();
        // Tapping the banner leads to DownloadingActivity.
        assertEquals(DownloadingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PolyvDownloaderManager.startAll(activity); // as on the way back to Wi-Fi
        // until idles frames between checks, so the screen can hide the banner once no unfinished
        // rows remain and then list the course with its 3 files.
        until(() -> activity.downMessageLayout.getVisibility() == View.GONE);
        assertTrue(rows().stream().allMatch(DownloadFixture::finished));
        assertTrue(texts(activity.recyclerView).contains("已下载 3 个文件"));
    }
}
