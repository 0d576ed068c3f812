/*
 * Checks the smaller screens in Robolectric. Each screen's home button starts MainActivity, Apps
 * lists six mirroring apps whose buttons open the installed app or its store page, and Myclass
 * logs the development preference. setUp runs Host.prepare before each test.
 */
package renletra.moible2tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /**
     * Clicks the view and reports what it started: the class name for an explicit intent, or else
     * the data string, such as a web address. It expects something to have been started, since a
     * null intent would throw here.
     */
    private static String tapAndGetOpened(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        return opened.getComponent() != null ? opened.getComponent().getClassName() : opened.getDataString();
    }

    @Test
    public void homeButtonsOpenTheMainScreen() {
        String home = MainActivity.class.getName();
        // Myconfig's home button has the id b1, while the other two screens use bt.
        assertEquals(home, tapAndGetOpened(Robolectric.setupActivity(Myconfig2.class), R.id.bt));
        assertEquals(home, tapAndGetOpened(Robolectric.setupActivity(Apps.class), R.id.bt));
        assertEquals(home, tapAndGetOpened(Robolectric.setupActivity(Myconfig.class), R.id.b1));
    }

    @Test
    public void appsListsTheNamedMirroringAppsAndOpensThem() {
        Host.install("com.aesoftware.tubio", Intent.CATEGORY_LAUNCHER, null, Intent.ACTION_MAIN);
        Apps apps = Robolectric.setupActivity(Apps.class);
        ViewGroup list = (ViewGroup) ((ViewGroup) apps.findViewById(R.id.his)).getChildAt(0);
        assertEquals(6, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            Button button = (Button) list.getChildAt(i);
            // The tag is split on #: part 0 is the label and part 1 the package. For example,
            // Tubio#com.aesoftware.tubio gives com.aesoftware.tubio.
            String pkg = button.getTag().toString().split("#")[1];
            assertTrue(button.getTag().toString().startsWith(button.getText() + "#"));
            button.performClick();
            Intent opened = shadowOf(apps).getNextStartedActivity();
            if (pkg.equals("com.aesoftware.tubio")) {
                assertEquals(pkg, opened.getComponent().getPackageName());
            } else {
                assertEquals("market://details?id=" + pkg, opened.getDataString());
            }
        }

        // A phone without a store: nothing opens, and the screen stays.
        shadowOf(apps.getApplication()).checkActivities(true);
        // goapp is called directly with a package that is not installed. With checkActivities on,
        // no handler takes the store intent, and the test expects nothing to start and no failure.
        apps.goapp("com.tuxera.streambels");
        assertNull(shadowOf(apps).getNextStartedActivity());
    }

    @Test
    public void myclassLogsTheDevelopmentFlag() {
        // commit writes the flag at once, so it is stored before the activity is built and reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("development", Activity.MODE_PRIVATE)
                .edit().putBoolean("show", true).commit();
        Robolectric.setupActivity(Myclass.class);
        // The activity's first log under the empty tag must be a debug line that carries the
        // flag's value.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("").get(0);
        assertEquals(Log.DEBUG, item.type);
        assertEquals("Develop=true", item.msg);
    }
}
