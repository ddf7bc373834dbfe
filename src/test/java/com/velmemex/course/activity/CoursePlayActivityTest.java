/*
 * Drives the course player activity under Robolectric against an in-process school server. setUp
 * points the client at the server through a system property, signs in, stores the user and fakes a
 * connected Wi-Fi network, all before any activity opens. Each test then opens the player on a
 * course, chapter and section, and alternates real sleeps with main-looper time so the player's
 * and the server's threads can answer. The first test covers the catalog, progress ticking,
 * seeking and the heartbeat the server records. The other two cover the viewing-budget dialog and
 * the viewing-window dialog.
 */
package com.velmemex.course.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EncryptUtils;
import com.velmemex.base.request.LoginRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.course.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoursePlayActivityTest {
    private SchoolServer server;
    /**
     * Set by open; tearDown ends only the last activity opened, so a test that reopens destroys
     * the earlier one itself.
     */
    private ActivityController<CoursePlayActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server choose a free port; server.url() then gives the address that goes
        // into the property.
        server = new SchoolServer().start(0);
        // Set before the login below, so that request also reaches this server.
        System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, server.url());
        // The password is sent as its MD5 hex digest, which is the form the login request takes
        // here.
        LoginRequest login = new LoginRequest("13800000001", EncryptUtils.encryptMD5ToString("123456"));
        // blockingFirst waits for the login answer, so the activity opens as an already signed-in
        // user.
        UserInfoUtils.saveUserInfo(RetrofitClient.getInstance().create(MineBaseService.class).Login(login).blockingFirst().getInfo());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, so the app's connectivity checks see the device online.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        // Null when a test failed before calling open.
        if (controller != null) {
            // The activity is taken through the rest of its lifecycle before the server stops, so
            // its requests are not left aimed at a closed port.
            controller.pause().stop().destroy();
        }
        server.stop();
        // Cleared so the next test's server URL is the only one set.
        System.clearProperty(BuildConfigHelper.BASE_URL_PROPERTY);
    }

    @Test
    public void opensTheCatalogPlaysTheSectionAndSwitchesSections() throws Exception {
        CoursePlayActivity activity = open(101, 1011, 10112);
        SeekBar seekBar = activity.findViewById(R.id.video_progress_seek_bar);
        ExpandableListView catalog = activity.findViewById(R.id.course_catalog_expandable_list);

        // The chain ends with the catalog, the preselected section plays and its time advances.
        waitFor(() -> seekBar.getMax() == 30);
        // Two chapters in the catalog, and the first chapter's group is opened out.
        assertEquals(2, catalog.getExpandableListAdapter().getGroupCount());
        assertTrue(catalog.isGroupExpanded(0));
        int before = seekBar.getProgress();
        // The bar is redrawn at most once a second of real time, from the latest progress event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // 5 s of looper time, then more than a real second so the throttled redraw may run, then 1
        // s more: from a start of 2 the bar must reach at least 6.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(seekBar.getProgress() >= before + 4);

        // A drag of the bar moves the player: the time and the bar go on from there, and the next
        // online beat reports the new position.
        SeekBar.OnSeekBarChangeListener dragListener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // The listener is called by hand to mimic a drag: start tracking, move to 10, release.
        dragListener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(10);
        dragListener.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int dragged = seekBar.getProgress();
        // 10 plus the 3 s idled after the drag gives at least 13.
        assertTrue(dragged >= 13);
        ViewGroup bar = (ViewGroup) seekBar.getParent();
        // The elapsed-time label is the view placed just before the bar in the same parent.
        TextView time = (TextView) bar.getChildAt(bar.indexOfChild(seekBar) - 1);
        // Minutes and seconds with two digits each, e.g. 13 gives 00:13 and 75 gives 01:15.
        assertEquals(String.format("%02d:%02d", dragged / 60, dragged % 60), time.getText().toString());
        // 10 s more of looper time brings the online beat; index 1 is the beat after the entering
        // one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> server.list("HeartBeats").size() >= 2);
        // Locked on the server's data because its threads write that list while the test reads it.
        synchronized (server.data()) {
            assertTrue(server.list("HeartBeats").get(1).getAsJsonObject().get("Progress").getAsInt() >= dragged);
        }

        // Tapping the first section plays it from its start.
        catalog.performItemClick(null, catalog.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        // Both sections last 30 s; progress falling below the earlier mark shows playback
        // restarted.
        waitFor(() -> seekBar.getMax() == 30 && seekBar.getProgress() < before + 4);
    }

    @Test
    public void theViewingBudgetCountsOnlyWhilePlayingThenClosesThePage() throws Exception {
        CoursePlayActivity activity = open(102, 1021, 10211);
        SeekBar seekBar = activity.findViewById(R.id.video_progress_seek_bar);
        waitFor(() -> seekBar.getMax() == 30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This click pauses; 4 real seconds while paused must not use up the budget, so no limit
        // dialog yet.
        activity.findViewById(R.id.video_play_pause_image).performClick();
        Thread.sleep(4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(limitDialog(activity));

        // Playing again uses up the rest of the budget, and the limit dialog follows.
        activity.findViewById(R.id.video_play_pause_image).performClick();
        waitFor(() -> limitDialog(activity) != null);
        MaterialDialog dialog = limitDialog(activity);
        assertEquals(activity.getString(R.string.limit_time_duration_dialog_title), dialog.getContentView().getText().toString());
        // The neutral button closes the player page.
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        assertTrue(activity.isFinishing());

        // Opened again the same day, the viewing the server measured counts: the dialog comes
        // within 2 s of playing instead of after a renewed 3 s budget.
        controller.pause().stop().destroy();
        CoursePlayActivity again = open(102, 1021, 10211);
        ImageView playPause = again.findViewById(R.id.video_play_pause_image);
        // Either the dialog is already up or the button shows the pause icon, meaning playback has
        // started.
        waitFor(() -> limitDialog(again) != null
                || shadowOf(playPause.getDrawable()).getCreatedFromResId() == R.drawable.video_click_pause);
        long playing = System.nanoTime();
        waitFor(() -> limitDialog(again) != null);
        // Two seconds in nanoseconds, measured from the moment playback was seen to start.
        assertTrue(System.nanoTime() - playing < 2_000_000_000L);
    }

    @Test
    public void aSectionOutsideItsWindowShowsTheWindow() throws Exception {
        // Section 10212 can be watched only within a set window, so opening it at once shows the
        // window dialog.
        CoursePlayActivity activity = open(102, 1021, 10212);
        waitFor(() -> limitDialog(activity) != null);
        MaterialDialog dialog = limitDialog(activity);
        assertEquals("本小节只能在2026年01月01日 08:00至09:00之间观看", dialog.getContentView().getText().toString());
    }

    /**
     * Returns the first shown dialog that is still showing and whose title is the limit title, or
     * null when none is.
     */
    private static MaterialDialog limitDialog(CoursePlayActivity activity) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && activity.getString(R.string.limit_dialog_title).equals(((MaterialDialog) dialog).getTitleView().getText().toString())) {
                return (MaterialDialog) dialog;
            }
        }
        return null;
    }

    /**
     * Extras give course, chapter and section ids; setup() runs create, start, resume and makes
     * the activity visible.
     */
    private CoursePlayActivity open(int courseId, int chapterId, int sectionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayActivity.class)
                .putExtra("courseId", courseId).putExtra("courseName", "课程")
                .putExtra("chapterId", chapterId).putExtra("sectionId", sectionId);
        controller = Robolectric.buildActivity(CoursePlayActivity.class, intent).setup();
        return controller.get();
    }

    /** Lets the player's and the server's threads answer, the main looper's clock keeping pace with real time. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms of sleep and 20 ms of looper time, about 5 s; the final assert
        // fails the test on timeout.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }
}
