/*
 * Runs a single screen that helps the user send the phone's screen to a TV. It plays an intro clip
 * from the app's raw resources, toggles two horizontal rows of app shortcuts, opens several system
 * settings screens and tries a chain of screen-mirroring intents. onCreate wires the buttons and
 * builds both shortcut rows from "label#package#icon url" strings. It also starts a banner load
 * and an interstitial load and schedules hideVideoLater. Each shortcut button keeps its whole
 * entry as its tag, which its click handler splits to pass the package to goapp, while
 * DownloadImageTask fetches the button's icon in the background. Boolean flags such as
 * Isvideoshow, Ismashow and Isetshow carry view state between the click handlers, the delayed
 * tasks and onResume.
 */
package renletra.moible2tv;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

    /**
     * Holds the views looked up in onCreate and the flags that the click handlers, the AsyncTask
     * post-execute steps and onResume read and write, all on the main thread.
     */
    public class MainActivity extends AppCompatActivity {

    private AdView adView;
    Button videobt,devbox,mabt,etbt,bt1,bt2,eapp1,eapp2,eapp3,eapp4,eapp5,eapp6,bt3,bt4;
    VideoView myvideoview;
    TextView myhint;
    ImageButton bt;
    HorizontalScrollView mashow,etshow;
    /**
     * Ismashow and Isetshow record which shortcut row is open, and the handlers that open one row
     * clear the other's flag, so at most one is true. Isvideoshow starts true because onCreate
     * starts the clip. castnow is set by the cast button and cleared in onResume.
     */
    Boolean Ismashow = false,Isetshow = false,castnow = false,Isvideoshow = true;
    String mywifi;
    WifiManager wifiMgr;
    String videoName;
    private InterstitialAd mInterstitialAd;
    private FrameLayout adContainerView;
    /**
     * onRequestPermissionsResult compares against this code to recognise the answer to the storage
     * permission request made with the permissions array.
     */
    private static final int REQUEST_CODE = 17;
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Each click reassigns this field, so it only points at the most recent click-sound player.
     * Earlier players are released by their own completion listeners, not through this field.
     */
    private MediaPlayer mpButtonClick;
    Boolean noads = false;
    /**
     * Used for both shortcut lists. onCreate first fills it with the video apps, then replaces it
     * with the mirroring apps, so once onCreate ends it holds the shuffled mirroring list.
     */
    List<String> mylist;
    /**
     * Set to true when b1 or b2 opens a config screen, and set back to false in onResume when the
     * user returns.
     */
    Boolean adsshow = false;
    Go go;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Taken from the application context rather than the activity, and kept in a field so
        // onResume can check Wi-Fi again with the same manager.
        wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);



        // Scheduled before the clip starts. After 25 seconds it clears Isvideoshow and hides the
        // clip whether or not the user has toggled it in the meantime.
        hideVideoLater();
        // The completion listener ignores the status, and the banner and interstitial loads below
        // are issued right away without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });



        // Loads the banner declared in the layout through a local reference. The adView field is a
        // separate reference that only loadBanner uses.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        loadInterstitialAd();

        // Switches Wi-Fi on if it is off. Its boolean result is ignored and any exception is
        // swallowed, so the screen still opens. onResume repeats the same check.
        if(wifiMgr.isWifiEnabled() == false)
        {

            try {
                wifiMgr.setWifiEnabled(true);
            }
            catch(Exception e)
            {

            }

        }

        videoName = "android.resource://" + getPackageName() + "/raw/ntboxshow";
        myvideoview = findViewById(R.id.myvideo);
        myvideoview.setVideoURI(Uri.parse(videoName));
        myvideoview.start();
        myhint = findViewById(R.id.myhint);


        // Plays the click sound, then opens the developer options screen.
        devbox = findViewById(R.id.devbox);
        devbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // A new MediaPlayer is created on every click and released when its sound ends.
                // MediaPlayer.create returns null when creation fails, and
                // the calls on it would then throw.
                mpButtonClick = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                mpButtonClick.start();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                startActivity(intent);


            }
        });

        videobt = findViewById(R.id.videobt);
        videobt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                mpButtonClick = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                mpButtonClick.start();
                // Isvideoshow tracks the toggle state and is also read by onResume and cleared by
                // hideVideoLater, so all three must stay in step.
                if(Isvideoshow)
                {
                    myvideoview.setVisibility(View.GONE);
                    myvideoview.stopPlayback();
                    Isvideoshow = false;
                    // While the clip is off, the hint takes its place.
                    myhint.setVisibility(View.VISIBLE);
                }
                else
                {
                    myhint.setVisibility(View.GONE);
                    myvideoview.setVisibility(View.VISIBLE);
                    myvideoview.start();
                    Isvideoshow = true;
                }
            }
        });




        etshow = findViewById(R.id.etshow);
        etbt = findViewById(R.id.etbt);
        // Hides the video and the hint without touching Isvideoshow, so onResume can still bring
        // the clip back if the 25-second timer has not yet cleared the flag. Opening etshow closes
        // mashow and clears Ismashow to keep only one row visible.
        etbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                myvideoview.setVisibility(View.GONE);
                mpButtonClick = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                mpButtonClick.start();
                myhint.setVisibility(View.GONE);

                    if(Isetshow)
                    {
                        etshow.setVisibility(View.GONE);
                        Isetshow = false;
                    }
                    else
                    {
                        etshow.setVisibility(View.VISIBLE);
                        mashow.setVisibility(View.GONE);
                        Ismashow = false;
                        Isetshow = true;
                    }



            }
        });

        // The mabt handler mirrors the etbt handler with the roles swapped. mashow is looked up
        // only here, after the etbt listener is attached. That is fine because the etbt listener
        // reads mashow only when clicked, by which time onCreate has assigned it.
        mashow = findViewById(R.id.mashow);
        mabt = findViewById(R.id.mabt);
        mabt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                myvideoview.setVisibility(View.GONE);
                myhint.setVisibility(View.GONE);
                mpButtonClick = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                mpButtonClick.start();
    if(Ismashow)
    {
        mashow.setVisibility(View.GONE);
        Ismashow = false;
    }
    else
    {
        etshow.setVisibility(View.GONE);
        Isetshow = false;
        mashow.setVisibility(View.VISIBLE);
        Ismashow = true;
    }

            }
        });


        // The cast button is an image button, unlike the text buttons above.
        bt = findViewById(R.id.castnow);

        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mpButtonClick = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                mpButtonClick.start();
                castnow = true;

                // Try vendor-specific screen mirroring screens first, then the stock settings
                try {
                    Intent mirrorIntent = new Intent();
                    mirrorIntent.setAction(Intent.ACTION_MAIN);
                    // Names the component by explicit package and class. startActivity throws when
                    // no such activity is installed, and the catch then moves to the next attempt.
                    // Each later attempt likewise runs only when the one before it throws.
                    mirrorIntent.setClassName("com.sonymobile.tvout.wifidisplay", "com.sonymobile.tvout.wifidisplay.WfdStarterActivity");
                    startActivity(mirrorIntent);
                } catch (Exception e) {
                    try {
                        Intent mirrorIntent = new Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG");
                        startActivity(mirrorIntent);
                    } catch (Exception ex) {
                        try {
                            Intent mirrorIntent = new Intent("com.htc.wifidisplay.CONFIGURE_MODE_NORMAL");
                            startActivity(mirrorIntent);
                        } catch (Exception e2) {
                            try {
                                Intent mirrorIntent = new Intent("com.android.settings.wfd");
                                startActivity(mirrorIntent);
                            } catch (Exception e3) {
                                try {
                                    Intent mirrorIntent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
                                    startActivity(mirrorIntent);
                                } catch (Exception e4) {

                                    try {
                                        Intent mirrorIntent = new Intent("android.settings.CAST_SETTINGS");
                                        startActivity(mirrorIntent);
                                    } catch (Exception e5) {
                                        // Reached only when all six startActivity attempts have
                                        // thrown.
                                        Toast.makeText(getApplicationContext(), R.string.nocompat, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });




        bt1 = findViewById(R.id.b1);
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onResume resets this flag when the user comes back from the config screen.
                adsshow = true;

                mpButtonClick = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                mpButtonClick.start();
                Intent intent = new Intent(getApplicationContext(),Myconfig2.class);
                startActivity(intent);
                // startActivity returns at once, so the video is hidden behind the new screen and
                // stays hidden when the user returns unless Isvideoshow is still true in onResume.
                myvideoview.setVisibility(View.GONE);
            }
        });

        bt2 = findViewById(R.id.b2);
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adsshow = true;

                mpButtonClick = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                mpButtonClick.start();
                Intent intent = new Intent(getApplicationContext(),Myconfig.class);
                startActivity(intent);
                myvideoview.setVisibility(View.GONE);
            }
        });

        bt3 = findViewById(R.id.b3);
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myvideoview.setVisibility(View.GONE);
                mpButtonClick = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                mpButtonClick.start();
                // The address comes from the buyurl string resource, and whichever app handles
                // ACTION_VIEW for it opens it.
                String mw = getString(R.string.buyurl);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mw));
                startActivity(intent);


            }
        });

        bt4 = findViewById(R.id.b4);
        bt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                myvideoview.setVisibility(View.GONE);
                mpButtonClick = MediaPlayer.create(getApplicationContext(),R.raw.click);
                mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                mpButtonClick.start();

                // Opens the language settings. A failure to start the screen is ignored, so the
                // click only plays the sound.
                try
                {
                    Intent intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
                    startActivity(intent);
                }
                catch(Exception e)
                {

                }


            }
        });



        // Entries are "label#package#icon url"
        String[] videoApps = {"Youtube#com.google.android.youtube#https://lh3.googleusercontent.com/Ned_Tu_ge6GgJZ_lIO_5mieIEmjDpq9kfgD05wapmvzcInvT4qQMxhxq_hEazf8ZsqA=w80","Tea TV#tea.tv.app#https://lh3.googleusercontent.com/tQbo33EdUgnA0nY7XTayF5mfRYwtYTYOP1YIX-cmHYU9ug1miaw9B1r7etI8-ZrrUaEb=w80","Netflix#com.netflix.mediaclient#https://lh3.googleusercontent.com/jcbqFma-5e91cY9MlEasA-fvCRJK493MxphrqbBd8oS74FtYg00IXeOAn0ahsLprxIA=w80", "Vimeo#com.vimeo.android.videoapp#https://lh3.googleusercontent.com/hIckHVP84kogkZ7yGwlMZD8xPnJBDkS_EntshszgtI4kJK0_uCCpbqcuX0GLnJUvN3k=w80", "iflix#iflix.play#https://lh3.googleusercontent.com/eA-tBkSEB_YinDrnVvt7xIK_9zkPl0xCgw2jAi-AvgwjtKEdmOfJ7sSz3izHwaMBzA=w80", "Dailymotion#com.dailymotion.dailymotion#https://lh3.googleusercontent.com/lHKK6GRs9gR825puaCxYWagzugkIbnfrmWGnGHILEsGvdQZlauXsmyI2QMisD1cFSA=w80","One HD#com.oneboxhd.freetvone.oneboxtv.hdtvbox#https://lh3.googleusercontent.com/Au6dccnNel99yEmtbLYVhv0RhYLfaYCbLecNM2u-3rw7ghSzNbSpDf0VNxVO9Nnkjuc=w80", "Tubi TV#com.tubitv#https://lh3.googleusercontent.com/hXLMfR4VRTfq5PrNGz69zrAAVPhuuUEH02IE2sBVAgJG57eYOtoF7G-pwSpeioERlA=w80","Cinema Box#net.hrins.sharebox#https://lh3.googleusercontent.com/XyM0_nZLFk6uRSUXsZKQHjQ6ZgDczmVBJXuLvCaD7n986yuAi5-hSSfKudVue69TZzQ=w80","HD Movie Online#com.movieshottest.hdmoviefreeonline#https://lh3.googleusercontent.com/Ni-mghL6Y63n8DLcjJYea8l4g2fxZsr5XZJG9e0wnbiR85b9j7t_TRzoq6wGMUu3y_-t=w80","Gang Cartoon#com.moviestorerose.activity#https://lh3.googleusercontent.com/vGudW-6B-RvB79mw3Q0mr7yXchToy1dz4QZ-j_AUif25mKC7PYmOqe6dcV3UHSv6RA=w80","LINE TV#com.linecorp.linetv#https://lh3.googleusercontent.com/osZTKcMXtv_Ad5lb6Bge2W2JX-zc2ODi49EjlC_1kfJF3QaU_Sv_lhywdJRAsRaEBAw=w80","sport TV Live#sport.live.tv#https://lh3.googleusercontent.com/sL2SY1SWQOMPzDiRScMEVJ3edBdWLPOANpRf7W1atNfw9bKaN_HDQ4mNzikBhT3zsQ=w80","Sport.pl LIVE#pl.sport.live#https://lh3.googleusercontent.com/WNF8xfvV2t4aiG-cWxtquBsnbyeNYaJyIEdgn9uMD7RiWm8l9jrhQ2KvC-sPsrt5IA=w80","YouKu#com.youku.phone#https://lh3.googleusercontent.com/Kana8x5LfqZkrXbo4ZmZ23oTFcVSXoPKww1QiqtBepD8g_XaLeM5OTACYXRDIILdO60=w80"
        };
        mylist = new ArrayList(Arrays.asList(videoApps));
        // Shuffling gives the row a new order each time onCreate runs, for example on each launch
        // or each recreation of the activity.
        Collections.shuffle(mylist);



        int num = mylist.size();

        // his is the container from the layout. A new white horizontal row is created and filled
        // with one button per entry, then added to the container once the loop ends.
        LinearLayout llay = findViewById(R.id.his);
        LinearLayout mlay = new LinearLayout(this);
        mlay.setOrientation(LinearLayout.HORIZONTAL);
        mlay.setGravity(4);
        mlay.setBackgroundColor(Color.WHITE);
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(
                DrawerLayout.LayoutParams.WRAP_CONTENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
        mlay.setLayoutParams(params);
        for (int i = 0; i < num; i++) {
            String myword = mylist.get(i);
            // Splitting "Label#pkg#url" gives sp[0] = "Label", sp[1] = "pkg" and sp[2] = "url". An
            // entry with fewer than three parts would throw at sp[2], and a URL containing '#'
            // would be cut at that character.
            String[] sp = myword.split("#");
            String textContent = sp[0];
            Button button = new Button(this);
            // setTextAlignment exists only from API 17, so older devices skip this call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                button.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            }
            button.setText(textContent);
            // The tag holds the whole entry so the listener can recover the package from the
            // clicked view at click time.
            button.setTag(myword);
            button.setTextSize(20);
            // The icon loads off the main thread. On success it replaces the button background,
            // and on failure the button keeps its default look. The name from sp[0] stays on the
            // button as its label either way.
            new DownloadImageTask(button).execute(sp[2]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String[] spec = v.getTag().toString().split("#");

                    String myapack = spec[1];

// goapp starts the app if it is installed, otherwise opens its store page, and plays the click
// sound afterwards.
goapp(myapack);

                }
            });


            mlay.addView(button);
        }
        llay.addView(mlay);


        String[] mirrorApps = {"Mirroring360#com.splashtop.m360.tx#https://lh3.googleusercontent.com/zEeOl-X7TgML7dNJ-Y3J3R9SfCTUsxqTDeLOmUxdjOk0cOAwbA2KDovmyFR56JXPiQ=w200", "AllConnect#com.tuxera.streambels#https://lh3.googleusercontent.com/nuTT0rzVjvubPiG1kyBnT_pSRDCnsh6Qegks9LePWLffz6paaddVNTEsdIFvsONFHA=w200","Tubio#com.aesoftware.tubio#https://lh3.googleusercontent.com/Yl6MUzNhzOKAD7wm8lNIkPmicc4wY5jqz8rypatkKftKKf6aSIDkrxHWH2pL_VqwDw=w200","AirServer#com.appdynamic.airserverconnect#https://lh3.googleusercontent.com/1IEiE5AkaOA3IqB0bz9ev7-YztbBLt7OrCTnxOCh6uMbjfsXbG9vBgI44cjj_nJFBAM=w200","QuickCast#com.wukongtv.wkcast.intl#https://lh3.googleusercontent.com/vpWZZ0AOWE2vv5AUdwHcvUCU1Bp58XYovuokmsAIFgYovP2iyCS-dVhJ_aa_MauRaQ=w200","Google Home#com.google.android.apps.chromecast.app#https://lh3.googleusercontent.com/EIX5pscg5l1Quvsz17LKk6W5oCSIxOfukBAUmbGR4Uvs1uKDYvbNr0XYE7hqpI3KHQ=w200"
        };
        // Reuses mylist for the mirroring apps. It is built and shuffled the same way as the video
        // row, then placed into myhist2.
        mylist = new ArrayList(Arrays.asList(mirrorApps));
        Collections.shuffle(mylist);



        int num2 = mylist.size();

        LinearLayout llay2 = findViewById(R.id.myhist2);
        LinearLayout mlay2 = new LinearLayout(this);
        mlay2.setOrientation(LinearLayout.HORIZONTAL);
        mlay2.setGravity(4);
        mlay2.setBackgroundColor(Color.WHITE);
        DrawerLayout.LayoutParams params2 = new DrawerLayout.LayoutParams(
                DrawerLayout.LayoutParams.WRAP_CONTENT, DrawerLayout.LayoutParams.WRAP_CONTENT);
        mlay2.setLayoutParams(params2);
        for (int j = 0; j < num2; j++) {
            String myword2 = mylist.get(j);
            String[] sp2 = myword2.split("#");
            String textContent2 = sp2[0];
            Button button2 = new Button(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                button2.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            }
            button2.setText(textContent2);
            button2.setTag(myword2);
            button2.setTextSize(20);
            // Each button gets its own download task for its icon, so the icons arrive
            // independently and in no fixed order.
            new DownloadImageTask(button2).execute(sp2[2]);
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String[] spec2 = v.getTag().toString().split("#");

                    String myapack2 = spec2[1];

goapp(myapack2);

                }
            });


            mlay2.addView(button2);
        }
        llay2.addView(mlay2);






    }

            /**
             * Sets the adaptive size from getAdSize on the view before loadAd, since a banner's
             * size has to be set before it loads.
             */
            private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
       adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Converts pixel width to density-independent width. For example, 1080 px at density 2.75
     * gives (int) 392.7 = 392, the unit the adaptive banner call expects.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size for the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



    /**
     * Requests an interstitial with the unit id from the admob_interstitial string. On success the
     * callback stores it in mInterstitialAd, which showInterstitial checks. onCreate calls this
     * once, and none of the callbacks request a new ad, so after one dismissal or failed show the
     * field stays null until loadInterstitialAd runs again.
     */
    public void loadInterstitialAd() {

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load an ad.
        InterstitialAd.load(
                this, getString(R.string.admob_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                        // Locale.ENGLISH keeps the code in ASCII digits whatever the device
                        // locale, giving text such as "domain: X, code: 3, message: Y".
                        String error =
                                String.format(
                                        Locale.ENGLISH,
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(),
                                        loadAdError.getCode(),
                                        loadAdError.getMessage());
                    }
                });
    }

    /**
     * Runs from showInterstitialLater's post-execute step on the main thread. It does nothing
     * while no ad has loaded or after a callback has nulled the field.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }


    /**
     * Treats null, blank text and the word null (after trimming) as empty. For example, "  null "
     * and "   " both return true, while "nulls" returns false.
     */
    public static boolean isEmptyString(String text) {
        return (text == null
                || text.trim().equals("null")
                || text.trim().length() <= 0);
    }


    /**
     * Returns the SSID only while Wi-Fi is enabled and the supplicant state maps to CONNECTED or
     * OBTAINING_IPADDR, and returns null otherwise. The platform usually wraps the SSID in double
     * quotes.
     */
    public String getWifiName(Context context) {
        WifiManager myWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (myWifiManager.isWifiEnabled()) {
            WifiInfo myWifiInfo = myWifiManager.getConnectionInfo();
            if (myWifiInfo != null) {
                NetworkInfo.DetailedState myState = WifiInfo.getDetailedStateOf(myWifiInfo.getSupplicantState());
                if (myState == NetworkInfo.DetailedState.CONNECTED || myState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                    return myWifiInfo.getSSID();
                }
            }
        }
        return null;
    }

    public void goapp(String pkg) {
        PackageManager manager = getPackageManager();
        Intent i = manager.getLaunchIntentForPackage(pkg);
        if (i == null) {
            // Not installed: open its store page
            Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            try {
                startActivity(storeIntent);
            } catch (Exception e) {
                Log.e("In Exception", "Comes here");
            }

        } else {

            try {
                startActivity(i);
            } catch (Exception e) {
                Log.e("In Exception", "Comes here");
            }
        }

        mpButtonClick = MediaPlayer.create(getApplicationContext(),R.raw.click);
        mpButtonClick.setOnCompletionListener(MediaPlayer::release);
        mpButtonClick.start();
            }


    /**
     * A shorter mirroring chain than the cast button's: it tries three actions, and the last one
     * is not wrapped in a try, so if all three fail the exception reaches the caller.
     */
    public void go() {
        /* Screen Mirroring */
        try {
            Log.d("DEBUG", "open WiFi display settings in HTC");
            Intent mirrorIntent = new Intent("com.htc.wifidisplay.CONFIGURE_MODE_NORMAL");
            startActivity(mirrorIntent);
        } catch (Exception e) {
            try {
                Log.d("DEBUG", "open WiFi display settings in Samsung");
                Intent mirrorIntent = new Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG");
                startActivity(mirrorIntent);
            } catch (Exception ex) {
                Log.d("DEBUG", "open WiFi display settings in stock Android");
                Intent mirrorIntent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
                startActivity(mirrorIntent);
            }
        }
    }


            public void checknow()
    {
        if(Boolean.valueOf(true)){

            bt3.setVisibility(View.VISIBLE);
            Log.d("TEST", ">>>>> CHECK PASS 2=OK");
        }else{
            ActivityCompat.requestPermissions(this,permissions,REQUEST_CODE);
        }
    }




    /**
     * Acts only on the REQUEST_CODE request and looks only at the first result. bt3 becomes
     * visible when that permission was granted; otherwise a toast tells the user they must allow
     * it before using the app.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_CODE){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                bt3.setVisibility(View.VISIBLE);
            }else{
                Toast.makeText(getApplicationContext(),"คุณต้องอนุญาติก่อนใช้งานแอปนี้ค่ะ",Toast.LENGTH_SHORT).show();
            }

        }

    }


    /**
     * Opens a settings component addressed by explicit package and class name in a new task.
     * startActivity throws if no such component exists, and this method does not catch it.
     */
    public void openWifiSettings()
    {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName(
                "com.android.settings",
                "com.android.settings.WIFI_DISPLAY_SETTINGS");
        intent.setComponent(cn);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * Returns 0 or 1 with equal chance, using a new Random on each call.
     */
    public int getnum(){
        Random rand = new Random();
        int n = rand.nextInt(2);
        return n;
    }



    // Hides the intro video after 25 seconds
    public void hideVideoLater(){
        try {
           // The 25-second sleep runs on a pool thread so the main thread stays free.
           // onPostExecute then runs on the main thread, where changing the view is allowed.
           // THREAD_POOL_EXECUTOR lets this wait run alongside the other tasks instead of queuing
           // behind them on the default serial executor.
           new AsyncTask<String, String, String>() {
            private boolean exceptionFound;

                   protected void onPreExecute() {
                exceptionFound = false;
            }

                  protected String doInBackground(String... params) {


                try {
                    Thread.sleep(25000);
                } catch (Exception e) {
                    exceptionFound = true;
                    e.printStackTrace();
                }
                return null;
            }

                       protected void onPostExecute(String result) {


                // The flag is cleared along with hiding the view, so later onResume calls no
                // longer bring the clip back.
                Isvideoshow = false;
                 myvideoview.setVisibility(View.GONE);

            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    } catch (Exception e) {
        e.printStackTrace();
    }

}

   // Shows the interstitial after 3 seconds
   public void showInterstitialLater(){
       try {
    // onResume starts one of these each time, so every return to this screen schedules a show
    // attempt three seconds later. If no ad is loaded by then, showInterstitial does nothing.
    new AsyncTask<String, String, String>() {
    private boolean exceptionFound;


    protected void onPreExecute() {
    exceptionFound = false;
    }


    protected String doInBackground(String... params) {


    try {
    Thread.sleep(3000);
    } catch (Exception e) {
    exceptionFound = true;
    e.printStackTrace();
    }
    return null;
    }


    protected void onPostExecute(String result) {


        showInterstitial();


    }


    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      } catch (Exception e) {
      e.printStackTrace();
} }






    /**
     * An inner class so onPostExecute can reach the activity's getResources. Each instance serves
     * one button and is executed once.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        private Button bt;
        private Bitmap image;
        public DownloadImageTask(Button b) {
            bt = b;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];

            try (InputStream in = new URL(urldisplay).openStream()) {
                // Any failure, whether a bad URL, network error, or undecodable data, comes out as
                // null.
                image = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                image = null;
            }

            // Null here means the icon could not be loaded, and onPostExecute then leaves the
            // button as it was.
            return image;
        }

        protected void onPostExecute(Bitmap result) {
            if(result != null) {
                Resources res = getResources();
                // Wrapping the bitmap with the activity's resources gives the drawable the
                // screen's density.
                Drawable myimge = new BitmapDrawable(res, result);
                bt.setBackground(myimge);

            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this delayed show attempt also starts on
        // first launch, while the interstitial requested in onCreate may still be loading.
        showInterstitialLater();

        // Playback resumes only if the video is still flagged visible. hideVideoLater and the video
        // button clear the flag, so after 25 seconds the video stays hidden on later resumes.
        if(Isvideoshow) {
            // Makes the clip visible again in case a row button or a config screen launch hid it
            // while the flag stayed true.
            myvideoview.setVisibility(View.VISIBLE);
            myvideoview.start();
        }
        if(adsshow){
        adsshow = false;
        }

        // Runs the same Wi-Fi check as onCreate on every return. A failure is ignored.
        if(wifiMgr.isWifiEnabled() == false)
        {
            try {
                wifiMgr.setWifiEnabled(true);
            }catch(Exception e)
            {

            }
        }



        // castnow is cleared on every return, so it is true only between a cast click and the next
        // resume.
        castnow = false;


    }

    /**
     * Setting opens the main settings screen through the given context. FLAG_ACTIVITY_NEW_TASK
     * lets a context that is not an activity start it.
     */
    public  class Go{

        public void Setting(final Context context) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }









        }
