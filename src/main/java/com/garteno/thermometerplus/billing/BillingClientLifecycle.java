/*
 * Connects the app to the billing service for the lifetime of a lifecycle owner, loads product
 * details for the single premium product, and keeps the store's purchase list in step with a local
 * repository. onCreate builds the client and opens the connection; when setup succeeds,
 * onBillingSetupFinished asks for product details, answered in onProductDetailsResponse, and for
 * owned purchases, answered through handlePurchases. New purchases arrive in onPurchasesUpdated
 * and go through processPurchases, which stores them and acknowledges any that are bought but not
 * yet acknowledged; a successful acknowledgement posts the product id and queries purchases again.
 * Observers receive results through three MutableLiveData fields, posted with postValue so that
 * callbacks on any thread may deliver them. Every query and the billing flow go through
 * billingClient, so onCreate must run first.
 */
package com.garteno.thermometerplus.billing;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.PurchaseRepository;

public class BillingClientLifecycle implements DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {

    /**
     * A one-element list of product ids. Its size is the count that onProductDetailsResponse
     * expects back, and querySkuDetails requests each entry as an in-app product.
     */
    public static final List premiumSkus = Collections.singletonList("com.garteno.thermometerplus.premium");

    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile BillingClientLifecycle instance;
    /**
     * The context that onCreate builds the billing client with; the constructor keeps whatever
     * context it is given.
     */
    public Context appContext;
    public PurchaseRepository purchaseRepository;
    /**
     * Holds the latest purchase list from queryPurchases, or null when that query fails.
     */
    public MutableLiveData purchaseLiveData = new MutableLiveData();
    /**
     * Holds a map from product id to ProductDetails, or an empty map when a successful response
     * carries no list.
     */
    public MutableLiveData skuDetailsLiveData = new MutableLiveData();
    /**
     * Holds the product id of the most recent purchase that was acknowledged successfully.
     */
    public MutableLiveData acknowledgedLiveData = new MutableLiveData();
    /**
     * Null until onCreate runs, so calling acknowledgePurchase, launchBillingFlow or either query
     * before then throws a NullPointerException.
     */
    public BillingClient billingClient;

    public BillingClientLifecycle(Context context) {
        appContext = context;
        purchaseRepository = new PurchaseRepository(context);
    }

    /**
     * Only the first call's context is used; later calls return the same object whatever context
     * they pass. The lock is taken only while instance is still null.
     */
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
    public void onCreate(LifecycleOwner owner) {
        // setListener(this) sends new purchases to onPurchasesUpdated. Because pending purchases
        // are enabled, a purchase can arrive in a state other than PURCHASED, and processPurchases
        // does not acknowledge it then.
        billingClient = BillingClient.newBuilder(appContext).setListener(this).enablePendingPurchases().build();
        // startConnection reports back through onBillingSetupFinished, which starts the first
        // queries.
        if (!billingClient.isReady()) billingClient.startConnection(this);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Ends the connection only if it is ready; a later onCreate builds a new client rather
        // than reusing this one.
        if (billingClient.isReady()) billingClient.endConnection();
    }

    /**
     * Tells the store that the purchase with this token has been granted; sku is used only as the
     * value posted to observers on success.
     */
    public void acknowledgePurchase(String purchaseToken, final String sku) {

        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken).build();

        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                // Code 0 is BillingResponseCode.OK. On any other code nothing is posted and
                // purchases are not queried again.
                if (billingResult.getResponseCode() == 0) {
                    acknowledgedLiveData.postValue(sku);
                    // The acknowledged purchase is read back, so the repository records it.
                    queryPurchases();
                }

