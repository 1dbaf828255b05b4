/*
 * Checks the settings screen of the free version under Robolectric. A Pro-only option stays
 * disabled and has its stored value cleared, another option is removed, and the contact and rate
 * rows start their intents.
 */
package com.sellanor.fastvpn.freevpn.Timer_vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.sellanor.fastvpn.freevpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void settingsSendMailAndRateInTheFreeVersion() {
        Context app = RuntimeEnvironment.getApplication();
        String millisKey = app.getString(R.string.prefkey_displayMillis);
        // commit writes at once, so the screen finds true already stored when it is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(millisKey, true).commit();
        Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        CheckBoxPreference millis = (CheckBoxPreference) settings.findPreference(millisKey);
        assertEquals("Display millis (Pro only)", millis.getTitle());
        assertFalse(millis.isEnabled());
        assertFalse(millis.isChecked());
        // Reading with a default of true and getting false shows that a stored false replaced the
        // true.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(millisKey, true));
        // Null means the preference is not on the screen at all.
        assertNull(settings.findPreference(app.getString(R.string.prefkey_fontEffects)));

        click(settings, settings.contactEmailPref);
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Fast VPN v1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The model line sits between newlines inside the body of the mail.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\nModel: " + Build.MODEL + "\n"));

        click(settings, settings.ratePref);
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals("market://details?id=com.sellanor.fastvpn.freevpn", rate.getDataString());
        // Tapping rate also sets this flag in the apprater preferences file.
        assertTrue(app.getSharedPreferences("apprater", 0).getBoolean("dontshowagain7", false));
    }

    /** Taps the preference's row in the settings list. */
    static void click(Preferences settings, Preference preference) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity, and positions count every item the adapter gives, so
            // the row's own place in the list is what gets clicked.
            if (list.getAdapter().getItem(i) == preference) {
                // No view is passed; the position doubles as the id.
                list.performItemClick(null, i, i);
            }
        }
    }
}
