package com.brimeno.injector.lite.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.widget.TextView;

import com.brimeno.explorer.FileBrowserActivity;
import com.brimeno.explorer.FileBrowserFragment;
import com.brimeno.injector.lite.R;
import com.brimeno.shadowsocks.views.SettingsActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensTheOtherScreens() {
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
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, request.intent).setup().get();
        File file = new File(Environment.getExternalStorageDirectory(), "a.ehil");
        Files.write(file.toPath(), new byte[10]);
        ((FileBrowserFragment) browser.getSupportFragmentManager().findFragmentById(android.R.id.content))
                .openFile(file, null);
        shadowOf(activity).receiveResult(request.intent, shadowOf(browser).getResultCode(),
                shadowOf(browser).getResultIntent());
        assertTrue(text(R.id.log).contains(file.getPath()));
    }
}
