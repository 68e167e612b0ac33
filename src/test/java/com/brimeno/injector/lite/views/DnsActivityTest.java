/*
 * Drives the DNS choice screen under Robolectric and checks what it shows and what it writes to
 * the app's preferences under dnsType, customDns1 and customDns2. Each test seeds those keys with
 * open() and then acts through touches, radio checks, typed text, back presses and the Up item.
 * The two fixed types are saved as soon as they are picked. The custom type and its addresses are
 * saved only on leaving, and an empty custom address raises a dialog instead of leaving. UpShadow
 * makes Up start the parent, so a test can see which screen would open.
 */
package com.brimeno.injector.lite.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.brimeno.injector.lite.BaseApplication;
import com.brimeno.injector.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DnsActivityTest.UpShadow.class)
public class DnsActivityTest {

    /** Carries out Up as a device does: starts the parent and finishes. */
    @Implements(Activity.class)
    public static class UpShadow extends ShadowActivity {
        /**
         * Robolectric injects the shadowed activity here, so navigateUpTo can call the real
         * startActivity and finish on it.
         */
        @RealObject private Activity activity;

        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            activity.startActivity(upIntent);
            activity.finish();
            // Returning true reports that the parent was reached.
            return true;
        }
    }

    /**
     * The tests seed the activity's input and read back its saves through these preferences.
     */
    private final SharedPreferences prefs = BaseApplication.getInstance().getPreferences();

    private DnsActivity open(int type, String dns1, String dns2) {
        // commit writes synchronously, so the values are in place before setup() runs the
        // activity's creation.
        prefs.edit().putInt("dnsType", type).putString("customDns1", dns1).putString("customDns2", dns2).commit();
        // setup() takes the activity through create, start and resume, so its views already show
        // the seeded values.
        return Robolectric.buildActivity(DnsActivity.class).setup().get();
    }

    private static void type(EditText field, String text) {
        // Focus comes first, as typing would give it, so the focus checks in the octet test start
        // from the field typed into.
        field.requestFocus();
        field.setText(text);
    }

    @Test
    public void opensWithTheSavedChoice() {
        // With type 2 and two addresses, the custom radio is checked and buildAddress(1) and
        // buildAddress(2) return the first and second saved address.
        DnsActivity activity = open(2, "1.1.1.1", "9.9.9.9");
        assertTrue(((RadioButton) activity.findViewById(R.id.dns_custom)).isChecked());
        assertEquals("1.1.1.1", activity.buildAddress(1));
        assertEquals("9.9.9.9", activity.buildAddress(2));
        assertFalse(((RadioButton) activity.findViewById(R.id.dns_type0)).isChecked());
    }

    @Test
    public void picksTypesZeroAndOneAtOnceAndCustomWhenLeaving() {
        DnsActivity activity = open(0, "", "");
        // An ACTION_DOWN at (1,1) on the type-1 label is enough to pick it. The choice is saved at
        // once, without leaving the screen, and type0 is unchecked.
        activity.findViewById(R.id.dns_type1_label).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(1, prefs.getInt("dnsType", -1));
        assertFalse(((RadioButton) activity.findViewById(R.id.dns_type0)).isChecked());
        ((RadioButton) activity.findViewById(R.id.dns_type0)).setChecked(true);
        // Checking type0's radio directly also saves at once.
        assertEquals(0, prefs.getInt("dnsType", -1));

        // Touching the custom label checks the custom radio. Its type and address are asserted
        // only after the back press.
        activity.findViewById(R.id.dns_custom_label).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(activity.customRadio.isChecked());
        // Only the first address gets its four octets, so the second stays empty.
        type(activity.dns1Octet1, "8");
        type(activity.dns1Octet2, "8");
        type(activity.dns1Octet3, "4");
        type(activity.dns1Octet4, "4");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(2, prefs.getInt("dnsType", -1));
        assertEquals("8.8.4.4", prefs.getString("customDns1", null));
        assertEquals("", prefs.getString("customDns2", null));
    }

    @Test
    public void octetEntryMovesOnCarriesAndClears() {
        DnsActivity activity = open(2, "", "");
        // A dot ends the octet: it is dropped from the field and focus moves to the next one.
        type(activity.dns1Octet1, "10.");
        assertEquals("10", activity.dns1Octet1.getText().toString());
        assertTrue(activity.dns1Octet2.hasFocus());

        // A third digit completes the octet and moves focus on.
        type(activity.dns1Octet2, "199");
        assertTrue(activity.dns1Octet3.hasFocus());

        // "224" keeps "22" and carries "4" into the next octet field; "256" in the third octet
        // below does the same.
        type(activity.dns2Octet1, "224");
        assertEquals("22", activity.dns2Octet1.getText().toString());
        assertEquals("4", activity.dns2Octet2.getText().toString());

        type(activity.dns1Octet3, "256");
        assertEquals("25", activity.dns1Octet3.getText().toString());
        assertEquals("6", activity.dns1Octet4.getText().toString());

        // The last octet of the second address has no next field, so only "30" of "300" remains.
        type(activity.dns2Octet4, "300");
        assertEquals("30", activity.dns2Octet4.getText().toString());

        // "000" leaves the field empty.
        type(activity.dns1Octet4, "000");
        assertEquals("", activity.dns1Octet4.getText().toString());
    }

    @Test
    public void upSavesAndGoesToTheParent() {
        DnsActivity activity = open(2, "", "");
        type(activity.dns2Octet1, "9");
        type(activity.dns2Octet2, "9");
        type(activity.dns2Octet3, "9");
        type(activity.dns2Octet4, "9");
        // The home item is handled (true). It saves the typed address, finishes, and through
        // UpShadow starts MainActivity, which is read back as the next started activity.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals("9.9.9.9", prefs.getString("customDns2", null));
        assertTrue(activity.isFinishing());
        Intent parent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), parent.getComponent().getClassName());
    }

    @Test
    public void customWithoutAddressAsksAndCancelCloses() {
        // The custom type with both addresses empty refuses to leave.
        DnsActivity activity = open(2, "", "");
        activity.onBackPressed();
        // Idling the main looper lets the dialog show before it is fetched. Nothing is saved and
        // the activity stays open.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(activity.isFinishing());
        assertEquals("", prefs.getString("customDns1", null));

        // The positive button dismisses the question and the screen stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Up also asks instead of leaving, and its dialog becomes the latest one.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertFalse(activity.isFinishing());
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the screen and starts no parent, so leaving this way skips
        // the Up navigation.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
