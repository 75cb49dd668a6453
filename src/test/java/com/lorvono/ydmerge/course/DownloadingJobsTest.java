/*
 * Tests DownloadingActivity, the list of stored downloads that have not finished.
 * openWithUnstartedRows stores the three sections of course 301 without starting them: mobile
 * downloads are off while every section is chosen, and the dialog that follows is declined. Each
 * test then opens the list and taps rows, start/pause-all, manage mode and delete, checking each
 * row's state text, the adapter count, toasts, video files and the stored rows. The "netWorkDown"
 * preference is shared state across these steps: with false, starting asks first, and with true, a
 * tap starts at once. DownloadFixture's setUp and tearDown bracket every test because the
 * downloader manager outlives a single test.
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

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

import app.common.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class DownloadingJobsTest {

    @Before
    public void setUp() {
        DownloadFixture.setUp();
    }

    @After
    public void tearDown() {
        // Downloaders live for the whole JVM, so this stops them and clears the ones for the rows
        // this test stored before the next test begins.
        DownloadFixture.tearDown();
    }

    /** Rows of c1 stored but not started (the mobile-data question declined), then the list opened. */
    private DownloadingActivity openWithUnstartedRows(boolean allowMobile) throws Exception {
        // g200 is bought as a single order (sellType 2 in Study.buy), which gives course 301 with
        // the three sections shown below.
        Study.buyer("g200");
        // With mobile downloads off, choosing sections stores the rows but shows a question
        // instead of starting them.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "netWorkDown", false);
        DownloadFixture.downloadAll("301", false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button has already left the rows unstarted, so the preference can now be
        // set to whatever the test needs without starting anything.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "netWorkDown", allowMobile);
        DownloadingActivity activity = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        // Idling lays out the RecyclerView; row() needs a bound view holder at each position it is
        // asked for.
        frames();
        return activity;
    }

    private static String state(DownloadingActivity activity, int position) {
        // Reads the row's R.id.state_text; the position must already be laid out, since row()
        // dereferences the view holder.
        return ((TextView) row(activity.recyclerView, position).findViewById(R.id.state_text)).getText().toString();
    }

    @Test
    public void aRowPausesAndStartsAndStartAllFinishesTheRest() throws Exception {
        DownloadingActivity activity = openWithUnstartedRows(true);
        // Sizes are the totals 262144, 393216 and 327680 bytes divided by 1000 and rounded: 262
        // kB, 393 kB and 328 kB (327.68 rounds up).
        assertEquals("返回|正在下载|管理|全部开始|函数的概念|0 B|/262 kB|暂停中|数列的极限|0 B|/393 kB|暂停中|导数的应用|0 B|/328 kB|暂停中|",
                texts(activity.getWindow().getDecorView()));
        // One tap starts a paused row (下载中) and the next pauses it again (暂停中), which also stops
        // the downloader for vid v1101 at bitrate 1.
        row(activity.recyclerView, 0).performClick();
        assertEquals("下载中", state(activity, 0));
        row(activity.recyclerView, 0).performClick();
        assertEquals("暂停中", state(activity, 0));
        assertFalse(PolyvDownloaderManager.getPolyvDownloader("v1101", 1, 0).isDownloading());
        // After a frame, no row is complete, so the pause took effect before the download could
        // finish.
        frames();
        assertFalse(rows().stream().anyMatch(DownloadFixture::finished));

        // The third tap resumes it; on completion the row leaves the list (3 to 2), a toast names
        // the section, and the file holds all 262144 bytes.
        row(activity.recyclerView, 0).performClick();
        until(() -> activity.adapter.getItemCount() == 2);
        assertEquals("函数的概念下载成功", ShadowToast.getTextOfLatestToast());
        assertEquals(262144, PolyvSDKClient.videoFile("v1101", 1).length());
        // The rows below shift up, so position 0 now shows the second section.
        assertEquals("数列的极限", ((TextView) row(activity.recyclerView, 0).findViewById(R.id.course_name)).getText().toString());

        // Start-all flips its label to 全部暂停 and runs the two remaining rows until the list is
        // empty and every stored row is complete.
        activity.startStopAllLayout.performClick();
        assertEquals("全部暂停", activity.startStopAllText.getText().toString());
        until(() -> activity.adapter.getItemCount() == 0);
        assertTrue(rows().stream().allMatch(DownloadFixture::finished));
    }

    @Test
    public void aRowFinishingAfterItsHolderShowsAnotherRowLeavesTheList() throws Exception {
        // With room for about one row, scrolling recycles the first row's view holder for another
        // row.
        RuntimeEnvironment.setQualifiers("w320dp-h240dp");   // room for about one row
        Study.buyer("g101,g102");   // courses 301 and 302: five rows
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "netWorkDown", false);
        // The question is declined for each course, so all five rows stay unstarted.
        for (String course : new String[]{"301", "302"}) {
            DownloadFixture.downloadAll(course, false);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        // Allowed now, so the tap on the first row starts it without a question.
        SpUtils.putValue(RuntimeEnvironment.getApplication(), "netWorkDown", true);
        DownloadingActivity activity = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        frames();
        View first = row(activity.recyclerView, 0);
        first.performClick();   // 函数的概念 starts, then the list scrolls on to the end
        for (int i = 0; i < 4; i++) activity.recyclerView.scrollBy(0, first.getHeight());   // its holder now shows another row
        until(() -> "函数的概念下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The finished row is removed even though its original holder shows another row by then:
        // five rows minus one leaves 4.
        assertEquals(4, activity.adapter.getItemCount());
    }

    @Test
    public void manageSelectsRowsAndDeleteRemovesThem() throws Exception {
        DownloadingActivity activity = openWithUnstartedRows(true);
        // rightLayout toggles manage mode: its text becomes 取消 and the bottom bar with select-all
        // and delete appears.
        activity.rightLayout.performClick();
        assertEquals("取消", activity.rightText.getText().toString());
        assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());
        activity.selectAllLayout.performClick();
        assertEquals("删除(3)", activity.deleteText.getText().toString());
        frames();
        // In manage mode a tap deselects the row instead of starting it, so the count drops from 3
        // to 2 and the select-all label returns to 全选.
        row(activity.recyclerView, 0).performClick();
        assertEquals("删除(2)", activity.deleteText.getText().toString());
        assertEquals("全选", activity.selectText.getText().toString());
        // Only the two selected rows are deleted from the table; s1101, the deselected first row,
        // remains. With nothing selected, the label shows no count.
        activity.deleteText.performClick();
        frames();
        assertEquals("s1101", rows().stream().map(CourseDownloadEntity::getSectionId).collect(Collectors.joining(",")));
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("删除", activity.deleteText.getText().toString());
        // Select-all and delete on the last row empty both the adapter and the table.
        activity.selectAllLayout.performClick();
        activity.deleteText.performClick();
        assertEquals(0, activity.adapter.getItemCount());
        assertTrue(rows().isEmpty());

        // opened with nothing unfinished: manage, select-all and start-all leave the empty list shown
        DownloadingActivity empty = Robolectric.buildActivity(DownloadingActivity.class).setup().get();
        // Opened on an empty table, these three clicks leave the empty-state text 暂无数据 shown.
        empty.rightLayout.performClick();
        empty.selectAllLayout.performClick();
        empty.startStopAllLayout.performClick();
        assertTrue(texts(empty.getWindow().getDecorView()).contains("暂无数据"));
    }

    @Test
    public void offWifiStartingAsksFirstUnlessAllowed() throws Exception {
        DownloadingActivity activity = openWithUnstartedRows(false);
        // Mobile downloads are off, so start-all asks first; declining keeps the label 全部开始 and
        // leaves v1101 idle.
        activity.startStopAllLayout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        frames();
        assertEquals("全部开始", activity.startStopAllText.getText().toString());
        assertFalse(PolyvDownloaderManager.getPolyvDownloader("v1101", 1, 0).isDownloading());

        // A single row asks too; its state stays 暂停中 until the question is answered.
        row(activity.recyclerView, 1).performClick();
        assertEquals("暂停中", state(activity, 1));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button stores netWorkDown as true and starts that row, which finishes and
        // leaves the list (3 to 2) with a toast naming 数列的极限.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frames();
        assertEquals(true, SpUtils.getValue(RuntimeEnvironment.getApplication(), "netWorkDown", false));
        until(() -> activity.adapter.getItemCount() == 2);
        assertEquals("数列的极限下载成功", ShadowToast.getTextOfLatestToast());
    }
}
