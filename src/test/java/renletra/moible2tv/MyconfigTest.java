/*
 * Drives Myconfig in Robolectric. It is a three-page setup screen whose bx button moves on only
 * when the phone's Wi-Fi, set through Host.wifi, passes the current page's check; otherwise bx
 * toasts that page's check text. The tests also cover the address helpers, the buttons that open
 * settings or dongle web pages, and the options menu. setUp builds a fresh activity after
 * Host.prepare, and next takes one started intent at a time.
 */
package renletra.moible2tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.DhcpInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyconfigTest {

    private ActivityController<Myconfig> controller;
    private Myconfig activity;

    @Before
    public void setUp() {
        Host.prepare();
        controller = Robolectric.buildActivity(Myconfig.class).setup();
        activity = controller.get();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Exactly one of the three pages must be visible, and the other two must be gone.
     */
    private void assertPage(View shown) {
        for (View page : new View[] {activity.page1, activity.page2, activity.page3}) {
            assertEquals(page == shown ? View.VISIBLE : View.GONE, page.getVisibility());
        }
    }

    @Test
    public void nextOnPageOneNeedsTheDongleNetworkAndOpensItsGatewayPage() throws Exception {
        Host.tap(activity.bx);
        assertEquals(activity.getString(R.string.page1check), ShadowToast.getTextOfLatestToast());
        Host.wifi("TVDONGLE", "192.168.5.20", "192.168.5.1");
        // Resetting clears the earlier toast, so the next assert must see a new toast rather than
        // the old text.
        ShadowToast.reset();
        Host.tap(activity.bx);
        assertEquals(activity.getString(R.string.page1check), ShadowToast.getTextOfLatestToast());
        assertPage(activity.page1);

        Host.wifi("TVDONGLE", "192.168.49.20", "192.168.49.1");
        Host.tap(activity.bx);
        assertPage(activity.page2);
        assertEquals("http://192.168.49.1", next().getDataString());
    }

    @Test
    public void nextOnPageTwoNeedsTheHomeNetworkThenNextGoesHome() throws Exception {
        Host.wifi("TVDONGLE", "192.168.49.20", "192.168.49.1");
        Host.tap(activity.bx);
        // Consumes the gateway page that was opened when leaving page one.
        next();
        // HOME on 192.168.5.x fails the page-two check, while 192.168.1.x passes. From page three,
        // bx opens MainActivity.
        Host.wifi("HOME", "192.168.5.20", "192.168.5.1");
        Host.tap(activity.bx);
        assertEquals(activity.getString(R.string.page2check), ShadowToast.getTextOfLatestToast());
        assertPage(activity.page2);

        Host.wifi("HOME", "192.168.1.20", "192.168.1.1");
        Host.tap(activity.bx);
        assertPage(activity.page3);
        Host.tap(activity.bx);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void resumeTellsWhetherPageOnePasses() throws Exception {
        // Before any Wi-Fi is set, sub1 shows the page-one check text. After the dongle network is
        // set, a pause and resume switch it to sub1txt, so the check runs again on resume.
        assertEquals(activity.getString(R.string.page1check), activity.sub1.getText().toString());
        Host.wifi("TVDONGLE", "192.168.49.20", "192.168.49.1");
        controller.pause().resume();
        assertEquals(activity.getString(R.string.sub1txt), activity.sub1.getText().toString());
    }

    @Test
    public void addressHelpersAndEmptyStrings() throws Exception {
        DhcpInfo dhcp = new DhcpInfo();
        // The packed address holds the first octet in its lowest byte, the same order Host.wifi
        // builds. Reading the bytes from low to high, 0xC0=192, 0xA8=168, 0x31=49 and 0x01=1 give
        // 192.168.49.1.
        dhcp.serverAddress = 0x0131A8C0;
        shadowOf(Host.wifiManager()).setDhcpInfo(dhcp);
        assertEquals("192.168.49.1", activity.getGateway());
        Host.wifi("TVDONGLE", "192.168.49.20", "192.168.49.1");
        assertEquals("192.168.49.20", activity.getIpAddr());

        // null, blank text and the word null with spaces around it all count as empty. A quoted
        // network name does not.
        assertTrue(Myconfig.isEmptyString(null));
        assertTrue(Myconfig.isEmptyString("  "));
        assertTrue(Myconfig.isEmptyString(" null "));
        assertFalse(Myconfig.isEmptyString("\"HOME\""));
    }

    @Test
    public void dongleButtonsOpenTheirPages() {
        Host.tap(activity.step1);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next().getAction());
        Host.tap(activity.step2);
        assertEquals("http://192.168.49.1/cgi-bin/scan.cgi", next().getDataString());
        Host.tap(activity.step3);
        assertEquals("http://192.168.203.1/websetting.html?random=777", next().getDataString());
        Host.tap(activity.step4);
        assertEquals("http://192.168.1.53/websetting.html?random=777", next().getDataString());
        activity.ed1.setText("1");
        activity.ed2.setText("53");
        Host.tap(activity.gogo);
        assertEquals("http://192.168.1.53", next().getDataString());
    }

    @Test
    public void optionsMenuIsMenuMain() {
        // Idling runs any posted work first, so the toolbar's menu is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar actionBar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        assertNotNull(actionBar.getMenu().findItem(R.id.action_settings));
    }
}
