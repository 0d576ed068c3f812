/*
 * Walks the user through a three-page Wi-Fi setup and opens local device pages in a browser.
 * mystep records the page shown; each bx tap runs the current step's check on the SSID from
 * getWifiName and the third octet of the address from getIpAddr, and on success swaps the visible
 * page and advances mystep. Passing step 1 also opens the DHCP server's address, and at step 3 bx
 * leaves for MainActivity. Other buttons open Wi-Fi settings, fixed addresses or an address
 * completed from two text fields, while onResume refreshes the hint with the step-1 check.
 */
package renletra.moible2tv;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Myconfig extends AppCompatActivity {
    /**
     * Last SSID read by getWifiName, null when Wi-Fi is off or not connected; rewritten in
     * onResume and on each bx tap at steps 1 and 2.
     */
    String mywifi;

    /**
     * page1 starts visible and the other two gone; bx swaps page1 for page2 at step 1, then page2
     * for page3 at step 2.
     */
    LinearLayout page1,page2,page3;
    Button bx,gogo,step1,step2,step3,step4,bt;
    private MediaPlayer mpButtonClick;
    /**
     * When true, bx at step 3 and b1 start MainActivity directly; when false they call
     * displayInterstitial, which here also ends in starting MainActivity.
     */
    Boolean noads=false;
    EditText ed1,ed2;
    TextView sub1;
    /**
     * Current wizard step, 1 to 3; only the bx listener changes it, and only upward.
     */
    int mystep=1;
    WifiManager wifiMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myconfig);
        // Restarts the wizard at step 1 whenever the activity is created, matching the page
        // visibility set just below.
        mystep=1;

        sub1=findViewById(R.id.sub1txt);
        wifiMgr = (WifiManager)this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        page1=findViewById(R.id.page1);
        page2=findViewById(R.id.page2);
        page3=findViewById(R.id.page3);
        page2.setVisibility(View.GONE);
        page3.setVisibility(View.GONE);

        bx=findViewById(R.id.bx);
        bx.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View view) {
                                      mpButtonClick = MediaPlayer.create(getApplicationContext(), R.raw.click);
                                      mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                                      mpButtonClick.start();
                                      // The blocks run in the order 3, 2, 1 so one tap advances at
                                      // most one step: when the step-1 block sets mystep to 2, the
                                      // step-2 block has already been passed over in this tap.
                                      // Reversing the order would let a single tap pass step 1 and
                                      // then run step 2's check at once.
                                      if( mystep==3) {
                                          if (noads) {
                                              Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                              startActivity(intent);
                                          } else {
                                              displayInterstitial();
                                          }
                                      }

                                      if(mystep ==2) {
                                          mywifi=getWifiName(getApplicationContext());
                                          String myip=getIpAddr();
                                          // getIpAddr always yields four dot-separated numbers, so
                                          // values[2] is the third octet; a parse failure would
                                          // leave it at 0.
                                          String[] values=   myip.split("\\.");
                                              int thirdOctet = 0;
                                              try {
                                                  thirdOctet= Integer.parseInt(values[2]);
                                              } catch (NumberFormatException e) {
                                                  System.out.println("Could not parse " + e);
                                              }

                                          // Step 2 passes only with a named network and a third
                                          // octet below 5, that is 0 to 4; a third octet of
                                          // exactly 5 fails both this check and the step-1 check.
                                          // On failure the page2check text is toasted and mystep
                                          // stays 2.
                                          if(isEmptyString(mywifi) || thirdOctet>=5) {
                                              Toast.makeText(getApplicationContext(),getString(R.string.page2check), Toast.LENGTH_SHORT).show();
                                        } else {
                                              page2.setVisibility(View.GONE);
                                              page3.setVisibility(View.VISIBLE);
                                              mystep=3;
                                          }
                                      }

                                      if(mystep ==1) {

                                          mywifi=getWifiName(getApplicationContext());
                                          String myip=getIpAddr();
                                          String[] values=   myip.split("\\.");
                                          // mys joins the first three octets with colons, so
                                          // a.b.c.d becomes a:b:c, for the toast shown on success.
                                          String mys= values[0] +":" + values[1] + ":" + values[2];

                                          int thirdOctet = 0;
                                          try {
                                              thirdOctet= Integer.parseInt(values[2]);
                                          } catch (NumberFormatException e) {
                                              System.out.println("Could not parse " + e);
                                          }

                                          if(isEmptyString(mywifi) || thirdOctet<=5) {

                                              Toast.makeText(getApplicationContext(),R.string.page1check, Toast.LENGTH_SHORT ).show();
                                          } else {
                                              page1.setVisibility(View.GONE);
                                              page2.setVisibility(View.VISIBLE);
                                              mystep=2;
                                              // The browser is pointed at the DHCP server address
                                              // from getGateway; openWebPage does nothing if no
                                              // app handles the http URL, though the toast still
                                              // shows.
                                              String gateway= getGateway();

                                              String url = "http://" +gateway;

                                              openWebPage(url);
                                              Toast.makeText(getApplicationContext(), mywifi + ":::" + mys + "&Gateway=" + gateway, Toast.LENGTH_SHORT).show();
                                          }
                                      }

                                  }
                              }
        );

        // b1 leaves the wizard for MainActivity at any step, without the checks bx applies.
        bt=findViewById(R.id.b1);
        bt.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View view) {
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



        step1 =findViewById(R.id.step1);
        step1.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          mpButtonClick = MediaPlayer.create(getApplicationContext(), R.raw.click);
                                          mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                                          mpButtonClick.start();
                                          // Opens the system Wi-Fi settings; coming back here runs
                                          // onResume, which refreshes the hint for the new
                                          // connection.
                                          Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                          startActivity(intent);
                                      }
                                  }
        );
        // step2, step3 and step4 each open one fixed local address through openWebPage, whatever
        // the value of mystep.
        step2 =findViewById(R.id.step2);
        step2.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {
                                         mpButtonClick = MediaPlayer.create(getApplicationContext(), R.raw.click);
                                         mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                                         mpButtonClick.start();
                                         String url = "http://192.168.49.1/cgi-bin/scan.cgi";
                                         openWebPage(url);
                                     }
                                 }
        );
        step3 =findViewById(R.id.step3);
        step3.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {
                                         mpButtonClick = MediaPlayer.create(getApplicationContext(), R.raw.click);
                                         mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                                         mpButtonClick.start();
                                         String url = "http://192.168.203.1/websetting.html?random=777";
                                         openWebPage(url);
                                     }
                                 }
        );
        step4 =findViewById(R.id.step4);
        step4.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {
                                         mpButtonClick = MediaPlayer.create(getApplicationContext(), R.raw.click);
                                         mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                                         mpButtonClick.start();
                                         String url = "http://192.168.1.53/websetting.html?random=777";
                                         openWebPage(url);
                                     }
                                 }
        );

        ed1 = findViewById(R.id.ip1);
        ed2 = findViewById(R.id.ip2);

        gogo =findViewById(R.id.gogo);
        gogo.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          mpButtonClick = MediaPlayer.create(getApplicationContext(), R.raw.click);
                                          mpButtonClick.setOnCompletionListener(MediaPlayer::release);
                                          mpButtonClick.start();
                                          String ip1=ed1.getText().toString();
                                          String ip2=ed2.getText().toString();
                                          // Completes a fixed two-octet prefix with the texts of
                                          // ed1 and ed2 as typed, so "3" and "7" give the prefix
                                          // followed by 3.7.
                                          String url="http://" + "192.168." +ip1+"."+ip2;
                                          openWebPage(url);
                                      }
                                  }
        );

    }


    /**
     * Returns DhcpInfo.serverAddress, the address of the DHCP server that leased the current
     * address, as dotted text. The int holds the first octet in its lowest byte, so the shifts
     * read bytes from low to high: an int whose bytes from low to high are 10, 20, 30, 40 gives
     * 10.20.30.40.
     */
    public  String getGateway() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wm.getDhcpInfo();
        int ipAddress = dhcpInfo.serverAddress;

        String ip = String.format("%d.%d.%d.%d",
                (ipAddress & 0xff),
                (ipAddress >> 8 & 0xff),
                (ipAddress >> 16 & 0xff),
                (ipAddress >> 24 & 0xff));
        return ip;
    }

    /**
     * Formats the current Wi-Fi IPv4 address from WifiInfo.getIpAddress in the same byte order as
     * getGateway; an int of 0 gives 0.0.0.0.
     */
    public  String getIpAddr() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wm.getConnectionInfo();
        int ipAddress = wInfo.getIpAddress();

        // The shifts on a negative int carry sign bits in, but the & 0xff after each one keeps
        // only the wanted byte, so each part stays in 0 to 255.
        String ip = String.format("%d.%d.%d.%d",
                (ipAddress & 0xff),
                (ipAddress >> 8 & 0xff),
                (ipAddress >> 16 & 0xff),
                (ipAddress >> 24 & 0xff));
        return ip;
    }



    /**
     * Starts the VIEW intent only when some activity resolves it, so an unhandled URL is ignored
     * without a message instead of throwing ActivityNotFoundException.
     */
    public void openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Starts MainActivity from the application context with a plain intent; displayInterstitial
     * relies on it.
     */
    public void gohome() {
        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);
    }

    /**
     * Returning true lets the inflated menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Only delegates to gohome, so both noads branches end in MainActivity.
     */
    public void displayInterstitial() {
        gohome();
    }

    /**
     * Returns the SSID only when Wi-Fi is enabled and the supplicant state maps to CONNECTED or
     * OBTAINING_IPADDR; in every other case it returns null, which isEmptyString counts as empty.
     */
    public String getWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService (WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) { // Wi-Fi adapter is ON

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (wifiInfo != null) {
                NetworkInfo.DetailedState connState = WifiInfo.getDetailedStateOf( wifiInfo.getSupplicantState() );
                if (connState == NetworkInfo.DetailedState.CONNECTED || connState == NetworkInfo.DetailedState.OBTAINING_IPADDR)
                    return wifiInfo.getSSID();
            }
        }
        else {
            return null; // Wi-Fi adapter is OFF
        }
        return null;
    }
    /**
     * Counts null, whitespace-only text and the literal text "null" after trimming as empty: "
     * null " is empty, "a" is not.
     */
    public static boolean isEmptyString(String text) {
        return (text == null ||
                text.trim().equals("null")||text.trim().length()<=0);
    }

    /**
     * Runs after onCreate and on each return, for example from Wi-Fi settings, and re-applies the
     * step-1 rule to choose the sub1 hint; it changes neither mystep nor the visible page.
     */
    @Override
    public void onResume() {
        super.onResume();

        mywifi=getWifiName(getApplicationContext());
        String myip=getIpAddr();
        String[] values=   myip.split("\\.");

        int thirdOctet = 0;
        try {
            thirdOctet= Integer.parseInt(values[2]);
        } catch (NumberFormatException e) {
            System.out.println("Could not parse " + e);
        }

        if(isEmptyString(mywifi) || thirdOctet<=5) {
            sub1.setText( getString(R.string.page1check));
        } else {
            sub1.setText( getString(R.string.sub1txt));
        }

    }

}
