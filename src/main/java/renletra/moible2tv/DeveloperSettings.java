/*
 * Declares an Activity subclass with no members, so it behaves as a plain Activity.
 */
package renletra.moible2tv;

import android.app.Activity;

public class DeveloperSettings extends Activity {

}
