/*
 * Scans billing purchases and turns the premium flag on in the app settings when one qualifies. It
 * only ever sets the flag to true and never clears it.
 */
package app.core;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.garteno.thermometerplus.billing.BillingClientLifecycle;

import java.util.Collections;
import java.util.List;

/**
 * Records what the user bought: a completed, acknowledged purchase of the premium product makes
 * the app premium.
 */
public class PurchaseRepository {

    private final AppSettings settings;

    public PurchaseRepository(Context context) {
        settings = new AppSettings(context);
    }

    /**
     * A null list is ignored. Each item is cast to Purchase, so an element of another type throws
     * ClassCastException.
     */
    public void insertPurchases(List purchases) {
        if (purchases == null) {
            return;
        }
        for (Object item : purchases) {
            Purchase purchase = (Purchase) item;
            // A purchase counts only when it is completed and acknowledged, and when disjoint is
            // false, meaning it shares a product id with the premium list.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.isAcknowledged()
                    && !Collections.disjoint(purchase.getProducts(), BillingClientLifecycle.premiumSkus)) {
                settings.setPremium(true);
            }
        }
    }
}
