package com.garteno.thermometerplus.view.impl;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.garteno.thermometerplus.R;
import com.garteno.thermometerplus.billing.BillingClientLifecycle;

import java.util.Collections;
import java.util.Map;

import app.core.AppSettings;

/**
 * Offers the premium product: its name and price as billing reports them, and a button that starts
 * the purchase flow.
 */
public class RemoveAdsActivity extends AppCompatActivity {

    public BillingClientLifecycle billing;
    public AppSettings settings;
    public ProductDetails product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        settings = new AppSettings(this);
        billing = BillingClientLifecycle.getInstance(getApplicationContext());
        // billing follows this activity's lifecycle as an observer.
        getLifecycle().addObserver(billing);

        Button buy = findViewById(R.id.buy_button);
        // product stays null until the billing details arrive. showStatus keeps the button
        // disabled until then.
        buy.setOnClickListener(v -> billing.launchBillingFlow(this, BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()))
                .build()));
        billing.skuDetailsLiveData.observe(this, details -> {
            // Only the first premium SKU is looked up in the details map. If it is missing, the
            // views are left as they were.
            product = (ProductDetails) ((Map) details).get(BillingClientLifecycle.premiumSkus.get(0));
            if (product != null) {
                ((TextView) findViewById(R.id.product_name)).setText(product.getName());
                ((TextView) findViewById(R.id.product_price)).setText(product.getOneTimePurchaseOfferDetails().getFormattedPrice());
                buy.setEnabled(!settings.isPremium());
            }
        });
        // Every purchase update re-reads the premium flag from settings.
        billing.purchaseLiveData.observe(this, purchases -> showStatus());
        // Runs before any details arrive, so the button starts disabled.
        showStatus();
    }

    private void showStatus() {
        ((TextView) findViewById(R.id.purchase_status)).setText(settings.isPremium() ? R.string.remove_ads_owned : R.string.remove_ads_pitch);
        findViewById(R.id.buy_button).setEnabled(product != null && !settings.isPremium());
    }
}
