/*
 * Abstract base screen that joins a VPN home view with a stopwatch drawn on a digital display.
 * onCreate binds the views, ads, drawer and click handlers, and creates two static Handlers that
 * start the timer or ask the subclass to stop when a message with what equal to 1 arrives.
 * Stopwatch state (startTime, stopTime, lastLapTime, running, laps) is redrawn by timerTicker
 * every 80 ms, written to the database in onPause and read back in onResume, which restarts the
 * ticker if the saved state was running. While connected, statsUpdater polls every 10 seconds
 * through updateVpnState and updateTraffic. Subclasses supply the connection and server observers,
 * traffic, disconnect and the country list, and the casts to MainAct require the concrete subclass
 * to be MainAct.
 */
package app.dialog;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.anchorfree.vpnsdk.vpnservice.VPNState;
import com.facebook.ads.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.sellanor.fastvpn.freevpn.AppList_vpn.AppUsingVpnAct;
import com.sellanor.fastvpn.freevpn.R;
import com.sellanor.fastvpn.freevpn.Timer_vpn.zmlibrary.DigitalDisplay;
import com.sellanor.fastvpn.freevpn.View_vpn.ConnectButton_vpn;
import com.sellanor.fastvpn.freevpn.act.MainAct;
import com.sellanor.fastvpn.freevpn.splash_vpn.SplashAct;

import e.a.i.h5;
import e.a.l.l.n;
import app.ads.AdManager;
import app.ads.listeners.NativeAdLoadListener;
import stopwatch.storage.LapTime;
import stopwatch.storage.LapTimeAdapter;
import stopwatch.storage.StopwatchConfig;
import stopwatch.storage.TimerDbHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclasses must be MainAct, because the stop handler and the connect flow cast this instance to
 * MainAct and a ClassCastException follows otherwise.
 */
