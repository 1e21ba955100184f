/*
 * Checks when ads, the consent form, the exact-alarm prompt and the settings interstitial appear,
 * depending on whether the app is paid. mainScreen marks the intro as seen, builds MainActivity
 * and drains the main looper. Each test then moves the activity through its lifecycle or changes a
 * setting. What showed is read from Robolectric's record of the latest dialog.
 */
package com.garteno.thermometerplus.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.garteno.thermometerplus.ManifestStart;
import com.garteno.thermometerplus.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.DebugGeography;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AdsAndConsentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ActivityController<MainActivity> mainScreen() {
        new AppSettings(context).setIntroShown(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    @Test
    public void anUnpaidAppShowsTheBannerAndAnAppOpenAdWhenItComesBack() throws Exception {
        ManifestStart.start((Application) context);
        // Builds the main screen after the start-up step above.
        ActivityController<MainActivity> controller = mainScreen();
        MainActivity main = controller.get();
        assertNotNull(main.adView);
        assertEquals(View.VISIBLE, main.binding.admobView.getVisibility());
        // A banner ad view is put inside the banner container as its only child.
        assertEquals(1, main.adView.getChildCount());

        List<Integer> results = new ArrayList<>();
        // Collects results in arrival order, so the final check also tests their order.
        main.getSupportFragmentManager().setFragmentResultListener("requestKey", main, (key, bundle) -> results.add(bundle.getInt("bundleKey")));
        // The app goes to the background and comes back: the ad loaded on the first start shows now.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.start().resume();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        // Showing the ad records when it was shown.
        assertTrue(new AppSettings(context).getLastAdShownTime() > 0);
        ad.dismiss();
        idle();
        // Dismissing the ad delivers 108 and then 107 under the same request key.
        assertEquals(List.of(108, 107), results);
    }

    @Test
    public void aPremiumAppShowsNoAds() {
        // Paid before the screen is built, so no banner view is created and no app-open ad shows
        // on return.
        new AppSettings(context).setPremium(true);
        ActivityController<MainActivity> controller = mainScreen();
        assertNull(controller.get().adView);
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.start().resume();
        idle();
        // No dialog was shown at any point in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anEeaUserGetsTheConsentFormWhoseAdFreeChoiceOpensRemoveAds() {
        // Forces the consent library to treat the device as in the EEA, so the form is shown.
        ConsentInformation.getInstance(context).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        MainActivity main = mainScreen().get();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // The third item of the form is the ad-free choice.
        shadowOf(form).clickOnItem(2);
        idle();
        assertTrue(new AppSettings(context).isInEea());
        assertTrue(new AppSettings(context).isConsentCollected());
        // That choice leads to RemoveAdsActivity.
        assertEquals(RemoveAdsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void neverShowAgainOnTheExactAlarmDialogSticks() {
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Static shadow state that makes the alarm manager report that exact alarms are not
        // allowed, which brings up the dialog.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        new AppSettings(context).setIntroShown(true);
        Robolectric.buildActivity(AlertActivity.class).setup();
        idle();
        androidx.appcompat.app.AlertDialog asked = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button is "never show again"; clicking it stores that the user was asked.
        asked.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(new AppSettings(context).hasAskedAlarmPermission());

        Robolectric.buildActivity(AlertActivity.class).setup();
        idle();
        // The latest dialog is still the first one and is closed, so the second screen asked
        // nothing.
        assertSame(asked, ShadowDialog.getLatestDialog());
        assertFalse(asked.isShowing());
    }

    @Test
    public void aSettingsChangeShowsAnInterstitialToUnpaidUsersOnly() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.settings_key_temperature_units), "0").commit();
        // The interstitial appears after a delay, so the looper is advanced 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        ad.dismiss();

        new AppSettings(context).setPremium(true);
        Robolectric.buildActivity(SettingActivity.class).setup();
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.settings_key_temperature_units), "1").commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A paid user's setting change shows nothing new, so the latest dialog is still the
        // dismissed ad.
        assertSame(ad, ShadowDialog.getLatestDialog());
    }
}
