/*
 * Checks that the course tab's dot tracks unfinished video downloads. With a buyer of g200 and
 * mobile-data downloading turned off, downloading course 301 leaves unfinished rows, and
 * MainActivity shows the dot. Once all downloads are started, the main screen records their
 * progress and hides the dot. DownloadFixture prepares the download state before the test and
 * clears it afterwards.
 */
package com.lorvono.ydmerge.main;

import static com.lorvono.ydmerge.course.DownloadFixture.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.course.DownloadFixture;
import com.lorvono.ydmerge.course.Study;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class MainDownloadsJobTest {

    @Before
    public void setUp() {
        DownloadFixture.setUp();
    }

    @After
    public void tearDown() {
        DownloadFixture.tearDown();
    }

    /** Unfinished downloads put a dot on the course tab; the main screen writes their progress back and drops the dot. */
    @Test
    public void theCourseTabDotFollowsUnfinishedDownloads() throws Exception {
        Study.buyer("g200");
        // netWorkDown is set false before the downloads are queued, so they are still unfinished
        // when MainActivity starts.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "netWorkDown", false);
        DownloadFixture.downloadAll("301", false); // the mobile-data question stays unanswered
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dot = main.tabhost.getTabWidget().getChildTabViewAt(main.courseTabIndex).findViewById(R.id.dotView);
        assertEquals(View.VISIBLE, dot.getVisibility());
        PolyvDownloaderManager.startAll(main); // as on the way back to Wi-Fi
        // DownloadFixture.until waits for the dot to go; after that, every download row must be
        // finished.
        DownloadFixture.until(() -> dot.getVisibility() == View.GONE);
        assertTrue(rows().stream().allMatch(DownloadFixture::finished));
    }
}
