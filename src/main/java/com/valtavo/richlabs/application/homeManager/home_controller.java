/*
 * Main VPN screen. On creation it binds the layout's views into a ConnectionView and registers
 * itself in ActivityHolder. It then asks the system to exempt the app from battery optimization,
 * starts background services and the VPN controller, shows a banner, and opens the intro on first
 * start. The show methods repaint the connect button, status text and progress view for each
 * ConnectionState. toggleConnection moves that state one step per tap and records the wanted
 * follow-up in PendingState.next, while the navigation drawer sends menu items to AppActions or to
 * other activities.
 */
package com.valtavo.richlabs.application.homeManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import core.vpn.client.app.control.ActivityHolder;
import core.vpn.client.app.control.AppActions;
import core.vpn.client.app.control.ConnectionView;
import core.vpn.client.app.model.AppTexts;
import core.vpn.client.app.model.ConnectionState;
import core.vpn.client.app.startup.Startup;
import core.vpn.client.app.state.PendingState;
import core.vpn.client.app.tunnel.VpnController;

import com.google.android.material.navigation.NavigationView;
import com.ralvodex.kunyinkads.Kapps;
import com.lekamix.vpn.R;
import com.valtavo.richlabs.application.activity.MainActivity;
import com.valtavo.richlabs.application.helperManager.OnClearFromRecentService;
import com.valtavo.richlabs.application.intro.SplashActivity;
import com.valtavo.richlabs.application.speedmeter.activity.HomeActivity;
import com.valtavo.richlabs.application.speedmeter.activity.SpeedTestActivity;
import com.valtavo.richlabs.application.speedmeter.activity.SpeedTestResult;
import com.valtavo.richlabs.application.speedmeter.service.DataService;

