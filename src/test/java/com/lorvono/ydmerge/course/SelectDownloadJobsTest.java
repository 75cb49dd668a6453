/*
 * Tests SelectDownloadCourseActivity, where the sections of a bought course are chosen and their
 * downloads stored and started. The expandable list flattens chapters and their sections into
 * rows, and the tests click them by flat position. The tests check the stored rows (owner, vid,
 * total bytes) against the files the download client writes, the choice made through sections,
 * chapters and select-all, and the consent dialog when mobile downloads are off. They also check
 * the server's refusal for a course not bought and the toast shown when the download directory
 * cannot be used.
 */
package com.lorvono.ydmerge.course;

import static com.lorvono.ydmerge.course.DownloadFixture.frames;
import static com.lorvono.ydmerge.course.DownloadFixture.rows;
import static com.lorvono.ydmerge.course.DownloadFixture.texts;
import static com.lorvono.ydmerge.course.DownloadFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.stream.Collectors;

import app.common.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class SelectDownloadJobsTest {

    @Before
    public void setUp() {
        DownloadFixture.setUp();
    }

    @After
    public void tearDown() {
        DownloadFixture.tearDown();
    }

    @Test
    public void theChosenSectionsAreStoredAndTheirVideosDownloaded() throws Exception {
        // buyer returns the new userId, which every stored row must carry.
        String userId = Study.buyer("g200");
        SelectDownloadCourseActivity activity = DownloadFixture.downloadAll("301", false);
        assertEquals(3, rows().size());
        // numberText counts the 3 rows just stored; rightLayout then leads to DownloadingActivity.
        assertEquals("3", activity.numberText.getText().toString());
        activity.rightLayout.performClick();
        assertEquals(DownloadingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        until(() -> rows().stream().allMatch(DownloadFixture::finished));
        for (CourseDownloadEntity row : rows()) {
            assertEquals(userId, row.getUserId());
            // Each finished file is exactly as long as the total stored for its row.
            assertEquals(row.getTotal(), PolyvSDKClient.videoFile(row.getVid(), row.getBitrate()).length());
        }
        assertEquals("v1101 262144,v1102 393216,v1202 327680",
                rows().stream().map(r -> r.getVid() + " " + r.getTotal()).collect(Collectors.joining(",")));
        // Once every row is finished, rightLayout is hidden.
        assertEquals(View.GONE, activity.rightLayout.getVisibility());
        activity.expandableListView.expandGroup(0);
        frames();
        // The texts are passed as the failure message so a mismatch shows what was actually
        // displayed.
        assertTrue(texts(activity.expandableListView), texts(activity.expandableListView).contains("函数的概念|张明  |   已下载|"));
    }

    /** A section, a chapter and select-all toggle the choice; recorded sections can no longer be chosen. */
    @Test
    public void sectionsChaptersAndSelectAllMakeTheChoice() throws Exception {
        Study.buyer("g200");
        SelectDownloadCourseActivity activity = DownloadFixture.openSelect("301");
        ExpandableListView list = activity.expandableListView;
        list.expandGroup(0);
        frames(); // flat rows: ch11, s1101, s1102, ch12
        // An item click on flat row 1 (section s1101) chooses it.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals("下载(1)", activity.download.getText().toString());
        // Flat row 3 is chapter ch12; its select_layout chooses its only section, s1202, so the
        // count goes to 2.
        list.getChildAt(3).findViewById(R.id.select_layout).performClick();
        assertEquals("下载(2)", activity.download.getText().toString());
        // Chapter ch11 adds s1102 to s1101, so all 3 sections are chosen and the label turns to
        // 取消全选.
        list.getChildAt(0).findViewById(R.id.select_layout).performClick();
        assertEquals("下载(3)", activity.download.getText().toString());
        assertEquals("取消全选", activity.selectText.getText().toString());
        // Clicking ch11 again drops both of its sections, leaving only s1202 (1) and the label 全选.
        list.getChildAt(0).findViewById(R.id.select_layout).performClick();
        assertEquals("下载(1)", activity.download.getText().toString());
        assertEquals("全选", activity.selectText.getText().toString());
        // Only s1202 is stored, and the button drops its count.
        activity.download.performClick();
        assertEquals("s1202", rows().get(0).getSectionId());
        assertEquals("下载", activity.download.getText().toString());

        list.expandGroup(1);
        frames(); // ch11, s1101, s1102, ch12, s1202
        // The click on the recorded s1202 is not handled and returns false.
        assertFalse(list.performItemClick(list.getChildAt(4), 4, 0));
        assertFalse(list.getChildAt(3).findViewById(R.id.select_layout).isClickable());   // nor their chapter
        assertEquals("下载", activity.download.getText().toString());
        // Select-all now picks only the two sections not yet recorded.
        activity.selectAllLayout.performClick();
        assertEquals("下载(2)", activity.download.getText().toString());
    }

    @Test
    public void offWifiTheDownloadWaitsForTheUsersConsent() throws Exception {
        Study.buyer("g200");
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "netWorkDown", false);
        DownloadFixture.downloadAll("301", false);
        // The dialog is shown after all three rows were stored, and none of their downloaders
        // (file type 0) is running.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(3, rows().size());
        for (CourseDownloadEntity row : rows()) {
            assertFalse(PolyvDownloaderManager.getPolyvDownloader(row.getVid(), row.getBitrate(), 0).isDownloading());
        }
        // Consent stores netWorkDown as true and starts the downloads, which all finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames();
        assertEquals(true, SpUtils.getValue(RuntimeEnvironment.getApplication(), "netWorkDown", false));
        until(() -> rows().stream().allMatch(DownloadFixture::finished));
    }

    @Test
    public void aCourseNotBoughtShowsTheServersAnswer() throws Exception {
        // A buyer with no orders: the server's refusal is shown as a toast, no adapter is made and
        // the bottom bar stays hidden.
        Study.buyer();
        SelectDownloadCourseActivity activity = DownloadFixture.openSelect("301");
        assertEquals("请先购买", ShadowToast.getTextOfLatestToast());
        assertNull(activity.adapter);
        assertEquals(View.GONE, activity.bottomLayout.getVisibility());
    }

    @Test
    public void aFailedDownloadIsToldAndStaysUnfinished() throws Exception {
        Study.buyer("g200");
        File blocker = new File(RuntimeEnvironment.getApplication().getFilesDir(), "full");
        // createNewFile returns true only if the file did not already exist, so "full" is a
        // regular file here.
        assertTrue(blocker.createNewFile());
        // The download directory is set beneath a regular file, so it cannot be created.
        PolyvSDKClient.getInstance().setDownloadDir(new File(blocker, "CourseDownload")); // storage unusable
        DownloadFixture.downloadAll("301", false);
        // The failure arrives as a toast carrying error code 1, and no row reaches its total.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载目录不可用，视频下载失败，请检查存储空间(error code 1)", ShadowToast.getTextOfLatestToast());
        assertFalse(rows().stream().anyMatch(DownloadFixture::finished));
    }
}
