/*
 * Robolectric tests run HomeActivity through its lifecycle with buildActivity().setup(), then
 * press remote keys, menu items and dialog buttons. They check the toasts, started intents, saved
 * preferences, vibration and requested orientation that result. The static helpers are shared with
 * SettingsActivityTest. preferences opens the same file both screens use, so a flag set in one
 * test file can be checked against the other screen. pressKey and click idle the main looper after
 * acting, so work posted by the click, such as an interstitial load, has finished before the next
 * step.
 */
package com.veltanex.ir.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs of the home screen, started as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Both rate tests expect the started intent's data to equal this URI exactly.
     */
    static final String MARKET_URI = "market://details?id=com.veltanex.ir.tt";

    /** The preference file that both screens share. */
    static SharedPreferences preferences() {
        Context context = RuntimeEnvironment.getApplication();
        // The file name comes from the app_name string resource in private mode. It must be the
        // name the activities use, or the assertions would read a different file.
        return context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    private static View key(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        // With FIND_VIEWS_WITH_TEXT, Android matches any view whose text contains the word,
        // ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // The first match in tree order wins; if no view has the word, this throws
        // IndexOutOfBoundsException.
        return found.get(0);
    }

    /** Presses the remote key with the given word and runs what it posted. */
    static void pressKey(Activity activity, String word) {
        key(activity, word).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to a second for the vibration that a key press starts on its own thread. */
    static long awaitVibration(Activity activity) throws InterruptedException {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Polls at most 100 times, 10 ms apart, so it gives up after about one second. It returns
        // 0 if no vibration started by then.
        for (int i = 0; i < 100 && shadowOf(vibrator).getMilliseconds() == 0; i++) {
            Thread.sleep(10);
        }
        return shadowOf(vibrator).getMilliseconds();
    }

    private static HomeActivity start() {
        // setup drives create, start, resume and makes the window visible, so layout and the first
        // dialogs exist on return.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Clicks a dialog button and runs what it posted. */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsKeyPanelAndBanner() {
        HomeActivity activity = start();
        assertTrue(key(activity, "Power").isShown());
        // The banner reads "Ad" only after the stub AdView's loadAd runs, so this proves the
        // screen requested a banner.
        assertEquals("Ad", ((AdView) activity.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void ratePromptReturnsUntilRateNow() {
        HomeActivity activity = start();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Help this app", shadowOf(prompt).getTitle().toString());
        click(prompt, AlertDialog.BUTTON_NEGATIVE);
        // Declining starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second start shows a new prompt, which shows that declining left the first-launch flag
        // set.
        start();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(prompt, again);
        click(again, AlertDialog.BUTTON_POSITIVE);
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(MARKET_URI, rate.getData().toString());
        assertFalse(preferences().getBoolean("FirstLaunch", true));

        start();
        // The latest dialog is still the old one, so a start after rating shows no prompt.
        assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void keyPressVibratesAndShowsInterstitialOnPresses1And7And13() throws InterruptedException {
        // The flag is saved before start, so the activity reads it while starting.
        preferences().edit().putBoolean("Vibrate", true).commit();
        HomeActivity activity = start();
        List<Integer> adPresses = new ArrayList<>();
        // Each press idles the looper, so any reload posted by a show completes at once. Ads then
        // appear every six presses: 1 and 7 here, then 13.
        for (int press = 1; press <= 12; press++) {
            int toasts = ShadowToast.shownToastCount();
            pressKey(activity, "Power");
            if (ShadowToast.shownToastCount() > toasts) {
                assertEquals("Ad", ShadowToast.getTextOfLatestToast());
                adPresses.add(press);
            }
        }
        assertEquals(Arrays.asList(1, 7), adPresses);

        // Press 13 shows an ad; the next is still loading at press 19 and shows on the press after it loads.
        int toasts = ShadowToast.shownToastCount();
        for (int press = 13; press <= 19; press++) {
            // No idle runs between these clicks, so a load posted at press 13 stays pending
            // through press 19.
            key(activity, "Power").performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        pressKey(activity, "Power");
        // The two new toasts are presses 13 and 20; 253 then expects the 50 ms vibration a key
        // press starts.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(50, awaitVibration(activity));
    }

    @Test
    public void searchTvSaysNotConnectedFiveSecondsAfterTheFirstTap() {
        HomeActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_tv_search);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first tap shows a progress dialog with this message.
        assertEquals("Searching for TV...", ((ShadowProgressDialog) shadowOf(dialog)).getMessage().toString());
        assertTrue(dialog.isShowing());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        shadowOf(activity).clickMenuItem(R.id.action_tv_search);
        // That is 5 s after the first tap and 2 s after the second, so the second tap did not
        // restart the timer.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertEquals("Not Connected! Check the connection mode.", ShadowToast.getTextOfLatestToast());

        // A dismiss scheduled by the second tap would close this search early, at 8 s.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The third tap comes at 6 s. The dialog is still up at 8 s and closes by 11 s, which is 5
        // s after this tap.
        shadowOf(activity).clickMenuItem(R.id.action_tv_search);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateOpensStoreOrSaysNoStore() {
        HomeActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(MARKET_URI, rate.getData().toString());

        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent. The screen must turn that into the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals("Google play app not found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsMenuStartsSettings() {
        HomeActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_setting);
        // Only the target class name is compared; extras and flags are not checked.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resumeLocksPortraitOnlyWhileRotationIsDisabled() {
        preferences().edit().putBoolean("Rotation", true).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // When Rotation is true, the screen locks to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());

        preferences().edit().putBoolean("Rotation", false).commit();
        // pause then resume shows the flag is read again on every resume, not only at create.
        controller.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, controller.get().getRequestedOrientation());
    }
}
