/*
 * Opens each screen in Robolectric through create, start and resume, and checks that a view from
 * its layout is there, so a broken layout or start-up fails here. DeveloperSettings is only
 * checked to open. setUp runs Host.prepare first.
 */
package renletra.moible2tv;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    @Test
    public void eachScreenOpensWithItsLayout() {
        assertNotNull(open(MainActivity.class).findViewById(R.id.castnow));
        assertNotNull(open(Myconfig.class).findViewById(R.id.bx));
        assertNotNull(open(Myconfig2.class).findViewById(R.id.bt));
        assertNotNull(open(Apps.class).findViewById(R.id.his));
        assertNotNull(open(Myclass.class).findViewById(R.id.page1));
        assertNotNull(open(DeveloperSettings.class));
    }

    /**
     * setup carries the new activity through create, start and resume, and get returns that
     * activity.
     */
    private static Activity open(Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }
}