                int billingResponse = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                new StringBuilder().append("acknowledgePurchase: ").append(billingResponse)
                        .append(" ").append(debugMessage);
            }
        };

        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
    }

    // Called with the purchases updated by the billing client.
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // A null result is dropped without looking at the list.
        if (billingResult == null) return;

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        // Only a successful update is processed; other codes, such as 1 for a user cancel, leave
        // the repository untouched.
        if (responseCode == 0) {
            // Both branches pass purchases unchanged, so a null list reaches processPurchases,
            // which still hands null to the repository before returning.
            if (purchases == null) {
                processPurchases(null);
            } else {
                processPurchases(purchases);
            }
        }
    }

    // Called when the billing service disconnects.
    @Override
    public void onBillingServiceDisconnected() { /* ignore */ }

    // Called when the billing setup finishes.
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        new StringBuilder().append("onBillingSetupFinished: ").append(responseCode)
                .append(" ").append(debugMessage);

        // The queries run only after a successful setup. onBillingServiceDisconnected does
        // nothing, so a failed or dropped connection is not retried here.
        if (responseCode == 0) {
            // The billing client is ready.
            // You can query product details and purchases here.
            querySkuDetails();
            // Both requests are asynchronous, so their answers can arrive in either order.
            queryPurchases();
        }
    }

    // Called with the product details requested in querySkuDetails().
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        if (billingResult == null) return;

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case 0: {
                new StringBuilder().append("onSkuDetailsResponse: ").append(responseCode)
                        .append(" ").append(debugMessage);

                // With premiumSkus holding one id, the expected count is 1.
                int expectedSkuDetailsCount = premiumSkus.size();
                if (skuDetailsList == null) {
                    skuDetailsLiveData.postValue(Collections.emptyMap());
                    new StringBuilder().append("onSkuDetailsResponse: ")
                            .append("Expected ").append(expectedSkuDetailsCount).append(", ")
                            .append("Found null SkuDetails. ")
                            .append("Check to see if the SKUs you requested are correctly published ")
                            .append("in the Google Play Console.");
                }
                else {
                    // The map is keyed by product id, so a duplicate id in the response keeps only
                    // the last entry. For example, two entries with the same id give a map of size
                    // 1.
                    Map newSkuDetailsList = new HashMap();
                    for (Object details : skuDetailsList) {

                        newSkuDetailsList.put(((ProductDetails) details).getProductId(), details);
                    }
                    // The map is posted before the count check, so observers receive a partial map
                    // even when some products are missing.
                    skuDetailsLiveData.postValue(newSkuDetailsList);
                    int foundSkuDetailsCount = newSkuDetailsList.size();

                    // For example, with 1 expected and the product absent from the response, found
                    // is 0 and the else branch runs.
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
            // These are SERVICE_DISCONNECTED, SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE,
            // ITEM_UNAVAILABLE, DEVELOPER_ERROR and ERROR. None of them posts a value, so
            // observers keep the previous details.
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
            // Code 1 is USER_CANCELED, which a details query does not normally return.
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
        billingClient.isReady();
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        new StringBuilder().append("launchBillingFlow: BillingResponse ")
                .append(responseCode).append(" ").append(debugMessage);
        return responseCode;
    }

    /**
     * Handles purchases pushed by the store. Unlike handlePurchases, it does not post to
     * purchaseLiveData, so observers see a new purchase only after a later queryPurchases, such as
     * the one run after a successful acknowledgement.
     */
    public final void processPurchases(List purchasesList) {
        if (purchasesList != null) {
            int purchaseRecordCount = purchasesList.size();
            new StringBuilder().append("processPurchases: ")
                    .append(purchaseRecordCount).append(" purchase(s)");
        }

        // shouldIgnore returns false, so every list, including null, goes on to the repository.
        if (shouldIgnore(purchasesList)) return;

        // The purchase is stored before it is acknowledged, so the record exists even if
        // acknowledging fails.
        purchaseRepository.insertPurchases(purchasesList);

        if (purchasesList != null) logAcknowledgementStatus(purchasesList);
        // A new purchase is acknowledged, or the store refunds it.
        if (purchasesList == null) return;
        for (Object item : purchasesList) {
            Purchase purchase = (Purchase) item;
            // Pending and already acknowledged purchases are skipped; a pending one is
            // acknowledged only when a later list reports it as PURCHASED.
            if (!purchase.isAcknowledged() && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Only the first product id is passed on, so a purchase covering several products
                // is acknowledged once, labelled with its first id.
                acknowledgePurchase(purchase.getPurchaseToken(), purchase.getProducts().get(0));
            }
        }
    }

    /**
     * Returns false for every input, so neither caller ever skips a list.
     */
    public final boolean shouldIgnore(List purchasesList) {
        return false;
    }

    /**
     * Needs a non-null list. For example, three purchases with one acknowledged give ack_yes 1 and
     * ack_no 2.
     */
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

    /**
     * Handles results from queryPurchases. It posts the list, or null after a failed query, and
     * stores it, but acknowledges nothing, so an unacknowledged purchase found here stays that way
     * unless it comes through processPurchases.
     */
    public final void handlePurchases(List purchases) {
        if (purchases != null) {
            int purchaseRecordCount = purchases.size();
            new StringBuilder().append("processPurchases: ").append(purchaseRecordCount)
                    .append(" purchase(s)");
        }
        if (shouldIgnore(purchases)) return;

        // When the list is null, observers see null, which marks a failed query.
        purchaseLiveData.postValue(purchases);
        purchaseRepository.insertPurchases(purchases);
    }

    /**
     * Builds one in-app product entry for each id in premiumSkus. The answer arrives in
     * onProductDetailsResponse because this object is passed as the listener.
     */
    public final void querySkuDetails() {
        List skuList = new ArrayList();
        Iterator iterator = premiumSkus.iterator();

        while (iterator.hasNext()) {
            skuList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId((String) iterator.next())
                    .setProductType("inapp")
                    .build());
        }

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(skuList).build();
        billingClient.queryProductDetailsAsync(params, this);
    }

    /**
     * Also called after each successful acknowledgement, so the purchase's new acknowledged state
     * reaches purchaseLiveData and the repository.
     */
    public void queryPurchases() {
        billingClient.isReady();

        // Uses the same in-app type as querySkuDetails; subscriptions are not queried.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType("inapp").build();

        PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
                if (billingResult == null) return;

                int responseCode = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();

                // A failed query posts null instead of keeping the last list.
                if (responseCode == 0) {
                    purchases.size();
                    handlePurchases(purchases);
                } else {
                    handlePurchases(null);
                }
            }
        };

        billingClient.queryPurchasesAsync(queryPurchasesParams, purchasesResponseListener);
    }

}