public class home_controller extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public View connectAnimator;
    public Kapps adsApp;
    public TextView serverSelector;
    public ConnectionView connectionUi;
    public TextView locationInfo;
    public ImageView loadingView;
    public ImageButton flagButton;
    /**
     * Assigned in initViews on every create; the show methods and toggleConnection restyle it
     * through this static field.
     */
    public static Button connectButton;
    /**
     * Set to this activity in onCreate and used by the show methods to load button drawables.
     */
    public static Context appContext;


    @SuppressLint("BatteryLife")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must be fetched before initViews, which hands it to the ConnectionView constructor.
        adsApp = (Kapps) getApplication();
        // The layout must be set before initViews and setupDrawer, or their findViewById calls
        // return null.
        setContentView(R.layout.home_view);
        appContext = this;
        // Runs before Startup and VpnController, so any ActivityHolder lookup during those calls
        // already finds this activity.
        registerActivity();
        initViews();
        setupDrawer();


        //=============Disable battery optimization==========
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = getPackageName();
            PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
            // Only asks when the package is not yet exempt; the intent opens a system dialog for
            // this package, and NEW_TASK lets it start as its own task.
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("package:" + packageName));
                this.startActivity(intent);
            }
        }


        startClearService();
        Startup.INSTANCE.run();

        VpnController.INSTANCE.setUp();
        VpnController.INSTANCE.refresh();

        // ============add Banner===============
        adsApp.ads.showBanner(findViewById(R.id.banner));
        // Depends on initViews having run, otherwise serverSelector is still null; 400L is passed
        // to AppActions unchanged.
        serverSelector.setOnClickListener(onClick -> AppActions.INSTANCE.openServerList(400L));

        // The service is started only when its static flag reports it is not already running.
        if (!DataService.isRunning)
            startService(new Intent(this, DataService.class));

        // True means the intro has not yet completed. The default of true shows
        // it on first launch.
        boolean firstStart = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREF_KEY_FIRST_START", true);
        if (firstStart) {
            // Request code 200 is matched in onActivityResult, which decides whether the intro
            // shows again.
            startActivityForResult(new Intent(this, SplashActivity.class), 200);
        }

    }


    /**
     * Takes a View so it can act as a click handler; the tap itself is handled by AppActions.
     */
    public void onStart(android.view.View view) {
        AppActions.INSTANCE.onConnectClicked();

    }

    public void registerActivity() {
        ActivityHolder.INSTANCE.activity = this;
    }


    public void setLocationInfo(String text) {
        connectionUi.setLocationInfo(text);

    }

    public void initViews() {

        connectButton = findViewById(R.id.connect_base1);
        serverSelector = findViewById(R.id.selectServer);
        connectAnimator = findViewById(R.id.connect_animator);
        loadingView = findViewById(R.id.loading);
        flagButton = findViewById(R.id.flag);
        locationInfo = findViewById(R.id.location_info);
        // The show methods later reach these views through the ConnectionView's statusText,
        // progressView and animator fields, plus its state.
        connectionUi = new ConnectionView(adsApp, connectButton, connectAnimator, loadingView, flagButton, locationInfo);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            // The flag is stored as the inverse of success: RESULT_OK writes false so the intro is
            // skipped next time, while backing out (RESULT_CANCELED) writes true and the intro
            // returns on the next launch.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("PREF_KEY_FIRST_START", resultCode != Activity.RESULT_OK).apply();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing, so this activity and its
        // connection state stay alive.
        moveTaskToBack(true);
    }

    public void startClearService() {
        Intent i = new Intent(getBaseContext(), OnClearFromRecentService.class);
        startService(i);
    }

    public void setupDrawer() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
    }

    public void disconnect() {
        connectionUi.disconnect();
    }

    public void showConnected() {
        ConnectionView ui = connectionUi;
        // The guard keeps repeated calls from re-fading the progress view or stopping the animator
        // again.
        if (ui.state != ConnectionState.connected) {
            ui.statusText.setText(AppTexts.connectedText);
            connectButton.setBackground(appContext.getDrawable(R.drawable.btn_shape_red));
            ui.progressView.animate().alpha(0.0F);
            ui.state = ConnectionState.connected;
            ui.animator.stop();
        }
    }

    /**
     * Unlike the other two show methods this has no state guard, so each call re-applies the text,
     * colour and fade.
     */
    public void showConnecting() {
        ConnectionView ui = connectionUi;
        ui.statusText.setText(AppTexts.connectingText);
        connectButton.setBackground(appContext.getDrawable(R.drawable.btn_shape_orange));
        ui.progressView.animate().alpha(1.0F);
        ui.state = ConnectionState.connecting;
    }

    public void showUnconnected() {
        ConnectionView ui = connectionUi;
        if (ui.state != ConnectionState.unconnected) {
            ui.statusText.setText(AppTexts.disconnectedText);
            connectButton.setBackground(appContext.getDrawable(R.drawable.btn_shape));
            ui.progressView.animate().alpha(0.0F);
            ui.state = ConnectionState.unconnected;
            ui.animator.stop();
        }
    }


    /**
     * A tap moves connected to stoping, connecting to stoping (pending unconnected), stoping to
     * connecting (pending reconnecting) and unconnected to connecting (pending connected); any
     * other state is left unchanged.
     */
    public void toggleConnection() {
        ConnectionState state = connectionUi.state;
        if (state == ConnectionState.connected) {
            disconnect();
            VpnController.INSTANCE.stop();

            // Set after disconnect(), so whatever state connectionUi.disconnect leaves behind is
            // replaced by stoping.
            connectionUi.state = ConnectionState.stoping;
        } else if (state == ConnectionState.connecting) {
            connectionUi.statusText.setText(AppTexts.stoppingText);
            connectButton.setBackground(appContext.getDrawable(R.drawable.btn_shape_orange));
            connectionUi.progressView.animate().alpha(1.0F);
            // The connection attempt is not cancelled here; the wanted end state is recorded so it
            // can be applied once the attempt settles.
            PendingState.next = ConnectionState.unconnected;
            connectionUi.state = ConnectionState.stoping;
        } else if (state == ConnectionState.stoping) {
            showConnecting();
            // Tapping while stopping asks for a reconnect after the stop completes.
            PendingState.next = ConnectionState.reconnecting;
            connectionUi.state = ConnectionState.connecting;
        } else if (state == ConnectionState.unconnected) {
            showConnecting();
            PendingState.next = ConnectionState.connected;
            connectionUi.state = ConnectionState.connecting;
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.server)
            AppActions.INSTANCE.openServerList(400L);
        else if (id == R.id.nav_share) {
            AppActions actions = AppActions.INSTANCE;
            // The shared flag makes this one-shot, so later taps on the share item do nothing.
            if (!actions.shared) {
                actions.prepareShare();
                actions.shared = true;
                Activity activity = ActivityHolder.INSTANCE.activity;
                if (activity == null) {
                    throw new NullPointerException();
                }
                ShareCompat.IntentBuilder.from(activity)
                        .setType(AppTexts.shareType)
                        .setChooserTitle(AppTexts.shareTitle)
                        .setSubject(AppTexts.shareSubject)
                        .setText(AppTexts.shareMessage + ActivityHolder.INSTANCE.activity.getPackageName())
                        .startChooser();
            }
        } else if (id == R.id.nav_rate)
            AppActions.INSTANCE.rate();
        else if (id == R.id.ic_menu_privacy)
            AppActions.INSTANCE.openPrivacyPolicy();
        else if (id == R.id.month) {
            Intent i = new Intent(this, HomeActivity.class);
            startActivity(i);
        } else if (id == R.id.speedtest) {
            Intent i = new Intent(this, SpeedTestActivity.class);
            startActivity(i);
        } else if (id == R.id.speedtestresult) {
            Intent i = new Intent(this, SpeedTestResult.class);
            startActivity(i);
        } else if (id == R.id.browser) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing here means returning from MainActivity does not come back to this screen.
            finish();

        } else if (id == R.id.nav_quit)
            AppActions.INSTANCE.quit();
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // The drawer is closed for every item, including ids that matched no branch, and returning
        // true marks the item as selected.
        return true;
    }

}
