package com.garteno.thermometerplus.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.u2b9;
import com.android.billingclient.api.u559;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.PurchaseRepository;
import app.core.eg0;
import app.core.g91;
import app.core.it0;
import app.core.mb1;
import app.core.qb;
import app.core.u1466;
import app.core.u14be;
import app.core.u5d7;
import app.core.u5e6;
import app.core.u645;
import app.core.xa1;
import app.core.ya1;

public class BillingClientLifecycle implements qb, ya1, u645, g91 {

    public static final List premiumSkus = u5e6.ॱ("com.garteno.thermometerplus.premium");

    public static volatile BillingClientLifecycle instance;
    public Context appContext;
    public PurchaseRepository purchaseRepository = new PurchaseRepository();
    public it0 purchaseLiveData = new it0();
    public it0 skuDetailsLiveData = new it0();
    public it0 acknowledgedLiveData = new it0();
    public u5d7 billingClient;

    public BillingClientLifecycle(Context context) {
        appContext = context;
    }

    public static BillingClientLifecycle getInstance(Context context) {
        if (instance == null) {
            synchronized (BillingClientLifecycle.class) {
                if (instance == null)
                    instance = new BillingClientLifecycle(context);
            }
        }
        return instance;
    }

    @Override
    public void onCreate(eg0 owner) {
        billingClient = u5d7.ˏ(appContext).ˋ(this).ˊ().ॱ();
        if (!billingClient.ˋ()) billingClient.ʼ(this);
    }

    @Override
    public void onDestroy(eg0 owner) {
        if (billingClient.ˋ()) billingClient.ˊ();
    }

    public void acknowledgePurchase(String purchaseToken, final String sku) {

        u1466 acknowledgePurchaseParams = u1466.ˊ()
                .ˊ(purchaseToken).ॱ();

        u14be acknowledgePurchaseResponseListener = new u14be() {
            @Override
            public void ॱ(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0)
                    acknowledgedLiveData.ˏॱ(sku);

                int billingResponse = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                new StringBuilder().append("acknowledgePurchase: ").append(billingResponse)
                        .append(" ").append(debugMessage);
            }
        };

        billingClient.ॱ(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
    }

    // Called with the purchases updated by the billing client.
    @Override
    public void ˎ(BillingResult billingResult, List purchases) {
        if (billingResult == null) return;

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        if (responseCode == 0) {
            if (purchases == null) {
                processPurchases(null);
            } else {
                processPurchases(purchases);
            }
        }
    }

    // Called when the billing service disconnects.
    @Override
    public void ᐝ() { /* ignore */ }

    // Called when the billing setup finishes.
    @Override
    public void ˏ(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        new StringBuilder().append("onBillingSetupFinished: ").append(responseCode)
                .append(" ").append(debugMessage);

        if (responseCode == 0) {
            // The billing client is ready.
            // You can query product details and purchases here.
            querySkuDetails();
            queryPurchases();
        }
    }

