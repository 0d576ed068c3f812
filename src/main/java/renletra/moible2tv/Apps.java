package renletra.moible2tv;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Apps extends AppCompatActivity {
    /**
     * Points only at the player from the latest tap; earlier players are replaced here but still
     * release themselves when their sound ends.
     */
    private MediaPlayer mpButtonClick;
    Button bt;

    private static final String TOAST_TEXT = "Test ads are being shown. " +
            "To show live ads, replace the ad unit ID in res/values/strings.xml with your own ad unit ID.";
    /**
     * Picks the branch in the bt listener: true starts MainActivity directly, false goes through
     * displayInterstitial, which also ends in starting MainActivity.
     */
    Boolean noads=false;

    /**
     * Shuffled copy of the entry table; its order after shuffling is the order the buttons appear
     * in, and it is rebuilt on each onCreate.
     */
    List<String> mylist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apps);

        bt=findViewById(R.id.bt);
        bt.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View view) {
                                      // A new MediaPlayer is created on every tap and
                                      // released when its sound ends.
                                      mpButtonClick = MediaPlayer.create(getApplicationContext(), R.raw.click);
                                      mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                                      mpButtonClick.start();
                                      if (noads) {
                                          Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                          startActivity(intent);
                                      } else {
                                      displayInterstitial();
                                      }
                                  }
                              }
        );


        // Each entry: name#package#icon url
        String[] mirrorApps ={
                "Mirroring360#com.splashtop.m360.tx#https://lh3.googleusercontent.com/zEeOl-X7TgML7dNJ-Y3J3R9SfCTUsxqTDeLOmUxdjOk0cOAwbA2KDovmyFR56JXPiQ=w200",
                "AllConnect#com.tuxera.streambels#https://lh3.googleusercontent.com/nuTT0rzVjvubPiG1kyBnT_pSRDCnsh6Qegks9LePWLffz6paaddVNTEsdIFvsONFHA=w200",
                "Tubio#com.aesoftware.tubio#https://lh3.googleusercontent.com/Yl6MUzNhzOKAD7wm8lNIkPmicc4wY5jqz8rypatkKftKKf6aSIDkrxHWH2pL_VqwDw=w200",
                "AirServer#com.appdynamic.airserverconnect#https://lh3.googleusercontent.com/1IEiE5AkaOA3IqB0bz9ev7-YztbBLt7OrCTnxOCh6uMbjfsXbG9vBgI44cjj_nJFBAM=w200",
                "QuickCast#com.wukongtv.wkcast.intl#https://lh3.googleusercontent.com/vpWZZ0AOWE2vv5AUdwHcvUCU1Bp58XYovuokmsAIFgYovP2iyCS-dVhJ_aa_MauRaQ=w200",
                "Google Home#com.google.android.apps.chromecast.app#https://lh3.googleusercontent.com/EIX5pscg5l1Quvsz17LKk6W5oCSIxOfukBAUmbGR4Uvs1uKDYvbNr0XYE7hqpI3KHQ=w200",

        };

        // build a ArrayList
        mylist = new ArrayList<>(Arrays.asList(mirrorApps));

        // shuffle the list
        Collections.shuffle(mylist);


        // size of the list
        int num= mylist.size();


        // lll comes from the layout; ll is built in code to hold the entry buttons and is attached
        // to lll only after all of them are added.
        LinearLayout lll=findViewById(R.id.his);


        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(4);
        ll.setBackgroundColor(Color.WHITE);
        // Width wraps the buttons and height fills the parent; FILL_PARENT is the older name for
        // MATCH_PARENT.
        ll.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));

        for (int y =0;y<num; y++) {
            final String mitem = mylist.get(y);

            // Each entry must hold three #-separated fields; "A#p#u" gives values[0]="A" for the
            // label, values[1]="p" for the package and values[2]="u" for the icon URL.
            String[] values=   mitem.split("#");


            final String name =  values[0];


            final Button button = new Button(this);
            button.setText(name);
            button.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            // The whole entry is kept as the tag so the click listener can recover the package
            // from the clicked view itself.
            button.setTag(mitem);
            button.setTextSize(20);
            // One task per button; if the download or the decoding fails, the button keeps its
            // default background.
            new DownloadImageTask(button).execute(values[2]);


            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same split as above, read from the clicked view's tag, so values[1] is the
                    // package of that button's own entry.
                    String[] values=   v.getTag().toString().split("#");
                    String pkg= values[1];

                    goapp(pkg);

                }
            });
            ll.addView(button);

        }

        lll.addView(ll);





    }





    /**
     * Launches pkg through the launch intent PackageManager reports for it; with none, as for a
     * package that is not installed, it opens the store details page instead. An exception from
     * either start is logged and swallowed, so a failed launch leaves the user on this screen.
     */
    public void goapp(String pkg) {

                PackageManager manager = getPackageManager();

                Intent i = manager.getLaunchIntentForPackage(pkg);
                if (i == null) {
                      // The market scheme needs a store app to handle it; without one only a log
                      // line is written.
                      try {
                          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                      } catch (Exception e) {
                          Log.e("In Exception", "Comes here");
                      }
                    // Returning here keeps the null launch intent from reaching startActivity
                    // below.
                    return;
                }
                try {
                    startActivity(i);
                } catch (Exception e) {
                    Log.e("In Exception", "Comes here");
                }

    }

    /**
     * Starts MainActivity from the application context with a plain intent on each call.
     */
    public void gohome() {
        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);
    }

    /**
     * Only forwards to gohome.
     */
    public void displayInterstitial() {
        gohome();
    }



    // Loads an image from a URL and sets it as the button background
    public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Written on the background thread and only returned from doInBackground; onPostExecute
         * receives the bitmap as its argument.
         */
        private Bitmap image;
        /**
         * Shadows the activity's bt field; it is the entry button whose background this task sets.
         */
        private Button bt;

        public DownloadImageTask(Button bt) {
            this.bt = bt;
        }

        /**
         * Runs off the UI thread; try-with-resources closes the stream, and any exception or an
         * undecodable stream yields null.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];

            try (InputStream in = new URL(urldisplay).openStream()) {
                image = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                image = null;
            }
            return image;
        }

        /**
         * Runs on the UI thread, where views may be touched; a null result leaves the button
         * unchanged.
         */
        protected void onPostExecute(Bitmap result) {

            if (result != null) {
                BitmapDrawable icon = new BitmapDrawable(getResources(), result);
                bt.setBackground(icon);
            }
        }
    }




}
