/*
 * Drives the VPN from one screen. The start/stop button either stops the running
 * ShadowsocksVpnService or asks for VpnService consent and then starts it, while the status and
 * log views follow the service. While the activity is started it subscribes to StatusChanged
 * events and is AppLog's listener. Each start redraws from the service's running flag, since
 * events sent while stopped were missed. Answers from the consent dialog and the file browser
 * arrive in onActivityResult, which the consent path also calls directly when no dialog is needed.
 */
package com.brimeno.injector.lite.views;

import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brimeno.billing.BillingClientLifecycle;
import com.brimeno.explorer.FileBrowserActivity;
import com.brimeno.injector.lite.R;
import com.brimeno.injector.lite.event.StatusChanged;
import com.brimeno.shadowsocks.core.ShadowsocksVpnService;
import com.brimeno.shadowsocks.views.SettingsActivity;
import com.google.android.gms.internal.AppLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The launcher: starts and stops the VPN, shows its status and log, and opens the other screens. */
public class MainActivity extends AppCompatActivity {

    /**
     * Request codes that tell onActivityResult which screen answered.
     */
    private static final int REQUEST_VPN = 1;
    private static final int REQUEST_FILE = 2;

    private TextView status;
    private Button startStop;
    private TextView log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Ties the billing client's lifecycle to this activity's lifecycle.
        getLifecycle().addObserver(BillingClientLifecycle.Companion.getInstance(getApplicationContext()));
        status = findViewById(R.id.status);
        startStop = findViewById(R.id.start_stop);
        log = findViewById(R.id.log);
        startStop.setOnClickListener(v -> startOrStop());
        findViewById(R.id.open_dns).setOnClickListener(v -> startActivity(new Intent(this, DnsActivity.class)));
        findViewById(R.id.open_settings).setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        findViewById(R.id.open_files).setOnClickListener(v ->
                startActivityForResult(new Intent(this, FileBrowserActivity.class), REQUEST_FILE));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // AppLog runs its listener on whatever thread logged the line, so the redraw is posted to
        // the UI thread.
        AppLog.setListener(() -> runOnUiThread(this::showLog));
        showStatus(ShadowsocksVpnService.running);
    }

    @Override
    protected void onStop() {
        // Cleared before unregistering so that neither log redraws nor events reach a stopped
        // screen.
        AppLog.setListener(null);
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void startOrStop() {
        ShadowsocksVpnService service = ShadowsocksVpnService.getInstance();
        // Stopping needs both the flag and a live instance; otherwise the press starts the
        // service.
        if (ShadowsocksVpnService.running && service != null) {
            // Cleared first, as onRevoke does, so the service thread does not build the interface again.
            ShadowsocksVpnService.setRunning(false);
            service.shutdown();
            return;
        }
        // The system asks the user once; null means this app may already build the interface.
        Intent consent = VpnService.prepare(this);
        if (consent != null) {
            startActivityForResult(consent, REQUEST_VPN);
        } else {
            // Consent is already granted, so the same path as an accepted dialog starts the
            // service.
            onActivityResult(REQUEST_VPN, RESULT_OK, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A declined consent dialog or a cancelled file pick ends here with nothing done.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_VPN) {
            startService(new Intent(this, ShadowsocksVpnService.class));
        } else if (requestCode == REQUEST_FILE && data != null) {
            AppLog.info(getString(R.string.main_file_picked, data.getStringExtra("path")));
            showLog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChanged(StatusChanged event) {
        // Only code 2 counts as connected, e.g. 4 shows disconnected and the Start label.
        showStatus(event.status == 2);
    }

    private void showStatus(boolean connected) {
        status.setText(connected ? R.string.connected : R.string.disconnected);
        startStop.setText(connected ? R.string.main_stop : R.string.main_start);
        showLog();
    }

    /**
     * Rebuilds the whole text each time from a copy of AppLog's kept lines, oldest first.
     */
    private void showLog() {
        // The lines are HTML (the service colours its warnings), one line each.
        log.setText(Html.fromHtml(TextUtils.join("<br>", AppLog.lines())));
    }
}
