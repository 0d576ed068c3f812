/*
 * Shows the myconfig layout and logs the boolean "show" from the private "development"
 * preferences; when that key is absent it logs true only on an eng system build, as read from
 * Build.TYPE.
 */
package renletra.moible2tv;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

public class Myclass extends Activity{

    private SharedPreferences mDevelopmentPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myconfig);

        mDevelopmentPreferences = getSharedPreferences("development", MODE_PRIVATE);

        Log.d("","Develop="+mDevelopmentPreferences.getBoolean("show", Build.TYPE.equals("eng")));

    }
}
