/*
 * Shows the howto layout with one button that plays a click sound and opens MainActivity, directly
 * when noads is true and otherwise through displayInterstitial, which calls gohome and starts the
 * same activity.
 */
package renletra.moible2tv;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class Myconfig2 extends AppCompatActivity{

    Button bt;
    /**
     * Points at the player from the latest tap; an earlier player is replaced here but still
     * releases itself on completion.
     */
    private MediaPlayer mpButtonClick;

    private static final String TOAST_TEXT = "Test ads are being shown. " +
            "To show live ads, replace the ad unit ID in res/values/strings.xml with your own ad unit ID.";
    /**
     * Selects the branch in the bt listener; both branches end in starting MainActivity.
     */
    Boolean noads=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.howto);

        bt=findViewById(R.id.bt);
        bt.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View view) {
                                      // A new MediaPlayer is created on every tap and
                                      // released when its sound ends.
                                      mpButtonClick = MediaPlayer.create(getApplicationContext(), R.raw.click);
                                      mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                                      mpButtonClick.start();
                                      if( noads) {
                                          Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                          startActivity(intent);
                                      } else {
                                          displayInterstitial();
                                      }
                                  }
                              }
        );


    }


    /**
     * Builds a new intent from the application context on each call, so every tap starts
     * MainActivity again.
     */
    public  void gohome() {
        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);
    }


    /**
     * Only forwards to gohome.
     */
    public void displayInterstitial() {
        gohome();
    }

}
