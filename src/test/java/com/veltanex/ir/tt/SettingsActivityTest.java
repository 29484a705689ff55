/*
 * Robolectric tests open SettingsActivity, click its rows to get the dialogs they open, and type
 * or pick in them. They then check the preference written, the subtitle shown and the state on
 * reopening. assertListPick covers both list rows, connection mode and TV model, with one routine.
 * The helpers are imported from HomeActivityTest, so both test files read the same preference
 * file. checkBoxesSaveFlagsThatHomeAppliesOnResume runs both screens together to show that flags
 * saved here take effect when home resumes.
 */
package com.veltanex.ir.tt;

import static com.veltanex.ir.tt.HomeActivityTest.awaitVibration;
import static com.veltanex.ir.tt.HomeActivityTest.click;
import static com.veltanex.ir.tt.HomeActivityTest.preferences;
import static com.veltanex.ir.tt.HomeActivityTest.pressKey;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the settings screen, opened as the home menu opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String text(SettingsActivity activity, int id) {
        // This cast throws ClassCastException if id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a settings row and returns the dialog that it opened. */
    private static AlertDialog clickRow(SettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestAlertDialog returns the newest alert of the test. If the row opened nothing, a
        // stale dialog comes back instead of null.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Opens the IP dialog, checks the address it starts with, types ip and clicks button. */
    private static void enterIp(SettingsActivity activity, String shown, String ip, int button) {
        AlertDialog dialog = clickRow(activity, R.id.rl_tv_ip);
        // getView returns the view passed to setView, which is the EditText the IP dialog built.
        EditText field = (EditText) shadowOf(dialog).getView();
        assertEquals(shown, field.getText().toString());
        field.setText(ip);
        click(dialog, button);
    }

    /** Picks an entry of a settings list; it is saved under key, shown and checked on reopening. */
    private static void assertListPick(int rowId, int subTitleId, String key, String[] items, int pick) {
        SettingsActivity activity = open();
        AlertDialog dialog = clickRow(activity, rowId);
        assertArrayEquals(items, shadowOf(dialog).getItems());
        // Position 0 is expected to be checked because nothing is saved under key before the pick.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // clickOnItem runs the item handler, which dismisses the dialog and reports the position.
        shadowOf(dialog).clickOnItem(pick);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The position is stored as an int, so picking 2 stores 2, not "2".
        assertEquals(pick, preferences().getInt(key, 0));
        assertEquals(items[pick], text(activity, subTitleId));
        // The reopened dialog must start checked at the saved position, not at 0.
        assertEquals(pick, clickRow(activity, rowId).getListView().getCheckedItemPosition());
    }

    @Test
    public void openShowsSavedSettingsAndBanner() {
        // Index 2 is the third connection entry, "WiFi". TV model index 1 is "LG 046". Rotation is
        // left unset, so its box should start unchecked.
        preferences().edit().putString("TV_IP", "127.0.0.1").putInt("Connection_Index", 2)
                .putInt("TVModel_Index", 1).putBoolean("Vibrate", true).commit();
        SettingsActivity activity = open();
        assertEquals("127.0.0.1", text(activity, R.id.tv_ip_sub_title));
        assertEquals("WiFi", text(activity, R.id.tv_connection_mode_sub_title));
        assertEquals("LG 046", text(activity, R.id.tv_model_sub_title));
        assertTrue(((CheckBox) activity.findViewById(R.id.chk_vibrate)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.chk_rotation)).isChecked());
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void tvIpOkSavesAndShowsBlankShowsHintCancelKeeps() {
        SettingsActivity activity = open();
        // The subtitle falls back to this hint while no IP is saved.
        String hint = activity.getString(R.string.setting_tv_ip_sub_title);
        assertEquals(hint, text(activity, R.id.tv_ip_sub_title));

        // With no IP saved, the field starts empty.
        enterIp(activity, "", "127.0.0.1", AlertDialog.BUTTON_POSITIVE);
        // Cancel changes neither the stored nor the shown address, even though the field was
        // edited.
        enterIp(activity, "127.0.0.1", "127.0.0.2", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("127.0.0.1", text(activity, R.id.tv_ip_sub_title));
        assertEquals("127.0.0.1", preferences().getString("TV_IP", null));

        // A single space is saved as typed, yet the subtitle treats it as blank and shows the
        // hint.
        enterIp(activity, "127.0.0.1", " ", AlertDialog.BUTTON_POSITIVE);
        assertEquals(hint, text(activity, R.id.tv_ip_sub_title));
        assertEquals(" ", preferences().getString("TV_IP", null));
    }

    @Test
    public void connectionModePickIsSavedShownAndCheckedOnReopen() {
        assertListPick(R.id.rl_connection_mode, R.id.tv_connection_mode_sub_title, "Connection_Index",
                new String[] {"IR Port", "IR Blaster", "WiFi"}, 2);
    }

    @Test
    public void tvModelPickIsSavedShownAndCheckedOnReopen() {
        // Pick 3 is the fourth entry of TVModel.TV_MODELS.
        assertListPick(R.id.rl_tv_model, R.id.tv_model_sub_title, "TVModel_Index", TVModel.TV_MODELS, 3);
    }

    @Test
    public void checkBoxesSaveFlagsThatHomeAppliesOnResume() throws InterruptedException {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home is paused before settings opens, as it is when settings covers it.
        home.pause();
        SettingsActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.chk_vibrate)).performClick();
        ((CheckBox) activity.findViewById(R.id.chk_rotation)).performClick();
        assertTrue(preferences().getBoolean("Vibrate", false));
        assertTrue(preferences().getBoolean("Rotation", false));

        // The resume alone must apply both flags, giving portrait lock and a 50 ms vibration on
        // the Mute key.
        home.resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.get().getRequestedOrientation());
        pressKey(home.get(), "Mute");
        assertEquals(50, awaitVibration(home.get()));
    }

    @Test
    public void backShowsInterstitialThenLeaves() {
        SettingsActivity activity = open();
        int toasts = ShadowToast.shownToastCount();
        // Back shows one interstitial toast and then finishes the screen.
        activity.onBackPressed();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