public abstract class StopwatchBaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Built in resetStopwatch with a minimum of two integer digits.
     */
    public NumberFormat numberFormat;
    /**
     * Saved to and restored from the database; onResume turns a restored true into false.
     */
    public boolean timeShowing;
    /**
     * Subtracted from the running time in updateStopwatchDisplay, so the display counts from the
     * last lap; zero after a reset.
     */
    public long lastLapTime;
    /**
     * Wall-clock milliseconds at which timing began, moved back by stopTime when a paused watch
     * restarts; 0 means the watch has not been started since the last reset.
     */
    public long startTime;
    /**
     * Elapsed milliseconds at the last pause, not a clock time; startTimer(true) uses it to
     * rebuild startTime.
     */
    public long stopTime;
    /**
     * Lap-relative text from the most recent tick, kept static so it outlives a single instance.
     */
    public static String currentTimeDisplay;
    /**
     * Written by formatElapsedTime and wrapped to 0-59, 0-59 and 0-23; formatTime also reads
     * hours.
     */
    public long minutes, seconds, hours;
    /**
     * Written by formatTime on each call, so they hold the parts of the last value formatted.
     */
    public long minutesPart, secondsPart, hoursPart, tenthsPart, millisPart;
    /**
     * Wall clock sampled at the start of each tick.
     */
    public long currentTime;
    /**
     * Total elapsed milliseconds while running, or currentTime itself when not running.
     */
    public long elapsedTime;
    public String formattedTime;
    /**
     * Label handed to the digital display on every reset.
     */
    public String placeholderTime;
    /**
     * Replaced by a fresh list on each reset, refilled from the database in onResume and written
     * back row by row in onPause.
     */
    public ArrayList<LapTime> laps;
    public LapTimeAdapter lapAdapter;
    public TextToSpeech textToSpeech;
    public DigitalDisplay digitalDisplay;
    public FrameLayout bannerAdContainer;
    public RelativeLayout mainLayout;
    public TextView downloadStats;
    public TextView uploadStats;

    /**
     * Reposts itself on uiHandler every 10000 ms, so after one post it keeps running until
     * stopStats removes it; startStats removes any pending run first so only one chain exists.
     */
    public final Runnable statsUpdater = new Runnable() {
        @Override
        public void run() {
            updateVpnState();
            updateTraffic();
            uiHandler.postDelayed(statsUpdater, 10000L);
        }
    };
    /**
     * Declared after statsUpdater, but statsUpdater reads it only inside run, which happens after
     * construction has finished.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Static copy of the minutes:seconds string that formatElapsedTime returns on each tick.
     */
    public static String currentTimeText;

    /**
     * True between startTimer and pauseStopwatch; formatElapsedTime subtracts startTime only while
     * it is set.
     */
    public boolean running;

    public static final String logTag = MainAct.class.getSimpleName();
    public String subtitle;
    public String connectionLabel;
    public String title;
    public String description;
    public Context context;
    public TextView countryName;
    public ImageView flagImage;
    public LinearLayout chooseCountry;
    public RelativeLayout detailLayout;

    /**
     * Static, so the views last bound in onCreate are the ones updateVpnState writes to.
     */
    public static TextView vpnLabel, secondaryStatusText, primaryStatusText;
    public ProgressBar loginProgress;
    public ImageView notificationFlag;
    public LinearLayout parentLayout;
    public TextView selectedServer;
    public TextView trafficLimit;
    public ProgressWheel connectingWheel;
    public Button proxyAppButton;

    /**
     * Bottom sheet shown by onBackPressed; its big banner slot receives the native ad.
     */
    public BottomSheetDialog exitDialog;
    public Button exitButton;
    public View exitDialogView;
    /**
     * Created on the thread that builds the activity, so timerTicker and every display update run
     * on that thread.
     */
    public final Handler timerHandler = new Handler();

    /**
     * Created in onCreate; any code holding it can start the stopwatch by sending a message with
     * what equal to 1.
     */
    public static Handler startHandler;
    /**
     * Replaced in onCreate by a handler that forwards a what-1 message to the MainAct stop
     * request.
     */
    public static Handler stopHandler = new Handler();
    /**
     * Text-to-speech options: the audio stream and an utterance id, filled in resetStopwatch and
     * onResume.
     */
    public HashMap<String, String> ttsParams = new HashMap<>();
    public static boolean stopwatchPaused = false;
    /**
     * At most one lock is held: startTimer releases any previous lock before acquiring, and
     * pauseStopwatch releases it and clears the field.
     */
    public static PowerManager.WakeLock wakeLock;

    public static String elapsedText;

    public static String lapText;
    public static NotificationManager notificationManager;
    /**
     * Set true the first time a CONNECTED state is seen and never reset in this class.
     */
    public static boolean wasConnected = false;
    /**
     * Filled once in the static block with the media-button action.
     */
    public static final IntentFilter mediaButtonFilter;

    /**
     * Default shared preferences, read by formatTime for the display options and by resetStopwatch
     * for the colour; must be set before resetStopwatch runs with a display present.
     */
    public SharedPreferences prefs;

    /**
     * Redraws the display, then reposts itself 80 ms later; startTimer posts it and stopTicker
     * removes it.
     */
    public Runnable timerTicker = new Runnable() {
        @Override
        public void run() {
            StopwatchBaseActivity.this.updateStopwatchDisplay();
            timerHandler.postDelayed(timerTicker, 80L);
        }
    };

    public LinearLayout connectInner;
    public RelativeLayout connectionButton;
    public LinearLayout mainContainer;
    public ImageView connectionImageView, currentConnectionIcon;

    public ConnectButton_vpn connectButton;
    public NavigationView navigationView;
    public LinearLayout viewSpace;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;

    static {
        mediaButtonFilter = new IntentFilter();
        mediaButtonFilter.addAction("android.intent.action.MEDIA_BUTTON");
    }

    public StopwatchBaseActivity() {
    }

    /**
     * The order matters: prefs and digitalDisplay are assigned before resetStopwatch, which reads
     * both, and the static handlers are created last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_vpn);
        context = this;
        // setStatusBarColor exists only from Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.main_app_color));
        }

        // A separate private file that only holds the first-run flag; the display options live in
        // the default preferences.
        final SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        toolbar = findViewById(R.id.drwaer_toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // The exit sheet is inflated once here and reused on every back press.
        exitDialog = new BottomSheetDialog(this);
        final View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        exitDialog.setContentView(bottomSheetView);
        exitButton = bottomSheetView.findViewById(R.id.exit);
        bannerAdContainer = bottomSheetView.findViewById(R.id.fb_banner_big);
        countryName = findViewById(R.id.country_name);
        detailLayout = findViewById(R.id.relative_detail);
        LinearLayout facebookBannerContainer = findViewById(R.id.fb_banner);
        RelativeLayout googleBannerContainer = findViewById(R.id.google_banner);

        AdManager.loadBanners(this, facebookBannerContainer, googleBannerContainer);
        // The listener gets the banner slot from the exit sheet, so a loaded native ad appears
        // inside that sheet.
        AdManager.nativeAd = new NativeAd(this, "_YOUR_PLACEMENT_ID");
        AdManager.nativeAd.setAdListener(new NativeAdLoadListener(this, bannerAdContainer));
        AdManager.nativeAd.loadAd();
        // Taken from the application context and stored statically.
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);


        //this is key method in drawer its automatically handle drawer open close.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // bring the toggle's indicator in line with the drawer's current state
        drawerToggle.syncState();

        // Loaded up front; the proxy-apps button and the server menu item show it only when
        // isLoaded reports true.
        AdManager.loadInterstitial(this);
        connectInner = findViewById(R.id.btn_connect_inner);
        currentConnectionIcon = findViewById(R.id.current_connection_icon);
        connectionImageView = findViewById(R.id.imageview_con);
        mainLayout = findViewById(R.id.main_layout);
        chooseCountry = findViewById(R.id.chooseCountry);
        connectionButton = findViewById(R.id.connection_Btn);

        downloadStats = findViewById(R.id.download_stats);
        uploadStats = findViewById(R.id.upload_stats);

        loginProgress = findViewById(R.id.login_progress);
        parentLayout = findViewById(R.id.parentLayout);
        selectedServer = findViewById(R.id.selected_server);
        trafficLimit = findViewById(R.id.traffic_limit);
        connectingWheel = findViewById(R.id.connecting_wheel);
        proxyAppButton = findViewById(R.id.proxy_app);
        connectButton = findViewById(R.id.connect_anim);
        // Must precede resetStopwatch below, which reads the display colour from these
        // preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        digitalDisplay = findViewById(R.id.thislapView);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // Clears the stopwatch fields, paints the placeholder and creates the text-to-speech
        // engine if none exists.
        resetStopwatch();
        proxyAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While that ad is loaded it is shown, and AppUsingVpn is recorded in
                // SplashAct.adSource instead of starting AppUsingVpnAct here.
                if (AdManager.interstitialAd.isLoaded()) {
                    AdManager.interstitialAd.show();
                    SplashAct.adSource = "AppUsingVpn";
                } else {
                    Intent intent = new Intent(StopwatchBaseActivity.this, AppUsingVpnAct.class);
                    startActivity(intent);
                }
            }
        });


        chooseCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onchooseCountryBtnClick(v);
            }
        });
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConnectBtnClick(v);
            }
        });
        connectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConnectBtnClick(v);
            }
        });
        // commit writes synchronously, so the flag reads false on the very next launch.
        boolean firstrun = settings.getBoolean("firstRun", true);
        if (firstrun) {
            // Code to run once
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("firstRun", false);
            editor.commit();
        }

        notificationFlag = findViewById(R.id.noti_flag);
        primaryStatusText = findViewById(R.id.conn);
        secondaryStatusText = findViewById(R.id.conn1);
        vpnLabel = findViewById(R.id.vpn);
        mainContainer = findViewById(R.id.main);
        viewSpace = findViewById(R.id.viewspace);
        flagImage = findViewById(R.id.img);

        loginProgress = new ProgressBar(this);
        exitDialogView = LayoutInflater.from(new ContextThemeWrapper(this, R.style.alertDialog)).inflate(R.layout.exit_dialog, null);
        // Bound to the creating thread's looper; msg.what is set back to 0 after handling, and
        // returning false lets Handler's own handleMessage run as well.
        startHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    msg.what = 0;
                    startTimer(true);

                }
                return false;
            }
        });
        // Same pattern as startHandler, but the work is handed to the MainAct subclass.
        stopHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    msg.what = 0;
                    ((MainAct) StopwatchBaseActivity.this).onStopRequested();
                }
                return false;
            }
        });
    }

    /**
     * The engine is shut down before super so its resources go with the activity.
     */
    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Example: running with currentTime - startTime = 3,725,000 ms gives minutes 62 % 60 = 2,
     * seconds 3725 % 60 = 5 and hours 1, and returns "02:05"; hours is stored but not part of the
     * string.
     */
    public final String formatElapsedTime() {
        if (running) {
            elapsedTime = (currentTime - startTime);

        } else {
            elapsedTime = currentTime;
        }

        minutes = elapsedTime / 60000;

        minutes = minutes % 60;

        hours = elapsedTime / 3600000;
        hours = hours % 24;

        seconds = elapsedTime / 1000;
        seconds = seconds % 60;

        return String.format("%02d:%02d", minutes, seconds);


    }

    /**
     * Example: 3,725,450 ms gives hoursPart 1, minutesPart 2, secondsPart 5, tenthsPart 4 and
     * millisPart 450, which becomes "01:02:05.4" with the defaults, or "01:02:05.450" for a pro
     * user with milliseconds on.
     */
    public final String formatTime(long timeInMillis) {
        minutesPart = (timeInMillis / 60000) % 60;
        hoursPart = (timeInMillis / 3600000) % 24;
        tenthsPart = (timeInMillis % 1000) / 100;
        millisPart = timeInMillis % 1000;
        secondsPart = (timeInMillis / 1000) % 60;


        formattedTime = "";


        // Hours show by default; the non-pro branch tests the hours field that formatElapsedTime
        // set from the total elapsed time earlier in the same tick, and prints "--" once it
        // reaches 10.
        if (prefs.getBoolean(getString(R.string.prefkey_displayHours), true)) {
            if (prefs.getBoolean(getString(R.string.prefkey_isPro), getResources().getBoolean(R.bool.isProDefault))) {
                formattedTime = String.format("%02d", hoursPart);
            } else if (hours < 10) {
                formattedTime = String.format("%02d", hoursPart);
            } else {
                formattedTime = "--";
            }
            formattedTime += ":";
        }


        formattedTime += String.format("%02d:%02d", minutesPart, secondsPart);


        // A fraction appears if tenths or milliseconds are enabled; three digits need both the pro
        // flag and the milliseconds option, otherwise the single tenths digit is used.
        if (prefs.getBoolean(getString(R.string.prefkey_displayTens), true) || prefs.getBoolean(getString(R.string.prefkey_displayMillis), false)) {
            if (prefs.getBoolean(getString(R.string.prefkey_isPro), getResources().getBoolean(R.bool.isProDefault)) && prefs.getBoolean(getString(R.string.prefkey_displayMillis), false)) {
                formattedTime += "." + String.format("%03d", millisPart);
            } else {
                formattedTime += "." + String.valueOf(tenthsPart);
            }
        }


        return formattedTime;
    }

    /**
     * Runs in onCreate and at the start of each onResume, which then overwrites these fields with
     * any saved state.
     */
    public final void resetStopwatch() {
        placeholderTime = "88:88:88.88";
        if (digitalDisplay != null) {
            // The user-chosen colour falls back to white when no preference is stored.
            int defaultDisplayColour = getResources().getColor(R.color.white);
            int displayColour = prefs.getInt(getString(R.string.prefkey_timeColour), defaultDisplayColour);
            digitalDisplay.percent = 30 + 100;
            digitalDisplay.blurEnabled = false;
            digitalDisplay.color = displayColour;
            digitalDisplay.visible = true;
            digitalDisplay.label = placeholderTime;
            digitalDisplay.init();
            digitalDisplay.alphaScale = 1.0F;
            digitalDisplay.padding = 30;
            digitalDisplay.invalidate();
        }
        // The display text stays blank until the first tick writes a formatted time.
        if (digitalDisplay != null) {
            digitalDisplay.text = "";
            digitalDisplay.invalidate();
        }
        // Zero startTime makes the next startTimer(true) a fresh start rather than a resume.
        this.stopTime = 0;
        this.startTime = 0;
        this.laps = new ArrayList<LapTime>();
        laps.clear();
        running = false;
        lastLapTime = 0;
        // The adapter wraps the new list, so laps added to this.laps later appear through it.
        lapAdapter = new LapTimeAdapter(context, R.layout.listview_laptime, laps);
        lapAdapter.notifyDataSetChanged();
        timeShowing = false;

        timeShowing = false;

        numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumIntegerDigits(2);

        ttsParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
        ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "TTSVolume");
        // The engine is created only once per instance and shut down in onDestroy. If the
        // constructor throws, textToSpeech stays null and the next reset tries again.
        if (textToSpeech == null) {
            try {
                textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Example: started at 1,000,000 and paused at 1,090,000, stopTime becomes 90,000; a restart at
     * 2,000,000 sets startTime to 1,910,000, so counting resumes at 90 seconds.
     */
    public final void pauseStopwatch() {
        this.stopTime = System.currentTimeMillis() - startTime;

        // Runs while running is still true, refreshing the minutes, seconds and hours fields from
        // the last ticked currentTime; the returned text is not kept.
        formatElapsedTime();
        stopTicker();

        running = false;
        // Releases and clears the shared lock so the screen may turn off again while paused.
        PowerManager.WakeLock wakeLock = StopwatchBaseActivity.wakeLock;
        if (wakeLock != null) {
            wakeLock.release();
        }
        StopwatchBaseActivity.wakeLock = null;
    }


    /**
     * Removes pending ticks; a tick already executing still finishes.
     */
    public final void stopTicker() {
        this.timerHandler.removeCallbacks(this.timerTicker);
    }

    /**
     * With the drawer open, back only closes it; otherwise the exit sheet appears and its exit
     * button finishes the activity, with listeners reassigned on each press.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);


        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            try {
                exitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        exitDialog.dismiss();
                    }
                });
                exitDialog.show();
            } catch (InflateException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * The dialogs are reached only when the Wi-Fi NetworkInfo is non-null; a null Wi-Fi info
     * leaves the click with no effect.
     */
    public void onConnectBtnClick(View view) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (mWifi != null) {
                if (mWifi.isConnectedOrConnecting()) {

                    // The subclass reports the connection state; true asks to confirm a
                    // disconnect, false connects through MainAct.
                    observeConnected(new DisconnectDialogOwner() {
                        @Override
                        public void a(Boolean connected) {
                            if (connected) {
                                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(StopwatchBaseActivity.this);
                                alertBuilder.setMessage("Are you sure you want to Disconnect VPN");

                                // The listener receives this callback object, not the activity;
                                // the callback's activity field leads back to the screen.
                                DisconnectClickListener okListener = new DisconnectClickListener(this);
                                alertBuilder.setPositiveButton("OK", okListener);

                                DialogDismissListener cancelListener = new DialogDismissListener(this);
                                alertBuilder.setNegativeButton("Cancel", cancelListener);
                                alertBuilder.create().show();
                            } else {
                                ((MainAct) StopwatchBaseActivity.this).connectToVpn();
                            }
                        }

                        // An error from the observer is dropped, so neither dialog nor connection
                        // follows.
                        @Override
                        public void a(n error) {
                        }
                    });

                } else if (mobile != null) {
                    // Checked only when Wi-Fi exists but is not connected or connecting; same flow
                    // as the Wi-Fi branch.
                    if (mobile.isConnectedOrConnecting()) {
                        observeConnected(new ConfirmDialogOwner() {
                            @Override
                            public void a(Boolean connected) {
                                if (connected) {
                                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(StopwatchBaseActivity.this);
                                    alertBuilder.setMessage("Are you sure you want to Disconnect VPN");

                                    DisconnectConfirmListener okListener = new DisconnectConfirmListener(this);
                                    alertBuilder.setPositiveButton("OK", okListener);

                                    DialogDismissListenerB cancelListener = new DialogDismissListenerB(this);
                                    alertBuilder.setNegativeButton("Cancel", cancelListener);
                                    alertBuilder.create().show();
                                } else {
                                    ((MainAct) StopwatchBaseActivity.this).connectToVpn();
                                }
                            }

                            @Override
                            public void a(n error) {
                            }
                        });

                    } else {
                        // Neither network is up, so the user only sees an alert with a dismissing
                        // OK button.
                        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                                .create();
                        dialog.setTitle("Alert");
                        dialog.setIcon(R.drawable.ic_alert);
                        dialog.setMessage("No internet connectivity found\nPlease connect to internet to use this app");
                        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        };
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", okListener);
                        dialog.show();
                    }
                }
            }
        }
    }

    /**
     * The callback receives the selected server name, or an error through its other a overload.
     */
    public abstract void observeSelectedServer(e.a.l.j.b<String> callback);

    /**
     * The callback receives whether the VPN is connected; used by the connect button and by
     * onResume.
     */
    public abstract void observeConnected(e.a.l.j.b<Boolean> callback);

    /**
     * The same network gate as onConnectBtnClick: the country list opens only with Wi-Fi or mobile
     * data up, and a null Wi-Fi info does nothing.
     */
    public void onchooseCountryBtnClick(View view) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (mWifi != null) {
                if (mWifi.isConnectedOrConnecting()) {

                    showCountryList();

                } else if (mobile != null) {
                    if (mobile.isConnectedOrConnecting()) {
                        showCountryList();
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle)
                                .create();
                        dialog.setTitle("Alert");
                        dialog.setIcon(R.drawable.ic_alert);
                        dialog.setMessage("No internet connectivity found\nPlease connect to internet to use this app");
                        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        };
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", okListener);
                        dialog.show();
                    }
                }
            }
        }

    }

    /**
     * Called from onPause, and only when the stopwatch was running at that moment.
     */
    public interface PauseListener {
        void onPaused();

    }

    /**
     * Called on every onResume after the saved state is restored.
     */
    public interface ResumeListener {
        void onResumed();

    }

    /**
     * Callback types that hand the enclosing screen on to the dialog listeners and the country
     * update.
     */
    public abstract class CountryUpdateOwner implements e.a.l.j.b<String> {
        public final StopwatchBaseActivity activity = StopwatchBaseActivity.this;
    }

    public abstract class DisconnectDialogOwner implements e.a.l.j.b<Boolean> {
        public final StopwatchBaseActivity activity = StopwatchBaseActivity.this;
    }

    public abstract class ConfirmDialogOwner implements e.a.l.j.b<Boolean> {
        public final StopwatchBaseActivity activity = StopwatchBaseActivity.this;
    }

    public PauseListener pauseListener;

    public ResumeListener resumeListener;

    /**
     * Implemented by the subclass; not called in this class.
     */
    public abstract void disconnectVpn();

    /**
     * changeState is true from startHandler and false from onResume, where startTime was already
     * restored from the database and must not be recomputed.
     */
    public final void startTimer(boolean changeState) {
        if (changeState) {
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            } else {
                startTime = System.currentTimeMillis() - stopTime;
            }
        }
        timerHandler.post(timerTicker);
        running = true;

        PowerManager.WakeLock wakeLock = StopwatchBaseActivity.wakeLock;
        if (wakeLock != null) {
            wakeLock.release();
        }
        // full wake lock that turns the screen on and keeps it on briefly after release
        StopwatchBaseActivity.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "ZMDIGITALALARM");
        // Acquired without a timeout, so it stays held until pauseStopwatch or the next startTimer
        // releases it.
        StopwatchBaseActivity.wakeLock.acquire();

    }

    /**
     * Example: startTime 1,000,000, lastLapTime 30,000 and now 1,095,300 leave 65,300 ms, shown as
     * "00:01:05.3" with the default options.
     */
    void updateStopwatchDisplay() {
        currentTime = System.currentTimeMillis();
        currentTimeText = formatElapsedTime();
        if (digitalDisplay != null) {
            digitalDisplay.text = formatTime((currentTime - startTime - lastLapTime));
            digitalDisplay.invalidate();
            currentTimeDisplay = formatTime((currentTime - startTime - lastLapTime));
            formatTime((currentTime - startTime - lastLapTime));
        }

    }

    /**
     * Order matters: the ticker stops, both tables are emptied, the state is saved, the listener
     * is told, and only then does pauseStopwatch change running and stopTime.
     */
    @Override
    public void onPause() {

        boolean running;

        // Stop updating the display while we're paused
        stopTicker();

        // Clear the current data from the db
        TimerDbHelper.getDatabase(this).delete("stopwatchconfig", "1", null);
        TimerDbHelper.getDatabase(this).delete("stopwatchlaptime", "1", null);

        // Copies are taken before pauseStopwatch, so the saved running flag is the state before
        // pausing and a running watch restarts on resume.
        running = this.running;
        boolean timeShowing;
        long lastLapTime = this.lastLapTime;
        long startTime = this.startTime;
        long stopTime = this.stopTime;
        timeShowing = this.timeShowing;
        // Write all the data to the db
        ContentValues values = new ContentValues();
        values.put("stopwatch_isrunning", running);
        values.put("stopwatch_lastlaptime", lastLapTime);
        values.put("stopwatch_starttime", startTime);
        values.put("stopwatch_stoptime", stopTime);
        values.put("stopwatch_timeshowing", timeShowing);

        TimerDbHelper.getDatabase(this).insert("stopwatchconfig", null, values);

        // One row per lap, with faster stored as a boolean value.
        for (LapTime lap : laps) {
            ContentValues row = new ContentValues();
            row.put("stopwatch_lapnumber", lap.number);
            row.put("stopwatch_laptime", lap.time);
            row.put("stopwatch_lapdiff", lap.diff);
            row.put("stopwatch_lapfaster", lap.faster);

            TimerDbHelper.getDatabase(this).insert("stopwatchlaptime", null, row);
        }

        if (running) {
            if (pauseListener != null) pauseListener.onPaused();
        }
        pauseStopwatch();


        super.onPause();
        // Removes the polling chain and runs one final state refresh.
        stopStats();
    }

    /**
     * Reset first, then restore: saved fields replace the reset values and saved laps are appended
     * to the list the adapter wraps.
     */
    @Override
    public void onResume() {
        resetStopwatch();

        ttsParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
        ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "TTSVolume");
        if (textToSpeech == null) {
            try {
                textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                    }
                });
            } catch (Exception e) {
            }
        }
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // May return null, as the check shows; the fields then keep the values resetStopwatch gave
        // them.
        final StopwatchConfig stopwatchConfig = TimerDbHelper.getStopwatchConfig(this);
        if (stopwatchConfig != null) {
            this.running = stopwatchConfig.running;
            this.lastLapTime = stopwatchConfig.lastLapTime;
            this.startTime = stopwatchConfig.startTime;
            this.stopTime = stopwatchConfig.stopTime;
            this.timeShowing = stopwatchConfig.showingTime;
        }

        final ArrayList<LapTime> laps = new ArrayList<>();
        // Execute a query
        Cursor cursor =
                TimerDbHelper.getDatabase(this).query("stopwatchlaptime", TimerDbHelper.lapColumns, null, null, null, null, null);
        // Walks every saved lap row; a stored faster value of 1 reads back as true and anything
        // else as false.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                LapTime lap = new LapTime();
                lap.number = cursor.getInt(cursor.getColumnIndex("stopwatch_lapnumber"));
                lap.faster = cursor.getInt(cursor.getColumnIndex("stopwatch_lapfaster")) == 1;
                lap.diff = cursor.getLong(cursor.getColumnIndex("stopwatch_lapdiff"));
                lap.time = cursor.getLong(cursor.getColumnIndex("stopwatch_laptime"));
                laps.add(lap);
                cursor.moveToNext();
            }
        }
        cursor.close();
        // Adds into this.laps, the list held by the adapter built during the reset.
        for (LapTime lap : laps) {
            this.laps.add(lap);
        }


        // Uses the restored startTime unchanged, so time spent in the background counts toward the
        // elapsed time.
        if (this.running) {
            startTimer(false);
        }

        // The nested test makes a restored true become false, and false stays false.
        if (this.timeShowing) {
            if (this.timeShowing) {
                this.timeShowing = false;
            } else {
                this.timeShowing = true;
            }
        }


        if (resumeListener != null) resumeListener.onResumed();


        super.onResume();
        // Polling starts only when the subclass reports a connection; an error leaves it stopped.
        observeConnected(new e.a.l.j.b<Boolean>() {
            @Override
            public void a(Boolean aBoolean) {
                if (aBoolean) {
                    startStats();
                }
            }

            @Override
            public void a(n error) {

            }

        });

    }

    public abstract void showCountryList();


    /**
     * Stopping first removes any pending run so repeated calls never start a second chain, and it
     * triggers an immediate state refresh before the first poll.
     */
    public void startStats() {
        stopStats();
        uiHandler.post(statsUpdater);
    }

    public void stopStats() {
        uiHandler.removeCallbacks(statsUpdater);
        updateVpnState();
    }

    /**
     * Passes a callback to h5.b whose a(VPNState) overload restyles the status views, then asks
     * the subclass for the selected server.
     */
    public void updateVpnState() {
        h5.b(new e.a.l.j.b<VPNState>() {
            @Override
            public void a(VPNState state) {
                boolean connected = state == VPNState.CONNECTED;
                if (state == VPNState.CONNECTED) {
                    wasConnected = true;
                }
                // INVISIBLE keeps the space in the layout, so the screen does not shift when the
                // stats appear.
                downloadStats.setVisibility(state == VPNState.CONNECTED ? View.VISIBLE : View.INVISIBLE);
                uploadStats.setVisibility(state == VPNState.CONNECTED ? View.VISIBLE : View.INVISIBLE);
                trafficLimit.setVisibility(state == VPNState.CONNECTED ? View.VISIBLE : View.INVISIBLE);
                primaryStatusText.setText(connected ? R.string.connected : R.string.tapto);
                secondaryStatusText.setText(connected ? R.string.connected : R.string.tapto);
                if (connected) {
                    primaryStatusText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lock_ic, 0, 0);
                    detailLayout.setVisibility(View.GONE);
                } else {
                    primaryStatusText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.unlock_ic, 0, 0);
                    detailLayout.setVisibility(View.GONE);
                }
                Resources resources;
                int colorId;
                if (state == VPNState.CONNECTED) {
                    resources = StopwatchBaseActivity.this.getResources();
                    colorId = R.color.primary_connected;
                } else {
                    resources = StopwatchBaseActivity.this.getResources();
                    colorId = R.color.colorPrimary;
                }
                vpnLabel.setTextColor(resources.getColor(colorId));
                connectInner.setBackground(StopwatchBaseActivity.this.getResources()
                        .getDrawable(state == VPNState.CONNECTED
                        ? R.drawable.home_vpn_connecty_inner_connected
                        : R.drawable.home_vpn_connecty_inner));
                // Looks up the branch number by ordinal; for example CONNECTING_CREDENTIALS maps
                // to 4 and takes the connecting branch, while PAUSED maps to 6 and any unmapped
                // state to 0, which match no branch and leave the button as it was.
                int mappedState = VpnStateMap.stateMap[state.ordinal()];
                if (mappedState == 1) {
                    // idle
                    connectionButton.setEnabled(true);
                    ConnectButton_vpn button = connectButton;
                    button.clearAnimation();
                    button.rotateAnimation.cancel();
                    button.findViewById(R.id.idol_image).setVisibility(View.VISIBLE);
                    button.findViewById(R.id.start_image).setVisibility(View.GONE);
                    button.findViewById(R.id.stop_image).setVisibility(View.GONE);
                    // The idle state shows the stats again after the lines above hid them for
                    // every state but CONNECTED.
                    downloadStats.setVisibility(View.VISIBLE);
                    uploadStats.setVisibility(View.VISIBLE);
                } else if (mappedState == 2) {
                    // connected
                    ConnectButton_vpn button = connectButton;
                    button.clearAnimation();
                    button.rotateAnimation.cancel();
                    button.findViewById(R.id.idol_image).setVisibility(View.GONE);
                    button.findViewById(R.id.start_image).setVisibility(View.GONE);
                    button.findViewById(R.id.stop_image).setVisibility(View.VISIBLE);
                    connectionButton.setEnabled(true);
                } else if (mappedState == 3 || mappedState == 4 || mappedState == 5) {
                    // any of the connecting states
                    secondaryStatusText.setText("Connecting...");
                    primaryStatusText.setText("Connecting...");
                    ConnectButton_vpn button = connectButton;
                    // Starts the button's rotation, which the idle and connected branches cancel.
                    button.startAnimation(button.rotateAnimation);
                    button.findViewById(R.id.idol_image).setVisibility(View.GONE);
                    button.findViewById(R.id.start_image).setVisibility(View.VISIBLE);
                    button.findViewById(R.id.stop_image).setVisibility(View.GONE);
                }
            }

            @Override
            public void a(n error) {
            }
        });
        observeSelectedServer(new CountryUpdateOwner() {
            @Override
            public void a(String serverName) {
                // runOnUiThread runs the runnable at once when already on the UI thread, and posts
                // it otherwise.
                runOnUiThread(new CountrySelectRunnable(this, serverName));
            }

            @Override
            public void a(n error) {
                // On an error the label is set directly in this callback.
                selectedServer.setText("UNKNOWN");
            }
        });
    }

    /**
     * Called by the poll every 10 seconds after the state refresh.
     */
    public abstract void updateTraffic();


    /**
     * Anchored to parentLayout, so that view must be bound before any call.
     */
    public void showSnackbar(final String message) {
        Snackbar snackbar = Snackbar.make(parentLayout, message, Snackbar.LENGTH_SHORT);

        snackbar.show();
    }

    /**
     * Returns true for every item, including ones not matched below, so each selection is treated
     * as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_server) {

            // The same interstitial gating as the proxy-apps button, recording the same ad source.
            if (AdManager.interstitialAd.isLoaded()) {
                AdManager.interstitialAd.show();
                SplashAct.adSource = "AppUsingVpn";
            } else {
                Intent server = new Intent(this, AppUsingVpnAct.class);
                startActivity(server);
            }
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (item.getItemId() == R.id.share_app) {
            try {
                // Any failure while building or starting the share chooser is swallowed, and the
                // drawer still closes.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                String shareMessage = "\nLet me recommend you this application\n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.sellanor.fastvpn.freevpn" + "\n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception e) {
            }
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (item.getItemId() == R.id.rate_app) {
            // The market scheme needs a store app; without one ActivityNotFoundException is caught
            // and a toast is shown.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
            }
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    // maps VPNState values to the branch numbers used in updateVpnState
    public static class VpnStateMap {
        /**
         * Sized to the enum's constant count; any entry not set below stays 0, which no branch in
         * updateVpnState handles.
         */
        public static final int[] stateMap = new int[VPNState.values().length];

        static {
            // Each assignment has its own catch, so a constant missing from the enum at run time
            // skips only its own entry and the rest are still filled.
            try {
                stateMap[VPNState.IDLE.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                stateMap[VPNState.CONNECTED.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                stateMap[VPNState.CONNECTING_VPN.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                stateMap[VPNState.CONNECTING_CREDENTIALS.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                stateMap[VPNState.CONNECTING_PERMISSIONS.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                stateMap[VPNState.PAUSED.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
        }
    }
}
