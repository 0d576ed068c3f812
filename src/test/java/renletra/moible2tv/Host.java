package renletra.moible2tv;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/**
 * The host's part of a run in Robolectric, for the start and the tests: media info for the
 * app's sounds, a browser for web addresses, and the phone's Wi-Fi.
 */
final class Host {

    private Host() {
    }

    static void prepare() {
        // Every data source gets a default media info, so preparing any of the app's sounds
        // succeeds in the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // With activity checks on, web addresses need an installed handler to open at all.
        install("browser", Intent.CATEGORY_DEFAULT, "http", Intent.ACTION_VIEW);
        install("browser", Intent.CATEGORY_DEFAULT, "https", Intent.ACTION_VIEW);
    }

    /** Taps the view as a person would, and lets the screen answer. */
    static void tap(View view) {
        view.performClick();
        // Runs the work the click posted to the main looper, so assertions see its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app whose activity handles the actions in the category (and the scheme). */
    static void install(String pkg, String category, String scheme, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        filter.addCategory(category);
        // Without a scheme, the filter matches intents that carry no data, such as launcher
        // intents.
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        // The activity is named after the package, e.g. "browser.Main".
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).addActivityIfNotPresent(component);
        shadowOf(packageManager).addIntentFilterForActivity(component, filter);
    }

    static WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Connects the phone to the network name, with its address and its DHCP server (gateway). */
    static void wifi(String name, String address, String gateway) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(name);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setInetAddress(InetAddress.getByName(address));
        shadowOf(wifiManager()).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        byte[] octets = InetAddress.getByName(gateway).getAddress();
        for (int i = 3; i >= 0; i--) {
            dhcp.serverAddress = dhcp.serverAddress << 8 | (octets[i] & 0xff);
        }
        shadowOf(wifiManager()).setDhcpInfo(dhcp);
    }
}
