/*
 * Checks the comment list screen in its two modes. Opened from the course details' comment page,
 * it pages through the course's comments and offers no 写评价 row. Opened for a single section, it
 * lets a logged-in user write a comment through CommentDialog. sectionComments builds the screen
 * with the extras the outline uses. Assertions read the whole visible text through screen, so they
 * depend on the order of views on screen.
 */
package com.lorvono.ydmerge.course;

import static com.lorvono.ydmerge.course.CourseDetailsJobsTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.lorvono.ydmerge.Backend;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.Wait;
import com.lorvono.ydmerge.my.MyUsers;

import dialog.CommentDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentListJobsTest {

    @Before
    public void setUp() {
        Backend.get();
    }

    /** As the course outline opens it for one section. */
    static CommentListActivity sectionComments(String sectionId) {
        // The extras "type" set to section and "otherId" set to the section id select which
        // comments load.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("type", "section").putExtra("otherId", sectionId);
        return Robolectric.buildActivity(CommentListActivity.class, i).setup().get();
    }

    @Test
    public void lookMoreListsTheCoursesCommentsPageByPage() throws Exception {
        CourseDetailsActivity details = CourseDetailsJobsTest.open("g200");
        CourseDetailsJobsTest.page(details, 3);
        // Tab 3 is the comment page; its link starts the list with the details screen's own
        // extras, and the test takes that intent.
        details.fragmentAdapter.commentFragment.lookMoreText.performClick();
        CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // The first page brings 10 of the 13 comments, while the header already shows the total
        // (13).
        Wait.until(() -> list.commentAdapter.getData().size() == 10);
        String shown = screen(list);
        assertTrue(shown, shown.startsWith("返回||（13）|考研人|2025-03-05 21:40|题目讲解细致。|"));
        assertFalse(shown, shown.contains("写评价"));

        // Scrolling to the last item loads the next page, which adds the remaining 3 to reach 13.
        list.recyclerView.scrollToPosition(list.commentAdapter.getItemCount() - 1);
        Wait.until(() -> list.commentAdapter.getData().size() == 13);
        // A second scroll shows the "No more data" footer. Idling the looper afterwards confirms
        // that no further page gets appended.
        list.recyclerView.scrollToPosition(list.commentAdapter.getItemCount() - 1);
        shown = screen(list);
        assertTrue(shown, shown.contains("考研学员14|2025-02-16 20:00|第14条评价：例题讲得透。|No more data|"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13, list.commentAdapter.getData().size());
    }

    @Test
    public void aNewCommentShowsOnTopAndIsStored() throws Exception {
        MyUsers.login(MyUsers.register());
        CommentListActivity list = sectionComments("s1101");
        // The section starts with one stored comment; the 写评价 row is last on screen.
        Wait.until(() -> list.commentAdapter.getData().size() == 1);
        assertTrue(screen(list).endsWith("写评价|"));
        list.commentLayout.performClick();
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        // An empty comment is refused by a toast, and no request is sent.
        dialog.findViewById(R.id.send_text).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The surrounding spaces are stripped: the list later shows the text as |例题很实用| with no
        // spaces.
        dialog.commentEdit.setText("  例题很实用  ");
        dialog.findViewById(R.id.send_text).performClick();
        // On success the list grows to 2, a toast confirms, the dialog closes and the 写评价 row
        // disappears.
        Wait.until(() -> list.commentAdapter.getData().size() == 2);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        String shown = screen(list);
        assertTrue(shown, shown.contains("（2）|新学员|") && shown.contains("|例题很实用|小李同学|"));
        assertFalse(shown, shown.contains("写评价"));

        // On a fresh open, the user's own comment leads the list under 我的评价.
        CommentListActivity again = sectionComments("s1101");
        Wait.until(() -> again.commentAdapter.getData().size() == 2);
        shown = screen(again);
        assertTrue(shown, shown.startsWith("返回||我的评价|例题很实用|"));
        assertFalse(shown, shown.contains("写评价"));
    }

    @Test
    public void aSectionWithoutCommentsShowsNoData() throws Exception {
        // A section with no comments shows a count of (0) and the empty-state text.
        CommentListActivity list = sectionComments("s3102");
        Wait.until(() -> screen(list).contains("（0）"));
        assertTrue(screen(list).contains("暂无数据|写评价|"));
    }
}
