/*
 * Exercises the main screen under Robolectric. It starts and stops the VPN against a live
 * ss-server process, opens the three other screens, and shows a file picked in the file browser in
 * the on-screen log. text() reads any TextView on the activity by id. Where work happens off the
 * main thread, the tests idle the main looper so posted UI updates land before they assert.
 */
package com.brimeno.injector.lite.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.brimeno.explorer.FileBrowserActivity;
import com.brimeno.explorer.FileBrowserFragment;
import com.brimeno.injector.lite.BaseApplication;
import com.brimeno.injector.lite.R;
import com.brimeno.shadowsocks.core.ShadowsocksVpnService;
import com.brimeno.testing.SsServer;
import com.brimeno.shadowsocks.views.SettingsActivity;
import com.google.android.gms.internal.AppLog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test object per test, so each test gets its own freshly resumed activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsAndStopsTheVpn() throws Exception {
        try (SsServer ss = new SsServer("aes-128-gcm", "secret", false)) {
            // The service reads host, port, method and password from these preferences; the port
            // is stored as a string.
            BaseApplication.getInstance().getPreferences().edit().putString("shadowsocks_host", "127.0.0.1")
                    .putString("shadowsocks_port", "" + ss.port).putString("shadowsocks_method", ss.method)
                    .putString("shadowsocks_password", ss.password).commit();
            activity.findViewById(R.id.start_stop).performClick();
            // The first click asks for VPN consent through an activity started for result.
            // Answering RESULT_OK makes the activity start the VPN service.
            ShadowActivity.IntentForResult consent = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null);
            // Robolectric records the started service without running it, so the test builds it
            // from that intent and gives it a start command by hand.
            Intent started = shadowOf(activity.getApplication()).getNextStartedService();
            ServiceController<ShadowsocksVpnService> vpn =
                    Robolectric.buildService(ShadowsocksVpnService.class, started).create().startCommand(0, 1);
            // Connecting happens on the service's own thread and reaches the screen through the
            // main looper. This polls for up to 500 × 20 ms = 10 s, idling the looper each time.
            for (int i = 0; i < 500 && !text(R.id.status).equals("Connected"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Connected", text(R.id.status));
            assertEquals("Stop", text(R.id.start_stop));

            // A second click stops the VPN, and after one idle the screen shows the stopped state.
            activity.findViewById(R.id.start_stop).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Disconnected", text(R.id.status));
            assertEquals("Start", text(R.id.start_stop));
            // The thread is read before destroy so it can be joined after, and it must end within
            // 10 s.
            Thread thread = vpn.get().serviceThread;
            vpn.destroy();
            thread.join(10000);
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void opensTheOtherScreens() {
        // Buttons and the screens they open are paired by index. Each click's started intent is
        // taken off the queue before the next click.
        int[] buttons = {R.id.open_dns, R.id.open_settings, R.id.open_files};
        Class<?>[] screens = {DnsActivity.class, SettingsActivity.class, FileBrowserActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logsTheFilePickedInTheBrowser() throws Exception {
        activity.findViewById(R.id.open_files).performClick();
        // The browser is built from the very intent the activity asked for, so its result is what
        // the activity would get back.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, request.intent).setup().get();
        // A 10-byte file in external storage, opened through the fragment in the browser's content
        // view.
        File file = new File(Environment.getExternalStorageDirectory(), "a.ehil");
        Files.write(file.toPath(), new byte[10]);
        ((FileBrowserFragment) browser.getSupportFragmentManager().findFragmentById(android.R.id.content))
                .openFile(file, null);
        // The browser's result code and intent are fed back by hand to the activity's handling of
        // the same request.
        shadowOf(activity).receiveResult(request.intent, shadowOf(browser).getResultCode(),
                shadowOf(browser).getResultIntent());
        assertTrue(text(R.id.log).contains(file.getPath()));

        // A line logged off the UI thread while the screen is open shows with no status change, as text.
        Thread service = new Thread(() -> AppLog.warning("<font color=\"red\"><b>Warning:</b> torrents</font>"));
        service.start();
        service.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(R.id.log).contains(file.getPath() + "\nW: Warning: torrents"));
    }
}
