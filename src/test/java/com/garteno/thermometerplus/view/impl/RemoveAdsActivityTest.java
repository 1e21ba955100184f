/*
 * Robolectric tests of the remove-ads screen and its effect on the main screen. They check that
 * the product's name and price are shown, and that a buy flow that ends without payment leaves the
 * app unpaid with ads. They also check that only a purchase of the premium product sets both
 * premium flags, disables the buy button, and removes the ad view from the main screen.
 * AppSettings is read afresh after each step, and the main looper is idled after every action
 * because billing results are delivered through it.
 */
package com.garteno.thermometerplus.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.garteno.thermometerplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the main-looper work that activity setup, clicks and purchases post.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the main screen with the intro marked as shown, so its adView shows whether ads were
     * set up.
     */
    private MainActivity mainScreen() {
        new AppSettings(context).setIntroShown(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @Test
    public void showsTheProductAndAPurchaseFlowEndsUnpaid() {
        RemoveAdsActivity screen = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        idle();
        assertEquals("Premium", ((TextView) screen.findViewById(R.id.product_name)).getText().toString());
        assertEquals("US$1.99", ((TextView) screen.findViewById(R.id.product_price)).getText().toString());

        screen.findViewById(R.id.buy_button).performClick();
        idle();
        AppSettings settings = new AppSettings(context);
        assertFalse(settings.isPremium());
        assertFalse(settings.isUnlimitedUnlocked());
        // An unpaid flow still leaves the main screen building its ad view.
        assertNotNull(mainScreen().adView);
    }

    @Test
    public void aCompletedPurchaseMakesTheAppPremium() {
        RemoveAdsActivity screen = Robolectric.buildActivity(RemoveAdsActivity.class).setup().get();
        idle();
        // Another product does not unlock premium.
        BillingClient.testPurchase(context, "com.garteno.thermometerplus.other");
        idle();
        AppSettings settings = new AppSettings(context);
        assertFalse(settings.isPremium());
        BillingClient.testPurchase(context, "com.garteno.thermometerplus.premium");
        idle();
        assertTrue(settings.isPremium());
        assertTrue(settings.isUnlimitedUnlocked());
        assertFalse(screen.findViewById(R.id.buy_button).isEnabled());

        MainActivity main = mainScreen();
        // A premium app builds no ad view and hides the container that would hold it.
        assertNull(main.adView);
        assertEquals(View.GONE, main.binding.admobView.getVisibility());
    }
}
