package renletra.moible2tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: runs it in Robolectric, the app's host here, as a person would use it. Read
 * from system properties: activity, the screen to open (MainActivity when none); wifi,
 * "name/address/gateway" for the phone's Wi-Fi; steps, done in order and split by commas, each
 * "wifi=name/address/gateway" to change the Wi-Fi, "id=text" to type into a field, or an id or a
 * button's word to tap. After the start and each
 * step it prints the visible views with their ids and texts, the screen or address that was
 * opened, and the last toast. The README's start command runs it; `mvn test` does not.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private Toast lastToast;

    @Test
    public void start() throws Exception {
        Host.prepare();
        // The phone: its settings app and app store; like a phone, nothing else opens.
        Host.install("com.android.settings", Intent.CATEGORY_DEFAULT, null,
                Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, Settings.ACTION_LOCALE_SETTINGS,
                Settings.ACTION_WIFI_SETTINGS, "android.settings.CAST_SETTINGS");
        // App-store links use the "market" scheme.
        Host.install("store", Intent.CATEGORY_DEFAULT, "market", Intent.ACTION_VIEW);
        // With checks on, intents that nothing installed handles throw instead of opening.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        wifi(System.getProperty("wifi", ""));
        Activity activity = open(new Intent().setClassName("renletra.moible2tv",
                "renletra.moible2tv." + System.getProperty("activity", "MainActivity")));
        show(activity, "start");
        // An unset property yields one empty step, which is skipped.
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            int equals = step.indexOf('=');
            // "wifi=" is tested first because it also holds "=". An "=" in position 0 makes the
            // step a tap.
            if (step.startsWith("wifi=")) {
                wifi(step.substring(5));
            } else if (equals > 0) {
                ((TextView) find(activity, step.substring(0, equals))).setText(step.substring(equals + 1));
            } else {
                Host.tap(find(activity, step));
            }
            // Only one started activity is taken per step. Others show on later steps.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("opened: " + (started.getComponent() != null
                        ? started.getComponent().getClassName()
                        : started.getDataString() != null ? started.getDataString() : started.getAction()));
                // Only this app's screens are run. Other apps are just printed.
                if (started.getComponent() != null
                        && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                    activity = open(started);
                }
            }
            show(activity, step);
        }
    }

    /**
     * Anything but exactly three parts, including the empty default, leaves Wi-Fi unchanged.
     */
    private static void wifi(String nameAddressGateway) throws Exception {
        String[] wifi = nameAddressGateway.split("/");
        if (wifi.length == 3) {
            Host.wifi(wifi[0], wifi[1], wifi[2]);
        }
    }

    /**
     * This needs an explicit intent; without a component it throws.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View find(Activity activity, String idOrWord) {
        // An unknown id gives 0, and then the visible text is searched instead, ignoring case.
        int id = activity.getResources().getIdentifier(idOrWord, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null) {
            view = findByWord(activity.getWindow().getDecorView(), idOrWord);
        }
        if (view == null) {
            throw new IllegalArgumentException("No view " + idOrWord + " on " + activity.getLocalClassName());
        }
        return view;
    }

    private static View findByWord(View view, String word) {
        // Only shown views match, and the first match in depth-first order wins.
        if (view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().equalsIgnoreCase(word)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByWord(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void show(Activity activity, String step) {
        System.out.println("== " + step + ": " + activity.getLocalClassName());
        print(activity.findViewById(android.R.id.content));
        // Compared by identity, so each toast is printed once.
        if (ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
            return;
        }
        // Views without an id print as "-".
        String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view.getContentDescription() != null ? view.getContentDescription()
                : "(" + view.getClass().getSimpleName() + ")";
        System.out.println("  [" + id + "] " + text);
    }
}
