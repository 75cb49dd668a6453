/*
 * Tests PlayLocalCourseActivity playing a section downloaded earlier in the same test. play() buys
 * g200, downloads every section of course 301 to the end and opens the player with a "vid" extra.
 * It returns the controller so a test can also drive the lifecycle. network() sets the active
 * network in ConnectivityManager's shadow and broadcasts CONNECTIVITY_ACTION, so the activity's
 * network monitor sees the change. The tests check the video view's play, pause and completed
 * states, the media controller's labels and times, and that flowPlayLayout stays hidden on mobile
 * data.
 */
package com.lorvono.ydmerge.course;

import static com.lorvono.ydmerge.course.DownloadFixture.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayLocalJobsTest {

    @Before
    public void setUp() {
        DownloadFixture.setUp();
    }

    @After
    public void tearDown() {
        DownloadFixture.tearDown();
    }

    /** A downloaded section opened as DownloadSuccessActivity opens it (extra vid). */
    private static ActivityController<PlayLocalCourseActivity> play(String vid) throws Exception {
        Study.buyer("g200");
        DownloadFixture.downloadAll("301", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayLocalCourseActivity.class).putExtra("vid", vid);
        // The controller is returned rather than the activity, so a test can pause, stop and
        // restart it.
        ActivityController<PlayLocalCourseActivity> controller = Robolectric.buildActivity(PlayLocalCourseActivity.class, intent).setup();
        frames();
        return controller;
    }

    private static void network(int type) {
        // Marks a connected, available network of the given type as active, then idles so the
        // broadcast reaches the activity's receiver.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        frames();
    }

    @Test
    public void theDownloadedVideoPlaysPausesAndCompletes() throws Exception {
        // v1101 is the first section, whose file holds 262144 bytes.
        PlayLocalCourseActivity activity = play("v1101").get();
        assertTrue(activity.videoView.isLocalPlay());
        assertTrue(activity.videoView.isPlaying());
        assertEquals(View.VISIBLE, activity.mediaController.getVisibility());
        assertEquals("04:16", activity.mediaController.totalTimeText.getText().toString()); // 262144 bytes
        assertEquals("暂停", activity.mediaController.playButton.getText().toString());
        // The play button toggles: it reads 暂停 while playing and 播放 while paused.
        activity.mediaController.playButton.performClick();
        assertTrue(activity.videoView.isPausState());
        assertEquals("播放", activity.mediaController.playButton.getText().toString());
        activity.mediaController.playButton.performClick();
        assertTrue(activity.videoView.isPlaying());
        // 257 seconds is one more than the 04:16 total (256 s), so playback runs past its end;
        // completion then sets the current time to the total and the button back to 播放.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(257));
        assertTrue(activity.videoView.isCompletedState());
        assertEquals("04:16", activity.mediaController.currentTimeText.getText().toString());
        assertEquals("播放", activity.mediaController.playButton.getText().toString());
    }

    /** Leaving Wi-Fi for mobile data neither stops a local video nor asks about data use; leaving the screen pauses it. */
    @Test
    public void onMobileDataALocalVideoPlaysWithoutThePromptAndPausesWhileAway() throws Exception {
        // Starting on Wi-Fi means the switch to mobile data arrives while the video is already
        // playing.
        network(ConnectivityManager.TYPE_WIFI);
        ActivityController<PlayLocalCourseActivity> controller = play("v1202");
        PlayLocalCourseActivity activity = controller.get();
        network(ConnectivityManager.TYPE_MOBILE);
        assertTrue(activity.networkMonitor.isMobileNetwork());
        assertTrue(activity.videoView.isPlaying());
        assertEquals(View.GONE, activity.flowPlayLayout.getVisibility());
        // Pausing and playing again on mobile data still shows no data-use prompt, because the
        // file is local.
        activity.mediaController.playButton.performClick();
        activity.mediaController.playButton.performClick();
        assertTrue(activity.videoView.isPlaying());
        assertEquals(View.GONE, activity.flowPlayLayout.getVisibility());
        // Leaving the screen pauses the video, and returning through restart, start and resume
        // plays it again.
        controller.pause().stop();
        assertTrue(activity.videoView.isPausState());
        controller.restart().start().resume();
        assertTrue(activity.videoView.isPlaying());
    }
}