    // Called with the product details requested in querySkuDetails().
    @Override
    public void ॱ(BillingResult billingResult, List skuDetailsList) {
        if (billingResult == null) return;

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case 0: {
                new StringBuilder().append("onSkuDetailsResponse: ").append(responseCode)
                        .append(" ").append(debugMessage);

                int expectedSkuDetailsCount = premiumSkus.size();
                if (skuDetailsList == null) {
                    skuDetailsLiveData.ˏॱ(Collections.emptyMap());
                    new StringBuilder().append("onSkuDetailsResponse: ")
                            .append("Expected ").append(expectedSkuDetailsCount).append(", ")
                            .append("Found null SkuDetails. ")
                            .append("Check to see if the SKUs you requested are correctly published ")
                            .append("in the Google Play Console.");
                }
                else {
                    Map newSkuDetailsList = new HashMap();
                    for (Object details : skuDetailsList) {

                        newSkuDetailsList.put(((u2b9) details).ˊ(), details);
                    }
                    skuDetailsLiveData.ˏॱ(newSkuDetailsList);
                    int foundSkuDetailsCount = newSkuDetailsList.size();

                    if (foundSkuDetailsCount == expectedSkuDetailsCount) {
                        new StringBuilder().append("onSkuDetailsResponse: Found ")
                                .append(foundSkuDetailsCount).append(" SkuDetails");
                    } else {
                        new StringBuilder().append("onSkuDetailsResponse: ")
                                .append("Expected ").append(expectedSkuDetailsCount).append(", ")
                                .append("Found ").append(foundSkuDetailsCount).append(" SkuDetails. ")
                                .append("Check to see if the SKUs you requested are correctly ")
                                .append("published in the Google Play Console.");
                    }
                }
                break;
            }
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                new StringBuilder().append("onSkuDetailsResponse: ").append(responseCode)
                        .append(" ").append(debugMessage);
                break;
            }
            case 1: {
                // These response codes are not expected.
                new StringBuilder().append("onSkuDetailsResponse: ").append(responseCode)
                        .append(" ").append(debugMessage);
                break;
            }
            default: {
                new StringBuilder().append("onSkuDetailsResponse: ").append(responseCode)
                        .append(" ").append(debugMessage);
            }
        }
    }

    /**
     * Launching the billing flow.
     *
     * Launching the UI to make a purchase requires a reference to the Activity.
     *
     * @param activity the activity to use.
     * @param params   the parameters to use for the purchase.
     *
     * @return The BillingClient.BillingResponse of the result of launching the billing
     * flow.  Note: this does not indicate anything about a purchase; this method launches a
     * billing flow and the result is returned asynchronously. The result of the purchase can
     * be found in the PurchasesUpdatedListener.
     */
    @SuppressWarnings("UnusedReturnValue")
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        billingClient.ˋ();
        BillingResult billingResult = billingClient.ˎ(activity, params);
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        new StringBuilder().append("launchBillingFlow: BillingResponse ")
                .append(responseCode).append(" ").append(debugMessage);
        return responseCode;
    }

    public final void processPurchases(List purchasesList) {
        if (purchasesList != null) {
            int purchaseRecordCount = purchasesList.size();
            new StringBuilder().append("processPurchases: ")
                    .append(purchaseRecordCount).append(" purchase(s)");
        }

        if (shouldIgnore(purchasesList)) return;

        purchaseRepository.insertPurchases(purchasesList);

        if (purchasesList != null) logAcknowledgementStatus(purchasesList);
    }

    public final boolean shouldIgnore(List purchasesList) {
        return false;
    }

    public final void logAcknowledgementStatus(List purchasesList) {
        int ack_yes = 0;
        int ack_no = 0;
        Iterator iterator = purchasesList.iterator();
        while (iterator.hasNext()) {
            if (((Purchase) iterator.next()).isAcknowledged()) {
                ack_yes++;
            } else {
                ack_no++;
            }
        }
        new StringBuilder().append("logAcknowledgementStatus: acknowledged=")
                .append(ack_yes).append(" unacknowledged=").append(ack_no);
    }

    public final void handlePurchases(List purchases) {
        if (purchases != null) {
            int purchaseRecordCount = purchases.size();
            new StringBuilder().append("processPurchases: ").append(purchaseRecordCount)
                    .append(" purchase(s)");
        }
        if (shouldIgnore(purchases)) return;

        purchaseLiveData.ˏॱ(purchases);
        purchaseRepository.insertPurchases(purchases);
    }

    public final void querySkuDetails() {
        List skuList = new ArrayList();
        Iterator iterator = premiumSkus.iterator();

        while (iterator.hasNext()) {
            skuList.add(u559.ufe73.ॱ()
                    .ˊ((String) iterator.next())
                    .ˋ("inapp")
                    .ॱ());
        }

        u559 params = u559.ॱ().ˊ(skuList).ॱ();
        billingClient.ᐝ(params, this);
    }

    public void queryPurchases() {
        billingClient.ˋ();

        mb1 queryPurchasesParams = mb1.ॱ()
                .ˊ("inapp").ॱ();

        xa1 purchasesResponseListener = new xa1() {
            @Override
            public void ॱ(BillingResult billingResult, List purchases) {
                if (billingResult == null) return;

                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();

                if (responseCode == 0) {
                    purchases.size();
                    handlePurchases(purchases);
                } else {
                    handlePurchases(null);
                }
            }
        };

        billingClient.ʻ(queryPurchasesParams, purchasesResponseListener);
    }

}
