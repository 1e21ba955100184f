// Stand-in for Play Billing's BillingClient (the library is not served and no store can be reached here).
// Its store lists every product asked for at one price, never takes a payment (a purchase flow ends as
// cancelled), and keeps the purchases it holds in a private preferences file; only a test's own call to
// testPurchase gives it one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private static final List<BillingClient> connected = new CopyOnWriteArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Gives the store a completed purchase of the product, as a user's payment would; for tests only. */
    public static void testPurchase(Context context, String productId) {
        String token = "token-" + productId + "-" + System.nanoTime();
        store(context).edit().putString(token, productId + ";false").apply();
        for (BillingClient client : connected) {
            Purchase purchase = new Purchase(productId, token, false);
            main.post(() -> client.listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase)));
        }
    }

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "The purchase was not completed.");
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        connected.add(this);
        // Setup reports OK at once, and this stub never calls onBillingServiceDisconnected, unlike
        // Play Billing, which reports OK only after it reaches the Play service and can lose the
        // connection later.
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
        connected.remove(this);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        main.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    /**
     * The params are ignored, so every held purchase comes back whatever product type was asked
     * for, unlike Play Billing, which returns only purchases of that type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> purchases = new ArrayList<>();
        for (Map.Entry<String, ?> entry : store(context).getAll().entrySet()) {
            String[] value = String.valueOf(entry.getValue()).split(";");
            purchases.add(new Purchase(value[0], entry.getKey(), Boolean.parseBoolean(value[1])));
        }
        main.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        String held = store(context).getString(params.purchaseToken, null);
        if (held != null) {
            store(context).edit().putString(params.purchaseToken, held.split(";")[0] + ";true").apply();
        }
        main.post(() -> l.onAcknowledgePurchaseResponse(result(held != null ? BillingResponseCode.OK : 8)));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without a listener and without enablePendingPurchases; Play Billing's build
         * throws IllegalArgumentException when either is missing.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
