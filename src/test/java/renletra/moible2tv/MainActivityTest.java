/*
 * Drives MainActivity in Robolectric through taps and lifecycle steps, then checks the views it
 * shows, the intents it starts, its toasts, its click sound and its icon download. Before each
 * test, setUp calls Host.prepare to install a browser and media info, then builds the activity
 * with Wi-Fi switched off, so a test can check that the screen turns Wi-Fi back on. Taps go
 * through Host.tap, which idles the main looper, so posted work has run before the asserts.
 * Started intents are read one at a time through next.
 */
package renletra.moible2tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept with the activity so a test can drive later lifecycle steps (pause, stop, restart,
     * resume) on the same instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        Host.prepare();
        start();
    }

    /**
     * Wi-Fi is switched off before each build, so an enabled state afterwards can only come from
     * the activity's own start. Calling start again replaces both fields with a fresh screen.
     */
    private void start() {
        Host.wifiManager().setWifiEnabled(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Takes the next started intent off the shadow's record, or null when none is left. Each call
     * removes what it returns, so a test that taps twice must read twice.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Searches the row's single child, the button strip, for a button whose tag contains the
     * package between # signs. The # on each side keeps one package from matching inside a longer
     * one. When no button matches, it throws an AssertionError that names the package, so a
     * missing app fails the test.
     */
    private Button appButton(int rowId, String pkg) {
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(rowId)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getTag().toString().contains("#" + pkg + "#")) {
                return (Button) row.getChildAt(i);
            }
        }
        throw new AssertionError(pkg);
    }

    @Test
    public void startPlaysTheVideoWithPanelsHiddenSwitchesWifiOnAndHidesTheVideoAfterItsTask()
            throws Exception {
        // Background tasks run on a pool of the test's own, so that stopping it ends the 25 s sleep.
        ExecutorService pool = Executors.newCachedThreadPool();
        // From here on, Robolectric's paused AsyncTask shadow hands every task to this pool, so
        // the activity's start-up tasks run on threads the test owns.
        ShadowPausedAsyncTask.overrideExecutor(pool);
        // A second start builds a new activity after the override, because the activity from setUp
        // was built with the default executor.
        start();
        // Wi-Fi was switched off in start before the build, so enabled here shows that the
        // activity turned it on.
        assertTrue(Host.wifiManager().isWifiEnabled());
        assertEquals(View.VISIBLE, activity.myvideoview.getVisibility());
        assertEquals(ShadowVideoView.START, shadowOf(activity.myvideoview).getCurrentVideoState());
        // The video is expected to come from the app's raw resource named ntboxshow.
        assertTrue(shadowOf(activity.myvideoview).getVideoURIString().endsWith("/raw/ntboxshow"));
        assertEquals(View.GONE, activity.etshow.getVisibility());
        assertEquals(View.GONE, activity.mashow.getVisibility());
        assertEquals(View.GONE, activity.myhint.getVisibility());

        // Interrupting the 25 s sleep ends the intro task now.
        pool.shutdownNow();
        // Waiting lets the interrupted task finish and post its result. Idling the main looper
        // next then runs that result on the main thread, which is expected to hide the video and
        // clear Isvideoshow.
        pool.awaitTermination(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.myvideoview.getVisibility());
        assertEquals(false, activity.Isvideoshow);
    }

    @Test
    public void videoButtonSwapsVideoAndHint() {
        // The first tap hides the video and shows the hint. The second tap reverses this and
        // starts playback again, so the button toggles.
        Host.tap(activity.videobt);
        assertEquals(View.GONE, activity.myvideoview.getVisibility());
        assertEquals(View.VISIBLE, activity.myhint.getVisibility());
        Host.tap(activity.videobt);
        assertEquals(View.VISIBLE, activity.myvideoview.getVisibility());
        assertEquals(View.GONE, activity.myhint.getVisibility());
        assertEquals(ShadowVideoView.START, shadowOf(activity.myvideoview).getCurrentVideoState());
    }

    @Test
    public void rowsShowNamedAppsAndCloseEachOther() {
        // Opening the video-app row hides the video. The row holds 15 buttons, and each one's tag
        // starts with its non-empty label followed by #.
        Host.tap(activity.etbt);
        assertEquals(View.VISIBLE, activity.etshow.getVisibility());
        assertEquals(View.GONE, activity.myvideoview.getVisibility());
        ViewGroup videoApps = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.his)).getChildAt(0);
        assertEquals(15, videoApps.getChildCount());
        for (int i = 0; i < 15; i++) {
            Button button = (Button) videoApps.getChildAt(i);
            assertTrue(button.getText().length() > 0);
            assertTrue(button.getTag().toString().startsWith(button.getText() + "#"));
        }
        assertEquals("YouKu", appButton(R.id.his, "com.youku.phone").getText().toString());

        // Opening the mirroring row closes the video-app row, and the later taps show the reverse
        // as well: opening one row closes the other.
        Host.tap(activity.mabt);
        assertEquals(View.VISIBLE, activity.mashow.getVisibility());
        assertEquals(View.GONE, activity.etshow.getVisibility());
        ViewGroup mirrorApps = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.myhist2)).getChildAt(0);
        assertEquals(6, mirrorApps.getChildCount());
        assertEquals("Tubio", appButton(R.id.myhist2, "com.aesoftware.tubio").getText().toString());

        Host.tap(activity.etbt);
        assertEquals(View.VISIBLE, activity.etshow.getVisibility());
        assertEquals(View.GONE, activity.mashow.getVisibility());
        // Tapping a row's button while that row is open closes the row again.
        Host.tap(activity.etbt);
        assertEquals(View.GONE, activity.etshow.getVisibility());
        Host.tap(activity.mabt);
        Host.tap(activity.mabt);
        assertEquals(View.GONE, activity.mashow.getVisibility());
    }

    @Test
    public void iconDownloadBecomesTheBackgroundOnlyWhenItSucceeds() throws Exception {
        // An 8x8 PNG is served from a local HTTP server on port 0, which lets the system pick a
        // free port. The download is real but never leaves the machine.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // The download does not wait for the intro task's 25 s sleep.
            Button loaded = new Button(activity);
            // DownloadImageTask is an inner class, so it is created through the activity instance.
            // get waits up to 10 s for the background part to finish.
            activity.new DownloadImageTask(loaded)
                    .execute("http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png")
                    .get(10, TimeUnit.SECONDS);
            // No context handles /missing.png, so the server answers 404 and the task gets no
            // image. The background must then stay the very same Drawable object.
            Button failed = new Button(activity);
            Drawable before = failed.getBackground();
            activity.new DownloadImageTask(failed)
                    .execute("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png")
                    .get(10, TimeUnit.SECONDS);
            // Idling runs each task's result step on the main thread, which is where the button
            // background gets set.
            shadowOf(Looper.getMainLooper()).idle();

            // A width of 8 shows that the downloaded bitmap itself became the background.
            assertEquals(8, ((BitmapDrawable) loaded.getBackground()).getBitmap().getWidth());
            assertSame(before, failed.getBackground());
        } finally {
            // stop(0) shuts the server down at once, even when an assert has failed.
            server.stop(0);
        }
    }

    @Test
    public void appButtonOpensAnInstalledAppElseItsStorePage() {
        Host.install("com.tubitv", Intent.CATEGORY_LAUNCHER, null, Intent.ACTION_MAIN);
        Host.tap(appButton(R.id.his, "com.tubitv"));
        assertEquals("com.tubitv", next().getComponent().getPackageName());

        Host.tap(appButton(R.id.myhist2, "com.tuxera.streambels"));
        assertEquals("market://details?id=com.tuxera.streambels", next().getDataString());

        // A phone without a store: nothing opens, and the screen stays.
        shadowOf(activity.getApplication()).checkActivities(true);
        Host.tap(appButton(R.id.myhist2, "com.tuxera.streambels"));
        assertNull(next());
    }

    @Test
    public void eachClickSoundIsReleasedWhenItEnds() {
        Host.tap(activity.videobt);
        // The private field is read by reflection after the first tap. It is checked again after a
        // second tap, so the player of an earlier click must also reach END, the state that
        // follows release.
        MediaPlayer click = ReflectionHelpers.getField(activity, "mpButtonClick");
        Host.tap(activity.videobt);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(click).getState());
    }

    @Test
    public void castNowOpensTheFirstMirroringScreenTheDeviceHas() {
        // With checkActivities on and no mirroring screen installed, nothing resolves, so the
        // button must toast the nocompat text.
        shadowOf(activity.getApplication()).checkActivities(true);
        Host.tap(activity.bt);
        assertEquals(activity.getString(R.string.nocompat), ShadowToast.getTextOfLatestToast());

        // Once cast settings resolve, the button opens them. After the Samsung picker is installed
        // too, the button opens the picker instead, so the picker is tried before cast settings.
        Host.install("com.android.settings", Intent.CATEGORY_DEFAULT, null, "android.settings.CAST_SETTINGS");
        Host.tap(activity.bt);
        assertEquals("android.settings.CAST_SETTINGS", next().getAction());

        Host.install("com.samsung.wfd", Intent.CATEGORY_DEFAULT, null, "com.samsung.wfd.LAUNCH_WFD_PICKER_DLG");
        Host.tap(activity.bt);
        assertEquals("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG", next().getAction());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        // Each shortcut starts one intent: two settings actions, the two config screens by class,
        // and the buy link taken from a string resource.
        Host.tap(activity.devbox);
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, next().getAction());
        Host.tap(activity.bt4);
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, next().getAction());
        Host.tap(activity.bt1);
        assertEquals(Myconfig2.class.getName(), next().getComponent().getClassName());
        Host.tap(activity.bt2);
        assertEquals(Myconfig.class.getName(), next().getComponent().getClassName());
        Host.tap(activity.bt3);
        assertEquals(activity.getString(R.string.buyurl), next().getDataString());
    }

    @Test
    public void comingBackSwitchesWifiOnAndShowsTheVideoWhileFlagged() {
        // The screen is left through bt2 and stopped. Wi-Fi switched off while away must be on
        // again after restart and resume, and the video must show.
        Host.tap(activity.bt2);
        controller.pause().stop();
        Host.wifiManager().setWifiEnabled(false);
        controller.restart().resume();
        assertTrue(Host.wifiManager().isWifiEnabled());
        assertEquals(View.VISIBLE, activity.myvideoview.getVisibility());

        // After the video button hides the video, a pause and resume leave it hidden. So resume
        // shows the video only while the flag is set.
        Host.tap(activity.videobt);
        controller.pause().resume();
        assertEquals(View.GONE, activity.myvideoview.getVisibility());
    }
}
